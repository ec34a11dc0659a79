/*
 * The app id, debug flag and logging behaviors live in static fields; sdkInitialize ignores its
 * context and calls back at once, on the calling thread.
 */
package com.facebook;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's set-up (a sign-in service, not rebuilt here): initialization calls back at once. */
public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static String sApplicationId;
    private static boolean sDebugEnabled = false;
    private static final Set<LoggingBehavior> sLoggingBehaviors = new HashSet<LoggingBehavior>();

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static String getApplicationId() {
        return sApplicationId;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        sLoggingBehaviors.add(behavior);
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return sDebugEnabled && sLoggingBehaviors.contains(behavior);
    }

    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        if (callback != null) callback.onInitialized();
    }
}
