/*
 * Stand-in for Volley's factory (VolleyPlus layout), which no registry here serves.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        // Ignores the context; Volley's factory uses it for the disk cache and starts the queue.
        return new RequestQueue();
    }
}
