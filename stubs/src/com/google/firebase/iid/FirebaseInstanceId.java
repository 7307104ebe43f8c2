/*
 * Stand-in for Firebase Instance ID (only AndroidX-era Firebase is served): the token is a new
 * random id each time the app's process starts.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike the real getToken early on.
     */
    public String getToken() {
        return token;
    }
}
