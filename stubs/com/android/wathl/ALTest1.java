package com.android.wathl;

import android.util.Log;

/**
 * Stand-in for another ad SDK's reward receiver (sdk code 1; an ad service, not rebuilt here): the
 * outcome is logged with the game's token.
 */
public class ALTest1 {
    public static final String TAG = "ALTest1";

    public static void doReward(String token) {
        Log.i(TAG, "doReward: " + token);
    }

    public static void doFailed(String token) {
        Log.i(TAG, "doFailed: " + token);
    }
}
