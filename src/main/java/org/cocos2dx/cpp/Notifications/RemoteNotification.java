/*
 * Shows Firebase Cloud Messaging notification payloads as system notifications, but only while the
 * app is not in the foreground. That decision rests on the static isActive flag, which the
 * activity sets through start, onResume and onPause. Data payloads are only logged. Title and body
 * may come from localization keys resolved against the app's string resources, and an empty title
 * falls back to the app name.
 */
package org.cocos2dx.cpp.Notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obdavo.rubens.R;

import org.cocos2dx.cpp.AppActivity;

public class RemoteNotification extends FirebaseMessagingService {

    private static final String TAG = "RemoteNotification";

    /**
     * This static field is shared between the activity hooks and the service instance in the same
     * process; it starts false, so a message arriving before start is shown.
     */
    private static Boolean isActive = false;

    public static void start(AppActivity activity) {
        isActive = true;
    }

    public static void onResume() {
        isActive = true;
    }

    public static void onPause() {
        isActive = false;
    }

    /**
     * This is the service's own lifecycle. The foreground flag follows the activity alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The data is only logged, so a message with data but no notification payload produces
            // nothing visible.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification: " + remoteMessage.getNotification());
            // Only show it when the app is not in the foreground
            if (!isActive) {
                sendNotification(remoteMessage.getNotification());
            }
        }

    }

    private void sendNotification(RemoteMessage.Notification notification) {
       
        Intent intent = new Intent(this, AppActivity.class);
        // CLEAR_TOP brings an existing AppActivity forward and drops any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this PendingIntent usable once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String  title = notification.getTitle();
        String  message = notification.getBody();
        // A localization key overrides the plain text. A key without a matching string yields "":
        // for the title this falls back to the app name below, while the body stays empty.
        if (notification.getTitleLocalizationKey() != null) {
              title = getStringResourceByName(notification.getTitleLocalizationKey());
        }
        if (notification.getBodyLocalizationKey() != null) {
              message = getStringResourceByName(notification.getBodyLocalizationKey());
        }
        if (title == null || title.isEmpty()) {
            title = getString(R.string.app_name);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notif_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new remote notification replaces the one shown before.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Resolves a string resource by its name in the app package. getIdentifier returns 0 when no
     * resource matches, which the check turns into "". For example, key "welcome_title" returns
     * the text of R.string.welcome_title if it exists.
     */
    private String getStringResourceByName(String name) {
        String packageName = getPackageName();
        Log.d(TAG, "getStringResourceByName "+name+" for package" + packageName);
        Log.d(TAG, "Resources is "+getResources());
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId <= 0) return ""; 
        return getString(resId);
    }
}
