/*
 * Stand-in for Volley's RequestQueue (VolleyPlus layout), which no registry here serves: a small
 * working replacement. Each added request runs over HttpURLConnection on a thread of its own, and
 * its listener is called on the main looper with the body, or its error listener with a
 * VolleyError on an I/O error or a status outside 2xx. Once stopped, it sends and delivers nothing.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestQueue {

    /**
     * This queue caches no response, so there is never anything to clear.
     */
    public static class Cache {
        public void clear() {
        }
    }

    private final Cache cache = new Cache();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public Cache getCache() {
        return cache;
    }

    public void stop() {
        stopped = true;
    }

    public Request add(final Request request) {
        if (stopped) {
            return request;
        }
        // Starts one thread per request and never retries, where Volley uses dispatcher threads
        // and retries by the request's retry policy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = perform(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                request.deliverResponse(body);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                request.deliverError(new VolleyError(e));
                            }
                        }
                    });
                }
            }
        }).start();
        return request;
    }

    private static String perform(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Fifteen seconds each, where Volley's default retry policy allows 2500 ms and one retry.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(formBody(request.getParams()).getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("Unexpected response code " + status + " for " + request.getUrl());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> field : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }
}
