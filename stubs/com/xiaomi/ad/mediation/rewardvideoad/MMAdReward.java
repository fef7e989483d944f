package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad mediation SDK's granted reward (an ad service, not rebuilt here).
 */
public class MMAdReward {
    public final int rewardCount;

    public MMAdReward(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
