package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad mediation SDK's start (an ad service, not rebuilt here): it keeps the
 * app id and name it was started with, and refuses a start without an app id.
 */
public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = -1;

    public static String appId;
    public static String appName;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(ERROR_NO_APP_ID);
            return;
        }
        MiMoNewSdk.appId = appId;
        MiMoNewSdk.appName = appName;
        listener.onSuccess();
    }
}
