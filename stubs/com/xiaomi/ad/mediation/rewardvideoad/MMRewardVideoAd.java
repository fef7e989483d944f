package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded reward video (an ad service, not rebuilt
 * here). click(), watchToEnd() and close() are the user's acts on the shown video: watching to
 * the end completes the video and grants the reward, before the user closes it.
 */
public class MMRewardVideoAd extends MMAd {
    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String unitId, MMAdConfig config, Activity activity) {
        super(unitId, config, activity);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!canShowIn(activity)) {
            listener.onAdError(this, new MMAdError(MMAdError.SHOW_NO_ACTIVITY, "activity is gone"));
            return;
        }
        listener.onAdShown(this);
    }

    public void click() {
        listener.onAdClicked(this);
    }

    public void watchToEnd() {
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward(config.rewardCount));
    }

    public void close() {
        listener.onAdClosed(this);
    }
}
