package com.ht.adsdk.ya;

/**
 * The game engine's controller, as Ads.pause finds it by reflection.
 */
public class GameController {
    public static int pauses;

    public static void pause() {
        pauses++;
    }
}
