package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi ad mediation SDK's interstitial and full-video loader (an ad service,
 * not rebuilt here).
 */
public class MMAdFullScreenInterstitial {
    private final Activity activity;
    private final String unitId;

    public MMAdFullScreenInterstitial(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        // Fetches nothing, unlike the real SDK: a local ad, or an error for an empty unit id.
        MMAd.answerLoad(unitId,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(unitId, config, activity)),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
