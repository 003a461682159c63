/*
 * Static helpers for activities and strings: a full-screen window flag and two string operations.
 */
package com.lanvera.uniqa.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

public class Utils {
    private static AdView mAdView;

    public static void makeActivityFullScreen(Activity activity){
        // Option for API level 19 and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // FLAG_LAYOUT_NO_LIMITS lets the window draw outside the screen bounds, under the
            // system bars.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * splitStr is a regular expression, so a separator such as "." or "|" must be escaped.
     */
    public static String[] splitFunc(String value, String splitStr) {
        String[] separated = value.split(splitStr);
        return separated;
    }

    public static String capFirstLetter(String value) {

        // Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello"; an
        // empty string makes substring throw.
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();

    }
}
