/*
 * Wraps one mediation full-screen interstitial for a placement id. The constructor runs initAd,
 * which builds the config for the configured orientation and both listeners and then sets loaded;
 * with an empty posId nothing is built. A successful load stores the ad and sets ready; show
 * displays it, clears ready and immediately starts the next load, and isReady also starts a load
 * when no ad is ready. Interaction callbacks update the static state in AdSessionState, forward to
 * the AdEventCallback and report clicks, shows and render failures to AdTracker.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ad.api.IInterstitialAd;

import app.ad.callback.AdEventCallback;

import app.ad.config.Logger;

import app.valderia.AdTracker;

/**
 * 插屏广告显示核心组件
 * 管理插屏广告的加载、预加载和显示逻辑
 *
 */
public class InterstitialAd implements IInterstitialAd {
    private static final String TAG = "HT_AD_" + InterstitialAd.class.getSimpleName();

    private AdEnums.AdType adType;                // 广告类型
    private String posId;               // 广告位ID
    private Activity activity;                // 关联的Activity
    private AdEventCallback callback;       // 事件回调

    private MMAdFullScreenInterstitial interstitialAd;       // 插屏广告实例
    private MMFullScreenInterstitialAd fullScreenAd; // 全屏广告实例
    private MMAdConfig adConfig;                      // 广告配置
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener;     // 广告加载监听
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener; // 广告交互监听
    private MMFullScreenInterstitialAd shownAd;


    /**
     * True only when initAd finished with a non-empty posId; all four public methods return early
     * while it is false.
     */
    private boolean loaded;                           // 是否已初始化
    /**
     * Set by a successful load and cleared by show, so each loaded ad is shown at most once.
     */
    private boolean ready;                            // 广告是否就绪

    public InterstitialAd(AdEnums.AdType adType, Activity activity, String posId, AdEventCallback callback) {
        this.adType = adType;
        this.posId = posId;
        this.activity = activity;
        this.callback = callback;
        initAd();
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void show() {
        // Showing is blocked while AdConfigManager.reviewing is set, even when an ad is ready.
        if (!loaded || AdConfigManager.reviewing || !ready) {
            return;
        }
        // 展示广告
        fullScreenAd.setInteractionListener(interactionListener);
        fullScreenAd.showAd(activity);
        shownAd = fullScreenAd;
        ready = false;
        // The next ad is requested as soon as this one is shown.
        load(false);
    }

    /**
     * 检查广告是否就绪
     */
    @Override
    public boolean isReady() {
        if (!loaded) {
            return false;
        }
        // Each call made while no ad is ready issues a new load and reports false.
        if (!ready) {
            load(false);
            return false;
        }
        return true;
    }

    /**
     * 加载广告
     */
    @Override
    public void load(boolean fromAutoLoad) {
        if (!loaded) {
            return;
        }
        // The result goes to adListener; a load error is only logged, so ready stays false until a
        // later load succeeds.
        interstitialAd.load(adConfig, adListener);
    }

    /**
     * 初始化广告配置和监听器
     */
    private void initAd() {
        // Without a posId no SDK object or listener is created and loaded stays false.
        if (TextUtils.isEmpty(posId)) {
            loaded = false;
            return;
        }

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Orientation 1 requests a portrait 1080x1920 ad. Any other value requests a landscape
        // 1920x1080 ad.
        if (AdConfigManager.adUnitConfig.getOrientation().equals(1)) {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }
        adConfig.setInsertActivity(activity);
        interstitialAd = new MMAdFullScreenInterstitial(activity, posId);
        // onCreate runs once on the new object before any load.
        interstitialAd.onCreate();
        //广告加载回调
        adListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null ad is only logged and leaves ready unchanged.
                if (mmFullScreenInterstitialAd != null) {
                    Logger.d(TAG, "interstitialAd load success.");
                    fullScreenAd = mmFullScreenInterstitialAd;
                    ready = true;
                } else {
                    Logger.d(TAG, "interstitialAd load fail, no ad.");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Logger.d(TAG, "interstitialAd load fail, code=" + mmAdError.errorCode + ", msg=" + mmAdError.errorMessage);

            }
        };
        interactionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.d(TAG, "interstitialAd onAdClicked");
                callback.onAdClick();
                AdTracker.getInstance().onAdClick(activity, adType, posId, null);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.d(TAG, "interstitialAd onAdClosed");
                // Destroys the ad last passed to showAd when it is still alive.
                if (shownAd != null && !shownAd.isDestroyed()) {
                    shownAd.onDestroy();
                }
                // pendingCount is raised in onAdShown and lowered here, so a shown and closed ad
                // leaves it where it was.
                AdSessionState.pendingCount.getAndDecrement();
                // The close time is kept in AdSessionState.lastInsertTime.
                AdSessionState.lastInsertTime = System.currentTimeMillis();
                // accumulateSceneDuration gets true when an ad is shown and false when it closes
                // or fails to render.
                AdSessionState.accumulateSceneDuration(false);
                callback.onAdClose();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Logger.d(TAG, "interstitialAd onAdRenderFail");
                // A render failure clears AdSessionState.enabled just as a successful show does,
                // but reports a failed show instead.
                AdSessionState.enabled = false;
                AdSessionState.accumulateSceneDuration(false);
                AdTracker.getInstance().onAdShowEnd(activity, adType, posId, AdEnums.AdShowResult.fail, null);
                callback.onAdShowFail();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.d(TAG, "interstitialAd onAdShown");
                AdSessionState.enabled = false;
                AdSessionState.pendingCount.getAndIncrement();
                AdSessionState.accumulateSceneDuration(true);
                callback.onAdShow();
                AdTracker.getInstance().onAdShow(activity, adType, posId, null);
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.d(TAG, "interstitialAd onAdVideoComplete");
                callback.onVideoComplete();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.d(TAG, "interstitialAd onAdVideoSkipped");
            }
        };

        // Set last, once the config, the SDK object and both listeners exist.
        loaded = true;
    }

    /**
     * 释放广告资源
     */
    @Override
    public void destroy() {
        activity = null;
        if (!loaded) {
            return;
        }
        // Only the most recently loaded ad is destroyed here; a shown ad is released in
        // onAdClosed.
        if (fullScreenAd != null && !fullScreenAd.isDestroyed()) {
            fullScreenAd.onDestroy();
        }
    }
}
