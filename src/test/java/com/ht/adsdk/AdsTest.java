/*
 * Exercises the ad manager and the game-facing Ads calls once a game has opened with every preload
 * arrived: which trigger types are accepted, what follows when each kind of ad closes, the
 * debounce, cooldown and interval rules for insert and full-video shows, reward results reaching
 * the game, per-scene counting, and the banner, queue, pause and exit calls. Tests tell one show
 * from the next by the identity of each controller's shownAd.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.ads.AdsListener;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.example.GameActivity;
import com.ht.adsdk.ya.GameController;
import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ad types, the follow-ups when an ad closes, and the game's calls on Ads.
 */
public class AdsTest extends AdSdkTest {

    /**
     * A mutable list shaped like the argument list the game passes to the reward calls.
     */
    private static ArrayList<Object> args(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void everyAdTypeRoutesToItsAds() throws Exception {
        openGameWithAds();
        // Out of 1 to 22, only types 3 and 5 are expected to be refused while not reviewing.
        for (int type : new int[]{1, 2, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22}) {
            assertTrue("type " + type, manager.canTriggerAd(type));
        }
        for (int type : new int[]{3, 5}) {
            assertFalse("type " + type, manager.canTriggerAd(type));
        }
        // While reviewing, both the check and the trigger refuse, even for types that passed
        // above.
        AdConfigManager.reviewing = true;
        assertFalse(manager.canTriggerAd(17));
        assertFalse(manager.onAdTriggered(1));
        AdConfigManager.reviewing = false;

        // Type 7 shows the reward ad at once yet leaves isShowRequested false, unlike the game's
        // own reward call.
        assertTrue(manager.onAdTriggered(7));
        assertNotNull(shown(manager.rewardAd));
        assertFalse(manager.rewardAd.isShowRequested());
        assertTrue(manager.onAdTriggered(8));
        assertTrue(manager.bannerAd.getState() >= 0);
        // Type 8 raises the banner and shows the full video only later: nothing at once, an ad
        // after 700 ms of looper time.
        assertNull(shown(manager.fullVideoAd));
        idle(700);
        assertNotNull(shown(manager.fullVideoAd));
        assertEquals(Integer.valueOf(0), AdSessionState.channel);

        // With the scene random ratio at 0, type 17 returns false yet still shows an insert.
        AdConfigManager.adUnitConfig.setSceneRandomRatio(0);
        awaitAds();
        assertFalse(manager.onAdTriggered(17));
        assertNotNull(shown(manager.insertAd));
    }

    @Test
    public void closingAnAdFollowsUpByItsChannel() throws Exception {
        openGameWithAds();
        // Type 2: closing the full video brings up an insert.
        manager.onAdTriggered(2);
        this.<MMFullScreenInterstitialAd>shown(manager.fullVideoAd).close();
        MMFullScreenInterstitialAd insert = shown(manager.insertAd);
        assertNotNull(insert);
        insert.close();

        awaitAds();
        // Type 16 follows the full video with a reward ad instead.
        manager.onAdTriggered(16);
        this.<MMFullScreenInterstitialAd>shown(manager.fullVideoAd).close();
        MMRewardVideoAd reward = shown(manager.rewardAd);
        assertNotNull(reward);
        reward.close();

        awaitAds();
        // Type 9 shows a new reward ad; watching it to the end and closing it brings a fresh
        // insert.
        manager.onAdTriggered(9);
        MMRewardVideoAd reward9 = shown(manager.rewardAd);
        assertNotSame(reward, reward9);
        reward9.watchToEnd();
        reward9.close();
        assertNotSame(insert, shown(manager.insertAd));
        this.<MMFullScreenInterstitialAd>shown(manager.insertAd).close();

        awaitAds();
        // Type 13: the banner is up within 100 ms of the full video closing, and loading it again
        // leaves no pending count.
        manager.onAdTriggered(13);
        this.<MMFullScreenInterstitialAd>shown(manager.fullVideoAd).close();
        idle(100);
        assertTrue(manager.bannerAd.getState() >= 0);
        manager.bannerAd.load();
        assertEquals(0, AdSessionState.pendingCount.get());

        // With a close delay of 2.0, type 22 raises the banner, which is back at state -1 once
        // 2000 ms of looper time have run.
        AdConfigManager.adUnitConfig.setCloseDelay(2.0);
        awaitAds();
        manager.onAdTriggered(22);
        assertTrue(manager.bannerAd.getState() >= 0);
        idle(2000);
        assertEquals(-1, manager.bannerAd.getState());

        // Both full-video close ratios at 100 make an insert follow the close of type 18's full
        // video.
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        unit.setSceneRandomRatio(0);
        unit.setFullVideoCloseAdRatio(100);
        unit.setFullVideoCloseInsertRatio(100);
        awaitAds();
        insert = shown(manager.insertAd);
        manager.onAdTriggered(18);
        this.<MMFullScreenInterstitialAd>shown(manager.fullVideoAd).close();
        assertNotSame(insert, shown(manager.insertAd));
    }

    @Test
    public void showInsertAndFullVideoFollowDebounceCoolDownFirstVideoAndInterval() throws Exception {
        openGameWithAds();
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        // Reward first, an interval of 2 and type 1: the first showInsert gives a reward, a repeat
        // before debounceOver shows nothing, then come a full video and an insert.
        unit.setRewardFirstInsert(true);
        unit.setInsertInterval(2);
        unit.setFullVideoTimesInsertAdType(1);
        Ads.showInsert();
        assertNotNull(shown(manager.rewardAd));
        Ads.showInsert();
        idle(0);
        assertNull(shown(manager.fullVideoAd));

        debounceOver();
        Ads.showInsert();
        idle(0);
        assertNotNull(shown(manager.fullVideoAd));
        debounceOver();
        Ads.showInsert();
        idle(0);
        MMAd insert = shown(manager.insertAd);
        assertNotNull(insert);

        awaitAds();
        // With an insert cooldown of 30 the shown insert stays the same object, so nothing new was
        // shown.
        unit.setInsertCoolDown(30);
        debounceOver();
        Ads.showInsert();
        idle(0);
        assertSame(insert, shown(manager.insertAd));

        unit.setInsertCoolDown(0);
        // Reward-first on full video turns the first showFullVideo into a reward show; the next
        // call shows a new full video.
        unit.setRewardFirstFullVideo(true);
        MMAd reward = shown(manager.rewardAd);
        debounceOver();
        Ads.showFullVideo();
        assertNotSame(reward, shown(manager.rewardAd));
        MMAd video = shown(manager.fullVideoAd);
        debounceOver();
        Ads.showFullVideo();
        idle(0);
        assertNotSame(video, shown(manager.fullVideoAd));
    }

    @Test
    public void rewardVideoOutcomeReachesTheGame() throws Exception {
        openGameWithAds();
        // The log expects doFailed, doReward, doFailed for t1: the call that showed nothing, the
        // watched reward, then the call after it.
        AdConfigManager.adUnitConfig.setRewardThreshold(1);
        Ads.showRewardVideo(args(1, "t1"));
        assertNull(shown(manager.rewardAd));
        debounceOver();
        Ads.showRewardVideo(args(1, "t1"));
        MMRewardVideoAd reward = shown(manager.rewardAd);
        assertTrue(manager.rewardAd.isShowRequested());
        reward.watchToEnd();
        reward.close();
        Ads.showRewardVideo(args(1, "t1"));
        assertEquals("doFailed: t1|doReward: t1|doFailed: t1", logs("ALTest1"));

        // Results for id 2 log under a different tag; an unknown id 999 is expected to throw
        // UnsatisfiedLinkError.
        AdsListener.showRewardVideoComplete(args(2, "t2"));
        AdsListener.showRewardVideoFailure(args(2, "t2"));
        assertEquals("doReward: t2|doFailed", logs("irTest"));
        assertThrows(UnsatisfiedLinkError.class, () -> AdsListener.showRewardVideoComplete(args(999)));

        // The tip appears as a toast with the loading message.
        Ads.showRewardNotReadyTip();
        assertEquals("广告加载中，请稍后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void triggerSceneCountsEachSceneAndKeepsItsCoolDown() throws Exception {
        openGameWithAds();
        // The 310 ms sleeps are real time between triggers: scene 1's first trigger shows an
        // insert, the second nothing, the third a reward.
        Ads.triggerScene("1");
        waitUntil(() -> shown(manager.insertAd) != null);
        Thread.sleep(310);
        Ads.triggerScene("1");
        Thread.sleep(310);
        assertNull(shown(manager.rewardAd));
        Ads.triggerScene("1");
        waitUntil(() -> shown(manager.rewardAd) != null);

        // A scene cooldown of 30 counted from a scene start just now keeps the insert from
        // changing.
        AdConfigManager.adUnitConfig.setSceneCoolDown(30);
        AdSessionState.sceneStartTime = System.currentTimeMillis();
        AdSessionState.sceneDuration = 0;
        MMAd insert = shown(manager.insertAd);
        awaitAds();
        Thread.sleep(310);
        Ads.triggerScene("1");
        Thread.sleep(310);
        idle(0);
        assertSame(insert, shown(manager.insertAd));

        // Mapping scene 0 in the scene JSON is expected to attach the banner's feed container to a
        // parent.
        AdConfigManager.adUnitConfig.setJson(new JSONObject("{\"0\":{\"1\":6}}"));
        AdSessionState.pendingCount.set(0);
        Ads.triggerScene("0");
        FrameLayout feed = field(manager.bannerAd, "container");
        waitUntil(() -> feed.getParent() != null);

        Thread.sleep(310);
        // Dev mode makes a trigger toast its scene id.
        AdConfigManager.devMode = true;
        Ads.triggerScene("2");
        idle(0);
        AdConfigManager.devMode = false;
        assertEquals("scene: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameCallsReachTheBannerTheAdsTheQueueAndTheEngine() throws Exception {
        openGameWithAds();
        // The banner gains one child, complex ad 4 shows an insert, message 36 leaves the banner
        // GONE, and pause reaches the game controller once.
        Ads.showBanner();
        idle(0);
        FrameLayout banner = field(manager.bannerDisplay, "container");
        assertEquals(1, banner.getChildCount());
        Ads.showComplexAd(4);
        idle(0);
        assertNotNull(shown(manager.insertAd));
        Ads.sendAdMessage(36);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Ads.isReview());
        Ads.pause();
        assertEquals(1, GameController.pauses);
    }

    @Test
    public void exitAsksTheGameCenterThenEndsTheProcess() {
        GameActivity activity = openGame().get();
        // The negative button keeps the process alive; the positive one kills it.
        assertTrue(Ads.exit(activity));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Ads.exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
