/*
 * Schedules one-shot alarms that broadcast back to this receiver, then turns each delivered
 * message into a grouped notification, but only while the app is inactive. start must run first,
 * because scheduling and cancelling reach the activity through the static instance. Alarms are
 * keyed by tag through the PendingIntent request code, so cancelling with the same tag hits the
 * same alarm. isActive follows the activity lifecycle hooks. notificationNumber and
 * notificationText accumulate messages while the app is away and are reset, along with all shown
 * notifications, on resume.
 */
package org.cocos2dx.cpp.Notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obdavo.rubens.R;

import java.util.Calendar;
import java.util.Vector;

import org.cocos2dx.cpp.AppActivity;

/**
 * Schedules local notifications through AlarmManager and shows them when the
 * alarm broadcast arrives while the app is not active.
 */
public class LocalNotification extends BroadcastReceiver {
    static final String TAG = "LocalNotification";

    private static LocalNotification mInstance = null;
    AppActivity mActivity = null;

    /**
     * Used as the notify tag together with the fixed id 1, so each new notification replaces the
     * previous one instead of stacking.
     */
    private static String notificationGroup = "DEFAULT_GROUP";
    /**
     * One more than the number of notifications shown since the last resume; once it exceeds 1,
     * the next notification becomes a summary of all stored messages.
     */
    private static int notificationNumber = 1;

    private static Vector<String> notificationText = new Vector<String>();

    /**
     * True after start and onResume, false after onPause and onDestroy; onReceive shows nothing
     * while it is true.
     */
    private static Boolean isActive = false;

    public static void start(AppActivity activity) {
        if (mInstance == null) {
            mInstance = new LocalNotification();
            mInstance.mActivity = activity;
            isActive = true;
        }
    }

    /**
     * interval is in seconds from now in wall-clock time: interval 3600 sets the alarm one hour
     * ahead, and RTC_WAKEUP wakes the device. Calling again with the same tag replaces the pending
     * alarm, because the same PendingIntent is returned.
     */
    public static void showLocalNotification(String message, int interval, int tag) {
        Log.v(TAG, "showLocalNotification message" + message + " interval:" + interval + " tag:" + tag);
        PendingIntent sender = getPendingIntent(message, tag);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, interval);

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) mInstance.mActivity.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    public static void cancelLocalNotification(int tag) {
        Log.v(TAG, "cancelLocalNotification " + tag);
        // A null message is fine here, because PendingIntent matching ignores extras and only the
        // target class and request code identify it.
        PendingIntent sender = getPendingIntent(null, tag);
        AlarmManager am = (AlarmManager) mInstance.mActivity.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        sender.cancel();
    }

    /**
     * The tag serves both as an extra and as the request code, so different tags yield distinct
     * alarms.
     */
    private static PendingIntent getPendingIntent(String message, int tag) {
        Intent notificationIntent = new Intent(mInstance.mActivity.getApplicationContext(), LocalNotification.class);
        notificationIntent.putExtra("notification_id", tag);
        notificationIntent.putExtra("message", message);

        // An existing PendingIntent for the same tag takes the new message.
        return PendingIntent.getBroadcast(mInstance.mActivity, tag, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance == null) return;
    }

    /**
     * Clears every notification the app posted and resets the counter and message list, so the
     * next inactive period starts a fresh summary.
     */
    public static void onResume() {
        if (mInstance != null) {
            NotificationManager notificationManager = (NotificationManager) mInstance.mActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            notificationNumber = 1;
            notificationText.clear();
            isActive = true;
        }
    }

    public static void onPause() {
        if (mInstance != null) {
            isActive = false;
        }
    }

    public static void onDestroy() {
        if (mInstance != null) {
            isActive = false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The id defaults to 0 when the extra is missing.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");

        Log.d(TAG, "onRecieve id:" + notificationId + " message" + message + " group:" + notificationGroup + " isActive:" + isActive);
        // If the process was restarted, the static fields start fresh with isActive false, so the
        // notification is shown.
        if (!isActive) {
            Intent notificationIntent = new Intent(context, AppActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous open-app PendingIntent
            // each time, which invalidates the old one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The message is stored before the count check, so the summary built below already
            // includes it.
            notificationText.add(message);

            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.ic_notif_icon);
            builder.setLargeIcon(largeIcon);
            builder.setTicker(message);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(pendingIntent);
            builder.setGroup(notificationGroup);

            // Example: the first delivery after a resume has number 1 and shows message A plainly.
            // The second has number 2 and becomes a summary with count 2, whose big text lists A
            // and B, each followed by a newline and the system line separator.
            if (notificationNumber > 1) {
                builder.setNumber(notificationNumber);
                builder.setGroupSummary(true);

                String bigText = "";
                final NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
                notificationStyle.setBigContentTitle(context.getString(R.string.app_name));
                for (int i = 0; i < notificationText.size(); i++) {
                    bigText += notificationText.get(i)+ "\n"+
                            System.getProperty("line.separator");
                }
                notificationStyle.bigText(bigText);
                builder.setStyle(notificationStyle);
            }
            // The counter increments after the check, which makes the second delivery the first
            // summary.
            notificationNumber++;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationGroup, 1, builder.build());
        }
    }
}
