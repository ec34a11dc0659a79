package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import net.hockeyapp.android.metrics.MetricsManager;

import org.cocos2dx.cpp.DeepLinks.DeepLinkAds;
import org.junit.Test;

public class AppActivityTest extends GameTest {

    @Test
    public void startBringsEveryModuleUp() {
        assertTrue(log("GAv4").get(0).contains("&cd=Game"));
        assertFalse(GPGSApi.isLoggedIn());
        assertTrue(MetricsManager.isUserMetricsEnabled());
        DeepLinkAds.recieve(Uri.parse("triumph://open/promo?code=42"));
        assertEquals("[DeepLinkAds.onDeeplinkRecieved(/promo)]", nativeLog().toString());
    }

    @Test
    public void appInfoComesFromTheBuild() {
        assertEquals(45, Application.getVersionCode());
        assertEquals(1, Application.getBuildTarget());
        assertEquals("ru.rocketsocial.triumph", Application.getBundleId());
    }
}
