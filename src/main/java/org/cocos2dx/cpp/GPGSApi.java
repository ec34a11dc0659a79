/*
 * Handles Google sign-in and a Play Games API client for native game code. On its first call,
 * start builds a client with the Games API and sign-in options that request a server auth code, an
 * ID token and email, registers this instance for connection callbacks, and then disconnects the
 * client. login launches the sign-in activity under RC_SIGN_IN; onActivityResult reads that
 * result, connects the client on success and passes the ID token to native onLogin. Connection
 * failures go through resolveConnectionFailure, and mResolvingConnectionFailure blocks overlapping
 * attempts until the next sign-in result clears it. The remaining static helpers build and show
 * error dialogs.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.obdavo.rubens.R;

public class GPGSApi
    implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    static final String TAG = "GPGSApi";
    /**
     * This request code tags both the sign-in intent and failure resolution, so onActivityResult
     * handles both results in the same branch.
     */
    private static final int RC_SIGN_IN = 9001;

    private static GPGSApi mInstance = null;

    private AppActivity mActivity;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Set while a resolution activity is pending; onConnectionFailed ignores further failures
     * until onActivityResult resets it.
     */
    private boolean mResolvingConnectionFailure = false;

    public static void start(AppActivity activity) {
        if (mInstance == null) {
            mInstance = new GPGSApi();
            mInstance.mActivity = activity;

            // The server auth code and the ID token are both requested with the same
            // server_client_id resource string.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(activity.getString(R.string.server_client_id))
                    .requestIdToken(activity.getString(R.string.server_client_id))
                    .requestEmail()
                    .build();

            // Create the Google Api Client with access to the Play Game services
            mInstance.mGoogleApiClient = new GoogleApiClient.Builder(mInstance.mActivity)
                    .addConnectionCallbacks(mInstance)
                    .addOnConnectionFailedListener(mInstance)
                    .addApi(Games.API)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addScope(Games.SCOPE_GAMES)
                    .build();

            if (mInstance == null) {
                initialize();
                login();
                logout();
            }

            // The new client is disconnected right away, so it stays unconnected until a
            // successful sign-in result calls connect.
            logout();
        } else {
            // A second start keeps the first client and activity and only logs.
            Log.d(TAG, "Error");
        }
    }

    static void initialize() {

    }

    static void login(){
        // Sign-in runs in a separate activity, and the login only takes effect once its result
        // reaches onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mInstance.mGoogleApiClient);
        mInstance.mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    static void logout(){
        // This only disconnects the client; it does not call the native onLogout.
        mInstance.mGoogleApiClient.disconnect();
    }

    /**
     * Reflects the API client connection, which a successful sign-in from login connects.
     */
    static Boolean isLoggedIn() {
        return mInstance.mGoogleApiClient.isConnected();
    }

    /**
     * Connection success and suspension only log; callers read sign-in state from the client
     * through isLoggedIn.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected() called. Sign in successful! " + bundle);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed() called, result: " + connectionResult);

        if (mResolvingConnectionFailure) {
            // already resolving
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }

        // The flag becomes true only when a resolution activity actually launched; a shown dialog
        // or a failed launch leaves it false, so the next failure is handled again.
        mResolvingConnectionFailure = resolveConnectionFailure(
            mInstance.mActivity,
            mGoogleApiClient,
            connectionResult,
            RC_SIGN_IN,
            "Google Play Services SignIn Error"
        );
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance == null)
            return;

        if (requestCode == RC_SIGN_IN) {
            // The sign-in result is read from the intent even when resultCode is not RESULT_OK; a
            // null or failed result only logs.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();

                String idToken = acct.getIdToken();
                String user = acct.getEmail();

                Log.d(TAG, "ID user: " + user);
                // The client connects only after a successful sign-in, and native code receives
                // just the ID token, while the email only goes to the log.
                mInstance.mGoogleApiClient.connect();
                onLogin(idToken);
            } else {
                Log.d(TAG, "id token is null");
            }

            Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                + resultCode + ", intent=" + data);

            // Cleared on every RC_SIGN_IN result, successful or not, so a later connection failure
            // can start a new resolution.
            mInstance.mResolvingConnectionFailure = false;

            // A non-OK result code also shows a dialog chosen by showActivityResultError, in
            // addition to the log lines above.
            if (resultCode != Activity.RESULT_OK) {
                showActivityResultError(
                    mInstance.mActivity,
                    requestCode,
                    resultCode,
                    "Google Play Services SignIn Error");
            }
        }
    }

    /**
     * These lifecycle hooks have empty bodies, so calling them has no effect on the client.
     */
    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }

    /**
     * Returns true only when the failure has a resolution and its activity launched with the given
     * request code. If the launch throws SendIntentException, the client retries connect directly
     * and false is returned. Without a resolution, the error dialog for the error code is shown,
     * or a plain alert with fallbackErrorMessage when none exists, and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                             ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        boolean resolved = false;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                resolved = true;
            }
            catch (IntentSender.SendIntentException e) {
                client.connect();
            }
        }
        else {
            // not resolvable, so show an error dialog
            int errorCode = result.getErrorCode();
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
            if (dialog != null) {
                dialog.show();
            }
            else {
                showAlert(activity, fallbackErrorMessage);
            }
        }
        return resolved;
    }

    /**
     * Builds and immediately shows a one-button message dialog; makeSimpleDialog builds the same
     * dialog without showing it.
     */
    public static void showAlert(Activity activity, String message) {
        (new AlertDialog.Builder(activity)).setMessage(message)
            .setNeutralButton(android.R.string.ok, null).create().show();
    }

    /**
     * Maps the Games result codes for license failure, misconfiguration and sign-in failure to
     * fixed messages. Any other code gets the error dialog for the device's current Play services
     * availability status, falling back to errorDescription when that yields no dialog. A null
     * activity only logs.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, String errorDescription) {
        if (activity == null) {
            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
            return;
        }
        Dialog errorDialog;

        switch (actResp){
            case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
                errorDialog = makeSimpleDialog(activity,
                    "GPGS: License failed");
                break;
            case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
                errorDialog = makeSimpleDialog(activity,
                    "Google play services: configuration failed");
                break;
            case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
                errorDialog = makeSimpleDialog(activity,
                    "Google play services: signIn failed");
                break;
            default:
                errorDialog = GooglePlayServicesUtil.getErrorDialog(
                    GooglePlayServicesUtil
                        .isGooglePlayServicesAvailable(activity),
                    activity, requestCode, null);
                if (errorDialog == null) {
                    // get fall-back dialog
                    Log.e("BaseGamesUtils",
                        "No standard error dialog available. Making fallback dialog.");
                    errorDialog = makeSimpleDialog(activity, errorDescription);
                }
        }

        errorDialog.show();
    }

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return (new AlertDialog.Builder(activity)).setMessage(text)
            .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Same as the two-argument form with a title added above the message.
     */
    public static Dialog makeSimpleDialog(Activity activity, String title, String text) {
        return (new AlertDialog.Builder(activity)).setTitle(title).setMessage(text)
           .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Declared native, so the bodies come from native code; onLogin receives the Google ID token
     * after a successful sign-in.
     */
    private static native void onLogin(String idToken);
    private static native void onLogout();

}
