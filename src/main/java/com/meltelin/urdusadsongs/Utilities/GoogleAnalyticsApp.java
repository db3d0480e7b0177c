/*
 * Saves the running Application in a static field during onCreate. It also holds one Volley queue,
 * built lazily on the first add, and tags every request so that Volley can cancel requests by tag.
 */
package com.meltelin.urdusadsongs.Utilities;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the app's one Volley request queue.
 */
public class GoogleAnalyticsApp extends Application {

    private static GoogleAnalyticsApp mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until the Application's onCreate has run.
     */
    public static synchronized GoogleAnalyticsApp getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // The queue is built only when the first request arrives, so an app that never adds a
        // request never creates one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
