package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' sign-in options: what the sign-in asks for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, false);

    final String mServerAuthCodeClientId;
    final String mIdTokenClientId;
    final boolean mEmail;

    GoogleSignInOptions(String serverAuthCodeClientId, String idTokenClientId, boolean email) {
        mServerAuthCodeClientId = serverAuthCodeClientId;
        mIdTokenClientId = idTokenClientId;
        mEmail = email;
    }

    public static final class Builder {
        String mServerAuthCodeClientId;
        String mIdTokenClientId;
        boolean mEmail;

        public Builder(GoogleSignInOptions options) {
            mServerAuthCodeClientId = options.mServerAuthCodeClientId;
            mIdTokenClientId = options.mIdTokenClientId;
            mEmail = options.mEmail;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            mServerAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mIdTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            mEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mServerAuthCodeClientId, mIdTokenClientId, mEmail);
        }
    }
}
