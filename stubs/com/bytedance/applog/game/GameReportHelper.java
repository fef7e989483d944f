package com.bytedance.applog.game;

import android.util.Log;

/**
 * Stand-in for Bytedance applog's game reports (an analytics service, not rebuilt here): a report
 * is logged instead of being sent.
 */
public class GameReportHelper {
    public static final String TAG = "GameReportHelper";

    public static void onEventLogin(String method, boolean success) {
        Log.i(TAG, "onEventLogin: " + method + ", " + success);
    }
}
