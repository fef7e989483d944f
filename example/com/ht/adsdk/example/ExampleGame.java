/*
 * Drives one scripted play session end to end: main starts the local config server, points the
 * SDK's server and redirect properties at it, runs the Game test through JUnitCore, then prints
 * the events the server collected and exits with 0 on success or 1 on any failure. Game advances
 * real time and the Robolectric main looper together, then walks through privacy consent, a
 * relaunch and each Ads entry point, printing AdSessionState counters after each step.
 */
package com.ht.adsdk.example;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.AdResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import server.ConfigServer;

/**
 * The game's part, run on this machine: the config server from stubs/ with this folder's config,
 * the app booted under Robolectric from the project's manifest, the game activity, then the calls
 * a game makes on Ads.
 */
public class ExampleGame {

    public static void main(String[] args) throws Exception {
        ConfigServer server = new ConfigServer(new File("example/server/getConfig.json"), new File("example/server"));
        String url = server.start();
        // Set before JUnitCore runs anything, because Tracker reads both properties in its static
        // field initializers when it is first loaded; one address serves as both server and
        // redirect target.
        System.setProperty("ht.adsdk.server", url);
        System.setProperty("ht.adsdk.redirect", url);
        System.out.println("== config server on " + url);

        Result result = new JUnitCore().run(Game.class);
        result.getFailures().forEach(f -> System.out.println("== failed: " + f.getTrace()));

        System.out.println("== the server received " + server.events.size() + " events:");
        server.events.forEach(e -> System.out.println("   " + e));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Game {

        /**
         * Advances in 100 ms steps, each a real sleep followed by idling the main looper by the
         * same span, so OkHttp's background callbacks get wall-clock time and the tasks they post,
         * plus AdHandler's delayed messages, then run; millis rounds up to whole steps, e.g.
         * run(150) does two steps, 200 ms.
         */
        private static void run(long millis) throws InterruptedException {
            for (long t = 0; t < millis; t += 100) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        }

        @Test
        public void play() throws Exception {
            run(1000);
            System.out.println("== started: channel " + AdConfigManager.channelId + ", reviewing "
                    + AdConfigManager.reviewing + ", city " + AdConfigManager.city
                    + ", insert mode " + AdConfigManager.adUnitConfig.getCoolDownMode());

            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            run(1000);
            ArrayList<View> found = new ArrayList<>();
            // Finds the view whose content description contains the given text and clicks its
            // parent; found.get(0) throws, failing the test, if no such view is on screen.
            game.get().getWindow().getDecorView().findViewsWithText(found, "隐私", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            System.out.println("== the player taps the privacy button");
            ((View) found.get(0).getParent()).performClick();
            // Takes the newest dialog as the privacy one; clicking agree runs PrivacyHelper's
            // listener, which stores the flag and dismisses, so the next line prints true.
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(AdResources.Id.com_ht_adsdk_privacy_btn_agree).performClick();
            System.out.println("== consent stored: " + !privacy.isShowing());

            System.out.println("== the player opens the game again");
            game.pause().stop().destroy();
            game = Robolectric.buildActivity(GameActivity.class).setup();
            run(12000);
            System.out.println("== enter ad after the banner delay, ads on screen: " + AdSessionState.pendingCount.get());

            // Zeroed so each later print counts only what the following call put on screen.
            AdSessionState.pendingCount.set(0);
            System.out.println("== Ads.showInsert()");
            Ads.showInsert();
            run(1200);
            System.out.println("   ads on screen: " + AdSessionState.pendingCount.get());

            System.out.println("== Ads.showRewardVideo([1, \"level-3\"])");
            Ads.showRewardVideo(new ArrayList<>(Arrays.asList(1, "level-3")));
            run(1200);
            System.out.println("   ads on screen: " + AdSessionState.pendingCount.get());

            System.out.println("== Ads.triggerScene(\"1\")");
            Ads.triggerScene("1");
            run(1200);

            System.out.println("== Ads.exit(activity), the player confirms");
            Ads.exit(game.get());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(100);
            System.out.println("   process ended: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
    }
}
