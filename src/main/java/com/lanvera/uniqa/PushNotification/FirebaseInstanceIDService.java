/*
 * Handles Firebase token refresh callbacks: after the base handler runs, it asks
 * FirebaseInstanceId for the current registration token.
 */
package com.lanvera.uniqa.PushNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        FirebaseInstanceId.getInstance().getToken();
    }
}
