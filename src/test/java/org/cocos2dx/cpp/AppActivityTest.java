/*
 * Checks AppActivity's start-up and relays end to end under Robolectric. After GameTest's launch,
 * each test drives a module through the activity and reads what reached the native side, the log
 * or the shadowed system services.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.google.iab.Purchase;

import java.util.Arrays;

import net.hockeyapp.android.FeedbackActivity;
import net.hockeyapp.android.metrics.MetricsManager;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;
import org.cocos2dx.cpp.Notifications.LocalNotification;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends GameTest {

    @Test
    public void startBringsEveryModuleUp() {
        // Right after launch nobody is signed in to Google and HockeyApp user metrics are on; a
        // deep link reaches the native side as its path only, without the query.
        assertFalse(GPGSApi.isLoggedIn());
        assertTrue(MetricsManager.isUserMetricsEnabled());
        DeepLinkAds.recieve(Uri.parse("triumph://open/promo?code=42"));
        assertEquals("[DeepLinkAds.onDeeplinkRecieved(/promo)]", nativeLog().toString());
    }

    @Test
    public void resultsBeforeOkIsReadyAndASecondStartSignNobodyInOrOut() {
        // A cancelled result under a request code no module started, followed by a second launch,
        // must send no native message and start no screen for result.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("[]", nativeLog().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void appInfoComesFromTheBuild() {
        assertEquals(45, Application.getVersionCode());
        assertEquals(1, Application.getBuildTarget());
        assertEquals("ru.rocketsocial.triumph", Application.getBundleId());
    }

    @Test
    public void lifecycleReachesTheModules() {
        // Start-up has already made HockeyApp log its exception directory; once the log is
        // cleared, resuming must log it again.
        assertTrue(log("HockeyApp").toString().contains("Looking for exceptions in: " + activity.getFilesDir()));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Intent alarm = new Intent(activity, LocalNotification.class).putExtra("message", "Your energy is full");

        // While paused, a delivered alarm broadcast posts one notification; idling the main looper
        // makes the broadcast be handled before counting.
        controller.pause();
        activity.sendBroadcast(alarm);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());

        ShadowLog.clear();
        // Resuming clears what was posted, and in the foreground the same alarm posts nothing.
        controller.resume();
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(log("HockeyApp").toString().contains("Looking for exceptions in:"));
        activity.sendBroadcast(alarm);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void feedbackOpensWithTheSessionLogs() {
        // Feedback starts HockeyApp's feedback screen with the current and previous session logs
        // attached in that order, and that screen builds with its send button.
        HockeyApp.feedback();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        Parcelable[] attachments = feedback.getParcelableArrayExtra("initialAttachments");
        assertEquals(Arrays.asList(Uri.fromFile(activity.getFileStreamPath("session.log")),
                Uri.fromFile(activity.getFileStreamPath("session_old.log"))), Arrays.asList(attachments));

        Activity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        assertNotNull(screen.findViewById(net.hockeyapp.android.R.id.button_send));
    }

    @Test
    public void analyticsSendsTheGameScreenAndPurchases() {
        // Launch sends exactly one screen view for the Game screen, so the purchase hit is at
        // index 1, ending with the product id, the fourth Purchase argument as its name and the
        // price passed in.
        assertEquals("[Hit: {&tid=UA-00000000-0, &cd=Game, &t=screenview}]", log("GAv4").toString());
        Analytics.onInnAppPurchase(new Purchase("coins_100", "GPA.1", "t", "ru.rocketsocial.triumph", "o"), 990000.0);
        assertTrue(log("GAv4").get(1).endsWith("&il1nm=, &il1pi1id=coins_100, &il1pi1nm=ru.rocketsocial.triumph, &il1pi1pr=990000.0, &il1pi1ps=1}"));
    }
}
