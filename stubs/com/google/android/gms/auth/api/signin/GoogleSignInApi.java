package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play services' Google sign-in API. The sign-in screen's result intent carries the
 * account's "idToken" and "email" on success, and no account on failure.
 */
public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        // The client and its options are ignored; Play services builds the intent from the
        // client's sign-in options.
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        String idToken = data.getStringExtra("idToken");
        return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken, data.getStringExtra("email")));
    }
}
