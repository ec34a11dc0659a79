/*
 * Collects incoming deep-link URIs in a shared static list and passes them to native code through
 * two native callbacks, one for direct links and one for deferred links. start must run first to
 * create the instance. Until then links are still stored, but the native callback for a non-null
 * URI is skipped. The lifecycle hooks only check for the instance and do nothing else.
 */
package org.cocos2dx.cpp.DeepLinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Vector;

import org.cocos2dx.cpp.AppActivity;

public class DeepLinkAds {
	static final String TAG = "DeepLinkAds";

	private static DeepLinkAds mInstance = null;

	/**
	 * Every non-null URI given to recieve or recieveDeferred is appended here and never removed,
	 * so getLastLink always reflects the newest one.
	 */
	private static Vector<Uri> links = new Vector<Uri>();

	private AppActivity mActivity;
	/**
	 * Only the first call records the activity; later calls log and keep the first instance.
	 */
	public static void start(AppActivity activity)
	{
		if (mInstance == null)
		{
			mInstance = new DeepLinkAds();
			mInstance.mActivity = activity;
		}
		else {
			Log.d(TAG, "Error");
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mInstance == null) return;
	}

	public static void onResume() {
		if (mInstance == null) return;
	}

	public static void onPause() {
		if (mInstance == null) return;
	}

	public static void onDestroy() {
		if (mInstance == null) return;
	}

	/**
	 * Returns the query of the newest stored URI, or "" when nothing is stored; Uri.getQuery gives
	 * null for a URI without a query part.
	 */
	public static String getLastLink()
	{
		String lastLink = "";
		if (links.size() > 0) {
			lastLink = links.lastElement().getQuery();
		}
		return lastLink;
	}

	public static void recieveDeferred(Uri uri) {
		Log.d(TAG, "Deferred DeepLink recieved:"+ uri);
		// A null deferred URI still reaches native code as "", even before start has run.
		if (uri != null) {
			Log.d(TAG, "Deferred DeepLink host:"+ uri.getHost());
			Log.d(TAG, "Deferred DeepLink query:"+ uri.getQuery());
			links.add(uri);
			if (mInstance != null) {
				onDeferredDeeplinkRecieved(uri.getQuery());
			}
			else {
				Log.d(TAG, "mInstance is null");
			}
		}
		else {
			onDeferredDeeplinkRecieved("");
		}
	}
	public static void recieve(Uri uri) {
		Log.d(TAG, "DeepLink recieved:"+ uri);
		if (uri != null) {
			Log.d(TAG, "DeepLink host:"+ uri.getHost());
			Log.d(TAG, "DeepLink query:"+ uri.getQuery());
			links.add(uri);
			if (mInstance != null) {
				onDeeplinkRecieved(uri.getPath());
			}
			else {
				Log.d(TAG, "mInstance is null");
			}
		}
	}

	private native static void onDeeplinkRecieved(String url);
	private native static void onDeferredDeeplinkRecieved(String url);
}
