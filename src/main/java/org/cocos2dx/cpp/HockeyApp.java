/*
 * Sets up crash, metrics and feedback reporting through the HockeyApp SDK with one shared
 * instance. The first call to start stores the log directory prefix and the activity, turns on
 * verbose SDK logging and registers metrics and feedback; later calls only log. feedback opens the
 * feedback screen with two session log files attached, and onResume registers crash reporting
 * against the stored activity, so both need start to have run.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.FeedbackManager;
import net.hockeyapp.android.metrics.MetricsManager;
import net.hockeyapp.android.utils.HockeyLog;

@SuppressWarnings("ConstantConditions")
public class HockeyApp {
    static final String TAG = "GoogleAnalytics";
    private static HockeyApp mInstance = null;
    AppActivity mActivity;
    /**
     * File names are appended with no separator, so a prefix of /data/logs/ gives
     * /data/logs/session.log and /data/logs/session_old.log.
     */
    private static String PATH = "";

    public static void start(AppActivity activity, String logPath) {
        if (mInstance == null) {
            PATH = logPath;
            mInstance = new HockeyApp();

            HockeyLog.setLogLevel(Log.VERBOSE);
            mInstance.mActivity = activity;
            MetricsManager.register(activity, activity.getApplication());
            FeedbackManager.register(activity);
        } else {
            Log.d(TAG, "Error");
        }
    }

    public static void feedback() {
        final Uri attachmentUri = Uri.fromFile(new File(PATH+"session.log"));
        final Uri attachmentUri2 = Uri.fromFile(new File(PATH+"session_old.log"));
                FeedbackManager.showFeedbackActivity(mInstance.mActivity,
                        attachmentUri, attachmentUri2);
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance == null)
            return;
    }

    public static void onResume() {
        // Crash reporting is registered on every resume rather than once in start.
        CrashManager.register(mInstance.mActivity);
    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }
}
