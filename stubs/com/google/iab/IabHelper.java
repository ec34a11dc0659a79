package com.google.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Play billing helper (the Play billing client is not served). The store answers
 * unpaid: it sells the products in storeProducts and holds the purchases in storePurchases, both
 * empty unless a test's own call fills them, and it completes a purchase only for a sku that a
 * test's own call put in storePaid. Calls finish before they return.
 */
public class IabHelper {
    static final String TAG = "IabHelper";
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public static final Map<String, SkuDetails> storeProducts = new HashMap<String, SkuDetails>();
    public static final Map<String, Purchase> storePurchases = new HashMap<String, Purchase>();
    public static final Set<String> storePaid = new HashSet<String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an operation starts while another one (a purchase flow) runs. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    final Context mContext;
    boolean mDebugLog = false;
    String mAsyncOperation = null;

    int mRequestCode;
    String mPurchasingSku;
    String mPurchasingPayload;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The key is ignored; the helper uses it to check each purchase's signature, and no
        // signature is checked here.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // Succeeds at once without binding to a billing service, and no later call checks for
        // setup; the helper sets up asynchronously and throws IllegalStateException on calls made
        // before setup finishes.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    /** Owned purchases always; with querySkuDetails, the store's details of owned and listed skus. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Runs and answers on the calling thread, where the helper queries on a background thread
        // and posts the answer to the UI thread.
        flagStartAsync("refresh inventory");
        Inventory inventory = new Inventory();
        inventory.mPurchaseMap.putAll(storePurchases);
        if (querySkuDetails) {
            Set<String> skus = new HashSet<String>(storePurchases.keySet());
            // Subscription skus are ignored; the helper also queries them where subscriptions are
            // supported.
            if (moreItemSkus != null) skus.addAll(moreItemSkus);
            for (String sku : skus) {
                if (storeProducts.containsKey(sku)) inventory.mSkuMap.put(sku, storeProducts.get(sku));
            }
        }
        flagEndAsync();
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** Starts the store's purchase screen for result; handleActivityResult finishes the flow. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchasingPayload = extraData;
        mPurchaseListener = listener;
        // A plain intent; the helper gets a buy intent from the billing service and starts it with
        // startIntentSenderForResult.
        Intent buyIntent = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku)
                .putExtra("developerPayload", extraData);
        act.startActivityForResult(buyIntent, requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no listener waiting this returns false; the helper takes any result with the
        // matching request code.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        // Payment is judged by storePaid alone, with no purchase data or signature read from the
        // intent; every failure, a cancel included, gets response 6, where the helper reports a
        // cancel as -1005.
        if (resultCode == Activity.RESULT_OK && storePaid.contains(mPurchasingSku)) {
            Purchase purchase = new Purchase(mPurchasingSku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString(),
                    mContext.getPackageName(), mPurchasingPayload);
            storePurchases.put(mPurchasingSku, purchase);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Purchase not paid, result code " + resultCode), null);
        }
        return true;
    }

    /** The store drops the purchase, so the sku can be bought again. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        logDebug("Consuming sku: " + purchase.getSku());
        // No item type check and no background thread; the helper refuses to consume
        // subscriptions.
        storePurchases.remove(purchase.getSku());
        flagEndAsync();
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
    }

    void flagEndAsync() {
        mAsyncOperation = null;
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
