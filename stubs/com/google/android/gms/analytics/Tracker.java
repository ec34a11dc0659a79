package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Google Analytics tracker: it logs each hit, tag "GAv4", with its tracking id and screen. */
public class Tracker {
    final String mTrackingId;
    boolean mAdvertisingIdCollection = false;
    String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("&tid", mTrackingId);
        hit.put("&cd", mScreenName);
        hit.putAll(params);
        Log.d("GAv4", "Hit: " + hit);
    }
}
