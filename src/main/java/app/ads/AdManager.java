/*
 * Coordinates all ads through one eagerly created singleton. AdApplication feeds it lifecycle
 * events, onActivityCreated builds one controller per ad format for the new activity, and
 * onAdTriggered maps an integer scene type to the controller that should show. Shared static state
 * in AdSessionState ties the paths together: channel records the scene being served so each close
 * listener can chain a follow-up ad, and a pendingCount above zero suppresses chaining and ticks.
 * Delayed actions are posted to AdHandler as numbered messages. Controllers are assigned in
 * onActivityCreated, so trigger and tick paths expect an activity to have been created first.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.ads.Ads;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Random;

import app.ad.handler.AdHandler;

import base.ActivityHooks;
import base.BaseAdManager;

import display.AdShowListener;
import ad.display.AdShowRequester;
import ad.display.BannerAd;
import ad.display.InterstitialAd;
import ad.display.NativeAdController;
import ad.display.NativeExpressAd;
import ad.display.PrivacyFloatingView;
import ad.display.RewardVideoAdController;

import api.AdEventListener;

import app.ad.config.SdkSwitch;
import app.ad.constants.AdConstants;

import app.valderia.AdTracker;

import listener.AdInitConfig;
import listener.AdListener;
import listener.InteractionListener;
import listener.RewardAdListener;

import callback.SdkResultListener;

import result.SdkResult;

import ui.ExemptActivity;

public class AdManager extends BaseAdManager implements AdEventListener {

    /**
     * This instance is created at class load; getInstance returns it, and onAppAttached also hands
     * it to Ads.init as the event listener.
     */
    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Skips ExemptActivity instances and reviewing mode, then starts HTSplashActivity on the
     * application context only when the configured orientation equals 2.
     */
    private void onShowSplash(Activity activity) {
        if (activity instanceof ExemptActivity) {
            return;
        }
        if (AdConfigManager.reviewing) {
            return;
        }
        if (AdConfigManager.adUnitConfig != null && AdConfigManager.adUnitConfig.getOrientation().equals(2)) {
            HTSplashActivity.start(application);
        }
    }

    /**
     * Runs on a background thread with the consent result, and does nothing without consent. The
     * readiness results are discarded. A non-zero enter-ad type posts message 19 after
     * getBannerDelay seconds, e.g. a delay of 3 becomes 3000 ms.
     */
    private void initSdks(boolean b) {
        if (b) {
            rewardAd.isReady();
            fullVideoAd.isReady();
            insertAd.isReady();
            bannerAd.isShowing();
            int index = AdConfigManager.adUnitConfig.getEnterAdType();
            if (index != 0) {
                AdHandler.getInstance().sendMessage(19, AdConfigManager.adUnitConfig.getBannerDelay() * 1000);
            }
        }
    }

    /**
     * This is the callback passed in onSplashShown; only code 10001 kills the current process, and
     * any other code is ignored.
     */
    public static void exitProcess(int i) {
        switch (i) {
            case 10001: {
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
        }
    }

    @Override
    public boolean onSplashShown(Activity activity) {
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOOo(activity, AdManager::exitProcess);
        // Reports the splash as handled whatever the SDK call does.
        return true;
    }

    @Override
    public boolean onAdTriggered(Integer type) {
        if (AdConfigManager.reviewing) {
            return false;
        }
        AdSessionState.channel = type;
        switch (type) {
            case 1:
            case 2:
            case 13:
            case 20: {
                if (this.fullVideoAd.isReady()) {
                    this.fullVideoAd.show();
                    return true;
                }
                break;
            }
            case 16: {
                if (this.fullVideoAd.isReady()) {
                    this.fullVideoAd.show();
                    return true;
                }
                break;
            }
            // These scenes gate on bannerAd.isShowing rather than a readiness check.
            case 21:
            case 22:
            case 6: {
                if (this.bannerAd.isShowing()) {
                    this.bannerAd.show();
                    return true;
                }
                break;
            }
            case 4:
            case 19: {
                if (this.insertAd.isReady()) {
                    this.insertAd.show();
                    return true;
                }
                break;
            }
            case 15:
            case 14:
            case 9:
            case 7: {
                if (this.rewardAd.isReady()) {
                    this.rewardAd.show(false);
                    return true;
                }
                break;
            }
            // This is a combined scene. The banner shows at once; if a full video is ready,
            // channel is reset to 0 so no close listener chains, and message 30 is posted after
            // SHORT_DELAY_MS. The return value reflects only the banner.
            case 8: {
                boolean showBanner = false;
                if (this.bannerAd.isShowing()) {
                    this.bannerAd.show();
                    showBanner = true;
                }
                if (this.fullVideoAd.isReady()) {
                    AdSessionState.channel = 0;
                    AdHandler.getInstance().sendMessage(30, AdConstants.SHORT_DELAY_MS);
                }
                return showBanner;
            }
            // Same pattern as scene 8, but it follows with message 31 when the reward video is
            // ready.
            case 10: {
                boolean showBanner = false;
                if (this.bannerAd.isShowing()) {
                    this.bannerAd.show();
                    showBanner = true;
                }
                if (this.rewardAd.isReady()) {
                    AdSessionState.channel = 0;
                    AdHandler.getInstance().sendMessage(31, AdConstants.SHORT_DELAY_MS);
                }
                return showBanner;
            }
            // Like scene 8 with the interstitial in front; showBanner tracks the interstitial
            // here.
            case 11: {
                boolean showBanner = false;
                if (this.insertAd.isReady()) {
                    this.insertAd.show();
                    showBanner = true;
                }
                if (this.fullVideoAd.isReady()) {
                    AdSessionState.channel = 0;
                    AdHandler.getInstance().sendMessage(30, AdConstants.SHORT_DELAY_MS);
                }
                return showBanner;
            }
            case 12: {
                boolean showBanner = false;
                if (this.insertAd.isReady()) {
                    this.insertAd.show();
                    showBanner = true;
                }
                if (this.rewardAd.isReady()) {
                    AdSessionState.channel = 0;
                    AdHandler.getInstance().sendMessage(31, AdConstants.SHORT_DELAY_MS);
                }
                return showBanner;
            }
            // Chooses the reward video with probability getSceneRandomRatio percent, e.g. with 30,
            // draws 0–29 pick reward and 30–99 pick the interstitial. Readiness is not checked and
            // false is returned.
            case 17: {
                Random rnd = new Random();
                if (rnd.nextInt(100) < AdConfigManager.adUnitConfig.getSceneRandomRatio()) {
                    this.rewardAd.show(false);
                } else {
                    this.insertAd.show();
                }
                return false;
            }
            // Same split between reward and full video; break leads to the final return false.
            case 18: {
                Random rnd = new Random();
                if (rnd.nextInt(100) < AdConfigManager.adUnitConfig.getSceneRandomRatio()) {
                    this.rewardAd.show(false);
                } else {
                    this.fullVideoAd.show();
                }
                break;
            }
        }
        return false;
    }

    /**
     * 设置 WebView 数据目录后缀并初始化 Ads。
     */
    @Override
    public void onAppAttached(Application application) {
        // Must run during attachBaseContext, because the WebView suffix has to be set before any
        // WebView use in the process.
        super.onAppAttached(application);
        setWebViewSuffix();
        Ads.init(getInstance(), AdHandler.getInstance());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public void onAdTick() {
        // Nothing happens without a block or while pendingCount is positive; otherwise sceneCount
        // grows by one per tick.
        if (!AdSessionState.hasBlock()) return;
        if (AdSessionState.pendingCount.get() > 0) return;
        AdSessionState.sceneCount++;

        // Every sixth counted tick, e.g. 6, 12, 18, posts message 6 when the banner display is
        // ready.
        if (this.bannerDisplay.isReady() && AdSessionState.sceneCount % 6 == 0) {
            AdHandler.getInstance().sendMessage(6, 0);
        }
        // The refresh period in seconds is converted to ticks by AdHandler.ticksIn; if that gives
        // 5, ticks 5, 10, 15 post message 17.
        if (this.nativeAd.isAvailable() && AdSessionState.sceneCount % AdHandler.ticksIn(AdConfigManager.adUnitConfig.getSelfRenderRefreshSecond()) == 0) {
            AdHandler.getInstance().sendMessage(17, 0);
        }

        // The refresh messages above still go out in reviewing mode; only the scene-driven ads
        // below stop.
        if (AdConfigManager.reviewing) return;
        // A JSON config containing key "0" hands the timed scene to Ads.triggerScene and leaves
        // rewardCount untouched.
        if (AdConfigManager.adUnitConfig.getJson() != null && AdConfigManager.adUnitConfig.getJson().has("0")) {
            Ads.triggerScene("0");
            return;
        }
        if (!AdSessionState.shouldShowInsert()) return;
        AdSessionState.rewardCount++;
        // rewardCount is incremented before this test. With getRewardTimingInsert 3, the 3rd, 6th
        // and 9th qualifying ticks use the reward-timing type and the rest use the ordinary timing
        // type. A value of 0 or less always picks the timing type.
        if (AdConfigManager.adUnitConfig.getRewardTimingInsert() > 0 && AdSessionState.rewardCount > 0 && AdSessionState.rewardCount % AdConfigManager.adUnitConfig.getRewardTimingInsert() == 0) {
            adShowRequester.sendShowMessage(AdConfigManager.adUnitConfig.getRewardTimingInsertAdType());
        } else {
            adShowRequester.sendShowMessage(AdConfigManager.adUnitConfig.getTimingAdType());
        }
    }

    @Override
    public ActivityHooks.SplashCallback createSplashCallback() {
        return this::onShowSplash;
    }

    @Override
    public ActivityHooks.ActivityCallback createActivityCallbacks() {
        // Routes each lifecycle event back into this manager's own overrides, including the base
        // class behaviour they call.
        return new ActivityHooks.ActivityCallback() {
            @Override public void onActivityStarted(Activity a) { AdManager.this.onActivityStarted(a); }
            @Override public void onActivityResumed(Activity a) { AdManager.this.onActivityResumed(a); }
            @Override public void onActivityPaused(Activity a) { AdManager.this.onActivityPaused(a); }
            @Override public void onActivityStopped(Activity a) { AdManager.this.onActivityStopped(a); }
            @Override public void onActivityDestroyed(Activity a) { AdManager.this.onActivityDestroyed(a); }
            @Override public void onActivityCreated(Activity a) { AdManager.this.onActivityCreated(a); }
        };
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Each activity creation replaces every controller with new ones bound to that activity.
        // All unit ids are read from adUnitConfig, so it has to be loaded by now.
        super.onActivityCreated(activity);
        this.rewardAd = new RewardVideoAdController(activity, AdConfigManager.adUnitConfig.getRewardVideoId(), new RewardAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Chaining after a reward close needs nothing pending. Scene 9 follows with the
                // interstitial, 14 schedules a retry, 15 shows the full video, and 18 and 17 go to
                // the random helpers.
                if (AdSessionState.pendingCount.get() <= 0) {
                    if (AdSessionState.channel.intValue() == 9) {
                        if (AdManager.this.insertAd.isReady()) {
                            AdManager.this.insertAd.show();
                        }
                    } else if (AdSessionState.channel.intValue() == 14) {
                        if (AdManager.this.bannerAd.isShowing()) {
                            AdManager.this.scheduleAdRetry();
                        }
                    } else if (AdSessionState.channel.intValue() == 15) {
                        if (AdManager.this.fullVideoAd.isReady()) {
                            AdManager.this.fullVideoAd.show();
                        }
                    } else if (AdSessionState.channel.intValue() == 18) {
                        AdManager.this.maybeTriggerAd();
                    } else if (AdSessionState.channel.intValue() == 17) {
                        AdManager.this.maybeScheduleAd();
                    } else if ((AdConfigManager.adUnitConfig.getJson() == null
                            || AdManager.this.rewardAd.isRewardEarned())
                            && AdConfigManager.adUnitConfig.getNextScene().intValue() != 0) {
                        AdManager.this.onAdTriggered(AdConfigManager.adUnitConfig.getNextScene());
                    }
                }
            }
        });
        this.fullVideoAd = new InterstitialAd(AdEnums.AdType.FULL_VIDEO, activity,
                AdConfigManager.adUnitConfig.getFullVideoId(), new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The full-video close uses the same pending guard. Scene 20 tries the
                // interstitial first and falls back to a retry when the banner is showing.
                if (AdSessionState.pendingCount.get() <= 0) {
                    if (AdSessionState.channel.intValue() == 2) {
                        if (AdManager.this.insertAd.isReady()) {
                            AdManager.this.insertAd.show();
                        }
                    } else if (AdSessionState.channel.intValue() == 13) {
                        if (AdManager.this.bannerAd.isShowing()) {
                            AdManager.this.scheduleAdRetry();
                        }
                    } else if (AdSessionState.channel.intValue() == 16) {
                        if (AdManager.this.rewardAd.isReady()) {
                            AdManager.this.rewardAd.show(false);
                        }
                    } else if (AdSessionState.channel.intValue() == 18) {
                        AdManager.this.maybeTriggerAd();
                    } else if (AdSessionState.channel.intValue() == 20) {
                        if (AdManager.this.insertAd.isReady()) {
                            AdManager.this.insertAd.show();
                        } else if (AdManager.this.bannerAd.isShowing()) {
                            AdManager.this.scheduleAdRetry();
                        }
                    }
                }
            }

            @Override
            public void onAdFailed() {
                if (AdManager.this.bannerAd.isShowing()) {
                    AdManager.this.scheduleAdRetry();
                }
            }
        });
        this.insertAd = new InterstitialAd(AdEnums.AdType.INSERT, activity,
                AdConfigManager.adUnitConfig.getInsertId(), new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // On interstitial close, scenes 19 and 20 both schedule a retry, and scene 17 goes
                // through maybeScheduleAd.
                if (AdSessionState.pendingCount.get() <= 0) {
                    if (AdSessionState.channel.intValue() == 19) {
                        if (AdManager.this.bannerAd.isShowing()) {
                            AdManager.this.scheduleAdRetry();
                        }
                    } else if (AdSessionState.channel.intValue() == 20) {
                        if (AdManager.this.bannerAd.isShowing()) {
                            AdManager.this.scheduleAdRetry();
                        }
                    } else if (AdSessionState.channel.intValue() == 17) {
                        AdManager.this.maybeScheduleAd();
                    }
                }
            }

            @Override
            public void onAdFailed() {
                if (AdManager.this.bannerAd.isShowing()) {
                    AdManager.this.scheduleAdRetry();
                }
            }
        });
        this.bannerAd = new NativeExpressAd(activity, AdConfigManager.adUnitConfig.getFeedUnitId(),
                new InteractionListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing this ad chains the interstitial only for scene 21, with nothing pending.
                if (AdSessionState.pendingCount.get() <= 0 && AdSessionState.channel.intValue() == 21
                        && AdManager.this.insertAd.isReady()) {
                    AdManager.this.insertAd.show();
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                // For scene 22, a positive close delay in seconds becomes milliseconds for message
                // 39, e.g. 1.5 gives 1500. A null or non-positive delay posts nothing.
                if (AdSessionState.channel.intValue() == 22 && AdConfigManager.adUnitConfig.getCloseDelay() != null
                        && AdConfigManager.adUnitConfig.getCloseDelay() > 0.0) {
                    AdHandler.getInstance()
                            .sendMessage(39, (long) (AdConfigManager.adUnitConfig.getCloseDelay() * 1000.0));
                }
            }
        });
        this.bannerDisplay = new BannerAd(activity);
        this.nativeAd = new NativeAdController(activity, AdConfigManager.adUnitConfig.getSelfRenderUnitId());
        this.privacyFloatingView = new PrivacyFloatingView(activity);
        this.adShowRequester = new AdShowRequester();
        this.adShowListener = new AdShowListener();
        // The OAID fetch, privacy view and Xiaomi setup run before the switch check, so they
        // happen even when SdkSwitch is disabled.
        AdTracker.getInstance().fetchOaid(this.adShowListener);
        privacyFloatingView.attach();

        // 初始化小米SDK
        initXiaomiSdk(activity);

        if (!SdkSwitch.isEnabled()) {
            return;
        }
        // Consent is read on the calling thread and captured for the background initSdks run.
        boolean agreed = hasPrivacyConsent();
        new Thread(() -> this.initSdks(agreed)).start();
    }

    @Override
    public void onSdkInit(Application application, AdInitConfig config) {
        super.onSdkInit(application, config);
    }

    public void initMiMoSdk(Context context, IMediationConfigInitListener listener){
        // Debug is off; the app id and name come from adUnitConfig, and the SDK receives the
        // application context of the given context.
        MIMOAdSdkConfig build = new MIMOAdSdkConfig.Builder().setDebug(false).build();
        MiMoNewSdk.init(context.getApplicationContext(), AdConfigManager.adUnitConfig.getAppId(), AdConfigManager.adUnitConfig.getAppName(), build, listener);
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OooooOo(context);
    }

    public final void initXiaomiSdk(Activity activity) {
        // This runs on every activity creation, with that activity.
        com.xiaomi.gamecenter.sdk.OooO00o_2.Oooo000().OoooOoO(activity, new SdkResultListener() {
            @Override
            public void onResult(int errorCode, SdkResult msg) {
                // 回调结果不做处理
            }
        });
    }

    public final void setWebViewSuffix() {
        // Android 9（API 级别 28）起，您必须先为每个进程调用 setDataDirectorySuffix()，然后才能使用任何 WebView 方法。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The process name becomes the suffix, giving each process its own WebView data
            // directory; below API 28 nothing is set.
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public final void maybeTriggerAd() {
        // Makes two separate draws. With close-ad ratio 50 and insert ratio 40, about half of the
        // calls act; of those, about 40% try the interstitial and the rest schedule a retry if the
        // banner is showing.
        Random rnd = new Random();
        if (rnd.nextInt(100) < AdConfigManager.adUnitConfig.getFullVideoCloseAdRatio()) {
            if (rnd.nextInt(100) < AdConfigManager.adUnitConfig.getFullVideoCloseInsertRatio()) {
                if (insertAd.isReady()){
                    insertAd.show();
                }
            } else {
                if (bannerAd.isShowing()) {
                    scheduleAdRetry();
                }
            }
        }
    }

    public final void scheduleAdRetry() {
        // Every retry path shares this message 38 with a 100 ms delay.
        AdHandler.getInstance().sendMessage(38, 100);
    }

    public boolean canTriggerAd(Integer value) {
        // Uses the same grouping as onAdTriggered. Scenes 11 and 12 check only the interstitial
        // and 8 and 10 only the banner; 17 and 18 return true because they pick a format at
        // random.
        if (AdConfigManager.reviewing) return false;
        switch (value) {
            case 1:
            case 2:
            case 13:
            case 16:
            case 20:
                return fullVideoAd.isReady();
            case 4:
            case 19:
            case 11:
            case 12:
                return insertAd.isReady();
            case 6:
            case 21:
            case 22:
            case 8:
            case 10:
                return bannerAd.isShowing();
            case 7:
            case 9:
            case 14:
            case 15:
                return rewardAd.isReady();
            case 17:
            case 18:
                return true;
            default:
                return false;
        }
    }

    public final void maybeScheduleAd() {
        // Makes one draw on the close-ad ratio; the only outcome is a retry, and only while the
        // banner is showing.
        Random rnd = new Random();
        if (rnd.nextInt(100) < AdConfigManager.adUnitConfig.getFullVideoCloseAdRatio()) {
            if (bannerAd.isShowing()) {
                scheduleAdRetry();
            }
        }
    }
}
