package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' signed-in account: its id token and e-mail. */
public class GoogleSignInAccount {
    /**
     * No server auth code or profile here, unlike the Play services account.
     */
    final String mIdToken;
    final String mEmail;

    GoogleSignInAccount(String idToken, String email) {
        mIdToken = idToken;
        mEmail = email;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getEmail() {
        return mEmail;
    }
}
