package org.cocos2dx.cpp.Notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.cocos2dx.cpp.AppActivity;

public class FirebaseTokenService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseTokenService";

    /**
     * Needs no setup, because updates arrive through onTokenRefresh.
     */
    public static void start(AppActivity activity) {
    }

    /**
     * Called if InstanceID token is updated; the new token is passed on to native code.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // Native code gets the token on every refresh, not only the first.
        onTokenUpdated(refreshedToken);
    }

    private static native void onTokenUpdated(String token);

    /**
     * Reads the current token on demand, for callers that missed a refresh.
     */
    public static String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

}
