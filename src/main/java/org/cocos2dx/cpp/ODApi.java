/*
 * Bridges native code to the Odnoklassniki Android SDK for login and logout, and reports results
 * back through native callbacks. start must run first to store the activity. initialize then
 * creates the SDK instance and records appId. login opens the authorization screen, and the
 * activity's result must be forwarded to onActivityResult, which validates the tokens and passes
 * the user id and access token to onLogin. logout clears the SDK tokens and tells the native side
 * at once.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkListener;
import ru.ok.android.sdk.util.OkAuthType;

public class ODApi {

    final static String TAG = "ODApi";

    AppActivity mActivity;

    private static ODApi mInstance = null;

    String appId;

    /**
     *
     * Native function call backs
     */
    private static native void onLogin(String userId, String token);
    private static native void onLogout();

    public static void start(AppActivity activityReference) {
        if (mInstance == null) {
            mInstance = new ODApi();
            mInstance.mActivity = activityReference;
        }
        else {
            Log.d(TAG, "Error");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // appId is set only once the SDK instance exists.
        if (mInstance != null && mInstance.appId != null) {


            Odnoklassniki.getInstance().onAuthActivityResult(requestCode, resultCode, data, new OkListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    Log.d(TAG, "onSuccess");
                    // A successful auth result alone does not log in: the tokens are checked
                    // again, and only this second callback's JSON supplies the token and user id.
                    // If either key is missing, the JSONException is swallowed and onLogin is
                    // never called.
                    Odnoklassniki.getInstance().checkValidTokens(new OkListener() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            Log.d(TAG, "checkValidTokens");

                            try {
                                String token = json.getString("access_token");
                                String userId = json.getString("logged_in_user");
                                onLogin(userId, token);
                            } catch (JSONException ex) {
                            }

                        }

                        @Override
                        public void onError(String error) {
                            Log.d(TAG, "error:" + error);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    Log.d(TAG, "onError:" + error);
                }
            });

        }
    }

    /**
     * JNI exports
     *
     */


    public static void initialize(String appId, String appKey)
    {
        Log.d(TAG, "initialize");
        // Only the empty string is rejected. Returning here leaves appId null, so onActivityResult
        // keeps ignoring results.
        if("".equals(appId)) {
            Log.d(TAG, "Invalid appId");
            return;
        }

        Odnoklassniki.createInstance(mInstance.mActivity, appId, appKey);
        mInstance.appId = appId;
    }

    public static void login()
    {
        Log.d(TAG, "login");
        // The redirect URI is built from the stored appId, so login relies on start and a
        // successful initialize having run before it.
        Odnoklassniki.getInstance().requestAuthorization(mInstance.mActivity, "okauth://ok" + mInstance.appId, OkAuthType.ANY, "VALUABLE_ACCESS", "LONG_ACCESS_TOKEN");
    }

    public static void logout()
    {
        Odnoklassniki.getInstance().clearTokens();
        onLogout();
    }

    public static Boolean isLoggedIn()
    {
        return false;
    }


}
