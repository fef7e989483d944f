package com.android.wathl.ir;

import android.util.Log;

/**
 * Stand-in for another ad SDK's reward receiver (sdk code 2; an ad service, not rebuilt here): the
 * outcome is logged.
 */
public class irTest {
    public static final String TAG = "irTest";

    private static final irTest INSTANCE = new irTest();

    public static irTest getInstance() {
        return INSTANCE;
    }

    public void doReward(String token) {
        Log.i(TAG, "doReward: " + token);
    }

    public void doFailed() {
        Log.i(TAG, "doFailed");
    }
}
