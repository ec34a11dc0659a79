/*
 * Wraps one shared analytics tracker for the game. The first call to start creates the instance,
 * builds a tracker from the global_tracker XML resource, turns on advertising-ID collection and
 * sends one screen view named Game; later calls do nothing. onInnAppPurchase reuses that tracker,
 * so start must have run first, and onActivityResult only checks for the instance.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.iab.Purchase;
import com.obdavo.rubens.R;

public class Analytics {
    private Tracker mTracker;
    static final String TAG = "GoogleAnalytics";
    private static Analytics mInstance = null;
    AppActivity mActivity;

    public static void start(AppActivity activity) {
        if (mInstance == null) {
            mInstance = new Analytics();
            mInstance.mActivity = activity;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
            mInstance.mTracker = analytics.newTracker(R.xml.global_tracker);
            mInstance.mTracker.enableAdvertisingIdCollection(true);
            mInstance.mTracker.setScreenName("Game");

            mInstance.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance == null)
            return;
    }

    public static void onInnAppPurchase(Purchase purchase, double price){
        Log.d(TAG, "onInnAppPurchase " + purchase.getSku());
        // The SKU becomes the product ID and the purchase's package name becomes the product name,
        // with the list position fixed at 1.
        Product product = new Product()
                .setId(purchase.getSku())
                .setName(purchase.getPackageName())
                .setPrice(price)
                .setPosition(1);
        // The product is attached as an impression with an empty list name to a screen view hit,
        // not sent as a separate event.
        mInstance.mTracker.send(new HitBuilders.ScreenViewBuilder().addImpression(product, "").build());
    }
}
