package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.iab.IabBroadcastReceiver;
import com.google.iab.IabHelper;
import com.google.iab.IabResult;
import com.google.iab.Inventory;
import com.google.iab.Purchase;
import com.google.iab.SkuDetails;
import com.obdavo.rubens.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that links the Google Play billing helper to the native side. Every result reaches
 * native only through the static native callbacks below.
 */
public class InAppBilling implements IabBroadcastReceiver.IabBroadcastListener,
		IabHelper.QueryInventoryFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener,
		IabHelper.OnConsumeFinishedListener
{

	static final String TAG = "InAppBilling";

	// The helper object
	IabHelper mHelper;

	/**
	 * The broadcast receiver, notified when purchases change outside the app.
	 */
	IabBroadcastReceiver mBroadcastReceiver;

	/**
	 * Sku details and owned purchases
	 */
	Map<String, SkuDetails> skuDetails = null;
	Map<String, Purchase> purchases = null;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	private static final int REQUEST_CODE_EMAIL = 1010;

	/**
	 * Activity reference
	 *
	 */
	AppActivity mActivity = null;

	/**
	 * Singleton instance
	 */
	private static InAppBilling mInstance = null;

	/**
	 * Only the first call creates the instance and keeps the activity; later calls only log. The
	 * JNI exports read mInstance, so this must run before init or pay.
	 */
	public static void start(AppActivity activityReference) {
		if (mInstance == null) {
			mInstance = new InAppBilling();
			mInstance.mActivity = activityReference;
		}
		else {
			Log.d(TAG, "Error");
		}
	}

	/**
	 * Activity call
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before start or before setupIab are dropped.
		if (mInstance != null) {
			if (mInstance.mHelper == null) {
				Log.d(TAG, "onActivityResult : mHelper is null");
			}
			else {
				// Pass on the activity result to the helper for handling
				if (mInstance.mHelper.handleActivityResult(requestCode, resultCode, data)) {
					Log.d(TAG, "onActivityResult handled by IABUtil.");
					return;
				}
			}
		}
	}

	/**
	 * Native function call backs
	 */
	private static native void initFailed();
	private static native void initFinish();
	private static native void payError(String sku, String payload);
	private static native void payComplete(String sku, String orderId, String token);
	private static native void onConsume(String sku);
	
	/**
	 * Start setup. This is asynchronous and the specified listener
	 * will be called once setup completes.
	 * It also requires the list of sku ids of all products to query.
	 */
	private void setupIab(final List<String> theSkuIDsList) {
		// Public key used to verify purchase signatures
		String base64EncodedPublicKey = mInstance.mActivity.getString(R.string.licenseKey);

		// Create the helper, passing it our context and the public key to verify signatures with
		mInstance.mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
		mInstance.mHelper.enableDebugLogging(true);

		// Start setup. This will connect to the Google Play Store, do a security check, and get inventory
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// There was a problem.
					Log.d(TAG, "Problem setting up in-app billing: " + result);
					initFailed();
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				mBroadcastReceiver = new IabBroadcastReceiver(InAppBilling.this);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				// The receiver is registered only after setup succeeds, so receivedBroadcast never
				// runs before mHelper is ready.
				mActivity.registerReceiver(mBroadcastReceiver, broadcastFilter);

				Log.d(TAG, "Setup successful. Querying inventory.");
				try {
					// The sku details fetched for these ids fill skuDetails, which getPrice,
					// getCurrency and getPriceLabel read.
					mHelper.queryInventoryAsync(true, theSkuIDsList, null, InAppBilling.this);
				}
				catch (IabHelper.IabAsyncInProgressException e) {
					// In this case no query runs, so neither initFinish nor initFailed reaches
					// native.
					Log.d(TAG, "Error querying inventory. Another async operation in progress.");
				}
			}
		});
	}


	// Listener that's called when we finish querying the items and subscriptions we own
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory)
	{
		Log.d(TAG, "onQueryInventoryFinished " + result.toString());

		// Is it a failure?
		if (result.isFailure()) {
			Log.d(TAG, "Failed to query inventory: " + result);
			initFailed();
			return;
		}
		
		// Each query replaces both maps, including queries started by receivedBroadcast.
		skuDetails = inventory.getAllSkuDetails();
		Log.d(TAG, "Sku details size:" + skuDetails.size());

		purchases = inventory.getAllPurchases();

		// Call native init finish
		Log.d(TAG, "Call native initFinish");

		// This also runs after broadcast-triggered queries, so native can get initFinish and
		// payComplete more than once for the same owned purchase.
		initFinish();
		
		for (Purchase purchase : purchases.values()) {
			payComplete(purchase.getSku(), purchase.getOrderId(), purchase.getToken());
		}
	}

	/**
	 * Purchase item
	 *
	 */
	private void purchase(String sku, String orderId)
	{
		Log.d(TAG, "Try to purchase:" + sku + " payload:" + orderId);
		try {
			// The orderId goes to the helper as the purchase payload. RC_REQUEST is the code the
			// helper matches in handleActivityResult.
			mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, this, orderId);
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.d(TAG, "Error launching purchase flow. Another async operation in progress.");
		}
	}

	private void consumePurchase(String sku)
	{
		// If the inventory is not loaded or the sku is not owned, nothing happens and native gets
		// no callback.
		if (purchases != null) {
			Purchase purchase = purchases.get(sku);
			if (purchase != null) {
				Log.d(TAG, "Consuming " + purchase.toString());
				consume(purchase);
			}
		}
	}

	private void consume(final Purchase purchase)
	{
		mInstance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mHelper.consumeAsync(purchase, InAppBilling.this);
					// Analytics are sent once consumeAsync starts without throwing, before
					// onConsumeFinished reports success.
					Analytics.onInnAppPurchase(purchase, getPrice(purchase.getSku()));
					FBApi.onInnAppPurchase(purchase, getCurrency(purchase.getSku()), getPrice(purchase.getSku()));

				} catch (IabHelper.IabAsyncInProgressException e) {
					Log.d(TAG, "Error consuming");
				}
			}
		});
	}

	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
		Log.d(TAG, "Received broadcast notification. Querying inventory.");
		try {
			// No sku id list is passed here. The result replaces skuDetails and purchases in
			// onQueryInventoryFinished.
			mHelper.queryInventoryAsync(this);
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.d(TAG, "Error querying inventory. Another async operation in progress.");
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		Log.d(TAG, "Purchase finished: " + result + ", purchase: ");

		// if we were disposed of in the meantime, quit.
		if (mHelper == null) return;

		if (result.isFailure()) {
			Log.d(TAG, "Error purchasing: " + result);
			// Native gets empty sku and payload, so it cannot tell which purchase failed.
			payError("", "");
			return;
		}

		if (info != null) {
			// Recording the purchase lets a later consume(sku) find it.
			purchases.put(info.getSku(), info);
			payComplete(info.getSku(), info.getOrderId(), info.getToken());
		}
		else {
			// handle error here
			Log.d(TAG, "Error purchasing: " + result);
			payError("", "");
			return;
		}

	}

	// Called when consumption is complete
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// if we were disposed of in the meantime, quit.
		if (mHelper == null) return;

		// On failure the purchase stays in purchases and native is not told.
		if (result.isSuccess()) {
			// successfully consumed, drop it from owned purchases and notify native side
			purchases.remove(purchase.getSku());
			onConsume(purchase.getSku());
		}

	}

	/**
	 * JNI exports
	 *
	 */
	public static void pay(String sku, String orderId)
	{
		// Requires start to have run, because mInstance is dereferenced directly.
		mInstance.purchase(sku, orderId);
	}

	public static double getPrice(String sku)
	{
		// The price is in micros, for example 0.99 becomes 990000.0. It is 0.0 while the details
		// are not loaded or the sku is unknown.
		return mInstance.skuDetails != null && mInstance.skuDetails.containsKey(sku) ? mInstance.skuDetails.get(sku).getPriceAmountMicros() : 0.0;
	}

	public static String getCurrency(String sku)
	{
		return mInstance.skuDetails != null && mInstance.skuDetails.containsKey(sku) ? mInstance.skuDetails.get(sku).getPriceCurrencyCode() : "";
	}

	public static String getPriceLabel(String sku)
	{
		// "..." is shown as the label until the sku details are loaded.
		return mInstance.skuDetails != null && mInstance.skuDetails.containsKey(sku) ? mInstance.skuDetails.get(sku).getPrice() : "...";
	}

	public static void init(String[] theSkuIDs)
	{
		Log.d(TAG, "init");
		ArrayList<String> theSkuIDsList = new ArrayList<String>();
		for(String sku : theSkuIDs){
			theSkuIDsList.add(sku);
		}

		// Before start this does nothing and sends no callback.
		if (mInstance != null) mInstance.setupIab(theSkuIDsList);
	}

	public static void consume(String sku)
	{
		if (mInstance != null) mInstance.consumePurchase(sku);
	}



}
