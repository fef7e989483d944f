/*
 * Shows one template-rendered native ad from the mediation SDK in a container laid over the
 * activity's decor view. The constructor runs initAd. That builds the container, the SDK template,
 * both listeners and the layout params, but only when a feed unit id is configured, and every
 * public method checks the initialized flag it sets. loadAd fetches an ad into templateAd and sets
 * adLoaded. show attaches the container, hands templateAd to the SDK as shownAd and starts
 * fetching the next one at once. Despite its name, load closes the shown ad: it settles the
 * AdSessionState counters when one is showing, then detaches and destroys it, and clicks and
 * dismissals call it.
 */
package ad.display;

import res.ResourceIds;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.ad.api.AdLifecycleController;
import app.valderia.AdTracker;
import app.ad.config.DensityUtils;
import app.ad.config.Logger;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import listener.AdListener;

public class NativeExpressAd implements AdLifecycleController {
    private static final String LOG_TAG = "HT_AD_" + NativeExpressAd.class.getSimpleName();
    private FrameLayout.LayoutParams layoutParams;
    private MMAdTemplate template;
    /**
     * Latest fetched ad waiting to be shown; it is only meaningful while adLoaded is true.
     */
    private MMTemplateAd templateAd;
    /**
     * Ad currently on screen, kept apart from templateAd because show() fetches a replacement into
     * templateAd while this one is still displayed.
     */
    private MMTemplateAd shownAd;
    private MMAdConfig adConfig;
    private FrameLayout container;
    private Activity activity;
    private boolean initialized;
    private boolean adLoaded = false;
    /**
     * Set by the SDK's onAdShow callback and cleared by releaseAd; load() reads it so the session
     * counters are settled only for an ad that actually appeared.
     */
    private boolean adShowing = false;
    private AdListener listener;
    private String adSlotId;
    private MMTemplateAd.TemplateAdInteractionListener interactionListener;
    private MMAdTemplate.TemplateAdListener templateListener;

    public NativeExpressAd(Activity activity, String advId, AdListener listener) {
        this.activity = activity;
        this.adSlotId = advId;
        this.listener = listener;

        initAd();
    }

    /**
     * Detaches the container from the parent show() added it to and destroys the on-screen ad;
     * templateAd, the next ad, is left alone so show() can still use it.
     */
    private void releaseAd() {
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (shownAd != null && !shownAd.isDestroyed()) {
            shownAd.destroy();
        }
        adShowing = false;
    }

    private ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private void initAd() {
        // With no feed unit id, nothing is built, so container, template and layoutParams stay
        // null.
        if (TextUtils.isEmpty(AdConfigManager.adUnitConfig.getFeedUnitId())) {
            return;
        }
        container = (FrameLayout) LayoutInflater.from(activity).inflate(ResourceIds.Layout.com_ht_adsdk_layout_native_express, null);
        adConfig = new MMAdConfig();
        // The SDK is asked for images of 1080 by 1920 pixels.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(container);

        template = new MMAdTemplate(activity, adSlotId);
        // Runs once here, before any template.load call from loadAd.
        template.onCreate();
        templateListener = new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    Logger.logWithTag(LOG_TAG, "加载广告失败，无广告填充");
                    return;
                }
                Logger.logWithTag(LOG_TAG, "nativeExpress load success.");
                // Only the first ad is kept. Any others in the list are ignored, and a loaded ad
                // that was never shown is destroyed before it is replaced.
                if (adLoaded) {
                    templateAd.destroy();
                }
                templateAd = ads.get(0);
                // Setting adLoaded is what lets show() proceed and isShowing() return true.
                adLoaded = true;
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                Logger.logWithTag(LOG_TAG, "nativeExpress load failed." + " code=" + error.errorCode + ", msg=" + error.errorMessage);
            }
        };
        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.logWithTag(LOG_TAG, "nativeExpress click");
                // A click closes the ad: load() releases it and settles the session counters
                // before the listener and tracker are told.
                NativeExpressAd.this.load();
                listener.onAdClicked();
                AdTracker.getInstance().onAdClick(activity, AdEnums.AdType.NATIVE_EXPRESS, adSlotId, null);
            }

            @Override
            public void onAdDismissed() {
                Logger.logWithTag(LOG_TAG, "nativeExpress dismiss");
                NativeExpressAd.this.load();
                listener.onAdDismissed();
            }

            @Override
            public void onAdLoaded() {
                Logger.logWithTag(LOG_TAG, "nativeExpress render success");
            }

            @Override
            public void onAdRenderFailed() {
                Logger.logWithTag(LOG_TAG, "nativeExpress onAdRenderFailed");
                // Render failures and errors only release the ad; unlike load(), they leave the
                // AdSessionState counters unchanged.
                releaseAd();
            }

            @Override
            public void onAdShow() {
                Logger.logWithTag(LOG_TAG, "nativeExpress show");
                adShowing = true;
                // The matching decrement happens in load() while adShowing is still true.
                AdSessionState.pendingCount.getAndIncrement();
                AdSessionState.accumulateSceneDuration(true);
                listener.onAdShown();
                AdTracker.getInstance().onAdShow(activity, AdEnums.AdType.NATIVE_EXPRESS, adSlotId, null);
            }

            @Override
            public void onError(MMAdError error) {
                Logger.logWithTag(LOG_TAG, "nativeExpress onError, code=" + error.errorCode + ",msg=" + error.errorMessage);
                releaseAd();
            }
        };


        // The ad spans the shorter screen side minus 10 dp on each side, so it fits in either
        // orientation; on a 1080x2340 screen where 10 dp is 30 px, the width is 1080 - 60 = 1020
        // px.
        int margin = DensityUtils.dpToPx(activity, 10f);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = Math.min(dm.heightPixels, dm.widthPixels);
        layoutParams = new FrameLayout.LayoutParams(w - margin * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        String pos = AdConfigManager.adUnitConfig.getFeedPos();
        // Unboxed in the comparisons below, so getFeedMargin() must not return null.
        Integer offset = AdConfigManager.adUnitConfig.getFeedMargin();
        // When orientation is 1, TOP/BOTTOM place the ad vertically. Otherwise TOP maps to START and
        // BOTTOM to END on the horizontal axis.
        boolean horizontal = AdConfigManager.adUnitConfig.getOrientation().equals(1);
        if (horizontal) {
            int gravity = Gravity.CENTER_HORIZONTAL;
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity |= Gravity.TOP;
                // The configured offset is halved before dp conversion, so an offset of 20 gives a
                // 10 dp margin; for TOP and BOTTOM only positive offsets apply.
                if (offset > 0) {
                    layoutParams.topMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity |= Gravity.BOTTOM;
                if (offset > 0) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else {
                gravity |= Gravity.CENTER_VERTICAL;
                // When centred, the sign of the offset picks the margin: positive sets topMargin
                // and pushes the ad down, and negative sets bottomMargin, so -20 gives a 10 dp
                // bottom margin.
                if (offset > 0) {
                    layoutParams.topMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                } else if (offset < 0) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(activity, Math.abs((float) offset) / 2);
                }
            }
            layoutParams.gravity = gravity;
        } else {
            int gravity = Gravity.CENTER_VERTICAL;
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity |= Gravity.START;
                if (offset > 0) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity |= Gravity.END;
                if (offset > 0) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else {
                gravity |= Gravity.CENTER_HORIZONTAL;
                // Same sign rule on the horizontal axis: positive shifts right through leftMargin,
                // negative shifts left through rightMargin.
                if (offset > 0) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                } else if (offset < 0) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(activity, Math.abs((float) offset) / 2);
                }
            }
            layoutParams.gravity = gravity;
        }

        initialized = true;
    }

    /**
     * Reports only whether initAd completed, not whether an ad has been fetched.
     */
    @Override
    public boolean isLoaded() {
        return initialized;
    }

    @Override
    public void load() {
        // The bookkeeping runs only for an ad that reached onAdShow; releaseAd then clears
        // adShowing, so a second call does not decrement again.
        if (adShowing) {
            AdSessionState.pendingCount.getAndDecrement();
            AdSessionState.lastInsertTime = System.currentTimeMillis();
            AdSessionState.accumulateSceneDuration(false);
        }
        releaseAd();
    }

    @Override
    public void show() {
        // The parent check stops the container being added twice, and while
        // AdConfigManager.reviewing is true nothing is shown.
        if (initialized && (!AdConfigManager.reviewing) && adLoaded && container.getParent() == null) {
            getDecorView(activity).addView(container, layoutParams);
            templateAd.showAd(interactionListener);
            // shownAd takes over the displayed ad, so the fetch started below can replace
            // templateAd without touching it.
            shownAd = templateAd;
            adLoaded = false;
            loadAd();
        }
    }

    /**
     * Returns whether an ad is ready to show and starts a fetch when none is; an uninitialized
     * instance always returns false.
     */
    @Override
    public boolean isShowing() {
        if (!initialized) {
            return false;
        }
        if (!adLoaded) {
            loadAd();
            return false;
        }
        return true;
    }

    @Override
    public int getState() {
        // Returns the container's child index in its parent, or -1 when it was never built or is
        // not attached.
        if (!initialized || container == null) {
            return -1;
        }
        ViewParent parent = container.getParent();
        if (parent == null) {
            return -1;
        }
        return ((ViewGroup) parent).indexOfChild(container);
    }

    public void loadAd() {
        if (!initialized) {
            return;
        }
        template.load(adConfig, templateListener);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if (!initialized) {
            return;
        }
        // A shown ad is closed as a click or dismiss would close it.
        load();
        // Also destroys the waiting ad, which load() leaves alone.
        if (templateAd != null && !templateAd.isDestroyed()) {
            templateAd.destroy();
        }
        activity = null;
    }


}
