package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' sign-in result: a success holds the account. */
public class GoogleSignInResult {
    final GoogleSignInAccount mAccount;

    GoogleSignInResult(GoogleSignInAccount account) {
        mAccount = account;
    }

    public boolean isSuccess() {
        return mAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }
}
