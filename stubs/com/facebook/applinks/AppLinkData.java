package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the Facebook SDK's app link data. With no Facebook server here, there is no deferred link to fetch. */
public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    final Uri mTargetUri;

    AppLinkData(Uri targetUri) {
        mTargetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler completionHandler) {
        // Answers at once, on the caller's thread; the SDK answers later, asynchronously.
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
