/*
 * Unlike the real SDK, this loader fetches nothing; an empty unit id gives an error.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner loader (an ad service, not rebuilt here).
 */
public class MMAdBanner {
    private final Activity activity;
    private final String unitId;

    public MMAdBanner(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAd.answerLoad(unitId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(unitId, config, activity))),
                listener::onBannerAdLoadError);
    }
}
