package com.umeng.commonsdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Umeng's common SDK (an analytics service, not rebuilt here): the OAID is derived
 * from this device's Android id and build, and answered later on the main looper.
 */
public class UMConfigure {

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + Build.MANUFACTURER + "/" + Build.MODEL;
        String oaid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
    }
}
