package com.vk.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VK SDK's token tracker: once started, it is told of each token change. */
public abstract class VKAccessTokenTracker {
    private static final List<VKAccessTokenTracker> sTracking = new ArrayList<VKAccessTokenTracker>();

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    /**
     * There is no stopTracking, so a started tracker hears every later change; the SDK's tracker
     * can stop.
     */
    public void startTracking() {
        if (!sTracking.contains(this)) sTracking.add(this);
    }

    static void notifyTrackers(VKAccessToken oldToken, VKAccessToken newToken) {
        for (VKAccessTokenTracker tracker : new ArrayList<VKAccessTokenTracker>(sTracking)) {
            tracker.onVKAccessTokenChanged(oldToken, newToken);
        }
    }
}
