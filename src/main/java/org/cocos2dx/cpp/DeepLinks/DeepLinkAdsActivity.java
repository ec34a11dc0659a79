/*
 * Serves as a pass-through entry point for deep links. The launching intent's data URI, which may
 * be null, goes to DeepLinkAds.recieve, then AppActivity is started and this activity finishes
 * immediately.
 */
package org.cocos2dx.cpp.DeepLinks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.ResizeLayout;

/**
 * Receives a deep link, hands it to DeepLinkAds and then opens the main activity.
 */
public class DeepLinkAdsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("DeepLinkAdsActivity", "Create");
        super.onCreate(savedInstanceState);

        setContentView(new ResizeLayout(this));
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // This runs before AppActivity is started, so if DeepLinkAds.start has not yet run in this
        // process, the URI is only stored and not forwarded to native code.
        DeepLinkAds.recieve(data);
        Intent parentIntent = new Intent(this, AppActivity.class);
        startActivity(parentIntent);
        finish();
    }
}
