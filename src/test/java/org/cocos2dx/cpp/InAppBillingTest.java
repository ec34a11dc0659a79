/*
 * Tests purchases through InAppBilling against the store tables in IabHelper, which GameTest
 * empties before each test. Facebook is initialized so that purchase events also reach the
 * AppEvents log. The store has details only for coins_100.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.iab.IabHelper;
import com.google.iab.Purchase;
import com.google.iab.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InAppBillingTest extends GameTest {
    static final String[] SKUS = {"coins_100", "coins_500"};

    @Before
    public void launchGame() {
        FBApi.initialize("1234567890");
        IabHelper.storeProducts.put("coins_100", new SkuDetails("coins_100", "$0.99", 990000, "USD"));
        ShadowLog.clear();
    }

    @Test
    public void buysAndConsumes() {
        // A purchase already owned before init is reported right after initFinish.
        IabHelper.storePurchases.put("coins_500", new Purchase("coins_500", "GPA.5", "token5", "ru.rocketsocial.triumph", "o5"));
        InAppBilling.init(SKUS);
        assertEquals("[InAppBilling.initFinish(), InAppBilling.payComplete(coins_500, GPA.5, token5)]", nativeLog().toString());
        // Price, currency and label all come from the product's store details.
        assertEquals(990000.0, InAppBilling.getPrice("coins_100"), 0);
        assertEquals("USD", InAppBilling.getCurrency("coins_100"));
        assertEquals("$0.99", InAppBilling.getPriceLabel("coins_100"));

        // Marking the product paid lets the purchase go through (compare the payError case below),
        // and the answer stores a purchase with its own order id and token.
        IabHelper.storePaid.add("coins_100");
        InAppBilling.pay("coins_100", "order-7");
        assertEquals(InAppBilling.RC_REQUEST, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(Activity.RESULT_OK, new Intent());
        Purchase bought = IabHelper.storePurchases.get("coins_100");
        assertTrue(nativeLog().contains("InAppBilling.payComplete(coins_100, " + bought.getOrderId() + ", " + bought.getToken() + ")"));

        ShadowLog.clear();
        // Consuming sends onConsume, drops the purchase, and logs analytics and Facebook purchase
        // events at the product's price and currency.
        InAppBilling.consume("coins_100");
        assertEquals("[InAppBilling.onConsume(coins_100)]", nativeLog().toString());
        assertFalse(IabHelper.storePurchases.containsKey("coins_100"));
        assertTrue(log("GAv4").get(0).contains("&il1pi1id=coins_100"));
        assertTrue(log("AppEvents").get(0).startsWith("fb_mobile_purchase 990000.0 USD"));

        ShadowLog.clear();
        // A purchases-updated broadcast makes the module query the store again, so it reports
        // initFinish and the still-owned coins_500.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[InAppBilling.initFinish(), InAppBilling.payComplete(coins_500, GPA.5, token5)]", nativeLog().toString());
    }

    @Test
    public void unknownUnpaidAndNotOwnedGetNoPurchase() {
        InAppBilling.init(SKUS);
        // A product the store has no details for gets the label ... and a price of 0.
        assertEquals("...", InAppBilling.getPriceLabel("coins_500"));
        assertEquals(0.0, InAppBilling.getPrice("coins_500"), 0);

        InAppBilling.pay("coins_100", "order-8");
        answer(Activity.RESULT_OK, new Intent());
        // An unpaid product fails with payError carrying two empty strings, and consuming a
        // product not owned sends nothing.
        assertEquals("[InAppBilling.initFinish(), InAppBilling.payError(, )]", nativeLog().toString());

        ShadowLog.clear();
        InAppBilling.consume("coins_100");
        assertEquals("[]", nativeLog().toString());
    }
}
