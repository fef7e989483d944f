/*
 * Checks what opening and running the game activity sets up. It covers preloading each ad and
 * showing the enter ad, privacy consent from the dialog, the stored pref or the force flag, and
 * the periodic tick that shows timed inserts and rewards and refreshes the banner and native ad.
 * It also covers insert cool-down modes, the splash shown on return from background, background
 * music played through a bound service, and the mediation SDK's start. Tests share static config
 * and session state, set it directly, and run idle so the five-second tick and posted callbacks
 * fire.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.AdResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.music.BackgroundMusicPlayer;
import com.ht.adsdk.core.music.HTMusicPlayService;
import com.ht.adsdk.example.GameActivity;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.OooO00o_2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import config.PrivacyHelper;
import ui.ExemptActivity;
import util.Prefs;

/**
 * The ads of an activity, the tick, privacy, the hot-start splash,
 * music and the mediation start.
 */
public class StartupTest extends AdSdkTest {

    @Test
    public void gameActivityPreloadsEveryAdAndShowsTheEnterAd() throws Exception {
        // Right after opening, the native and banner ads are expected available. Within ten
        // seconds the enter ad is expected shown on channel 4 with one pending show.
        openGameWithAds();
        assertTrue(manager.nativeAd.isAvailable());
        assertTrue(manager.bannerDisplay.isReady());
        idle(10000);
        assertEquals(Integer.valueOf(4), AdSessionState.channel);
        assertEquals(1, AdSessionState.pendingCount.get());
    }

    @Test
    public void consentComesFromTheDialogOrTheManifest() throws Exception {
        // Even after a real 300 ms wait and an idle, the insert is never marked ready without
        // consent. Consent then holds when forceAgreePrivacy is set or the KEY_PRIVACY_AGREED pref
        // is true.
        openGame();
        Thread.sleep(300);
        idle(0);
        assertFalse(field(manager.insertAd, "ready"));
        assertFalse(manager.hasPrivacyConsent());
        AdConfigManager.forceAgreePrivacy = true;
        assertTrue(manager.hasPrivacyConsent());
        AdConfigManager.forceAgreePrivacy = false;
        Prefs.putBoolean(app, PrivacyHelper.KEY_PRIVACY_AGREED, true);
        assertTrue(manager.hasPrivacyConsent());
    }

    @Test
    public void tickShowsTimedInsertThenRewardOnlyWhileResumed() throws Exception {
        // Enter ad type 0 is set before opening, so the shows counted below come from the tick.
        AdConfigManager.adUnitConfig.setEnterAdType(0);
        ActivityController<GameActivity> game = openGameWithAds();
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        // Mode 1 with 5 seconds, timing type 4 and rewardTimingInsert 2: the first tick makes
        // sceneCount 1 and shows on channel 4. After that ad is closed, the next tick is expected
        // on channel 7 with one pending show.
        unit.setCoolDownMode(1);
        unit.setCoolDownSeconds(5);
        unit.setTimingAdType(4);
        unit.setRewardTimingInsert(2);
        idle(5000);
        assertEquals(1, AdSessionState.sceneCount);
        assertEquals(Integer.valueOf(4), AdSessionState.channel);
        this.<MMFullScreenInterstitialAd>field(manager.insertAd, "shownAd").close();
        idle(5000);
        assertEquals(Integer.valueOf(7), AdSessionState.channel);
        assertEquals(1, AdSessionState.pendingCount.get());

        // With the count cleared and the activity paused, the tick still advances sceneCount to 2.
        AdSessionState.pendingCount.set(0);
        game.pause();
        idle(5000);
        assertEquals(2, AdSessionState.sceneCount);
    }

    @Test
    public void tickRefreshesTheBannerEverySixthTickAndTheNativeAdByItsSeconds() {
        // With banner delay 100, the native ad is expected unchanged after 10 s and replaced by 15
        // s. The banner turns loaded only between the 25 s and 30 s marks, that is on the sixth 5
        // s tick.
        AdConfigManager.adUnitConfig.setBannerDelay(100);
        openGame();
        idle(0);
        Object nativeAd = field(manager.nativeAd, "nativeAd");
        idle(10000);
        assertSame(nativeAd, field(manager.nativeAd, "nativeAd"));
        idle(5000);
        assertNotSame(nativeAd, field(manager.nativeAd, "nativeAd"));
        idle(10000);
        assertFalse(field(manager.bannerDisplay, "loaded"));
        idle(5000);
        assertTrue(field(manager.bannerDisplay, "loaded"));

        // Setting selfRenderRefreshSecond to 3 is expected to replace the native ad within the
        // next 5 s.
        AdConfigManager.adUnitConfig.setSelfRenderRefreshSecond(3);
        nativeAd = field(manager.nativeAd, "nativeAd");
        idle(5000);
        assertNotSame(nativeAd, field(manager.nativeAd, "nativeAd"));
    }

    @Test
    public void tickPlaysSceneZeroWhenItIsConfigured() throws Exception {
        // The JSON configures scene 0. waitUntil polls, so the check does not rely on the show
        // completing within the idle; the show is expected on channel 4 with one pending.
        AdConfigManager.adUnitConfig.setEnterAdType(0);
        openGameWithAds();
        AdConfigManager.adUnitConfig.setJson(new JSONObject("{\"0\":{\"1\":4}}"));
        idle(5000);
        waitUntil(() -> AdSessionState.pendingCount.get() == 1);
        assertEquals(Integer.valueOf(4), AdSessionState.channel);
    }

    @Test
    public void insertCoolDownModes() {
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        // Mode 3 with 30 seconds: sceneCount 6 allows an insert and 5 does not.
        unit.setCoolDownSeconds(30);
        unit.setCoolDownMode(3);
        AdSessionState.sceneCount = 6;
        assertTrue(AdSessionState.shouldShowInsert());
        AdSessionState.sceneCount = 5;
        assertFalse(AdSessionState.shouldShowInsert());

        // Mode 1: sceneCount 12 allows an insert, a pending show blocks it, and 13 does not allow
        // it.
        unit.setCoolDownMode(1);
        AdSessionState.sceneCount = 12;
        assertTrue(AdSessionState.shouldShowInsert());
        AdSessionState.pendingCount.set(1);
        assertFalse(AdSessionState.shouldShowInsert());
        AdSessionState.pendingCount.set(0);
        AdSessionState.sceneCount = 13;
        assertFalse(AdSessionState.shouldShowInsert());

        // Mode 2 goes by time since lastInsertTime: just now blocks, 31 s ago allows. Even then,
        // sceneCount 5 blocks it.
        unit.setCoolDownMode(2);
        AdSessionState.lastInsertTime = System.currentTimeMillis();
        assertFalse(AdSessionState.shouldShowInsert());
        AdSessionState.lastInsertTime -= 31000;
        assertTrue(AdSessionState.shouldShowInsert());
        AdSessionState.sceneCount = 5;
        assertFalse(AdSessionState.shouldShowInsert());

        // Mode 0 refuses the insert even at sceneCount 12.
        unit.setCoolDownMode(0);
        AdSessionState.sceneCount = 12;
        assertFalse(AdSessionState.shouldShowInsert());

        // With 3 seconds configured, modes 1 and 3 both allow the insert at sceneCount 12, with
        // lastInsertTime still 31 s back.
        unit.setCoolDownSeconds(3);
        unit.setCoolDownMode(1);
        assertTrue(AdSessionState.shouldShowInsert());
        unit.setCoolDownMode(3);
        assertTrue(AdSessionState.shouldShowInsert());
    }

    /**
     * Matches text or content description against the label and returns the first match's parent,
     * taken as the clickable button; returns null when nothing matches.
     */
    private static View privacyButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "隐私", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    @Test
    public void privacyButtonOpensTheDialogWhereAgreeingStoresConsent() {
        // The button sits at RIGHT|TOP. Cancel closes the dialog without consent, while agree
        // closes it and stores consent.
        View button = privacyButton(openGame().get());
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(AdResources.Id.com_ht_adsdk_privacy_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(manager.hasPrivacyConsent());

        button.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(AdResources.Id.com_ht_adsdk_privacy_btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(manager.hasPrivacyConsent());

        // An activity other than the game gets no privacy button.
        assertNull(privacyButton(Robolectric.buildActivity(Activity.class).setup().get()));

        // With two games open and the first destroyed, the second's button must still open a
        // showing dialog.
        ActivityController<GameActivity> first = openGame();
        GameActivity second = openGame().get();
        first.pause().stop().destroy();
        privacyButton(second).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backFromBackgroundShowsTheSplashThatClosesItselfAndLeavesTheGameItsAds() throws Exception {
        // Stopping and restarting the game is expected to start HTSplashActivity. That splash
        // finishes itself within 5 s, and after it is destroyed, an insert from Ads.showInsert
        // must be shown in the game activity.
        ActivityController<GameActivity> game = openGameWithAds();
        game.pause().stop();
        game.restart().start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HTSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HTSplashActivity> splash = Robolectric.buildActivity(HTSplashActivity.class, intent).setup();
        idle(5000);
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        game.resume();
        Ads.showInsert();
        idle(0);
        assertSame(game.get(), this.<MMFullScreenInterstitialAd>shown(manager.insertAd).activity);
    }

    @Test
    public void noSplashOnColdStartWhileReviewingOrForAnExemptActivity() {
        // No splash is expected on the first open, on return while reviewing, or when an
        // ExemptActivity is opened after the game stops.
        ActivityController<GameActivity> game = openGame();
        assertNull(shadowOf(app).getNextStartedActivity());
        game.pause().stop();
        AdConfigManager.reviewing = true;
        game.restart().start();
        assertNull(shadowOf(app).getNextStartedActivity());

        AdConfigManager.reviewing = false;
        game.pause().stop();
        Robolectric.buildActivity(ExemptActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void musicBindsPlaysPausesResumesAndReleasesOnlyWhenOn() throws Exception {
        BackgroundMusicPlayer player = BackgroundMusicPlayer.getInstance();
        // With playMusic off, init binds no service.
        player.init(app);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // The bound service and a 500 ms media entry for music/bgmusic.wav are registered so the
        // player can prepare. Playback is expected to follow the activity's pause and resume, and
        // onTerminate must release the player and unbind.
        AdConfigManager.playMusic = true;
        HTMusicPlayService service = Robolectric.setupService(HTMusicPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HTMusicPlayService.class), service.onBind(null));
        File file = new File(app.getFilesDir(), "music/bgmusic.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(500, 0));
        player.init(app);
        ActivityController<GameActivity> game = openGame();
        idle(5000);
        MediaPlayer media = field(service, "mediaPlayer");
        assertTrue(file.length() > 0);
        assertTrue(media.isPlaying());
        game.pause();
        assertFalse(media.isPlaying());
        game.resume();
        assertTrue(media.isPlaying());
        app.onTerminate();
        assertNull(field(service, "mediaPlayer"));
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
        AdConfigManager.playMusic = false;
    }

    @Test
    public void musicReleasedBeforeItConnectsOrPlaysDoesNotCrash() {
        // Releasing right after init with musicService null must unbind exactly once. A second
        // init, released after the looper ran, must leave the service with no media player.
        AdConfigManager.playMusic = true;
        BackgroundMusicPlayer player = BackgroundMusicPlayer.getInstance();
        HTMusicPlayService service = Robolectric.setupService(HTMusicPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HTMusicPlayService.class), service.onBind(null));
        player.musicService = null;
        player.init(app);
        player.release();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        player.init(app);
        idle(0);
        player.release();
        idle(5000);
        assertNull(field(service, "mediaPlayer"));
        AdConfigManager.playMusic = false;
    }

    @Test
    public void mediationStartsWithTheUnitConfigAfterTheOaidIsAskedFor() {
        // appId is cleared first, so the asserts prove that opening the game set it. UMConfigure
        // posts the OAID to the main looper, so it is checked only after idle.
        MiMoNewSdk.appId = null;
        openGame();
        assertEquals("2882303761520000001", MiMoNewSdk.appId);
        assertEquals("HT Game", MiMoNewSdk.appName);
        assertSame(app, OooO00o_2.Oooo000().context);
        idle(0);
        assertFalse(TextUtils.isEmpty(AdConfigManager.deviceOaid));
    }
}
