/*
 * Forwards the process lifecycle to the single AdManager instance: attach first, then onCreate
 * with a fresh AdInitConfig, then termination.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import listener.AdInitConfig;

/**
 * AdApplication 负责管理广告 SDK 的初始化生命周期
 */
public class AdApplication extends Application {

    public static final String TAG = "HT_AD_" + AdApplication.class.getSimpleName();

    /**
     * 创建广告 SDK 配置
     */
    public AdInitConfig createSdkConfig() {
        return new AdInitConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before AdManager runs, so classes it needs can load from secondary
        // dex files.
        MultiDex.install(this);
        AdManager.getInstance().onAppAttached(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化广告SDK
        AdManager.getInstance().onSdkInit(this, createSdkConfig());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AdManager.getInstance().onAppTerminate();
    }
}
