/*
 * Base for the SDK's Robolectric tests: a class-level hook starts one shared config server over a
 * temp directory, and a per-test hook resets the SDK's static counters, flags, cooldowns and
 * trigger map so each test starts from the same state. Helpers then drive the main looper, write
 * served files, open the game activity, and read or set private fields by reflection.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.example.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.ad.config.SdkSwitch;
import app.ad.state.BannerState;
import app.ads.AdManager;
import config.PrivacyHelper;
import net.Tracker;
import server.ConfigServer;
import state.AdCooldown;
import util.Prefs;

/**
 * The app booted from the manifest, a local config server, and the SDK's process-wide state put
 * back before each test. The server is reached only where a test points Tracker.serverUrl at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdSdkTest {
    /**
     * Static and created once per JVM: the null check in startServer keeps later test classes on
     * the same server and directory.
     */
    protected static ConfigServer server;
    protected static String url;
    protected static File root;
    protected Application app;
    protected AdManager manager = AdManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            root = Files.createTempDirectory("adsdk").toFile();
            // Given the config file and the directory that serve fills.
            server = new ConfigServer(new File(root, "getConfig.json"), root);
            url = server.start();
        }
        // serverUrl stays empty so tests start offline, while redirectUrl already holds the server
        // address.
        Tracker.serverUrl = "";
        Tracker.redirectUrl = url;
    }

    @Before
    public void resetState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdSessionState.blockCount.set(0);
        AdSessionState.pendingCount.set(0);
        AdSessionState.sceneCount = 0;
        AdSessionState.rewardCount = 0;
        AdSessionState.lastInsertTime = 0;
        AdSessionState.channel = 0;
        AdConfigManager.reviewing = false;
        AdConfigManager.cityUpdated = false;
        SdkSwitch.enabled = true;
        BannerState.lastCloseTime = 0;
        AdCooldown.lastCloseTime = 0;
        // These are private statics of Ads with no setter, so they are zeroed by reflection.
        for (String name : new String[]{"insertCount", "fullVideoCount", "rewardVideoCount", "lastTriggerTime"}) {
            setStatic(Ads.class, name, 0);
        }
        // Zeroing lastShowTime lets the first show call of a test pass the debounce.
        debounceOver();
        ((Map<?, ?>) field(Ads.class, null, "triggerSceneMap")).clear();
        // The server is shared, so events recorded by earlier tests are dropped.
        server.events.clear();
    }

    @After
    public void offline() {
        // Undoes any test that pointed serverUrl at the server, so the next test starts offline.
        Tracker.serverUrl = "";
    }

    protected static void serve(String path, String body) throws Exception {
        File file = new File(root, path);
        // Creates missing directories so nested paths such as the zone endpoint can be served.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void debounceOver() throws Exception {
        setStatic(Ads.class, "lastShowTime", 0);
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds, for at most 5 s.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline: work on background threads needs real time, so the loop sleeps 10
        // ms and then drains the main looper before checking again.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    protected ActivityController<GameActivity> openGame() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * The game opened by a player who agreed to the privacy dialog, once every preloaded ad has
     * arrived.
     */
    protected ActivityController<GameActivity> openGameWithAds() throws InterruptedException {
        Prefs.putBoolean(app, PrivacyHelper.KEY_PRIVACY_AGREED, true);
        ActivityController<GameActivity> game = openGame();
        awaitAds();
        return game;
    }

    protected void awaitAds() throws InterruptedException {
        // Each preload counts as arrived when its private flag is true; the reward ad is read
        // through rewardGranted, not a ready flag.
        waitUntil(() -> (boolean) field(manager.insertAd, "ready") && (boolean) field(manager.fullVideoAd, "ready")
                && (boolean) field(manager.rewardAd, "rewardGranted") && (boolean) field(manager.bannerAd, "adLoaded"));
    }

    protected <T> T shown(Object controller) {
        // Reads the controller's private shownAd; tests compare it by identity to tell a new show
        // from an old one.
        return field(controller, "shownAd");
    }

    /**
     * The messages logged under tag, joined by "|".
     */
    protected static String logs(String tag) {
        // For messages a and b under the tag this gives "a|b", so an assertion matches the whole
        // sequence.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("|"));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        // getDeclaredField looks only at the target's own class, so a field inherited from a
        // superclass fails as AssertionError.
        return (T) field(target.getClass(), target, name);
    }

    private static Field declared(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object field(Class<?> type, Object target, String name) {
        try {
            return declared(type, name).get(target);
        } catch (ReflectiveOperationException e) {
            // Turns reflection failures into test failures so callers need no checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        declared(type, name).set(null, value);
    }
}
