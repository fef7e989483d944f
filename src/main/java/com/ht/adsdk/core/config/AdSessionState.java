/*
 * Holds the ad session's mutable state as static fields shared by the ad code: atomic block and
 * pending counters, last-show timestamps, scene counts and the scene cooldown clock.
 * shouldShowInsert turns the scene count, the pending count and the configured cooldown mode into
 * an insert decision. initSceneCoolDown starts the scene clock, and accumulateSceneDuration and
 * Ads.triggerScene both advance it.
 */
package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

import app.ad.config.Logger;
import app.ad.handler.AdHandler;

public class AdSessionState {
    public static final String TAG = "HT_AD_" + AdSessionState.class.getSimpleName();

    public static boolean enabled = false;

    public static AtomicInteger blockCount = new AtomicInteger(0); // <= 0 表示没阻塞
    public static AtomicInteger pendingCount = new AtomicInteger(0);

    public static long lastInsertTime = 0; // 上次插屏时间
    public static long lastFullVideoTime = 0;
    public static long lastBannerTime = 0;
    public static long lastRewardTime = 0;

    public static long sceneStartTime = 0; // 场景开始时间
    public static long sceneDuration = 0; // 场景累计时间

    public static int sceneCount = 0;
    public static int rewardCount = 0;

    public static Integer channel = 0;

    /**
     * Starts the clock at -5 s, so the first scene cooldown is 5 s longer: a cooldown of 60 needs
     * 65 s. When the cooldown is 0 or less, sceneStartTime stays 0 and accumulateSceneDuration
     * does nothing.
     */
    public static void initSceneCoolDown() {
        Logger.debug(TAG, "init getSceneCoolDownSecond: " +
                AdConfigManager.adUnitConfig.getSceneCoolDown());
        if (AdConfigManager.adUnitConfig.getSceneCoolDown() > 0) {
            sceneStartTime = System.currentTimeMillis();
            sceneDuration = -5L;
        }
    }

    public static boolean isNotBlocked() {
        return blockCount.get() <= 0;
    }

    /**
     * Negative counters are clamped back to 0 so that later increments start from zero; only then
     * is blocking tested.
     */
    public static boolean hasBlock() {
        if (blockCount.get() < 0) {
            blockCount.set(0);
        }
        if (pendingCount.get() < 0) {
            pendingCount.set(0);
        }
        return blockCount.get() > 0;
    }

    public static boolean shouldShowInsert() {

        if (AdConfigManager.adUnitConfig.getCoolDownMode().equals(3)) {
            // Cooldown is counted in 5 s scenes, e.g. 30 s → every 6th scene, and below 5 s every
            // scene. Mode 3 skips the minimum-scene check.
            long insertCountByTime = AdHandler.ticksIn(AdConfigManager.adUnitConfig.getCoolDownSeconds());
            return pendingCount.get() == 0 && sceneCount > 0
                    && sceneCount % insertCountByTime == 0;
        }

        // Modes 1 and 2 first need enough scene ticks to cover the cooldown: with the 5 s ticks of
        // the mode 3 note and a 30 s cooldown, sceneCount 6 passes and 5 does not.
        if (sceneCount * AdHandler.TICK_MS < AdConfigManager.adUnitConfig.getCoolDownSeconds() * 1000) {
            return false;
        }
        // Mode 1 then also needs the count on a multiple of the cooldown ticks, and mode 2 needs
        // real time since the last insert; with any pending count, or any other mode, the answer
        // is false.
        if (AdConfigManager.adUnitConfig.getCoolDownMode() == 1) {
            long insertCount = AdHandler.ticksIn(AdConfigManager.adUnitConfig.getCoolDownSeconds());
            if (pendingCount.get() != 0 || sceneCount % insertCount != 0) {
                return false;
            }
        } else if (AdConfigManager.adUnitConfig.getCoolDownMode() == 2) {
            long cdMilliSeconds = AdConfigManager.adUnitConfig.getCoolDownSeconds() * 1000;
            if (pendingCount.get() != 0 || System.currentTimeMillis() - lastInsertTime < cdMilliSeconds) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The clock always restarts, but elapsed time is added only when showInsert is true, so time
     * in scenes without an insert never counts toward the cooldown.
     */
    public static void accumulateSceneDuration(boolean showInsert) {
        if (AdConfigManager.adUnitConfig.getSceneCoolDown() > 0 && sceneStartTime > 0) {
            if (showInsert) {
                long duration = (System.currentTimeMillis() - sceneStartTime) / 1000;
                sceneDuration += duration;
            }
            sceneStartTime = System.currentTimeMillis();
        }
    }
}
