/*
 * Tests VK and Odnoklassniki login and logout through VKApi and ODApi, with answers going through
 * the activity-result relay, plus the invalid-id and cancel cases. Both modules are initialized
 * with valid ids before each test, and the log is cleared afterwards.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SocialLoginTest extends GameTest {

    @Before
    public void launchGame() {
        ODApi.initialize("512000", "CBAKEY");
        VKApi.initialize(5123456);
        ShadowLog.clear();
    }

    /**
     * Builds the extras of a successful login answer for either network.
     */
    static Intent user(String userId, String token) {
        return new Intent().putExtra("user_id", userId).putExtra("access_token", token);
    }

    @Test
    public void vkLogsInAndOut() {
        VKApi.login();
        answer(Activity.RESULT_OK, user("vk1", "vktoken"));
        assertEquals("[VKApi.onLogin(vk1, vktoken)]", nativeLog().toString());
        assertTrue(VKApi.isLoggedIn());

        ShadowLog.clear();
        VKApi.logout();
        // A single logout is expected to produce two onLogout messages.
        assertEquals("[VKApi.onLogout(), VKApi.onLogout()]", nativeLog().toString());
        assertFalse(VKApi.isLoggedIn());
    }

    @Test
    public void okLogsInAfterTheTokenCheckAndOut() {
        ODApi.login();
        // The OK login screen carries a redirect_uri built from the app id, read from the started
        // intent that answer returns.
        assertEquals("okauth://ok512000", answer(Activity.RESULT_OK, user("ok1", "oktoken")).getStringExtra("redirect_uri"));
        assertEquals("[ODApi.onLogin(ok1, oktoken)]", nativeLog().toString());

        ODApi.logout();
        assertEquals("[ODApi.onLogin(ok1, oktoken), ODApi.onLogout()]", nativeLog().toString());
    }

    @Test
    public void invalidIdsAndCancelsSendNothing() {
        VKApi.initialize(0);
        ODApi.initialize("", "");
        // On the cleared log, each module logs initialize and then Invalid appId.
        assertEquals("[initialize, Invalid appId]", log("VKApi").toString());
        assertEquals("[initialize, Invalid appId]", log("ODApi").toString());

        VKApi.login();
        answer(Activity.RESULT_CANCELED, null);
        ODApi.login();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("[]", nativeLog().toString());
        // A cancelled OK login ends with an onError:canceled log line.
        assertEquals("onError:canceled", log("ODApi").get(log("ODApi").size() - 1));
    }
}
