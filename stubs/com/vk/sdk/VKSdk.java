package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the VK SDK (a sign-in service, not rebuilt here). Login starts the VK login screen
 * for result; the screen's result intent carries "user_id" and "access_token".
 */
public class VKSdk {
    public static final int VK_SDK_REQUEST_CODE = 61992;

    private static int sAppId = 0;

    /**
     * The context and apiVersion are ignored here, while the real SDK uses them to set itself up;
     * only the app id is kept, and only login reads it.
     */
    public static void customInitialize(Context context, int appId, String apiVersion) {
        sAppId = appId;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent("com.vk.sdk.LOGIN")
                .putExtra("client_id", sAppId)
                .putExtra("scope", scope);
        activity.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
    }

    public static void logout() {
        VKAccessToken.replaceToken(null);
    }

    public static boolean isLoggedIn() {
        return VKAccessToken.currentToken() != null;
    }

    /** Answers only its own request code. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) return false;
        String token = data == null ? null : data.getStringExtra("access_token");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            VKAccessToken accessToken = new VKAccessToken(token, userId);
            VKAccessToken.replaceToken(accessToken);
            callback.onResult(accessToken);
        } else {
            callback.onError(new VKError(resultCode == Activity.RESULT_CANCELED ? VKError.VK_CANCELED : VKError.VK_API_ERROR));
        }
        return true;
    }
}
