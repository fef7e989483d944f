/*
 * Loads and shows one rewarded video at a time and reports each outcome to the AdCallback,
 * AdsListener, AdSessionState and AdTracker. load sends its result to loadListener, which stores
 * the ad in readyAd and sets rewardGranted. isReady reports that flag and starts a load when
 * nothing is ready. show hands readyAd to the SDK, moves it to shownAd, clears the flag and
 * preloads the next ad. interactionListener then updates the shared session counters and, on
 * close, reports completion or failure depending on rewardEarned.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.ads.AdsListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import api.RewardAd;

import app.ad.config.Logger;

import app.valderia.AdTracker;

import listener.AdCallback;

public class RewardVideoAdController implements RewardAd {
    private static final String logTag = "HT_AD_" + RewardVideoAdController.class.getSimpleName();

    private Activity activity;
    private String adUnitId;
    private boolean initialized;
    /**
     * Set by onAdVideoComplete or onAdReward. It is reset when an ad is shown and on error, so an
     * earlier ad's reward never carries over.
     */
    private boolean rewardEarned;
    /**
     * True while readyAd holds a loaded ad that has not yet been shown.
     */
    private boolean rewardGranted;
    /**
     * Holds the force flag of the latest show call. AdsListener outcomes are reported only while
     * it is true.
     */
    private boolean showRequested;
    private AdCallback callback;
    private MMAdConfig adConfig;
    private MMAdRewardVideo rewardVideo;
    private MMAdRewardVideo.RewardVideoAdListener loadListener;
    private MMRewardVideoAd readyAd;
    private MMRewardVideoAd.RewardVideoAdInteractionListener interactionListener;
    /**
     * The ad handed to the SDK by show. It is destroyed in onAdClosed.
     */
    private MMRewardVideoAd shownAd;

    public RewardVideoAdController(Activity activity, String adUnitId, AdCallback callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
        initAd();
    }

    private void initAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            initialized = false;
            return;
        }

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.rewardCount = 1;
        // portrait sizes when the configured value is 1, landscape otherwise
        if (AdConfigManager.adUnitConfig.getOrientation().equals(1)) {
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }
        adConfig.setRewardVideoActivity(activity);

        rewardVideo = new MMAdRewardVideo(activity, adUnitId);

        loadListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad leaves readyAd and rewardGranted unchanged. A loaded ad that was never
                // shown is destroyed before it is replaced.
                if (mmRewardVideoAd != null) {
                    Logger.d(logTag, "rewardAd load success.");
                    if (rewardGranted) {
                        // rewardGranted is true only after readyAd was assigned, so this destroys
                        // an unshown ad about to be overwritten.
                        readyAd.destroy();
                    }
                    readyAd = mmRewardVideoAd;
                    rewardGranted = true;
                } else {
                    Logger.d(logTag, "rewardAd load fail, no ad.");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Logger.d(logTag, "rewardAd load fail, code=" + mmAdError.errorCode + ", msg=" + mmAdError.errorMessage);
            }
        };

        interactionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Logger.d(logTag, "rewardAd onAdClicked");
                callback.onClicked();
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Logger.d(logTag, "rewardAd onAdClosed");
                if (shownAd != null && !shownAd.isDestroyed()) {
                    shownAd.destroy();
                }
                // Undoes the pendingCount increment from onAdShown and stamps the insert time.
                AdSessionState.pendingCount.getAndDecrement();
                AdSessionState.lastInsertTime = System.currentTimeMillis();
                AdSessionState.accumulateSceneDuration(false);
                // For example, a video watched to the end sets rewardEarned, so a forced show ends
                // in showRewardVideoComplete. Closing before that ends in showRewardVideoFailure.
                if (rewardEarned) {
                    if (showRequested) {
                        AdsListener.showRewardVideoComplete(Ads.rewardArgs);
                    }
                } else {
                    if (showRequested) {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                }
                callback.onClosed();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Logger.d(logTag, "rewardAd onAdVideoComplete");
                if (!rewardEarned) {
                    rewardEarned = true;
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Logger.d(logTag, "rewardAd onAdError");
                // An error disables the session state and clears any earned reward. The failure
                // reaches AdsListener only for forced shows, but the callback always hears it.
                AdSessionState.enabled = false;
                rewardEarned = false;
                if (showRequested) {
                    AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                }
                callback.onFailed();
                AdSessionState.accumulateSceneDuration(false);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Logger.d(logTag, "rewardAd onAdVideoSkipped");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Logger.d(logTag, "rewardAd onAdReward");
                if (!rewardEarned) {
                    rewardEarned = true;
                }
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Logger.d(logTag, "rewardAd onAdShown");
                Toast.makeText(activity, "点击按钮安装完成领取奖励", Toast.LENGTH_SHORT).show();
                // show set enabled to true just before display; showing the ad turns it back off
                // and opens a pending count.
                AdSessionState.pendingCount.getAndIncrement();
                AdSessionState.enabled = false;
                rewardEarned = false;
                callback.onShown();
                AdSessionState.accumulateSceneDuration(true);
                AdTracker.getInstance().onAdShow(activity, AdEnums.AdType.REWARD_VIDEO, adUnitId, null);
            }
        };

        initialized = true;
    }

    @Override
    public void setNightMode(boolean nightMode) {
    }

    @Override
    public void load() {
        if (!initialized) {
            return;
        }
        rewardVideo.load(adConfig, loadListener);
    }

    @Override
    public boolean isReady() {
        if (!initialized) {
            return false;
        }
        // Asking while nothing is loaded starts a load as a side effect, so repeated polling keeps
        // requesting.
        if (!rewardGranted) {
            load();
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowRequested() {
        return showRequested;
    }

    @Override
    public void showLoadingToast() {
        Toast.makeText(activity, "广告加载中，请稍后", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show(boolean force) {
        if (!initialized) {
            return;
        }
        // Recorded before the reviewing check, so an ignored request still overwrites the previous
        // flag.
        showRequested = force;
        // unforced requests are ignored while the reviewing flag is set
        if (!force && AdConfigManager.reviewing) {
            return;
        }
        // When no ad is ready, a toast is shown. A forced request also reports failure at once,
        // since no close callback will follow.
        if (!rewardGranted) {
            showLoadingToast();
            if (force) {
                AdsListener.showRewardVideoFailure(Ads.rewardArgs);
            }
        } else {
            AdSessionState.enabled = true;
            // The listener is attached before showAd so that no display event is missed. Clearing
            // the flag and loading straight away prepares the next ad while this one plays.
            readyAd.setInteractionListener(interactionListener);
            readyAd.showAd(activity);
            shownAd = readyAd;
            rewardGranted = false;
            load();
        }
    }

    @Override
    public boolean isRewardEarned() {
        if (!initialized) {
            return false;
        }
        return rewardEarned;
    }

    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        activity = null;
        if (!initialized) {
            return;
        }
        // Only the unshown ad is released here; a shown ad is released in onAdClosed.
        if (readyAd != null && !readyAd.isDestroyed()) {
            readyAd.destroy();
        }
    }
}
