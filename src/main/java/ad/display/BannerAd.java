/*
 * Builds a banner container from a layout, attaches it to the Activity's decor view and drives a
 * mediation banner that renders into it. The constructor calls init, which runs createBanner to
 * build the config, both listeners and the layout parameters, then posts handler message 6 after
 * the configured delay. A successful load shows the first returned ad and sets loaded; an empty
 * result or a load error posts message 6 again after 12 seconds. close hides the container,
 * destroys the shown ad, clears loaded and stamps BannerState.lastCloseTime.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ad.api.IBannerAd;

import app.ad.config.DensityUtils;
import app.ad.config.Logger;

import app.ad.state.BannerState;

import app.ads.AdManager;

import res.ResourceIds;

/**
 * 横幅广告显示核心组件
 * 管理横幅广告的加载、显示、关闭等全生命周期
 *
 */
public class BannerAd implements IBannerAd {

    private static final String TAG = "HT_AD_" + BannerAd.class.getSimpleName();

    private MMAdBanner bannerAd;                // 横幅广告实例
    /**
     * Set from the first ad of each successful load; close and destroy destroy it unless it is
     * already destroyed.
     */
    private MMBannerAd shownAd;       // 已展示的横幅广告实例
    private MMAdConfig adConfig;                // 广告配置信息
    private FrameLayout container;               // 横幅广告容器

    private MMAdBanner.BannerAdListener bannerListener; // 广告加载监听器
    private MMBannerAd.AdBannerActionListener actionListener; // 广告交互监听器

    private Activity activity;                   // 关联的Activity
    /**
     * Becomes true only in onBannerAdLoaded and is cleared by close, so a show2 after a close
     * starts a new load if its checks pass.
     */
    private boolean loaded;                      // 广告是否已加载

    /**
     * Set true only at the end of createBanner, after the container was added to the decor view;
     * show2 and destroy return early while it is false.
     */
    private boolean available;                       // 广告是否就绪

    public BannerAd(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // Previous ad views are removed before the new ad renders into the same container.
        container.removeAllViews();
        bannerAd.load(adConfig, bannerListener);
    }

    @Override
    public boolean isReady() {
        return available;
    }

    /**
     * 显示横幅广告
     */
    @Override
    public void show2() {
        // Nothing happens while the banner could not be set up or while BannerState reports a
        // cooldown.
        if (!available || BannerState.isInCooldown()) {
            return;
        }

        // A new load is started only when no ad has been shown since the last close; the ad itself
        // is delivered to bannerListener.
        if (!loaded) {
            loadAd();
        }

        if (container != null && container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭广告并释放资源
     */
    @Override
    public void close() {
        container.setVisibility(View.GONE);
        if (shownAd != null && !shownAd.isDestroyed()) {
            shownAd.destroy();
        }
        loaded = false;
        BannerState.lastCloseTime = System.currentTimeMillis();
    }

    /**
     * 获取Activity的根布局
     */
    private ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 创建广告容器和配置
     */
    private void createBanner() {

        // Without a banner unit id, or with showBanner2 off, nothing is inflated or attached and
        // available stays false.
        if (TextUtils.isEmpty(AdConfigManager.adUnitConfig.getBannerUnitId()) || !AdConfigManager.adUnitConfig.getShowBanner2()) {
            available = false;
            return;
        }


        // While reviewing, a configured orientation of 2 also leaves the banner unavailable.
        if (AdConfigManager.reviewing&&AdConfigManager.adUnitConfig.getOrientation().equals(2)) {
            available = false;
            return;
        }
        // Inflated without a parent; it is attached to the decor view at the end of this method.
        container = (FrameLayout) LayoutInflater.from(activity).inflate(ResourceIds.Layout.com_ht_adsdk_layout_banner, null);


        // 配置广告参数
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);


        bannerAd = new MMAdBanner(activity, AdConfigManager.adUnitConfig.getBannerUnitId());


        // 创建广告监听器
        bannerListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad in the list is shown; a null or empty list is handled like a
                // load error.
                if (list != null && list.size() > 0) {
                    Logger.d(TAG, "banner load success.");
                    shownAd = list.get(0);
                    shownAd.show(actionListener);
                    loaded = true;
                } else {
                    //重新加载
                    app.ad.handler.AdHandler.getInstance().sendEmptyMessageDelayed(6, 12000);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Logger.d(TAG, "onAdLoadFailed, code=" + error.externalErrorCode + ", msg=" + error.errorMessage);
                //重新加载
                app.ad.handler.AdHandler.getInstance().sendEmptyMessageDelayed(6, 12000);
            }
        };

        // 创建交互监听器
        actionListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdDismissed() {
                Logger.d(TAG, "banner dismiss");
                // Dismissal goes through close, so it also hides the container and records the
                // close time.
                close();
            }

            @Override
            public void onAdClicked() {
                Logger.d(TAG, "banner click");
                app.ad.handler.AdHandler.getInstance().sendEmptyMessageDelayed(36, 300);
            }

            @Override
            public void onAdShow() {
                Logger.d(TAG, "banner show");

            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Logger.d(TAG, "onRenderFail, code=" + i + ", msg=" + s);
            }
        };


        FrameLayout.LayoutParams layoutParams;
        // -2 is WRAP_CONTENT, kept when orientation is 1 or the banner is full screen.
        int width = -2;

        // 宽度取屏幕短边
        if (!AdConfigManager.adUnitConfig.getOrientation().equals(1) && !AdConfigManager.adUnitConfig.getBannerFullScreen()) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Otherwise the width is the shorter screen side, e.g. 1080 on a 1080x2340 display in
            // either rotation.
            width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        }
        layoutParams = new FrameLayout.LayoutParams(width, -2);

        String align = AdConfigManager.adUnitConfig.getBannerAlign();
        Integer distance = AdConfigManager.adUnitConfig.getBannerMargin();

        int sizeX = Gravity.CENTER_HORIZONTAL;//默认居中

        // Margins use half of bannerMargin in dp, e.g. LEFT with a margin of 20 sets leftMargin to
        // dp2px(10); LEFT and RIGHT ignore margins of zero or less.
        if (align.equals(AdUnitIdConfig.Align.LEFT.name())) {
            sizeX = Gravity.START;
            if (distance > 0) {
                layoutParams.leftMargin = DensityUtils.dp2px(activity, distance / 2f);
            }
        } else if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            sizeX = Gravity.END;
            if (distance > 0) {
                layoutParams.rightMargin = DensityUtils.dp2px(activity, distance / 2f);
            }
        } else {
            // For centred banners a positive margin becomes leftMargin and any other value becomes
            // rightMargin from its absolute value, e.g. -30 gives dp2px(15) on the right and 0
            // gives dp2px(0).
            if (distance > 0) {
                layoutParams.leftMargin = DensityUtils.dp2px(activity, distance / 2f);
            } else {
                layoutParams.rightMargin = DensityUtils.dp2px(activity, Math.abs(distance.floatValue()) / 2f);
            }
        }

        // Banners sit at the bottom unless bannerPos names TOP.
        int sizeY = Gravity.BOTTOM;
        if (AdConfigManager.adUnitConfig.getBannerPos().equals(AdUnitIdConfig.Pos.TOP.name())) {

            sizeY = Gravity.TOP;
        }

        layoutParams.gravity = sizeX | sizeY;
        // The index from the layout config decides where among the decor view's children the
        // banner is inserted.
        getRootView(activity).addView(container, AdManager.getInstance().getLayoutConfig().getBannerViewIndex(), layoutParams);
        available = true;

    }

    /**
     * 释放广告资源
     */
    @Override
    public void destroy() {
        // The Activity reference is dropped even when the banner was never set up.
        activity = null;
        if (available == false) {
            return;
        }
        if (shownAd != null && !shownAd.isDestroyed()) {
            shownAd.destroy();
        }
    }

    /**
     * 初始化广告组件
     */
    @Override
    public boolean init() {
        createBanner();
        if (available) {
            // The delay is in seconds with a floor of 5, e.g. a bannerDelay of 3 waits 5000 ms and
            // one of 8 waits 8000 ms.
            int delay = Math.max(AdConfigManager.adUnitConfig.getBannerDelay().intValue(), 5);
            app.ad.handler.AdHandler.getInstance().sendEmptyMessageDelayed(6, delay * 1000L);
        }
        return available;
    }
}
