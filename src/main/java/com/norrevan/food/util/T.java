/*
 * Shows a message as a long toast from any context.
 */
package com.norrevan.food.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {
    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
