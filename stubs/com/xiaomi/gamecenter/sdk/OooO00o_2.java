package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import callback.SdkResultListener;
import result.SdkResult;

/**
 * Stand-in for the Xiaomi game center SDK (a sign-in service, not rebuilt here), under the names
 * the project calls: Oooo000() the instance, OooooOo(Context) its start, OoooOoO(Activity, ...)
 * the sign-in, answered at once, and OoooOOo(Activity, ...) the exit confirmation, which answers
 * EXIT_CONFIRMED when the user confirms.
 */
public class OooO00o_2 {
    public static final int EXIT_CONFIRMED = 10001;
    public static final int LOGIN_SUCCESS = 0;

    private static final OooO00o_2 INSTANCE = new OooO00o_2();

    public Context context;

    public interface ExitCallback {
        void onExit(int code);
    }

    public static OooO00o_2 Oooo000() {
        return INSTANCE;
    }

    public void OooooOo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void OoooOoO(Activity activity, SdkResultListener listener) {
        listener.onResult(LOGIN_SUCCESS, new SdkResult(LOGIN_SUCCESS, "login success"));
    }

    public void OoooOOo(Activity activity, ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", null)
                .show();
    }
}
