/*
 * Tests Google Play Games sign-in: a login answered through the activity relay, failure results
 * shown as alert messages, and connection failures that are either resolved once through an intent
 * sender or shown. Alerts and the log are reset before each test, so the latest dialog always
 * comes from that test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class GPGSApiTest extends GameTest {

    @Before
    public void launchGame() {
        ShadowAlertDialog.reset();
        ShadowLog.clear();
    }

    static String shownAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signsInWithGoogle() {
        assertFalse(GPGSApi.isLoggedIn());
        GPGSApi.login();
        // Login starts the sign-in screen under request code 9001, the same code the resolution
        // path uses.
        assertEquals(9001, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(Activity.RESULT_OK, new Intent().putExtra("idToken", "google-id-token").putExtra("email", "player@example.com"));
        // Only the id token reaches the native side; the e-mail extra is not passed on.
        assertEquals("[GPGSApi.onLogin(google-id-token)]", nativeLog().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(GPGSApi.isLoggedIn());
        GPGSApi.logout();
        assertFalse(GPGSApi.isLoggedIn());
    }

    @Test
    public void failedSignInShowsItsError() {
        GPGSApi.login();
        answer(Activity.RESULT_CANCELED, new Intent());
        assertEquals("[]", nativeLog().toString());
        assertEquals("Google Play Services SignIn Error", shownAlert());

        // Each game result code maps to its own message. Login is started again each round because
        // answer consumes the started screen.
        int[] codes = {GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, GamesActivityResultCodes.RESULT_LICENSE_FAILED,
                GamesActivityResultCodes.RESULT_APP_MISCONFIGURED};
        String[] messages = {"Google play services: signIn failed", "GPGS: License failed",
                "Google play services: configuration failed"};
        for (int i = 0; i < codes.length; i++) {
            GPGSApi.login();
            answer(codes[i], null);
            assertEquals(messages[i], shownAlert());
        }
    }

    @Test
    public void connectionFailureIsResolvedOnceOrShown() throws Exception {
        // The private singleton is read so that onConnectionFailed can be called directly.
        GPGSApi gpgs = (GPGSApi) staticField(GPGSApi.class, "mInstance").get(null);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        ConnectionResult signInRequired = new ConnectionResult(4, resolution);
        // A failure that carries a resolution makes the module start its intent sender for result
        // under request code 9001.
        gpgs.onConnectionFailed(signInRequired);
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // A second failure while that resolution is pending neither starts another one nor shows
        // an alert.
        gpgs.onConnectionFailed(signInRequired);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The result for request code 9001 ends the pending resolution, so a later failure without
        // a resolution shows the generic alert.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        gpgs.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        assertEquals("Google Play Services SignIn Error", shownAlert());
    }
}
