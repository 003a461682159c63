/*
 * Stand-in for Google sign-in's Auth entry point (sign-in is not rebuilt): no Google account is
 * ever signed in here, so signing out has nothing to undo.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static class GoogleSignInApi {
        /**
         * Returns nothing, where the real signOut returns a PendingResult to wait on.
         */
        public void signOut(GoogleApiClient googleApiClient) {
        }
    }
}
