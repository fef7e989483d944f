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
 * view is one plain coloured view put into the container the ad was given, as large as the
 * request's viewWidth x viewHeight (pixels) or a small square where it gives none, and tapping it
 * clicks the ad.
 */
public abstract class MMAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The side of a shown ad whose request gives no view size (the template ads). */
    public static final int SQUARE_DP = 48;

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
        int side = Math.round(SQUARE_DP * view.getResources().getDisplayMetrics().density);
        config.container.addView(view, new ViewGroup.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : side, config.viewHeight > 0 ? config.viewHeight : side));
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
