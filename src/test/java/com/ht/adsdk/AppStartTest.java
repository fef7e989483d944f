/*
 * Boots the app under both application classes while the server serves a reviewing config and a
 * city, and checks the same start outcome each time: channel, app ids, entry count, stored city
 * and reviewing flag, then one scene counted after the game opens.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.boot.HTMultiDexApplication;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

import app.ads.AdApplication;
import net.Tracker;
import util.Prefs;

/**
 * The app's start, with the config server reachable while it boots.
 */
public class AppStartTest extends AdSdkTest {

    @BeforeClass
    public static void online() throws Exception {
        // Served before any test runs, because the app starts before each test body and must
        // already find them.
        serve("getConfig.json", "{\"KEY_REVIEWING\":true,\"timingAdModel\":1}");
        serve("x/web-interface/zone", "{\"data\":{\"city\":\"杭州\"}}");
        Tracker.serverUrl = url;
    }

    @AfterClass
    public static void closeDown() {
        new File(root, "x/web-interface/zone").delete();
        Tracker.serverUrl = "";
    }

    /**
     * Left empty so serverUrl keeps pointing at the server between this class's tests; closeDown
     * clears it afterwards.
     */
    @Override
    public void offline() {
    }

    @Test
    public void adApplicationStartsTheSdk() throws Exception {
        assertTrue(app instanceof AdApplication);
        assertStarted();
    }

    @Test
    @Config(application = HTMultiDexApplication.class)
    public void multiDexApplicationStartsItTheSameWay() throws Exception {
        assertTrue(app instanceof HTMultiDexApplication);
        assertStarted();
    }

    private void assertStarted() throws Exception {
        assertEquals("CHANNEL_PLACEHOLDER", Ads.getChannel());
        assertEquals(Long.valueOf(10001), AdConfigManager.htAppId);
        assertEquals("2882303761520000001", AdConfigManager.adUnitConfig.getAppId());
        assertEquals(Long.valueOf(1), Ads.getEnterAppTimes());
        // The remote cooldown mode and the city arrive through background work, so the check waits
        // for both.
        waitUntil(() -> AdConfigManager.adUnitConfig.getCoolDownMode() == 1 && "杭州".equals(Prefs.getString(app, "KEY_CITY", "")));
        assertTrue(Prefs.getBoolean(app, "KEY_REVIEWING", false));

        openGame();
        assertNotNull(manager.bannerDisplay);
        // After 5000 ms of looper time the opened game is expected to have counted one scene.
        idle(5000);
        assertEquals(1, AdSessionState.sceneCount);
    }
}
