/*
 * Drives the banner, interstitial, full-screen video, feed, floating native and reward controllers
 * through the ad objects the mediation SDK hands them. The tests check where each container lands
 * on the decor view, and how clicks, dismisses and closes move the shared pendingCount, cool-down
 * and reload messages. They also check what review mode or a finishing activity does to a show
 * call. Each test opens a game activity through the base-class helpers and runs idle before
 * asserting, so posted loads and timers have run by then.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.example.GameActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ad.display.BannerAd;
import ad.display.NativeExpressAd;
import app.ad.config.DensityUtils;
import app.ad.handler.AdHandler;
import app.ad.state.BannerState;
import listener.AdListener;

/**
 * The banner, interstitial and full video, feed, floating native and reward
 * controllers on the ads the mediation stand-in hands them.
 */
public class ControllersTest extends AdSdkTest {

    /**
     * The cast holds only for views whose params are FrameLayout params, as they are for children
     * of the decor view checked here; any other params type would throw ClassCastException.
     */
    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void bannerShowsOnTheDecorViewAndClosesIntoItsCoolDown() {
        GameActivity activity = openGame().get();
        // After ten seconds of idle time the banner is expected to be loaded and shown: its
        // container sits on the decor view at CENTER_HORIZONTAL|BOTTOM and holds exactly one ad
        // view.
        idle(10000);
        FrameLayout banner = field(manager.bannerDisplay, "container");
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params(banner).gravity);
        assertEquals(1, banner.getChildCount());

        // Tapping the ad view closes the banner, which hides the container and starts
        // BannerState's cool-down, so an immediate show2 must leave the container GONE.
        banner.getChildAt(0).performClick();
        idle(300);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(BannerState.isInCooldown());
        manager.bannerDisplay.show2();
        assertEquals(View.GONE, banner.getVisibility());

        // Zeroing lastCloseTime ends the cool-down, so this show2 makes the container visible
        // again once the looper has run.
        BannerState.lastCloseTime = 0;
        manager.bannerDisplay.show2();
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        MMBannerAd ad = field(manager.bannerDisplay, "shownAd");
        // A dismiss from the ad's side both hides the container and destroys the ad.
        ad.dismiss();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ad.isDestroyed());
    }

    @Test
    public void bannerPlacementAndFailedLoads() {
        // A bare Activity is enough, because only the container's layout params and the readiness
        // flag are inspected.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        // With LEFT, margin 20, TOP and full screen off, the expected gravity is START|TOP and the
        // left margin is dp2px(10), half the configured 20. The width is the display's shorter
        // edge.
        unit.setBannerAlign("LEFT");
        unit.setBannerMargin(20);
        unit.setBannerPos("TOP");
        unit.setBannerFullScreen(false);
        FrameLayout.LayoutParams left = params(field(new BannerAd(activity), "container"));
        assertEquals(Gravity.START | Gravity.TOP, left.gravity);
        assertEquals(DensityUtils.dp2px(activity, 10f), left.leftMargin);
        int shortEdge = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        assertEquals(shortEdge, left.width);
        unit.setBannerAlign("CENTER");
        // A negative margin of -20 still yields a 10 dp margin, here on the right side, under
        // CENTER alignment.
        unit.setBannerMargin(-20);
        FrameLayout.LayoutParams center = params(field(new BannerAd(activity), "container"));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, center.gravity);
        assertEquals(DensityUtils.dp2px(activity, 10f), center.rightMargin);

        // Review mode and an empty unit id each make a freshly built BannerAd report not ready.
        AdConfigManager.reviewing = true;
        assertFalse(new BannerAd(activity).isReady());
        AdConfigManager.reviewing = false;
        unit.setBannerUnitId("");
        assertFalse(new BannerAd(activity).isReady());

        unit.setBannerUnitId("banner_unit_0001");
        BannerAd banner = new BannerAd(activity);
        // Message 6 is removed first, so each hasMessages check sees only what the listener just
        // posted. Both a load error and a load answer carrying an empty list are expected to post
        // it.
        AdHandler.getInstance().removeMessages(6);
        MMAdBanner.BannerAdListener listener = field(banner, "bannerListener");
        listener.onBannerAdLoadError(new MMAdError(1, "no fill"));
        assertTrue(AdHandler.getInstance().hasMessages(6));
        AdHandler.getInstance().removeMessages(6);
        listener.onBannerAdLoaded(Collections.emptyList());
        assertTrue(AdHandler.getInstance().hasMessages(6));
    }

    @Test
    public void interstitialShowsClosesCountsAndARenderFailureRetriesTheFeed() throws Exception {
        // Showing the interstitial raises pendingCount to 1 and clears readiness. Closing it drops
        // the count to 0, stamps lastInsertTime and destroys the ad.
        ActivityController<GameActivity> game = openGameWithAds();
        manager.insertAd.show();
        MMFullScreenInterstitialAd insert = shown(manager.insertAd);
        assertEquals(1, AdSessionState.pendingCount.get());
        assertFalse(manager.insertAd.isReady());
        insert.close();
        assertEquals(0, AdSessionState.pendingCount.get());
        assertTrue(AdSessionState.lastInsertTime > 0);
        assertTrue(insert.isDestroyed());

        awaitAds();
        // In review mode the full video is not shown at all.
        AdConfigManager.reviewing = true;
        manager.fullVideoAd.show();
        assertNull(shown(manager.fullVideoAd));
        AdConfigManager.reviewing = false;

        // Once the game activity is finishing, the show cannot render: pendingCount stays 0 and
        // message 38 is expected in the handler queue.
        game.get().finish();
        manager.fullVideoAd.show();
        assertEquals(0, AdSessionState.pendingCount.get());
        assertTrue(AdHandler.getInstance().hasMessages(38));
    }

    @Test
    public void feedIsPlacedByItsSettingsAndClickOrDismissReleasesIt() throws Exception {
        GameActivity activity = openGameWithAds().get();
        // The feed is expected centred on the decor view and counted as pending while shown. A
        // click on its ad view detaches the container and releases the count.
        manager.bannerAd.show();
        FrameLayout feed = field(manager.bannerAd, "container");
        assertSame(activity.getWindow().getDecorView(), feed.getParent());
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, params(feed).gravity);
        assertEquals(1, AdSessionState.pendingCount.get());
        feed.getChildAt(0).performClick();
        assertNull(feed.getParent());
        assertEquals(0, AdSessionState.pendingCount.get());

        awaitAds();
        manager.bannerAd.show();
        // With channel set to 21 before the dismiss, the container still detaches, yet
        // pendingCount is expected to read 1 afterwards.
        AdSessionState.channel = 21;
        this.<MMTemplateAd>shown(manager.bannerAd).dismiss();
        assertNull(feed.getParent());
        assertEquals(1, AdSessionState.pendingCount.get());

        awaitAds();
        // A show on a finishing activity attaches no feed container.
        activity.finish();
        manager.bannerAd.show();
        assertNull(feed.getParent());

        // With orientation 1, TOP and margin 40, the new ad's layoutParams expect
        // CENTER_HORIZONTAL|TOP and a top margin of dpToPx(20), again half the configured margin.
        AdConfigManager.adUnitConfig.setOrientation(1);
        AdConfigManager.adUnitConfig.setFeedPos("TOP");
        AdConfigManager.adUnitConfig.setFeedMargin(40);
        FrameLayout.LayoutParams top = field(new NativeExpressAd(activity, "feed", new AdListener()), "layoutParams");
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, top.gravity);
        assertEquals(DensityUtils.dpToPx(activity, 20f), top.topMargin);
    }

    @Test
    public void nativeAdFloatsOnTheMainActivityOnlyAndADismissCoolsItDown() throws Exception {
        ActivityController<GameActivity> game = openGame();
        // The floating native ad is expected on the game's decor view at LEFT|TOP, 50 dp from the
        // top.
        idle(0);
        FrameLayout floating = field(manager.nativeAd, "container");
        assertSame(game.get().getWindow().getDecorView(), floating.getParent());
        assertEquals(Gravity.LEFT | Gravity.TOP, params(floating).gravity);
        assertEquals(DensityUtils.dp2px(game.get(), 50f), params(floating).topMargin);

        MMTemplateAd ad = field(manager.nativeAd, "nativeAd");
        // After a dismiss, load keeps the same ad object, so the dismiss is expected to start a
        // cool-down that blocks reloading.
        ad.dismiss();
        assertNull(floating.getParent());
        manager.nativeAd.load();
        idle(0);
        assertSame(ad, field(manager.nativeAd, "nativeAd"));

        // Zeroing AdCooldown.lastCloseTime ends that cool-down, yet a load while paused still
        // keeps the old ad. Only after resume does load replace it and re-attach the container.
        state.AdCooldown.lastCloseTime = 0;
        game.pause();
        manager.nativeAd.load();
        idle(0);
        assertSame(ad, field(manager.nativeAd, "nativeAd"));
        game.resume();
        manager.nativeAd.load();
        idle(0);
        assertNotSame(ad, field(manager.nativeAd, "nativeAd"));
        assertSame(game.get().getWindow().getDecorView(), floating.getParent());

        // Bringing up a plain Activity is expected to detach the floating container.
        Robolectric.setupActivity(Activity.class);
        idle(0);
        assertNull(((View) field(manager.nativeAd, "container")).getParent());
    }

    @Test
    public void rewardIsShownForcedOrNotAndEarnedOrFailedForTheGame() throws Exception {
        ActivityController<GameActivity> game = openGameWithAds();
        // The reward arguments carry 1 and the token r1; the final log check expects every outcome
        // to reach ALTest1 with r1.
        Ads.rewardArgs = new ArrayList<>(Arrays.asList(1, "r1"));
        AdConfigManager.reviewing = true;
        // In review mode show(false) shows nothing, while show(true) forces the video and is
        // expected to raise the first toast.
        manager.rewardAd.show(false);
        assertNull(shown(manager.rewardAd));
        manager.rewardAd.show(true);
        MMRewardVideoAd reward = shown(manager.rewardAd);
        assertEquals("点击按钮安装完成领取奖励", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.rewardAd.isRewardEarned());
        // Only watching to the end sets isRewardEarned; closing then destroys the ad.
        reward.watchToEnd();
        assertTrue(manager.rewardAd.isRewardEarned());
        reward.close();
        assertTrue(reward.isDestroyed());

        // A second forced show, made before awaitAds, is expected to raise the other toast instead
        // of showing an ad.
        manager.rewardAd.show(true);
        assertEquals("广告加载中，请稍后", ShadowToast.getTextOfLatestToast());

        awaitAds();
        // A forced show on a finishing game earns nothing. The expected log holds one doReward
        // followed by two doFailed lines, all with token r1.
        game.get().finish();
        manager.rewardAd.show(true);
        assertFalse(manager.rewardAd.isRewardEarned());
        assertEquals("doReward: r1|doFailed: r1|doFailed: r1", logs("ALTest1"));
    }
}
