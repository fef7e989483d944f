/*
 * Shows a mediation template ad inside a draggable floating view attached to the main activity.
 * Setup runs once, from the constructor, and only when the ad unit id is non-empty, self-render
 * display is enabled and the reviewing flag is off. Otherwise available stays false, and load,
 * destroy, pause and resume return early. After setup, load asks the template for an ad unless the
 * controller is paused or AdCooldown reports cooling down. A successful load replaces any earlier
 * ad and shows it in the floating view. Dismissal runs close, which empties the container, hides
 * the view and records the close time in AdCooldown.
 */
package ad.display;

import res.ResourceIds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import app.ad.handler.AdHandler;

import api.NativeAd;

import app.ad.config.Logger;
import app.ad.config.DensityUtils;

import control.FloatingControl;

import floating.FloatingConfig;

import overlay.FloatingInstaller;

import state.AdCooldown;

public class NativeAdController implements NativeAd {
    private static final String logTag = "HT_AD_" + NativeAdController.class.getSimpleName();

    private Activity activity;
    private String adUnitId;
    /**
     * True only once initAd has built the container, template, listeners and floating view. It is
     * never set back to false afterwards.
     */
    private boolean available;
    /**
     * Cleared by pause and set by resume. It only stops new loads; an ad already on screen stays.
     */
    private boolean visible = true;
    private MMAdConfig adConfig;
    private MMAdTemplate template;
    private MMAdTemplate.TemplateAdListener templateListener;
    /**
     * The ad currently shown. Each successful load destroys the previous one before replacing it,
     * so at most one is live.
     */
    private MMTemplateAd nativeAd;
    private MMTemplateAd.TemplateAdInteractionListener interactionListener;
    private FrameLayout container;
    private FloatingControl floatingView;

    public NativeAdController(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        initAd();

        // The handler message is posted, with zero delay, only when setup completed.
        if (available) {
            AdHandler.getInstance().sendMessage(17, 0L);
        }
    }

    private void initAd() {
        // Any one of these conditions skips all setup, so the fields below stay null and the
        // controller reports itself unavailable.
        if (TextUtils.isEmpty(adUnitId) || !AdConfigManager.adUnitConfig.getShowSelfRender() || AdConfigManager.reviewing) {
            available = false;
            return;
        }

        // Inflated with no parent. The same view becomes both the template container and the
        // floating view's layout, so the ad renders inside the floating window.
        container = (FrameLayout) LayoutInflater.from(activity).inflate(ResourceIds.Layout.com_ht_adsdk_layout_native, null);

        adConfig = new MMAdConfig();
        adConfig.setTemplateContainer(container);

        template = new MMAdTemplate(activity, adUnitId);
        // The template is created once, here, before any load can reach it.
        template.onCreate();

        templateListener = new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> adList) {
                // A null or empty list is ignored, leaving any current ad in place. Only the first
                // ad of a list is used.
                if (adList != null && adList.size() > 0) {
                    Logger.d(logTag, "native load success.");
                    if (nativeAd != null && !nativeAd.isDestroyed()) {
                        nativeAd.destroy();
                    }
                    nativeAd = adList.get(0);
                    showAd();
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Logger.d(logTag, "native load failed. code=" + mmAdError.externalErrorCode + ", msg=" + mmAdError.errorMessage);
            }
        };

        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.d(logTag, "native click");
                // A click posts handler message 37 with a 300 ms delay.
                AdHandler.getInstance().sendMessage(37, 300L);
            }

            @Override
            public void onAdDismissed() {
                Logger.d(logTag, "native dismiss");
                // Dismissal goes through close, so it gets the same cleanup and cooldown stamp as
                // an external close.
                NativeAdController.this.close();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Logger.d(logTag, "native onError, code=" + mmAdError.externalErrorCode + ",msg=" + mmAdError.errorMessage);
            }

            @Override
            public void onAdLoaded() {
                Logger.d(logTag, "native render success");
            }

            @Override
            public void onAdShow() {
                Logger.d(logTag, "native show");
            }

            @Override
            public void onAdRenderFailed() {
                Logger.d(logTag, "native onAdRenderFailed");
            }
        };

        String alignPos = AdConfigManager.adUnitConfig.getSelfRenderAlign();
        String pos = AdConfigManager.adUnitConfig.getSelfRenderPos();
        Integer marginY = AdConfigManager.adUnitConfig.getSelfRenderMarginY();

        // any alignment other than RIGHT is placed on the left side
        FxGravity gravity = FxGravity.LEFT_OR_CENTER;
        if (!alignPos.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            // For example, align "LEFT" with pos "TOP" gives LEFT_OR_TOP, and align "RIGHT" with
            // any pos other than TOP or BOTTOM gives RIGHT_OR_CENTER. A non-right align with such
            // a pos keeps the default LEFT_OR_CENTER.
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = FxGravity.LEFT_OR_TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = FxGravity.LEFT_OR_BOTTOM;
            }
        } else {
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = FxGravity.RIGHT_OR_TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = FxGravity.RIGHT_OR_BOTTOM;
            } else {
                gravity = FxGravity.RIGHT_OR_CENTER;
            }
        }
        // The vertical offset is half the configured margin, converted from dp to pixels: a margin
        // of 40 gives 20 dp.
        int offsetY = DensityUtils.dp2px(activity, marginY / 2f);
        // The view snaps to screen edges, can be dragged, has no border margins, and is installed
        // only for AdConfigManager.mainActivity, not for every activity.
        floatingView = FloatingInstaller.install(FloatingConfig
                .builder()
                .setContext(activity)
                .setLayoutView(container)
                .setTag("native")
                .setEnableEdgeAdsorption(true)
                .setEdgeOffset(0f)
                .setEnableAnimation(true)
                .setEnableTouch(true)
                .setLeftBorderMargin(0f)
                .setTopBorderMargin(0f)
                .setRightBorderMargin(0f)
                .setBottomBorderMargin(0f)
                .setDisplayMode(FxDisplayMode.Normal)
                .setGravity(gravity)
                .setOffsetXY(0f, offsetY)
                .setEnableAllInstall(false)
                .addInstallClass(AdConfigManager.mainActivity)
                .build());

        available = true;
    }

    private void showAd() {
        // The floating view is shown only when hidden. The ad then renders into the container,
        // with interactionListener receiving its events.
        if (!floatingView.isShow()) {
            floatingView.show();
        }
        nativeAd.showAd(interactionListener);
    }

    @Override
    public void close() {
        // Views are removed and the ad destroyed before the window is hidden. A later load reuses
        // the same container and floating view.
        container.removeAllViews();
        if (nativeAd != null && !nativeAd.isDestroyed()) {
            nativeAd.destroy();
        }
        floatingView.hide();
        AdCooldown.lastCloseTime = System.currentTimeMillis();
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void load() {
        if (!available) {
            return;
        }
        if (!visible) {
            return;
        }
        if (AdCooldown.isCoolingDown()) {
            return;
        }
        // The result arrives later in templateListener, which shows the ad on success.
        template.load(adConfig, templateListener);
    }

    @Override
    public void setRefreshInterval(long interval) {
    }

    @Override
    public void destroy() {
        // The activity reference is dropped even when setup never ran.
        activity = null;
        if (!available) {
            return;
        }
        // The native ad is released and the floating view taken away. The template is left as it
        // is.
        if (nativeAd != null && !nativeAd.isDestroyed()) {
            nativeAd.destroy();
        }
        floatingView.hide();
    }

    @Override
    public void pause() {
        if (!available) {
            return;
        }
        visible = false;
    }

    @Override
    public void resume() {
        if (!available) {
            return;
        }
        visible = true;
    }
}
