/*
 * Inflates the loading footer layout and toggles it. Hiding applies a negative top padding equal
 * to the footer's height and sets it to GONE; showing sets it to VISIBLE and resets the padding to
 * zero.
 */
package com.norrevan.food.util;

import android.content.Context;
import android.view.View;

import com.norrevan.food.R;

public class ViewUtil {

	/**
	 * 获取加载更多的Footer
	 */
	public static View getFooter(Context context) {
		return View.inflate(context, R.layout.footer_loading, null);
	}

	/**
	 * 隐藏加载布局
	 */
	public static void hideFooter(View footer) {
		// The height is read here, before GONE is set.
		footer.setPadding(0, -footer.getHeight(), 0, 0);
		footer.setVisibility(View.GONE);
	}

	/**
	 * 显示footer布局
	 */
	public static void showFooter(View footer) {
		footer.setVisibility(View.VISIBLE);
		footer.setPadding(0, 0, 0, 0);
	}
}
