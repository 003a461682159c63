/*
 * Stand-in for Volley's error (VolleyPlus layout), which no registry here serves.
 */
package com.android.volley.error;

/**
 * Carries no network response, unlike Volley's error, whose networkResponse holds the status and
 * body.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
