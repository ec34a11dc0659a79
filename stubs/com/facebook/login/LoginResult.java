package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's login result. */
public class LoginResult {
    /**
     * Only the token; the SDK's result also carries granted and denied permissions.
     */
    final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
