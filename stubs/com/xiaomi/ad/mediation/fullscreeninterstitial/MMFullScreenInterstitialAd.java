package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded interstitial or full video (an ad service,
 * not rebuilt here). click(), watchToEnd() and close() are the user's acts on the shown ad.
 */
public class MMFullScreenInterstitialAd extends MMAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(String unitId, MMAdConfig config, Activity activity) {
        super(unitId, config, activity);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!canShowIn(activity)) {
            listener.onAdRenderFail(this, MMAdError.SHOW_NO_ACTIVITY, "activity is gone");
            return;
        }
        // Displays nothing, unlike the real SDK: it only reports the ad shown; click, close and
        // video end come only from click(), watchToEnd() and close().
        listener.onAdShown(this);
    }

    public void click() {
        listener.onAdClicked(this);
    }

    public void watchToEnd() {
        listener.onAdVideoComplete(this);
    }

    public void close() {
        listener.onAdClosed(this);
    }
}
