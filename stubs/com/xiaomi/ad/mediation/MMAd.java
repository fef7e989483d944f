package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared core of the Xiaomi ad mediation stand-ins (an ad service, not rebuilt here). A load
 * answers on the main looper with one ad, or with a load error when the unit id is empty; a shown
 * view is one plain coloured view put into the container the ad was given, and tapping it clicks
 * the ad.
 */
public abstract class MMAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String unitId;
    public final MMAdConfig config;
    public final Activity activity;
    private boolean destroyed;

    protected MMAd(String unitId, MMAdConfig config, Activity activity) {
        this.unitId = unitId;
        this.config = config;
        this.activity = activity;
    }

    /**
     * Posts the load's answer: onAd with a new ad, or onError when the unit id is empty.
     */
    public static void answerLoad(String unitId, Runnable onAd, Consumer onError) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                onError.accept(new MMAdError(MMAdError.LOAD_NO_UNIT_ID, "empty unit id"));
            } else {
                onAd.run();
            }
        });
    }

    public interface Consumer {
        void accept(MMAdError error);
    }

    /**
     * An activity that is gone can show nothing: the ad then fails to render.
     */
    public static boolean canShowIn(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    protected void addAdView() {
        View view = new View(config.container.getContext());
        view.setBackgroundColor(0xFF2E7D32);
        view.setContentDescription("ad " + unitId);
        view.setOnClickListener(v -> click());
        config.container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The user taps the shown ad.
     */
    public abstract void click();

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void onDestroy() {
        destroy();
    }
}
