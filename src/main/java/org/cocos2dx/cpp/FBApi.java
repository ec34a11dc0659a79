/*
 * Bridges the Facebook SDK to native game code through one shared static instance. Calls must come
 * in order: start, then initialize with an app ID, whose SDK callback runs onInitialized to create
 * the event logger, the login callback manager, a token tracker and a deferred app-link fetch
 * whose result goes to DeepLinkAds. login, isLoggedIn and onInnAppPurchase read the shared
 * instance, and onInnAppPurchase also needs the logger made in onInitialized. Login success and
 * logout are reported back through the native onLogin and onLogout methods.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.iab.Purchase;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;

public class FBApi {
    static final String TAG = "FBApi";
    private static FBApi mInstance = null;

    private AppActivity mActivity;

    /**
     * Created in onInitialized; onInnAppPurchase sends purchase events through it.
     */
    private AppEventsLogger logger;

    /**
     * Cached user token, read once at initialization and then replaced by the token tracker and by
     * login success; isLoggedIn checks it.
     */
    private AccessToken accessToken;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Created in onInitialized; until then onActivityResult forwards nothing to the SDK.
     */
    private CallbackManager callbackManager;

    /**
     * Set by initialize and passed to the deferred app-link fetch once the SDK is ready.
     */
    private String applicationId = "";

    /**
     * Only the first call stores the activity; later calls just log and keep the first one.
     */
    public static void start(AppActivity activity) {
        if (mInstance == null) {
            mInstance = new FBApi();
            mInstance.mActivity = activity;
        } else {
            Log.d(TAG, "Error");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance == null)
            return;

        // Results go to the SDK callback manager so the login callback registered in onInitialized
        // can fire; before initialization it is null and the result is dropped.
        if (mInstance != null && mInstance.callbackManager != null)
            mInstance.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void initialize(String appId) {
        Log.d(TAG, "initialize " + appId);

        // An empty ID is rejected with a log line and no SDK setup, so onInitialized never runs
        // and the logger and callback manager stay null.
        if ("".equals(appId)) {
            Log.d(TAG, "Invalid appId");
        } else {
            mInstance.applicationId = appId;
            FacebookSdk.setApplicationId(appId);
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

            // SDK initialization finishes asynchronously, so the remaining setup waits for this
            // callback instead of running here.
            FacebookSdk.sdkInitialize(mInstance.mActivity.getApplicationContext(),
                new FacebookSdk.InitializeCallback() {

                @Override
                public void onInitialized() {
                    mInstance.onInitialized();
                }
            });
        }
    }

    void onInitialized() {
        // App activation is logged before the logger is created, and both use the application
        // rather than the activity.
        AppEventsLogger.activateApp(mInstance.mActivity.getApplication());
        logger = AppEventsLogger.newLogger(mInstance.mActivity.getApplication());

        // The token cached by the SDK, if any, is read once here; the tracker below keeps it
        // current afterwards.
        mInstance.accessToken = AccessToken.getCurrentAccessToken();
        mInstance.callbackManager = CallbackManager.Factory.create();
        // The fetch reports asynchronously, and DeepLinkAds.recieveDeferred gets one call in
        // either branch, with the target URI or with null.
        AppLinkData.fetchDeferredAppLinkData(mInstance.mActivity,
            applicationId,
            new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    if (appLinkData != null) {
                        Log.d(TAG, "onDeferredAppLinkDataFetched " + appLinkData);
                        DeepLinkAds.recieveDeferred(appLinkData.getTargetUri());
                    } else {
                        Log.d(TAG, "onDeferredAppLinkDataFetched appLinkData is null");
                        DeepLinkAds.recieveDeferred(null);
                    }
                }
                }
        );

        // An expired cached token triggers logout, which also calls the native onLogout; a valid
        // one only logs the user ID.
        if (mInstance.accessToken != null) {
            if (mInstance.accessToken.isExpired()) {
                Log.d(TAG, "Token isExpired");
                logout();
            } else {
                Log.d(TAG, "User ID: "
                    + mInstance.accessToken.getUserId()
                );
            }
        } else {
            Log.d(TAG, "Token is null");
        }

        // Every token change overwrites the cached token, a null new token included, so isLoggedIn
        // follows the SDK's current state.
        mInstance.accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken newAccessToken) {
                mInstance.accessToken = newAccessToken;
                if (newAccessToken != null) {
                    Log.d(TAG, "User ID: "
                        + newAccessToken.getUserId()
                    );
                }
            }
        };

        // Login results reach this callback only through callbackManager, which onActivityResult
        // feeds. Success caches the new token and hands the user ID and token string to native
        // code, while cancel and error only log.
        LoginManager.getInstance().registerCallback(mInstance.callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "User ID: "
                            + loginResult.getAccessToken().getUserId());

                        mInstance.accessToken = loginResult.getAccessToken();

                        onLogin(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(TAG, "onError ");
                    }
                });
    }

    /**
     * Opens the SDK login flow asking only for public_profile; the outcome comes back through
     * onActivityResult and the callback registered in onInitialized.
     */
    public static void login(){
        Log.d(TAG, "login");
        LoginManager.getInstance().logInWithReadPermissions(mInstance.mActivity, Arrays.asList("public_profile"));
    }

    /**
     * Native code is told of the logout right after the SDK call, whatever the prior login state.
     */
    public static void logout(){
        LoginManager.getInstance().logOut();
        onLogout();
    }

    /**
     * True only for a non-null token that has not expired; before initialization the token is
     * null, so this returns false.
     */
    public static Boolean isLoggedIn(){
        if (mInstance.accessToken != null)
            if (!mInstance.accessToken.isExpired())
                return true;

        return false;
    }

    /**
     * Logs one purchase event with the price as a BigDecimal. The currency string must be an ISO
     * 4217 code, or Currency.getInstance throws IllegalArgumentException. For example, price 0.99
     * with "USD" logs an amount of 0.99 USD with fb_content_id set to the SKU.
     */
    public static void onInnAppPurchase(Purchase purchase, String currency, double price){
        Bundle parameters = new Bundle();
        parameters.putString("fb_num_items", "1");
        parameters.putString("fb_currency", currency);
        parameters.putString("fb_content_type", "in-app purchase");
        parameters.putString("fb_content_id", purchase.getSku());

        mInstance.logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency), parameters);

        Log.d(TAG, "onInnAppPurchase " + purchase.getPurchaseState() + " : " + currency);
    }

    /**
     * Declared native, so the bodies come from native code; onLogin receives the user ID and token
     * string, and onLogout takes no arguments.
     */
    private static native void onLogin(String userId, String token);
    private static native void onLogout();
}
