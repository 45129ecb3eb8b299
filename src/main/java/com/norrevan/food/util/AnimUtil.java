/*
 * Builds a layout animation controller that fades each child of a view group in from fully
 * transparent to opaque over 150 ms, in normal child order.
 */
package com.norrevan.food.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;

public class AnimUtil {
	/**
	 * 创建动画
	 */
	public static LayoutAnimationController getAnimationController() {
		int duration = 150;
		AnimationSet set = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(duration);
		set.addAnimation(alphaAnimation);
		// The 0.5f delay is a fraction of the 150 ms duration, so each child starts 75 ms after
		// the one before it.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
}
