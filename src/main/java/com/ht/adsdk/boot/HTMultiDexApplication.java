/*
 * Starts the host app with MultiDex support and passes three lifecycle points to the AdManager
 * singleton: attachment of the base context, onCreate with the config from getConfig, and
 * termination. Each override calls super first.
 */
package com.ht.adsdk.boot;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import sdkconfig.SdkConfig;

import app.ads.AdManager;

/**
 * 支持<b>MultiDex</b>功能的<b>Application</b>
 *
 */
public class HTMultiDexApplication extends MultiDexApplication {

    public static final String TAG = "HT_AD_" + HTMultiDexApplication.class.getSimpleName();

    /**
     * 获取配置信息
     */
    public SdkConfig getConfig() {
        // Builds a new SdkConfig on each call; a subclass can override this to hand its own config
        // to onSdkInit.
        return new SdkConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        AdManager.getInstance().onAppAttached(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().onSdkInit(this, getConfig());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AdManager.getInstance().onAppTerminate();
    }

}
