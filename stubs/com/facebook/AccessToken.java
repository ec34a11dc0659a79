/*
 * The current token is held only in a static field, and every tracker is told of each set; expiry
 * compares the clock with the given date.
 */
package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt here). The current
 * token is kept in memory; token trackers are told of each change.
 */
public final class AccessToken {
    private static AccessToken sCurrentAccessToken;

    final String mToken;
    final String mUserId;
    final Date mExpires;

    public AccessToken(String token, String userId, Date expires) {
        mToken = token;
        mUserId = userId;
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = sCurrentAccessToken;
        sCurrentAccessToken = accessToken;
        AccessTokenTracker.notifyTrackers(oldAccessToken, accessToken);
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }
}
