/*
 * Exercises Facebook login through FBApi: initialization, a login answered through the
 * activity-result relay, logout and purchase events, plus the empty-id, cancelled and
 * expired-token cases. Each test starts from a cleared log, so it sees only the messages it
 * causes.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.iab.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FBApiTest extends GameTest {

    @Before
    public void launchGame() {
        ShadowLog.clear();
    }

    /**
     * Builds the extras of a successful login answer; a negative expires_in gives a token that is
     * already expired.
     */
    static Intent loggedIn(long expiresIn) {
        return new Intent().putExtra("user_id", "fb42").putExtra("access_token", "fbtoken").putExtra("expires_in", expiresIn);
    }

    @Test
    public void logsInAndOut() {
        FBApi.initialize("1234567890");
        // Initializing also makes DeepLinkAds report an empty deferred link to the native side.
        assertEquals("[DeepLinkAds.onDeferredDeeplinkRecieved()]", nativeLog().toString());

        FBApi.login();
        answer(Activity.RESULT_OK, loggedIn(3600));
        assertTrue(nativeLog().contains("FBApi.onLogin(fb42, fbtoken)"));
        assertTrue(FBApi.isLoggedIn());

        FBApi.logout();
        assertTrue(nativeLog().contains("FBApi.onLogout()"));
        assertFalse(FBApi.isLoggedIn());

        FBApi.onInnAppPurchase(new Purchase("coins_100", "GPA.1", "t", "ru.rocketsocial.triumph", "o"), "USD", 0.99);
        // The purchase event is the second AppEvents line, with the amount and currency as passed.
        assertTrue(log("AppEvents").get(1).startsWith("fb_mobile_purchase 0.99 USD"));
    }

    @Test
    public void emptyIdCancelAndExpiredToken() {
        FBApi.initialize("");
        assertTrue(log("FBApi").contains("Invalid appId"));
        assertEquals("[]", nativeLog().toString());

        FBApi.initialize("1234567890");
        FBApi.login();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("[DeepLinkAds.onDeferredDeeplinkRecieved()]", nativeLog().toString());
        assertFalse(FBApi.isLoggedIn());

        FBApi.login();
        answer(Activity.RESULT_OK, loggedIn(-60));
        assertFalse(FBApi.isLoggedIn());

        ShadowLog.clear();
        // Re-initializing while the stored token has expired tells the game it is logged out.
        FBApi.initialize("1234567890");
        assertEquals("[DeepLinkAds.onDeferredDeeplinkRecieved(), FBApi.onLogout()]", nativeLog().toString());
    }
}
