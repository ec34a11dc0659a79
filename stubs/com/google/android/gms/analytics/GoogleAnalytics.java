package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Google Analytics (play-services-analytics hands its hits to the Play services app,
 * which these machines lack): trackers log their hits instead of sending them.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;
    final Context mContext;

    GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new GoogleAnalytics(context.getApplicationContext());
        return sInstance;
    }

    /** Reads ga_trackingId from the tracker's xml configuration resource. */
    public Tracker newTracker(int configResId) {
        // Only ga_trackingId is read; the library also applies the file's other settings, such as
        // sample rate and automatic activity tracking.
        String trackingId = null;
        try (XmlResourceParser parser = mContext.getResources().getXml(configResId)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
