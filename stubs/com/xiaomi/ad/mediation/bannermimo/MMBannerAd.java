package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded banner (an ad service, not rebuilt here).
 * click() and dismiss() are the user's acts on the shown banner.
 */
public class MMBannerAd extends MMAd {
    private AdBannerActionListener listener;

    public MMBannerAd(String unitId, MMAdConfig config, Activity activity) {
        super(unitId, config, activity);
    }

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);
    }

    public void show(AdBannerActionListener listener) {
        this.listener = listener;
        if (!canShowIn(activity)) {
            listener.onAdRenderFail(com.xiaomi.ad.mediation.MMAdError.SHOW_NO_ACTIVITY, "activity is gone");
            return;
        }
        addAdView();
        listener.onAdShow();
    }

    public void click() {
        listener.onAdClicked();
    }

    public void dismiss() {
        listener.onAdDismissed();
    }
}
