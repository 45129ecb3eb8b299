/*
 * Creates one Volley RequestQueue on the first getInstance call and hands the same instance to
 * every later caller.
 */
package com.norrevan.api.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class Real {
    private static Real instance;
    private final RequestQueue requestQueue;

    private Real(Context context) {
        // The application context keeps the queue from holding on to the activity that first asked
        // for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first callers can't build two queues; the context is ignored once an
     * instance exists.
     */
    public static synchronized Real getInstance(Context context) {
        if (instance == null) {
            instance = new Real(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
