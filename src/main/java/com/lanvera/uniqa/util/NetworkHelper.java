/*
 * Reports whether the device has an active network that is connected or still connecting; any
 * exception thrown during the check counts as no access.
 */
package com.lanvera.uniqa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static boolean hasNetworkAccess(Context context) {
        // This call sits outside the try block, so only failures from getActiveNetworkInfo fall
        // into the catch.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            //if no network is available networkInfo will be null, otherwise check if we are connected
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
