/*
 * Treats a text view as empty when its text is null, has no characters, or holds only spaces.
 */
package com.norrevan.food.util;

import android.text.TextUtils;
import android.widget.TextView;

public class StringUtil {
	public static boolean isEmpty(TextView tv) {
		if (!TextUtils.isEmpty(tv.getText())) {
			String content = tv.getText().toString();
			// Only the space character is stripped, so a text that holds just a tab counts as
			// content.
			while (content.startsWith(" ")) {
				content = content.substring(1, content.length());
			}
			while (content.endsWith(" ")) {
				content = content.substring(0, content.length() - 1);
			}
			return TextUtils.isEmpty(content);
		}
		return true;
	}
}
