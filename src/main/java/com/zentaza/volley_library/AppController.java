/*
 * Lazily builds one process-wide Volley queue on the first getInstance call and adds requests to
 * it.
 */
package com.zentaza.volley_library;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made from the application context on first use.
 */
public class AppController {

    private static AppController mInstance;
    private final RequestQueue mRequestQueue;

    private AppController(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized keeps two first calls from building two queues; the context of any later call
     * is ignored.
     */
    public static synchronized AppController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppController(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
