package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase push message, built from the Bundle the push service delivers: "from",
 * "gcm.notification.*" keys for the notification payload, and plain keys for the data payload.
 */
public class RemoteMessage {
    static final String NOTIFICATION_PREFIX = "gcm.notification.";
    final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : mBundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                // This stub keeps every other key and turns any value into a string, while
                // Firebase's getData also drops "message_type" and "collapse_key" and skips values
                // that are not strings.
                data.put(key, String.valueOf(mBundle.get(key)));
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : mBundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) return new Notification(mBundle);
        }
        return null;
    }

    public static class Notification {
        final Bundle mBundle;

        Notification(Bundle bundle) {
            mBundle = bundle;
        }

        public String getTitle() {
            return mBundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return mBundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public String getTitleLocalizationKey() {
            return mBundle.getString(NOTIFICATION_PREFIX + "title_loc_key");
        }

        public String getBodyLocalizationKey() {
            return mBundle.getString(NOTIFICATION_PREFIX + "body_loc_key");
        }

        @Override
        public String toString() {
            return "Notification{title=" + getTitle() + ", body=" + getBody() + "}";
        }
    }
}
