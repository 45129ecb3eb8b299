package com.norrevan.api.network;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.norrevan.food.BuildConfig;

/**
 * The app's logger; BuildConfig.LOG_DEBUG turns the debug lines on. A null message is logged as
 * "null".
 */
public class L {
    /**
     * Every line goes under this one tag.
     */
    private static final String TAG = "food";

    public static void d(String msg) {
        // With LOG_DEBUG false this logs nothing, unlike e(), which always logs.
        if (BuildConfig.LOG_DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debugResonse(NetworkResponse response) {
        if (response == null) {
            d("no response");
        } else {
            // The body is decoded with the platform default charset and goes through d(), so it
            // appears only in debug builds.
            d(response.statusCode + " " + new String(response.data));
        }
    }
}
