/*
 * Blocking single-GET helper on HttpURLConnection; Android forbids network calls on the main
 * thread, so it must run on another thread.
 */
package com.lanvera.uniqa.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /**
     * GETs the address and returns the body as text; a status outside 2xx throws IOException.
     */
    public static String downloadUrl(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // getResponseCode sends the request, so checking the status first reports a non-2xx
            // reply before any body is read.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("Got response code " + status + " from " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect in finally releases the connection both when a result is returned and
            // when an exception is thrown.
            connection.disconnect();
        }
    }
}
