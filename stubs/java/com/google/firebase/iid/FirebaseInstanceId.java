/*
 * Stand-in for Firebase's instance id (push is not rebuilt): a token made once on this device and
 * kept.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike the real getToken, which gives null until a token has been fetched.
     */
    public String getToken() {
        return token;
    }
}
