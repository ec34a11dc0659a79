/*
 * Base for the module tests. Before each test it clears the static state left by earlier tests,
 * then launches AppActivity as the app does and keeps its controller and activity. Its helpers
 * read private static fields, gather log messages by tag and answer the screen the activity last
 * started for result.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.iab.IabHelper;
import com.vk.sdk.VKAccessTokenTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;
import org.cocos2dx.cpp.Notifications.LocalNotification;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ru.ok.android.sdk.Odnoklassniki;

/**
 * Starts AppActivity as the program does. Robolectric keeps one sandbox for all tests, so the
 * modules' process-wide singletons, the OK SDK, VK's token trackers and the store are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // Clearing mInstance makes the next start build a fresh module; RemoteNotification and
        // FirebaseTokenService are not reset here.
        for (Class<?> module : new Class<?>[] {Application.class, Analytics.class, HockeyApp.class, FBApi.class,
                GPGSApi.class, VKApi.class, ODApi.class, InAppBilling.class, DeepLinkAds.class, LocalNotification.class}) {
            staticField(module, "mInstance").set(null, null);
        }
        staticField(Odnoklassniki.class, "sInstance").set(null, null);
        ((Vector<?>) staticField(DeepLinkAds.class, "links").get(null)).clear();
        ((List<?>) staticField(VKAccessTokenTracker.class, "sTracking").get(null)).clear();
        IabHelper.storeProducts.clear();
        IabHelper.storePurchases.clear();
        IabHelper.storePaid.clear();
        // The log is cleared before launch, so it still holds the launch's own messages; tests
        // that want only their own lines clear it again.
        ShadowLog.clear();
        // setup() runs create, start, postCreate, resume and visible, so the activity is already
        // resumed when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * getDeclaredField finds only fields the class itself declares, and throws
     * NoSuchFieldException when the name is absent.
     */
    static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** What the game's native side was told, in order. */
    static List<String> nativeLog() {
        return log("MyGame");
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The screen that the activity last started for result answers, through AppActivity.onActivityResult. */
    protected Intent answer(int resultCode, Intent data) {
        // Takes and removes the next start for result, so it throws a NullPointerException when
        // none is pending; the result is delivered under that start's request code.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }
}
