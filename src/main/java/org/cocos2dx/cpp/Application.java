/*
 * Exposes build values and the package name to callers through static methods. start records the
 * activity once; getVersionCode and getBuildTarget read BuildConfig constants directly, while
 * getBundleId needs start to have run and returns an empty string when no activity was stored.
 */
package org.cocos2dx.cpp;

import com.obdavo.rubens.BuildConfig;

public class Application {
    static final String TAG = "Application";
    private static Application mInstance = null;
    AppActivity mActivity;

    public static void start(AppActivity activity) {
        if (mInstance == null) {
            mInstance = new Application();
            mInstance.mActivity = activity;
        }
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static int getBuildTarget() {
        return BuildConfig.buildTarget;
    }

    public static String getBundleId() {
        if (mInstance.mActivity == null)
            return "";

        return mInstance.mActivity.getPackageName();
    }
}
