package com.vk.sdk;

/**
 * Stand-in for the VK SDK's access token (a sign-in service, not rebuilt here). The current token
 * is kept in memory; token trackers are told when it changes.
 */
public class VKAccessToken {
    private static VKAccessToken sCurrentToken;

    public final String accessToken;
    public final String userId;

    VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public static VKAccessToken currentToken() {
        return sCurrentToken;
    }

    static void replaceToken(VKAccessToken token) {
        VKAccessToken oldToken = sCurrentToken;
        sCurrentToken = token;
        if (oldToken != token) VKAccessTokenTracker.notifyTrackers(oldToken, token);
    }
}
