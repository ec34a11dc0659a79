package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Google Analytics tracker: it logs each hit, tag "GAv4", with its tracking id and screen. */
public class Tracker {
    final String mTrackingId;
    String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /** There is no advertising id here to collect. */
    public void enableAdvertisingIdCollection(boolean enabled) {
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
