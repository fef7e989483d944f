package com.bytedance.applog.game;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Bytedance applog's ad reports (an analytics service, not rebuilt here): a report is
 * logged instead of being sent.
 */
public class WhalerGameHelper {
    public static final String TAG = "WhalerGameHelper";

    public static void adButtonClick(String adType, String position, String positionType, Map<String, Object> params) {
        Log.i(TAG, "adButtonClick: " + adType + ", " + position + ", " + positionType);
    }

    public static void adShow(String adType, String position, String positionType, Map<String, Object> params) {
        Log.i(TAG, "adShow: " + adType + ", " + position + ", " + positionType);
    }

    public static void adShowEnd(String adType, String position, String positionType, String result, Map<String, Object> params) {
        Log.i(TAG, "adShowEnd: " + adType + ", " + position + ", " + positionType + ", " + result);
    }
}
