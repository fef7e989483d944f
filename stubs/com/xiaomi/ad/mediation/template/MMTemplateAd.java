package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded template ad (an ad service, not rebuilt
 * here). click() and dismiss() are the user's acts on the shown ad.
 */
public class MMTemplateAd extends MMAd {
    private TemplateAdInteractionListener listener;

    public MMTemplateAd(String unitId, MMAdConfig config, Activity activity) {
        super(unitId, config, activity);
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(com.xiaomi.ad.mediation.MMAdError error);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        this.listener = listener;
        if (!canShowIn(activity)) {
            listener.onAdRenderFailed();
            return;
        }
        addAdView();
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void click() {
        listener.onAdClicked();
    }

    public void dismiss() {
        listener.onAdDismissed();
    }
}
