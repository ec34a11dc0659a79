/*
 * Bridges native code to the VK Android SDK. start stores the activity. initialize, given a
 * nonzero app id, sets up the SDK and starts the token tracker. login opens VK login with an empty
 * permission list. Activity results forwarded to onActivityResult go to VKSdk, which reports a
 * successful login through onLogin with the user id and access token. The tracker reports a
 * cleared token through onLogout.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKApi {

    final static String TAG = "VKApi";

    AppActivity mActivity;

    private static VKApi mInstance = null;

    private static final String[] vkSkope = new String[]{};

    /**
     *
     * Native function call backs
     */
    private static native void onLogin(String userId, String token);
    private static native void onLogout();

    public static void start(AppActivity activityReference) {
        if (mInstance == null) {
            mInstance = new VKApi();
            mInstance.mActivity = activityReference;
        }
        else {
            Log.d(TAG, "Error");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance != null) {

            // VKSdk reports whether it handled this result. Unhandled results and login errors are
            // both ignored here, so the native side hears nothing on failure.
            if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {

                @Override
                public void onResult(VKAccessToken res) {
                    Log.d(TAG, "Auth sucess: User:" + res.userId);
                    onLogin(res.userId, res.accessToken);
                }

                @Override
                public void onError(VKError error) {
                }
            })) {
            }
        }
    }

    /**
     * JNI exports
     *
     */

    // Notifies the native side when the token is cleared
    VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            // Only a cleared token triggers onLogout. A token replaced by another one is not
            // reported.
            if (newToken == null) {
                onLogout();
            }
        }
    };


    public static void initialize(int appId)
    {
        Log.d(TAG, "initialize");
        // Zero counts as invalid, so the SDK is not set up and the token tracker never starts.
        if(appId == 0) {
            Log.d(TAG, "Invalid appId");
            return;
        }

        VKSdk.customInitialize(mInstance.mActivity, appId, "");
        mInstance.vkAccessTokenTracker.startTracking();
    }

    public static void login()
    {
        Log.d(TAG, "login");
        VKSdk.login(mInstance.mActivity, vkSkope);
    }

    public static void logout()
    {
        VKSdk.logout();
        onLogout();
    }

    public static Boolean isLoggedIn()
    {
        return VKSdk.isLoggedIn();
    }


}
