/*
 * Stand-in for Volley's response callbacks (VolleyPlus layout), which no registry here serves.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
