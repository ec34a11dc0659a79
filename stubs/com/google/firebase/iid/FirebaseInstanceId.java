package com.google.firebase.iid;

import java.util.UUID;

/** Stand-in for Firebase's instance id (not part of this project): it makes its token once. */
public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private String mToken;

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) sInstance = new FirebaseInstanceId();
        return sInstance;
    }

    public synchronized String getToken() {
        // Never null here, unlike the library, which gives null until a token has been fetched.
        if (mToken == null) mToken = UUID.randomUUID().toString();
        return mToken;
    }
}
