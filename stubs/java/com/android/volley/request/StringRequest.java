/*
 * Stand-in for Volley's StringRequest (VolleyPlus layout), which no registry here serves: hands the
 * response body as text to its listener.
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

public class StringRequest extends Request {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(String response) {
        // Gets UTF-8 text; Volley's decodes by the response charset, else ISO-8859-1.
        listener.onResponse(response);
    }
}
