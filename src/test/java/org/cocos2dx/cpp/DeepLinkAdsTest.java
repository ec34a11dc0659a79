/*
 * Covers deep links: a browsable link that is routed into the game, and links that arrive before
 * the module has started. The second test clears the module's singleton to play the early case.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;
import org.cocos2dx.cpp.DeepLinks.DeepLinkAdsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkAdsTest extends GameTest {

    @Test
    public void viewLinkOpensTheGame() {
        // Before any link the last link is an empty string; afterwards it is the link's query,
        // while its path goes to the native side.
        assertEquals("", DeepLinkAds.getLastLink());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("triumph://open/promo?code=42"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route a browsable VIEW of this URI to DeepLinkAdsActivity.
        assertEquals(DeepLinkAdsActivity.class.getName(),
                activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity link = Robolectric.buildActivity(DeepLinkAdsActivity.class, view).create().get();
        assertEquals("code=42", DeepLinkAds.getLastLink());
        assertEquals("[DeepLinkAds.onDeeplinkRecieved(/promo)]", nativeLog().toString());
        // The link activity hands over to AppActivity and finishes itself.
        assertEquals(AppActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void linksBeforeStartAreKeptAndDeferredLinksReachTheGame() throws Exception {
        staticField(DeepLinkAds.class, "mInstance").set(null, null);
        // Without a started module the link is kept but no native message is sent, and a null
        // deferred link still reports an empty deferred call.
        DeepLinkAds.recieve(Uri.parse("triumph://open/promo?code=7"));
        DeepLinkAds.recieveDeferred(null);
        assertEquals("code=7", DeepLinkAds.getLastLink());
        assertEquals("[DeepLinkAds.onDeferredDeeplinkRecieved()]", nativeLog().toString());

        DeepLinkAds.start(activity);
        // Once started, a deferred link passes its query to the native side and becomes the last
        // link.
        DeepLinkAds.recieveDeferred(Uri.parse("triumph://open/sale?code=9"));
        assertEquals("code=9", DeepLinkAds.getLastLink());
        assertEquals("[DeepLinkAds.onDeferredDeeplinkRecieved(), DeepLinkAds.onDeferredDeeplinkRecieved(code=9)]", nativeLog().toString());
    }
}
