/*
 * Events are written as AppEvents log lines instead of being sent to Facebook, and only when debug
 * and APP_EVENTS logging are both on.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's app events logger (no Facebook server here): events are written
 * to the log, tag "AppEvents", when the APP_EVENTS logging behavior is on.
 */
public class AppEventsLogger {
    static final String TAG = "AppEvents";

    public static void activateApp(Application application) {
        logEvent("fb_mobile_activate_app " + FacebookSdk.getApplicationId());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        logEvent("fb_mobile_purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
    }

    static void logEvent(String event) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) Log.d(TAG, event);
    }
}
