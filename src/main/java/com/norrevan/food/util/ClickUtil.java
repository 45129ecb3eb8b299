package com.norrevan.food.util;

/**
 * Tells a second tap that follows the last one too quickly.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Taps less than 500 ms apart count as fast. Every call, fast or not, restarts the timer.
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
