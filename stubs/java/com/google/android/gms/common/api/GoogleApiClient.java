/*
 * Stand-in for Google Play services' API client (sign-in is not rebuilt): connect() and
 * disconnect() reach no service.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignores both arguments; the real builder registers the API the client connects to.
         */
        public Builder addApi(String api, GoogleSignInOptions options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
