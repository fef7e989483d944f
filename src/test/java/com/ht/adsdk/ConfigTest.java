/*
 * Checks config loading against the shared server: remote, fallback and CDN fetches, how strategy
 * and override JSON fill the unit config, manifest metadata, the channel packed into the APK
 * comment, the plain and encrypted unit config assets, the unit id lists, the city lookup, and the
 * tracker's event posts. Each fetch reports completion through a counter that tests wait on.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipOutputStream;

import app.ad.config.SdkSwitch;
import app.valderia.AdTracker;
import net.Tracker;
import revenue.AdRevenueInfo;
import util.Prefs;

/**
 * Remote and local config, the city, and event tracking, against the local server.
 */
public class ConfigTest extends AdSdkTest {
    /**
     * Remote reply: reviewing on, cooldown mode 2, enter type 19, and two values that are
     * themselves JSON strings, escaped twice: an override object with banner position and feed
     * unit, and a scene map for scene 5.
     */
    private static final String REMOTE = "{\"KEY_REVIEWING\":true,\"timingAdModel\":2,\"enterAdType\":19,"
            + "\"adExtraConfig\":\"{\\\"bannerPos\\\":\\\"TOP\\\",\\\"feedUnitId\\\":\\\"feed_remote\\\"}\","
            + "\"adSceneConfig\":\"{\\\"5\\\":{\\\"1\\\":4}}\"}";
    /**
     * Named after the channel and app id that AppStartTest expects at start.
     */
    private static final String CDN_PATH = "gmconfig/CHANNEL_PLACEHOLDER_10001.json";
    private final AtomicInteger completed = new AtomicInteger();

    /**
     * Waits for the count, then 100 ms more, so a second, unexpected completion would break the
     * equality.
     */
    private void awaitCompleted(int times) throws Exception {
        waitUntil(() -> completed.get() >= times);
        Thread.sleep(100);
        assertEquals(times, completed.get());
    }

    @Test
    public void remoteConfigSetsReviewingStrategyOverridesAndScenes() throws Exception {
        serve("getConfig.json", REMOTE);
        Tracker.serverUrl = url;
        AdConfigManager.fetchRemoteConfig(app, completed::incrementAndGet, false);
        awaitCompleted(1);
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        assertTrue(AdConfigManager.reviewing);
        assertTrue(Prefs.getBoolean(app, "KEY_REVIEWING", false));
        // Reviewing is expected to turn ads off.
        assertFalse(AdConfigManager.adEnabled);
        assertEquals(Integer.valueOf(2), unit.getCoolDownMode());
        assertEquals(Integer.valueOf(19), unit.getEnterAdType());
        assertEquals("TOP", unit.getBannerPos());
        assertEquals("feed_remote", unit.getFeedUnitId());
        // A key absent from the overrides keeps the asset's insert id.
        assertEquals("insert_unit_0001", unit.getInsertId());
        assertTrue(unit.getJson().has("5"));
    }

    @Test
    public void failedFetchAssumesReviewingOnlyWhenAsked() throws Exception {
        // Without the config file the fetch fails: fetchRemoteConfigOnce leaves reviewing off,
        // while fetchRemoteConfig with true assumes reviewing and stores it.
        new File(root, "getConfig.json").delete();
        Tracker.serverUrl = url;
        AdConfigManager.fetchRemoteConfigOnce(app, completed::incrementAndGet);
        awaitCompleted(1);
        assertFalse(AdConfigManager.reviewing);
        AdConfigManager.fetchRemoteConfig(app, completed::incrementAndGet, true);
        awaitCompleted(2);
        assertTrue(AdConfigManager.reviewing);
        assertTrue(Prefs.getBoolean(app, "KEY_REVIEWING", false));
    }

    @Test
    public void cdnConfigAppliesOnlyA200WithABody() throws Exception {
        Tracker.serverUrl = url;
        // Three fetches: a missing file and an empty body both change nothing; only the served
        // REMOTE applies.
        new File(root, CDN_PATH).delete();
        AdConfigManager.updateRemoteConfigByCdn(app, completed::incrementAndGet);
        awaitCompleted(1);
        serve(CDN_PATH, "");
        AdConfigManager.updateRemoteConfigByCdn(app, completed::incrementAndGet);
        awaitCompleted(2);
        assertFalse(AdConfigManager.reviewing);
        serve(CDN_PATH, REMOTE);
        AdConfigManager.updateRemoteConfigByCdn(app, completed::incrementAndGet);
        awaitCompleted(3);
        assertTrue(AdConfigManager.reviewing);
        assertEquals("TOP", AdConfigManager.adUnitConfig.getBannerPos());
    }

    @Test
    public void missingStrategyKeysTakeDefaultsAndMissingOverridesKeepValues() throws Exception {
        AdUnitIdConfig unit = AdConfigManager.adUnitConfig;
        // An empty strategy object sets each strategy field to its default, so cooldown mode
        // becomes 3 over the 1 set here.
        unit.setCoolDownMode(1);
        AdConfigManager.applyAdStrategy(unit, new JSONObject());
        assertEquals(Integer.valueOf(3), unit.getCoolDownMode());
        assertEquals(Integer.valueOf(90), unit.getCoolDownSeconds());
        assertEquals(Integer.valueOf(0), unit.getEnterAdType());
        assertEquals(Integer.valueOf(4), unit.getInsertAdType());

        // Overrides touch only keys present: bannerWidth 320 sets the width and, per the
        // assertion, the scale too, while bid price, banner position and feed unit keep their
        // values.
        unit.setScale(1.0);
        AdConfigManager.applyAdUnitOverrides(unit, new JSONObject("{\"bannerWidth\":320}"));
        assertEquals(320.0, unit.getBannerWidth(), 0);
        assertEquals(320.0, unit.getScale(), 0);
        assertEquals(100.0, unit.getBidPrice(), 0);
        assertEquals("BOTTOM", unit.getBannerPos());
        assertEquals("feed_unit_0001", unit.getFeedUnitId());
    }

    @Test
    public void metaDataNeedsItsRequiredKeysAndDefaultsTheRest() {
        // Values loadMetaData is expected to have set from the manifest or its defaults.
        assertEquals(AdUnitIdConfig.Align.RIGHT.name(), AdConfigManager.privacyAlign);
        assertEquals("0", AdConfigManager.toutiaoAppId);
        assertFalse(AdConfigManager.playMusic);
        assertFalse(AdConfigManager.devMode);
        assertEquals(Integer.valueOf(1), AdConfigManager.companyCode);
        // Removing a required key from the live package metadata makes loadMetaData throw with a
        // message naming it.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.remove("UMENG_APPKEY");
        RuntimeException e = assertThrows(RuntimeException.class, () -> AdConfigManager.loadMetaData(app));
        assertEquals("please set UMENG_APPKEY", e.getMessage());
    }

    private void packChannel(String comment) throws Exception {
        // A minimal zip with one entry and the channel as its archive comment, set as the app's
        // source APK so initChannel reads it.
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            zip.setComment(comment);
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void packedChannelReplacesTheManifestOne() throws Exception {
        // The packed channel replaces only some manifest channels: two of the three here are
        // replaced, "other" is kept, and an empty comment keeps the manifest value.
        packChannel("toutiao_pack_7");
        AdConfigManager.channelId = "toutiao_main";
        AdConfigManager.initChannel(app);
        assertEquals("toutiao_pack_7", AdConfigManager.channelId);
        AdConfigManager.channelId = "kuaishou_main";
        AdConfigManager.initChannel(app);
        assertEquals("toutiao_pack_7", AdConfigManager.channelId);
        AdConfigManager.channelId = "other";
        AdConfigManager.initChannel(app);
        assertEquals("other", AdConfigManager.channelId);
        packChannel("");
        AdConfigManager.channelId = "kuaishou_main";
        AdConfigManager.initChannel(app);
        assertEquals("kuaishou_main", AdConfigManager.channelId);
    }

    @Test
    public void unitConfigComesFromThePlainAssetAndTheEncryptedOneFailsLogged() {
        // The plain asset fills the unit config; a channel that uses the encrypted asset gives a
        // config with no app id and logs the load failure.
        AdUnitIdConfig unit = AdConfigManager.loadAdUnitConfig(app);
        assertEquals("banner_unit_0001", unit.getBannerUnitId());
        assertEquals("reward_unit_0001", unit.getRewardVideoId());
        assertEquals("full_video_unit_0001", unit.getFullVideoId());
        assertEquals(Integer.valueOf(2), unit.getOrientation());
        assertEquals(Integer.valueOf(4), unit.getEnterAdType());
        assertTrue(unit.getJson().has("1"));

        AdConfigManager.channelId = "xiaomi";
        assertNull(AdConfigManager.loadAdUnitConfig(app).getAppId());
        assertTrue(ShadowLog.getLogsForTag(AdConfigManager.TAG).stream().anyMatch(l -> l.msg.equals("htgm加载失败")));
        // channelId is static and the per-test reset leaves it alone, so it is restored here.
        AdConfigManager.channelId = "CHANNEL_PLACEHOLDER";
    }

    @Test
    public void appConfigHoldsTheDeviceAndTheUnitIdLists() {
        AdConfigManager.initAppConfig(app);
        assertEquals("com.ht.adsdk", AdConfigManager.packageName);
        assertEquals(Build.MODEL, AdConfigManager.deviceModel);
        assertArrayEquals(new String[]{"splash_unit_0001"}, AdConfigManager.getAllUnitIds());
        assertArrayEquals(new String[]{"native_banner_unit_0001", "native_banner2_unit_0001"}, AdConfigManager.getNativeUnitIds());
        assertArrayEquals(new String[]{"feed_unit_0001"}, AdConfigManager.getFeedUnitIds());
        // With the extra unit id emptied, the extra list still holds one id.
        AdConfigManager.adUnitConfig.setExtraUnitId("");
        assertArrayEquals(new String[]{"banner2_unit_0001"}, AdConfigManager.getExtraUnitIds());
    }

    @Test
    public void cityIsStoredAndANewRegionRefetchesTheConfig() throws Exception {
        serve("getConfig.json", REMOTE);
        serve("x/web-interface/zone", "{\"data\":{\"city\":\"杭州\"}}");
        Tracker.serverUrl = url;
        // The first lookup stores the city and refetches the config, which turns reviewing on.
        AdConfigManager.updateCity(app, true);
        waitUntil(() -> AdConfigManager.reviewing);
        assertEquals("杭州", Prefs.getString(app, "KEY_CITY", ""));
        assertTrue(AdConfigManager.cityUpdated);

        // Later lookups, the same city and then an empty one, leave reviewing off and keep the
        // stored city.
        AdConfigManager.reviewing = false;
        AdConfigManager.updateCity(app, true);
        serve("x/web-interface/zone", "{\"data\":{\"city\":\"\"}}");
        AdConfigManager.updateCity(app, true);
        Thread.sleep(300);
        assertFalse(AdConfigManager.reviewing);
        assertEquals("杭州", AdConfigManager.city);
        new File(root, "x/web-interface/zone").delete();
    }

    @Test
    public void trackerSendsEventsWithTheDeviceFieldsWhileTheSwitchIsOn() throws Exception {
        Tracker.serverUrl = url;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdTracker tracker = AdTracker.getInstance();
        AdTracker.setOaid("oaid-1");
        // Banner time 3500 ms ago; the full-video show event is expected to carry a duration of 3.
        AdSessionState.lastBannerTime = System.currentTimeMillis() - 3500;
        tracker.onAdClick(activity, AdEnums.AdType.INSERT, "insert_unit_0001", new AdRevenueInfo(1.5, 0.002, "CNY", "exact"));
        tracker.onAdShow(activity, AdEnums.AdType.FULL_VIDEO, "full_video_unit_0001", null);
        tracker.onAdShowEnd(activity, AdEnums.AdType.INSERT, "insert_unit_0001", AdEnums.AdShowResult.fail, null);
        tracker.onAdShowEnd(activity, AdEnums.AdType.INSERT, "insert_unit_0001", AdEnums.AdShowResult.success, null);
        tracker.onLogin(activity);
        tracker.onNetworkLost(activity);
        // Six calls and four posts: one of the two show ends and the network-lost call post
        // nothing, and network-lost is logged by the analytics library instead.
        waitUntil(() -> server.events.size() == 4);
        String all = String.join("\n", server.events);
        assertTrue(all, all.contains("\"event\":\"INSERT_click\"") && all.contains("\"ecpm\":1.5") && all.contains("\"currency\":\"CNY\""));
        assertTrue(all, all.contains("\"event\":\"FULL_VIDEO_show\"") && all.contains("\"duration\":3"));
        assertTrue(all, all.contains("\"event\":\"INSERT_show_end\"") && all.contains("\"event\":\"LOGIN\""));
        assertTrue(all, all.contains("\"oaid\":\"oaid-1\"") && all.contains("\"packageName\":\"com.ht.adsdk\""));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.contains("um_network_lost")));

        // With the switch off, a click posts nothing within 300 ms.
        SdkSwitch.enabled = false;
        tracker.onAdClick(activity, AdEnums.AdType.INSERT, "insert_unit_0001", null);
        Thread.sleep(300);
        assertEquals(4, server.events.size());
    }
}
