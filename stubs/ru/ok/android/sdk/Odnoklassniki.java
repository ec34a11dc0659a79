package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ok.android.sdk.util.OkAuthType;

/**
 * Stand-in for the Odnoklassniki SDK (a sign-in service, not rebuilt here). Authorization starts
 * the OK login screen for result; the screen's result intent carries "user_id" and
 * "access_token". The token is kept in memory; checkValidTokens answers from it.
 */
public class Odnoklassniki {
    public static final int OK_AUTH_REQUEST_CODE = 22890;

    private static Odnoklassniki sInstance;

    final String mAppId;
    String mAccessToken;
    String mUserId;

    Odnoklassniki(String appId) {
        mAppId = appId;
    }

    /**
     * The context and appKey are ignored here; the real SDK keeps the app key to sign its API
     * requests.
     */
    public static Odnoklassniki createInstance(Context context, String appId, String appKey) {
        sInstance = new Odnoklassniki(appId);
        return sInstance;
    }

    public static Odnoklassniki getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Odnoklassniki.createInstance() needs to be called before getInstance()");
        }
        return sInstance;
    }

    /**
     * authType is ignored here; in the real SDK it chooses between the native OK app and a web
     * view.
     */
    public void requestAuthorization(Activity activity, String redirectUri, OkAuthType authType, String... scopes) {
        Intent intent = new Intent("ru.ok.android.sdk.AUTH")
                .putExtra("client_id", mAppId)
                .putExtra("redirect_uri", redirectUri)
                .putExtra("scopes", scopes);
        activity.startActivityForResult(intent, OK_AUTH_REQUEST_CODE);
    }

    /** Answers only its own request code. */
    public boolean onAuthActivityResult(int requestCode, int resultCode, Intent data, OkListener listener) {
        if (requestCode != OK_AUTH_REQUEST_CODE) return false;
        String token = data == null ? null : data.getStringExtra("access_token");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            mAccessToken = token;
            mUserId = userId;
            listener.onSuccess(tokens());
        } else {
            listener.onError(resultCode == Activity.RESULT_CANCELED ? "canceled" : "authorization failed");
        }
        return true;
    }

    /**
     * This only checks that a token is held; the real SDK also checks it with an API call.
     */
    public void checkValidTokens(OkListener listener) {
        if (mAccessToken == null) {
            listener.onError("no valid token");
        } else {
            listener.onSuccess(tokens());
        }
    }

    public void clearTokens() {
        mAccessToken = null;
        mUserId = null;
    }

    JSONObject tokens() {
        try {
            return new JSONObject().put("access_token", mAccessToken).put("logged_in_user", mUserId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
