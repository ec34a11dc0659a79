/*
 * Tests local and push notifications against Robolectric's shadowed alarm and notification
 * managers. Local notifications are scheduled by id and delay and are posted when their alarm
 * fires. Push messages are built as FCM bundles and handed to the service directly. Both kinds are
 * posted only while the activity is paused.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.Notifications.FirebaseTokenService;
import org.cocos2dx.cpp.Notifications.LocalNotification;
import org.cocos2dx.cpp.Notifications.RemoteNotification;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationsTest extends GameTest {

    List<Notification> posted() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Takes key and value pairs and prefixes each key with gcm.notification.; an odd number of
     * arguments throws ArrayIndexOutOfBoundsException.
     */
    static RemoteMessage push(String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234");
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString("gcm.notification." + keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    @Test
    public void localNotificationIsScheduledPostedAndCancelled() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        LocalNotification.showLocalNotification("Energy is filling up", 30, 7);
        // Scheduling id 7 again is expected to replace its 30-second alarm, leaving the first
        // alarm for id 7 and the second for id 8.
        LocalNotification.showLocalNotification("Your energy is full", 60, 7);
        LocalNotification.showLocalNotification("A gift is waiting", 60, 8);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
        // The delay is in seconds: 60 gives a trigger about 60,000 ms ahead, within 2,000 ms.
        assertEquals(60_000, scheduled.get(0).triggerAtTime - System.currentTimeMillis(), 2_000);

        // The activity is paused so that the fired alarm is posted rather than suppressed.
        controller.pause();
        alarms.fireAlarm(scheduled.get(0));
        shadowOf(activity.getMainLooper()).idle();
        // The title is the app name and the text is the scheduled message.
        assertEquals("Triumph", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", posted().get(0).extras.getString(Notification.EXTRA_TEXT));

        // A second notification merges into one group summary that counts 2 and lists both
        // messages in order.
        alarms.fireAlarm(scheduled.get(1));
        shadowOf(activity.getMainLooper()).idle();
        Notification summary = posted().get(0);
        assertEquals(1, posted().size());
        assertEquals(2, summary.number);
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertTrue(summary.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().matches("(?s)Your energy is full.*A gift is waiting.*"));

        LocalNotification.showLocalNotification("Your energy is full", 60, 7);
        LocalNotification.cancelLocalNotification(7);
        // Cancelling id 7 removes the alarm just set, so none is left scheduled.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void pushMessageIsPostedInTheBackground() {
        RemoteNotification service = Robolectric.setupService(RemoteNotification.class);
        controller.pause();
        service.onMessageReceived(push("title", "Sale", "body", "50% off"));
        assertEquals("Sale", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50% off", posted().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Localization keys are looked up in the app's strings: an unknown title key falls back to
        // the app name, and the body key app_name resolves to that name.
        service.onMessageReceived(push("title_loc_key", "no_such_key", "body_loc_key", "app_name"));
        assertEquals("Triumph", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Triumph", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushMessageIsNotPostedInTheForeground() {
        RemoteNotification service = Robolectric.setupService(RemoteNotification.class);
        // In the foreground nothing is posted, and a new service created after the first is
        // destroyed posts nothing either.
        service.onMessageReceived(push("title", "Sale", "body", "50% off"));
        service.onDestroy();
        Robolectric.setupService(RemoteNotification.class).onMessageReceived(push("title", "Sale", "body", "50% off"));
        assertEquals(0, posted().size());
    }

    @Test
    public void tokenRefreshReachesTheGame() {
        Robolectric.setupService(FirebaseTokenService.class).onTokenRefresh();
        // A token refresh passes the current token to the native side.
        assertEquals("[FirebaseTokenService.onTokenUpdated(" + FirebaseTokenService.getToken() + ")]", nativeLog().toString());
    }
}
