/*
 * Stand-in for the Volley request (VolleyPlus layout), which no registry here serves: a small
 * working replacement that RequestQueue carries over HttpURLConnection.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.util.Map;

/**
 * Not generic; Volley's Request<T> parses the network response into T before delivery.
 */
public abstract class Request {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The form fields a POST sends; none by default.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    protected abstract void deliverResponse(String response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
