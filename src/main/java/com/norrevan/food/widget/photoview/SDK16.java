/*
 * Runs a runnable on the view's next animation frame using the API 16 postOnAnimation call.
 */
package com.norrevan.food.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
