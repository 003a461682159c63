/*
 * Static helpers shared across screens: the price prefix, dp to pixel conversion and sign-out for
 * each kind of login.
 */
package com.lanvera.uniqa.util;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

public class UtilityClass {

    /**
     * The shop's currency sign, put before every price.
     */
    public static String currency() {
        return "$";
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies by the screen density; 8 dp on a density-2.0 screen gives 16 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void signOutGoogle(GoogleApiClient googleApiClient) {
        Auth.GoogleSignInApi.signOut(googleApiClient);
    }

    public static void signOutFB() {
        LoginManager.getInstance().logOut();
    }

    public static void signOutEmail(Context context) {
        // Email sign-out only removes the stored user, while the Google and Facebook versions call
        // their own SDKs.
        CustomSharedPrefs.removeLoggedInUser(context);
    }
}
