/*
 * A static entry point through which game code requests banner, interstitial, full-screen video
 * and rewarded video ads and reports scene changes, forwarding each request to the AdManager and
 * HTHandler given to init. init must run before any method that uses them, or those fields are
 * still null. The three show methods share one 1-second throttle, and interstitial and full video
 * also pass the configured cooldown against AdSessionState.lastInsertTime. Rewarded outcomes go
 * back to the caller through AdsListener, using the args list held in rewardArgs. Scene triggers
 * are throttled to 300 ms, then counted per scene and resolved to an ad id on the single shared
 * worker thread.
 */
package com.ht.adsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import app.ad.api.AdManager;
import app.ad.api.HTHandler;

import app.ad.config.ComplexAdConfig;
import app.ad.config.Logger;
import util.Prefs;

public class Ads {
    private static final String TAG = "HT_AD_" + Ads.class.getSimpleName();

    /**
     * Counts of requests that passed throttle and cooldown for this process; insertCount and
     * fullVideoCount choose first-show and interval behaviour, and rewardVideoCount is compared
     * with the reward threshold.
     */
    private static int insertCount = 0;
    private static int fullVideoCount = 0;
    private static int rewardVideoCount = 0;
    /**
     * Shared by showInsert, showFullVideo and showRewardVideo, so any of them called within 1000
     * ms of an accepted call to another is dropped.
     */
    private static long lastShowTime = 0;
    private static long lastTriggerTime = 0;
    /**
     * Scene name to number of triggers so far; only read and written inside tasks on the single
     * worker thread, and also handed whole to ComplexAdConfig.getComplexAdId.
     */
    private static final Map<String, Integer> triggerSceneMap = new HashMap<>();
    public static ArrayList<Object> rewardArgs;
    private static AdManager mAdManager;
    private static HTHandler mHTHandler;

    /**
     * Native reward callbacks, reached through AdsListener when the first reward argument is 999.
     */
    public static native void showRewardVideoComplete();

    public static native void showRewardVideoFailure();

    /**
     * Scene triggers run one at a time on this daemon thread, off the caller's thread, as they
     * share the per-scene counts and the scene cooldown.
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor =
            new ScheduledThreadPoolExecutor(1, new SdkThreadFactory());

    public static class SdkThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(
                Runnable r) {
            // Every task the single-thread executor runs uses this thread, named so it can be told
            // apart in logs and traces.
            Thread t = new Thread(r, "HT:Ads:shared");
            t.setDaemon(true);
            t.setPriority(Thread.MAX_PRIORITY);
            t.setUncaughtExceptionHandler((thread, ex) -> Logger.error(
                    "Caught unhandled exception", ex));
            return t;
        }

        private SdkThreadFactory() {
        }
    }

    public static String getChannel() {
        return AdConfigManager.channelId;
    }

    /**
     * Reads the value stored under KEY_ENTER_APP_TIMES in the application context's prefs, 0 if
     * absent.
     */
    public static Long getEnterAppTimes() {
        return Prefs.getLong(mAdManager.getContext().getApplicationContext(), "KEY_ENTER_APP_TIMES", 0L);
    }

    public static void init(AdManager am, HTHandler hh) {
        mAdManager = am;
        mHTHandler = hh;
    }

    /**
     * Returns false while the whole seconds since lastInsertTime are at most the configured
     * cooldown: with a cooldown of 30, an insert 30.9 s ago gives 30 and blocks, while 31.2 s
     * gives 31 and passes; a cooldown of 0 or less never blocks. Passing also resets pendingCount
     * to 0. lastInsertTime is not updated here.
     */
    private static boolean insertCoolDown() {
        if (AdConfigManager.adUnitConfig.getInsertCoolDown() > 0
                && (System.currentTimeMillis() - AdSessionState.lastInsertTime) / 1000
                <= AdConfigManager.adUnitConfig.getInsertCoolDown()) {
            return false;
        }
        if (AdSessionState.pendingCount.get() > 0) {
            AdSessionState.pendingCount.set(0);
        }
        return true;
    }

    public static boolean isReview() {
        return AdConfigManager.reviewing;
    }

    /**
     * Calls the static pause() of GameController, found by name at run time; when the class or
     * method is absent, or the call throws, only a log line is written.
     */
    public static void pause() {
        try {
            Class<?> gameController = Class.forName("com.ht.adsdk.ya.GameController");
            Method method = gameController.getMethod("pause");
            method.invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            Logger.info("tryPause fail. msg=" + e.getMessage());
        }
    }

    public static void sendAdMessage(int x) {
        mHTHandler.sendMessage(x, 0);
    }

    public static void showBanner() {
        Logger.debug(TAG, "showBanner by ads.");
        mAdManager.getBannerAd().show2();
    }

    public static void showComplexAd(Integer x) {
        Logger.debug(TAG, "showComplexAd by ads: " + x);
        mAdManager.showAd(x);
    }

    public static void showFullVideo() {
        Logger.debug(TAG, "showFullVideo by ads.");
        // lastShowTime is updated before the cooldown check, so a request refused by cooldown
        // still blocks other show requests for the next second.
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        } else {
            lastShowTime = System.currentTimeMillis();
        }

        if (insertCoolDown()) {
            fullVideoCount += 1;
            AdSessionState.channel = 0;
            // When rewardFirstFullVideo is set, only the very first accepted full video becomes a
            // video ad shown with false; later ones use the configured full-video type.
            if (fullVideoCount == 1 && AdConfigManager.adUnitConfig.getRewardFirstFullVideo()) {
                mAdManager.getVideoAd().show(false);
            } else {
                mAdManager.showAd(AdConfigManager.adUnitConfig.getFullVideoAdType());
            }
        }
    }

    public static void showInsert() {
        Logger.debug(TAG, "showInsert by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        } else {
            lastShowTime = System.currentTimeMillis();
        }

        if (insertCoolDown()) {
            insertCount += 1;
            AdSessionState.channel = 0;
            // With rewardFirstInsert set, insert number 1 goes to the video ad instead. Other
            // counts use the interval rule: with interval 3, counts 3, 6 and 9 get the
            // full-video-times type and all others the plain insert type. An interval of 0 or less
            // turns this off.
            if (insertCount == 1 && AdConfigManager.adUnitConfig.getRewardFirstInsert()) {
                mAdManager.getVideoAd().show(false);
            } else {
                if (AdConfigManager.adUnitConfig.getInsertInterval() > 0
                        && insertCount % AdConfigManager.adUnitConfig.getInsertInterval() == 0) {
                    mAdManager.showAd(AdConfigManager.adUnitConfig.getFullVideoTimesInsertAdType());
                } else {
                    mAdManager.showAd(AdConfigManager.adUnitConfig.getInsertAdType());
                }
            }
        }
    }

    public static void showRewardNotReadyTip() {
        mAdManager.getVideoAd().showLoadingToast();
    }

    public static void showRewardVideo(ArrayList<Object> args) {
        Logger.debug(TAG, "showRewardVideo by ads.");
        // A throttled reward request fails at once with the same args, so the caller always gets
        // an answer.
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            AdsListener.showRewardVideoFailure(args);
            return;
        } else {
            lastShowTime = System.currentTimeMillis();
        }

        rewardVideoCount += 1;
        AdSessionState.channel = 0;
        // The video is shown only once the running count exceeds the threshold: with a threshold
        // of 2, calls 1 and 2 fail and call 3 shows it. The args are kept in rewardArgs just
        // before show(true).
        if (rewardVideoCount > AdConfigManager.adUnitConfig.getRewardThreshold()) {
            rewardArgs = args;
            mAdManager.getVideoAd().show(true);
        } else {
            AdsListener.showRewardVideoFailure(args);
        }
    }

    public static void triggerScene(String scene) {
        Logger.debug(TAG, "triggerScene by ads.");

        if (System.currentTimeMillis() - lastTriggerTime < 300) {
            return;
        } else {
            lastTriggerTime = System.currentTimeMillis();
        }

        // In dev mode each scene other than "0" is also posted as message 28, carrying the scene
        // name, before the throttle-free worker task runs.
        if (AdConfigManager.devMode && !scene.equals("0")) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putString("scene", scene);
            m.setData(b);
            m.what = 28;
            mHTHandler.postMessage(m, 0);
        }

        sThreadPoolExecutor.execute(() -> {
            // The count includes this trigger: the first "5" gives 1, the next gives 2.
            Integer sceneTimes = (triggerSceneMap.get(scene) == null ? 0 : triggerSceneMap.get(scene)) + 1;
            triggerSceneMap.put(scene, sceneTimes);
            int adComplexId = ComplexAdConfig.getComplexAdId(scene, sceneTimes, triggerSceneMap);
            Logger.debug(TAG, "getComplexAdTypeByScene, scene: " + scene
                    + ", times: " + sceneTimes
                    + ", adType: " + adComplexId);

            // An id of 0 means no ad for this scene and count.
            if (adComplexId != 0) {
                // Scene "0" asks the scene ad directly, and only while nothing is pending; it
                // bypasses the scene cooldown.
                if (scene.equals("0")) {
                    if (AdSessionState.pendingCount.get() <= 0) {
                        mAdManager.getSceneAd().triggerAd(adComplexId);
                    }
                } else {
                    if (AdSessionState.pendingCount.get() > 0) {
                        AdSessionState.pendingCount.set(0);
                    }
                    if (AdConfigManager.adUnitConfig.getSceneCoolDown() > 0) {
                        // Whole seconds since the last trigger are added up: with a cooldown of
                        // 60, triggers 25 s and 50 s apart reach 25, then 75, so the first is
                        // skipped and the second passes and resets the total to 0. If
                        // sceneStartTime is still 0, the first duration spans all epoch time and
                        // passes at once.
                        long duration = (System.currentTimeMillis() - AdSessionState.sceneStartTime) /
                                1000;
                        AdSessionState.sceneDuration += duration;
                        AdSessionState.sceneStartTime = System.currentTimeMillis();
                        if (AdSessionState.sceneDuration < AdConfigManager.adUnitConfig.getSceneCoolDown()) {
                            Logger.debug(TAG, "skip trigger by scene cd, duration: " +
                                    AdSessionState.sceneDuration);
                            return;
                        } else {
                            AdSessionState.sceneDuration = 0;
                            Logger.debug(TAG, "scene cd duration reset");
                        }
                    }
                    Message m = new Message();
                    Bundle b = new Bundle();
                    b.putInt("adType", adComplexId);
                    m.setData(b);
                    m.what = 27;
                    // The ad id is posted as message 27 for the handler to show.
                    mHTHandler.postMessage(m, 0);
                }
            }
        });

    }

    public static boolean exit(Activity x) {
        // Returns whatever AdManager.exitApp decides for the given activity.
        return mAdManager.exitApp(x);
    }

}
