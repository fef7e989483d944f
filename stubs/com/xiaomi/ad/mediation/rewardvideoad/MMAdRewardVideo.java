package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi ad mediation SDK's reward video loader (an ad service, not rebuilt
 * here).
 */
public class MMAdRewardVideo {
    private final Activity activity;
    private final String unitId;

    public MMAdRewardVideo(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        // Unlike the real SDK, nothing is fetched; an empty unit id gives an error.
        MMAd.answerLoad(unitId,
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, config, activity)),
                listener::onRewardVideoAdLoadError);
    }
}
