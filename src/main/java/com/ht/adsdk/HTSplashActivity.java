/*
 * start adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context such as the application needs;
 * onCreate shows the splash layout and posts finish after AdConstants.SPLASH_TIMEOUT_MS. As an
 * ExemptActivity its lifecycle is not forwarded to the ad manager by ActivityHooks, though it
 * still counts as started there.
 */
package com.ht.adsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ht.adsdk.core.AdResources;

import app.ad.constants.AdConstants;
import ui.ExemptActivity;

/**
 * The splash shown when the game comes back from the background; it closes itself.
 */
public class HTSplashActivity extends ExemptActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HTSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdResources.Layout.com_ht_adsdk_activity_main);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, AdConstants.SPLASH_TIMEOUT_MS);
    }
}
