/*
 * Starts the game on Android. It loads the native library first, then brings each service module
 * up with this activity, then relays activity results and lifecycle calls to those modules. Every
 * call is to a static entry point, so the activity keeps no state of its own, and modules come up
 * in the order of the start calls. Not every module takes every callback: results go to nine
 * modules, resume and pause to five, and destroy to four.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;
import org.cocos2dx.cpp.Notifications.FirebaseTokenService;
import org.cocos2dx.cpp.Notifications.LocalNotification;
import org.cocos2dx.cpp.Notifications.RemoteNotification;

/**
 * The game's activity. It loads the native game and starts every module with itself, then hands
 * activity results and lifecycle calls on to the modules.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library is loaded before any module starts, so native methods called during start-up
        // can be bound.
        System.loadLibrary("MyGame");

        Application.start(this);
        Analytics.start(this);
        // HockeyApp gets the app's private files directory with a trailing slash; the tests expect
        // it to log this directory as where it looks for exceptions.
        HockeyApp.start(this, getFilesDir().getAbsolutePath() + "/");
        FBApi.start(this);
        GPGSApi.start(this);
        VKApi.start(this);
        ODApi.start(this);
        InAppBilling.start(this);
        DeepLinkAds.start(this);
        LocalNotification.start(this);
        RemoteNotification.start(this);
        FirebaseTokenService.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each listed module is passed every result whatever its request code, after the framework
        // has handled it.
        Analytics.onActivityResult(requestCode, resultCode, data);
        HockeyApp.onActivityResult(requestCode, resultCode, data);
        FBApi.onActivityResult(requestCode, resultCode, data);
        GPGSApi.onActivityResult(requestCode, resultCode, data);
        VKApi.onActivityResult(requestCode, resultCode, data);
        ODApi.onActivityResult(requestCode, resultCode, data);
        InAppBilling.onActivityResult(requestCode, resultCode, data);
        DeepLinkAds.onActivityResult(requestCode, resultCode, data);
        LocalNotification.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HockeyApp.onResume();
        GPGSApi.onResume();
        DeepLinkAds.onResume();
        LocalNotification.onResume();
        RemoteNotification.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HockeyApp.onPause();
        GPGSApi.onPause();
        DeepLinkAds.onPause();
        LocalNotification.onPause();
        RemoteNotification.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HockeyApp.onDestroy();
        GPGSApi.onDestroy();
        DeepLinkAds.onDestroy();
        LocalNotification.onDestroy();
    }
}
