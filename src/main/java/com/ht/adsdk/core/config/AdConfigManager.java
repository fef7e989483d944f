/*
 * Holds the SDK's ad configuration in static fields and fills them in stages. loadMetaData reads
 * manifest meta-data, including channelId, which initChannel and loadAdUnitConfig both depend on,
 * so it runs first. initAppConfig then loads the bundled ad-unit JSON into adUnitConfig and reads
 * device values. The fetch methods download a remote JSON and pass it through handleRemoteConfig
 * to applyRemoteConfig, which layers strategy values, unit overrides and scene config onto that
 * same adUnitConfig. updateCity looks up the city over HTTP, stores it, and can start a new remote
 * fetch when it changes; nothing here synchronizes the shared statics, even inside network
 * callbacks.
 */
package com.ht.adsdk.core.config;

import toutiao.ToutiaoChannel;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ht.adsdk.core.api.enums.HttpMethod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.annotation.NonNull;

import callback.ConfigListener;

import kuaishou.KuaishouChannel;

import net.ResponseCallback;
import net.Tracker;

import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import util.ConfigFiles;
import util.CryptoUtil;
import util.DeviceInfo;
import util.JsonUtil;
import util.ListUtils;
import app.ad.config.Logger;
import util.Prefs;
import util.ResourceReader;
import app.ad.config.SdkSwitch;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    public static final String TAG = "HT_AD_" + AdConfigManager.class.getSimpleName();
    /**
     * Parsed from HT_APP_ID by getLongMeta; also forms part of the file path requested in
     * updateRemoteConfigByCdn.
     */
    public static Long htAppId;
    /**
     * Read from UMENG_CHANNEL and possibly replaced by initChannel; "dev" turns on devMode and
     * "CHANNEL_PLACEHOLDER" makes loadAdUnitConfig read the unencrypted file.
     */
    public static String channelId;
    /**
     * Restored from the stored KEY_ACTIVE flag in initAppConfig; nothing in this class writes it.
     */
    public static boolean active;
    public static String packageName;
    public static String deviceId;
    public static String deviceOaid;
    public static Integer networkType;
    public static String deviceModel;
    public static String deviceBrand;
    /**
     * Starts as the stored KEY_CITY value (null if none was ever stored) and is replaced when
     * updateCity gets a non-empty city.
     */
    public static String city;
    public static boolean cityUpdated;
    /**
     * Stays false until applyRemoteConfig runs; a failed fetch leaves it unchanged even when it
     * sets reviewing.
     */
    public static boolean adEnabled = false;
    public static String mainActivity;
    public static String toutiaoAppId;
    public static String atAppKey;
    public static String umengAppKey;
    public static boolean devMode;
    public static Integer unzipDataType;
    public static boolean addOverlayByWm = false;
    public static boolean pauseBySchedule = false;
    public static boolean forceAgreePrivacy;
    public static boolean playMusic = false;
    public static boolean reviewing;
    public static Integer companyCode;
    public static String copyrightCode;
    /**
     * Null until initAppConfig runs, and the get*UnitIds helpers and applyRemoteConfig dereference
     * it without a check.
     */
    public static AdUnitIdConfig adUnitConfig;
    public static String privacyAlign;

    public static String allUnitIds;

    /**
     * Each get*UnitIds helper puts one or two ids from adUnitConfig into a fresh array through
     * ListUtils.add; this one takes only the id parsed from splashUnitId.
     */
    public static String[] getAllUnitIds() {
        List<String> list = new ArrayList<>();
        ListUtils.add(list, adUnitConfig.getMainUnitId());
        return list.toArray(new String[0]);
    }

    /**
     * Both fetch paths deliver their response body through here to applyRemoteConfig.
     */
    public static void handleRemoteConfig(Context context, final ConfigListener listener, String result) {
        applyRemoteConfig(context, listener, result);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Only channel ids starting with these prefixes are replaced, by a channel read from the
     * installed package; an empty result keeps the manifest value. channelId must already be set,
     * or startsWith throws.
     */
    public static void initChannel(Context context) {
        if (channelId.startsWith("juliang") || channelId.startsWith("toutiao")) {
            //头条分包
            String channel = ToutiaoChannel.read(context);
            if (!TextUtils.isEmpty(channel)) {
                AdConfigManager.channelId = channel;
                Log.d(TAG, "设置头条分包渠道号：" + channel);
            }
        } else if (channelId.startsWith("kuaishou")) {
            //快手分包
            String channel = KuaishouChannel.read(context);
            if (!TextUtils.isEmpty(channel)) {
                AdConfigManager.channelId = channel;
                Log.d(TAG, "设置快手分包渠道号：" + channel);
            }
        }
    }

    /**
     * Bundle.getBoolean returns the default when the key is missing or holds a non-boolean; the
     * Boolean default is unboxed, so passing null throws.
     */
    public static boolean getBooleanMeta(Bundle metaData, String key, Boolean defaultValue) {
        return metaData.getBoolean(key, defaultValue);
    }

    public static String[] getExtraUnitIds() {
        List<String> list = new ArrayList<>();
        ListUtils.add(list, adUnitConfig.getExtraUnitId());
        ListUtils.add(list, adUnitConfig.getExtraUnitId2());
        return list.toArray(new String[0]);
    }

    /**
     * Bundle.getInt yields 0 both for a missing key and for a non-int value, so 0 counts as unset.
     * The exception is raised only when throwException is false; with true, 0 is returned, as for
     * TT_APP_ID, which then becomes "0".
     */
    public static Integer getIntMeta(Bundle metaData, String key, boolean throwException) {
        int value = metaData.getInt(key, 0);
        if (value == 0) {
            if (!throwException) {
                throw new RuntimeException("please set " + key);
            }
        }
        return value;
    }

    /**
     * Bundle.getString returns null for a value stored as a number, so this key must be a string.
     * The first character is dropped before parsing: "x1024" gives 1024. When the key is missing,
     * throwException false throws and true returns 0.
     */
    public static Long getLongMeta(Bundle metaData, String key, boolean throwException) {
        String value = metaData.getString(key);
        if (value == null) {
            if (!throwException) {
                throw new RuntimeException("please set " + key);
            }
            return 0L;
        } else {
            //去掉第一位字符
            return Long.parseLong(value.substring(1));
        }
    }

    public static String[] getNativeUnitIds() {
        List<String> list = new ArrayList<>();
        ListUtils.add(list, adUnitConfig.getNativeUnitId());
        ListUtils.add(list, adUnitConfig.getNativeUnitId2());
        return list.toArray(new String[0]);
    }

    public static String[] getFeedUnitIds() {
        List<String> list = new ArrayList<>();
        ListUtils.add(list, adUnitConfig.getFeedUnitId());
        return list.toArray(new String[0]);
    }

    /**
     * A null defValue makes the key required; otherwise a missing key yields defValue.
     */
    public static String getStringMetaOrDefault(Bundle metaData, String key, String defValue) {
        String value = metaData.getString(key);
        if (value == null) {
            if (defValue == null) {
                throw new RuntimeException("please set " + key);
            } else {
                return defValue;
            }
        }
        return value;
    }

    /**
     * Same flag sense as getIntMeta: false throws on a missing key, true returns null.
     */
    public static String getRequiredStringMeta(Bundle metaData, String key, boolean throwException) {
        String value = metaData.getString(key);
        if (value == null) {
            if (!throwException) {
                throw new RuntimeException("please set " + key);
            }
        }
        return value;
    }

    /**
     * Builds a fresh AdUnitIdConfig from a bundled JSON file; callers always get an object, filled
     * as far as parsing got.
     */
    public static AdUnitIdConfig loadAdUnitConfig(Context context) {
        AdUnitIdConfig unitIdConfig = new AdUnitIdConfig();
        try {
            String json;
            // The placeholder channel reads the plain-text file; every other channel reads the
            // encrypted one, decrypted with a key derived from the package name, so a different
            // package name gives a different key.
            if (channelId.equals("CHANNEL_PLACEHOLDER")) {
                json = ResourceReader.readString(ConfigFiles.getName(true), context);
            } else {
                byte[] data = ResourceReader.readBytes(ConfigFiles.getName(false), context);
                String key = CryptoUtil.deriveKey(context.getPackageName());
                json = new String(CryptoUtil.decrypt(data, key), StandardCharsets.UTF_8);
            }
            // Only the length is logged, not the decrypted content.
            Logger.debug(TAG, "parseConfig: " + json.length());

            // Every read uses optX with a default, so a missing key yields that default instead of
            // an exception.
            JSONObject config = new JSONObject(json);
            unitIdConfig.setAppId(config.optString("appId", ""));
            unitIdConfig.setAppName(config.optString("appName", ""));
            // JSON keys and setter names differ (appSecret goes to setPlacementId, rotatable to
            // setClosable); other code reads the setter side, so keep this mapping.
            unitIdConfig.setPlacementId(config.optString("appSecret", ""));
            unitIdConfig.setOrientation(config.optInt("orientation", 1));
            unitIdConfig.setClosable(config.optBoolean("rotatable", false));
            unitIdConfig.setBannerUnitId(config.optString("bannerUnitId", ""));
            unitIdConfig.setMainUnitId(config.optString("splashUnitId", ""));
            unitIdConfig.setInsertId(config.optString("insertUnitId", ""));
            unitIdConfig.setFullVideoId(config.optString("interFullUnitId", ""));
            unitIdConfig.setRewardVideoId(config.optString("rewardUnitId", ""));
            unitIdConfig.setFeedUnitId(config.optString("feedUnitId", ""));
            unitIdConfig.setSelfRenderUnitId(config.optString("selfRenderUnitId", ""));
            unitIdConfig.setExtraUnitId(config.optString("selfRender2UnitId", ""));
            unitIdConfig.setExtraUnitId2(config.optString("banner2UnitId", ""));
            unitIdConfig.setNativeUnitId(config.optString("nativeBannerUnitId", ""));
            unitIdConfig.setNativeUnitId2(config.optString("nativeBanner2UnitId", ""));
            unitIdConfig.setBannerWidth(config.optDouble("bannerWidth", 640));
            unitIdConfig.setBannerHeight(config.optDouble("bannerHeight", 100));
            unitIdConfig.setBannerDelay(config.optInt("bannerDelay", 10));
            unitIdConfig.setBannerPos(config.optString("bannerPos", ""));
            unitIdConfig.setBannerAlign(config.optString("bannerAlign", AdUnitIdConfig.Align.CENTER.name()));
            unitIdConfig.setBannerMargin(config.optInt("bannerMargin", 0));
            unitIdConfig.setBannerFullScreen(config.optBoolean("bannerFullScreen", true));
            // The banner2 layout keys land in generically named setters (setTitle, setLabel,
            // setMaxLoad, setScale, setBidPrice, setAutoPlay); applyAdUnitOverrides uses the same
            // mapping, so change both together.
            unitIdConfig.setTitle(config.optString("banner2Pos", ""));
            unitIdConfig.setLabel(config.optString("banner2Align", AdUnitIdConfig.Align.CENTER.name()));
            unitIdConfig.setMaxLoad(config.optInt("banner2Margin", 0));
            // The banner2 size defaults to the banner size already parsed above: with bannerWidth
            // 720 and no banner2Width, setScale gets 720; with neither key it gets 640. These
            // lines must therefore stay after the banner block.
            unitIdConfig.setScale(config.optDouble("banner2Width", unitIdConfig.getBannerWidth()));
            unitIdConfig.setBidPrice(config.optDouble("banner2Height", unitIdConfig.getBannerHeight()));
            unitIdConfig.setAutoPlay(config.optBoolean("banner2FullScreen", unitIdConfig.getBannerFullScreen()));

            unitIdConfig.setSelfRenderPos(config.optString("selfRenderPos", AdUnitIdConfig.Pos.TOP.name()));
            unitIdConfig.setSelfRenderAlign(config.optString("selfRenderAlign", AdUnitIdConfig.Align.LEFT.name()));
            // selfRenderMarginX goes to setWidth, and the selfRender2 keys below go to setDealId,
            // setConfig, setAdCount, setPageSize and setOffset, matching applyAdUnitOverrides.
            unitIdConfig.setWidth(config.optInt("selfRenderMarginX", 0));
            unitIdConfig.setSelfRenderMarginY(config.optInt("selfRenderMarginY", 0));

            unitIdConfig.setDealId(config.optString("selfRender2Pos", AdUnitIdConfig.Pos.TOP.name()));
            unitIdConfig.setConfig(config.optString("selfRender2Align", AdUnitIdConfig.Align.LEFT.name()));
            unitIdConfig.setAdCount(config.optInt("selfRender2MarginX", 0));
            unitIdConfig.setPageSize(config.optInt("selfRender2MarginY", 0));

            // selfRenderSize goes to setLoadCount (default 75) and selfRenderAlpha to setPrice
            // (default 1).
            unitIdConfig.setLoadCount(config.optInt("selfRenderSize", 75));
            unitIdConfig.setPrice(config.optDouble("selfRenderAlpha", 1));
            unitIdConfig.setSelfRenderRefreshSecond(config.optInt("selfRenderRefreshSecond", 15));

            unitIdConfig.setOffset(config.optInt("selfRender2RefreshSecond", 60));

            unitIdConfig.setRewardThreshold(config.optInt("skipRewardCount", 0));

            unitIdConfig.setFeedPos(config.optString("feedPos", AdUnitIdConfig.Pos.CENTER.name()));
            unitIdConfig.setFeedMargin(config.optInt("feedMargin", 0));
            unitIdConfig.setCloseDelay(config.optDouble("feedAutoCloseSecond", 0));
            // optString returns "" for an absent key, so scene config is set only when present and
            // non-empty.
            if (!TextUtils.isEmpty(config.optString("sceneConfig"))) {
                unitIdConfig.setJson(JsonUtil.parse(config.optString("sceneConfig")));
            }
            // Strategy keys come from the same file; applyRemoteConfig later applies them again
            // from the remote JSON.
            applyAdStrategy(unitIdConfig, config);
        } catch (Exception e) {
            Logger.error(TAG, "htgm加载失败", e);
        }
        return unitIdConfig;

    }

    public static void initAppConfig(Context context) {
        // Needs channelId from loadMetaData; without it the equals call throws inside the try and
        // the returned config holds only constructor defaults.
        adUnitConfig = loadAdUnitConfig(context);

        active = Prefs.getBoolean(context, "KEY_ACTIVE", false);
        deviceId = DeviceInfo.getDeviceId(context);
        deviceOaid = DeviceInfo.getOaid(context);

        networkType = DeviceInfo.getNetworkType(context);
        deviceModel = DeviceInfo.getModel(context);
        packageName = context.getPackageName();
        // Null when no city has been stored yet; updateCity writes this key.
        city = Prefs.getString(context, "KEY_CITY", null);
        Tracker.getInstance().initialize();
    }

    /**
     * Every key has a default, so applying a JSON that lacks a key resets that value to its
     * default rather than keeping the earlier one.
     */
    public static void applyAdStrategy(AdUnitIdConfig unitIdConfig, JSONObject config) {
        unitIdConfig.setShowSelfRender(config.optBoolean("showSelfRender", true));
        unitIdConfig.setShowBanner2(config.optBoolean("showBanner2", true));
        // timingInterPeriod goes to setCoolDownSeconds and timingAdModel below to setCoolDownMode.
        unitIdConfig.setCoolDownSeconds(config.optInt("timingInterPeriod", 90));
        unitIdConfig.setRewardTimingInsert(config.optInt("rewardTimingInsert", 3));
        unitIdConfig.setRewardTimingInsertAdType(config.optInt("rewardTimingInsertAdType", 7));
        unitIdConfig.setRewardFirstInsert(config.optBoolean("rewardFirstInsert", false));
        unitIdConfig.setRewardFirstFullVideo(config.optBoolean("rewardFirstFullVideo", false));
        unitIdConfig.setInsertInterval(config.optInt("fullVideoTimesInsert", 0));
        unitIdConfig.setFullVideoTimesInsertAdType(config.optInt("fullVideoTimesInsertAdType", 1));
        unitIdConfig.setInsertCoolDown(config.optInt("insertCoolDownSecond", 0));

        unitIdConfig.setCoolDownMode(config.optInt("timingAdModel", 3));
        unitIdConfig.setTimingAdType(config.optInt("timingAdType", 2));
        unitIdConfig.setInsertAdType(config.optInt("insertAdType", 4));
        unitIdConfig.setFullVideoAdType(config.optInt("fullVideoAdType", 1));
        unitIdConfig.setEnterAdType(config.optInt("enterAdType", 0));
        unitIdConfig.setNextScene(config.optInt("afterRewardAdType", 4));

        unitIdConfig.setSceneCoolDown(config.optInt("sceneCoolDownSecond", 0));
        unitIdConfig.setSceneRandomRatio(config.optInt("sceneRandomRatio", 10));
        unitIdConfig.setFullVideoCloseAdRatio(config.optInt("fullVideoCloseAdRatio", 68));
        unitIdConfig.setFullVideoCloseInsertRatio(config.optInt("fullVideoCloseInsertRatio", 50));
        unitIdConfig.setCloseDelay(config.optDouble("feedAutoCloseSecond", 0));

    }

    /**
     * Unlike applyAdStrategy, only keys present in the JSON change values, so absent keys keep the
     * file's values; the three banner2 size and full-screen fields are the exception.
     */
    public static void applyAdUnitOverrides(AdUnitIdConfig unitIdConfig, JSONObject config) {
        if (config.has("feedUnitId")) {
            unitIdConfig.setFeedUnitId(config.optString("feedUnitId"));
        }
        if (config.has("selfRenderUnitId")) {
            unitIdConfig.setSelfRenderUnitId((config.optString("selfRenderUnitId")));
        }
        if (config.has("selfRender2UnitId")) {
            unitIdConfig.setExtraUnitId(config.optString("selfRender2UnitId"));
        }
        if (config.has("banner2UnitId")) {
            unitIdConfig.setExtraUnitId2(config.optString("banner2UnitId"));
        }
        if (config.has("nativeBannerUnitId")) {
            unitIdConfig.setNativeUnitId(config.optString("nativeBannerUnitId"));
        }
        if (config.has("nativeBanner2UnitId")) {
            unitIdConfig.setNativeUnitId2(config.optString("nativeBanner2UnitId"));
        }

        if (config.has("bannerWidth")) {
            unitIdConfig.setBannerWidth(config.optDouble("bannerWidth"));
        }
        if (config.has("bannerHeight")) {
            unitIdConfig.setBannerHeight(config.optDouble("bannerHeight"));
        }
        if (config.has("bannerDelay")) {
            unitIdConfig.setBannerDelay(config.optInt("bannerDelay"));
        }
        if (config.has("bannerPos")) {
            unitIdConfig.setBannerPos(config.optString("bannerPos"));
        }
        if (config.has("bannerAlign")) {
            unitIdConfig.setBannerAlign(config.optString("bannerAlign"));
        }
        if (config.has("bannerMargin")) {
            unitIdConfig.setBannerMargin(config.optInt("bannerMargin"));
        }
        if (config.has("bannerFullScreen")) {
            unitIdConfig.setBannerFullScreen(config.optBoolean("bannerFullScreen"));
        }

        if (config.has("banner2Pos")) {
            unitIdConfig.setTitle(config.optString("banner2Pos"));
        }
        if (config.has("banner2Align")) {
            unitIdConfig.setLabel(config.optString("banner2Align"));
        }
        if (config.has("banner2Margin")) {
            unitIdConfig.setMaxLoad(config.optInt("banner2Margin"));
        }
        // Without banner2Width the banner2 width is reset to the current banner width, even if an
        // earlier value had been set; with bannerWidth 720 overridden here and no banner2Width,
        // setScale gets 720.
        if (config.has("banner2Width")) {
            unitIdConfig.setScale(config.optDouble("banner2Width"));
        } else {
            unitIdConfig.setScale(unitIdConfig.getBannerWidth());
        }
        if (config.has("banner2Height")) {
            unitIdConfig.setBidPrice(config.optDouble("banner2Height"));
        } else {
            unitIdConfig.setBidPrice(unitIdConfig.getBannerHeight());
        }
        if (config.has("banner2FullScreen")) {
            unitIdConfig.setAutoPlay(config.optBoolean("banner2FullScreen"));
        } else {
            unitIdConfig.setAutoPlay(unitIdConfig.getBannerFullScreen());
        }


        if (config.has("selfRenderPos")) {
            unitIdConfig.setSelfRenderPos((config.optString("selfRenderPos")));
        }
        if (config.has("selfRenderAlign")) {
            unitIdConfig.setSelfRenderAlign(config.optString("selfRenderAlign"));
        }
        if (config.has("selfRenderMarginX")) {
            unitIdConfig.setWidth(config.optInt("selfRenderMarginX"));
        }
        if (config.has("selfRenderMarginY")) {
            unitIdConfig.setSelfRenderMarginY(config.optInt("selfRenderMarginY"));
        }

        if (config.has("selfRenderSize")) {
            unitIdConfig.setLoadCount(config.optInt("selfRenderSize"));
        }
        if (config.has("selfRenderAlpha")) {
            unitIdConfig.setPrice(config.optDouble("selfRenderAlpha"));
        }
        if (config.has("selfRenderRefreshSecond")) {
            unitIdConfig.setSelfRenderRefreshSecond(config.optInt("selfRenderRefreshSecond"));
        }
        if (config.has("skipRewardCount")) {
            unitIdConfig.setRewardThreshold(config.optInt("skipRewardCount"));
        }

        if (config.has("selfRender2Pos")) {
            unitIdConfig.setDealId(config.optString("selfRender2Pos"));
        }
        if (config.has("selfRender2Align")) {
            unitIdConfig.setConfig(config.optString("selfRender2Align"));
        }
        if (config.has("selfRender2MarginX")) {
            unitIdConfig.setAdCount(config.optInt("selfRender2MarginX"));
        }
        if (config.has("selfRender2MarginY")) {
            unitIdConfig.setPageSize(config.optInt("selfRender2MarginY"));
        }
        if (config.has("selfRender2RefreshSecond")) {
            unitIdConfig.setOffset(config.optInt("selfRender2RefreshSecond"));
        }

        if (config.has("feedPos")) {
            unitIdConfig.setFeedPos(config.optString("feedPos"));
        }
        if (config.has("feedMargin")) {
            unitIdConfig.setFeedMargin(config.optInt("feedMargin"));
        }
        if (config.has("feedAutoCloseSecond")) {
            unitIdConfig.setCloseDelay(config.optDouble("feedAutoCloseSecond"));
        }
    }

    /**
     * The parameter is an Application despite its name. Only HT_APP_ID, MAIN_ACTIVITY,
     * UMENG_APPKEY, UMENG_CHANNEL and COMPANY_CODE are passed false and so must be set; the rest
     * fall back to 0, null, false or a default.
     */
    public static void loadMetaData(Application activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

            mainActivity = getRequiredStringMeta(applicationInfo.metaData, "MAIN_ACTIVITY", false);
            umengAppKey = getRequiredStringMeta(applicationInfo.metaData, "UMENG_APPKEY", false);
            channelId = getRequiredStringMeta(applicationInfo.metaData, "UMENG_CHANNEL", false);
            mainActivity = getRequiredStringMeta(applicationInfo.metaData, "MAIN_ACTIVITY", false);
            htAppId = getLongMeta(applicationInfo.metaData, "HT_APP_ID", false);
            toutiaoAppId = getIntMeta(applicationInfo.metaData, "TT_APP_ID", true).toString();
            atAppKey = getRequiredStringMeta(applicationInfo.metaData, "AT_APPKEY", true);

            // Exact match only; a channel such as "dev2" does not enable devMode.
            devMode = AdConfigManager.channelId.equals("dev");
            unzipDataType = getIntMeta(applicationInfo.metaData, "UNZIP_DATA_TYPE", true);
            forceAgreePrivacy = getBooleanMeta(applicationInfo.metaData, "FORCE_AGREE_PRIVACY", false);
            companyCode = getIntMeta(applicationInfo.metaData, "COMPANY_CODE", false);
            addOverlayByWm = getBooleanMeta(applicationInfo.metaData, "ADD_OVERLAY_BY_WM", false);
            pauseBySchedule = getBooleanMeta(applicationInfo.metaData, "PAUSE_BY_SCHEDULE", false);
            copyrightCode = getRequiredStringMeta(applicationInfo.metaData, "COPYRIGHT_CODE", true);
            // Defaults to RIGHT, and never throws because the default is non-null.
            privacyAlign = getStringMetaOrDefault(applicationInfo.metaData, "PRIVACY_ALIGN", AdUnitIdConfig.Align.RIGHT.name());
            playMusic = getBooleanMeta(applicationInfo.metaData, "PLAY_MUSIC", false);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("getMetaString fail.", e);
        }
    }

    /**
     * adUnitConfig must already exist from initAppConfig. The listener, if non-null, is called
     * after every step below, whether or not the extra sections parse.
     */
    public static void applyRemoteConfig(Context context, ConfigListener listener, String remoteConfig) {
        JSONObject config = JsonUtil.parse(remoteConfig);
        reviewing = config.optBoolean("KEY_REVIEWING", false);
        // Review state and the anti-addict skip flag are stored so later reads of these preference
        // keys see the remote values.
        Prefs.putBoolean(context, "KEY_REVIEWING", reviewing);
        Prefs.putBoolean(context, "KEY_SKIP_ANTI_ADDICT", config.optBoolean("KEY_SKIP_ANTI_ADDICT", false));
        // Ads are enabled only when the remote config does not flag review and SdkSwitch also
        // allows it.
        adEnabled = !reviewing && SdkSwitch.isEnabled();
        // Strategy goes first, so strategy keys absent from the remote JSON revert to their
        // defaults.
        applyAdStrategy(adUnitConfig, config);
        try {
            // getString throws JSONException when adExtraConfig is absent, and because
            // adSceneConfig is read in the same try, the scene step is then skipped as well.
            String extConfig = config.getString("adExtraConfig");
            if (!TextUtils.isEmpty(extConfig)) {
                JSONObject extConfigJson = JsonUtil.parse(extConfig);
                applyAdUnitOverrides(adUnitConfig, extConfigJson);
            }
            //场景配置
            String sceneConfigStr = config.optString("adSceneConfig");
            if (!TextUtils.isEmpty(sceneConfigStr)) {
                JSONObject sceneConfig = JsonUtil.parse(sceneConfigStr);
                // Replaces any scene config set from the bundled file's sceneConfig.
                adUnitConfig.setJson(sceneConfig);
            }
        } catch (JSONException e) {
            Log.d(TAG, "getExtraConfig fail: " + remoteConfig);
        }

        if (listener != null) {
            listener.onComplete();
        }

    }

    public static void updateCity(Context context, boolean testing) {
        Request request = new Request.Builder().url("https://api.bilibili.com/x/web-interface/zone").get().build();
        // The request runs asynchronously; the callback updates the statics and preferences off
        // the calling thread.
        Tracker.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.error(getTag(), "updateCity fail.", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A response without a body, or without a data object or city, leaves the stored
                // city untouched.
                if (response.body() != null) {
                    String result = response.body().string();
                    JSONObject json = JsonUtil.parse(result);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String city = data.optString("city");
                        Logger.debug(getTag(), "city: " + city);
                        if (!TextUtils.isEmpty(city)) {
                            // The default "" means the first city ever stored counts as a change.
                            String lastCity = Prefs.getString(context, "KEY_CITY", "");
                            Prefs.putString(context, "KEY_CITY", city);
                            AdConfigManager.city = city;
                            AdConfigManager.cityUpdated = true;
                            if (!city.equals(lastCity)) {
                                //地区变化
                                if (testing) {
                                    fetchRemoteConfig(context, () -> {
                                        //do nothing
                                    }, false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    // 请求远程配置；失败时若 assumeReviewingOnFail 为 true，则按审核中处理
    public static void fetchRemoteConfig(Context context, ConfigListener listener, Boolean assumeReviewingOnFail) {
        // Sends an empty parameter map; success goes through handleRemoteConfig, which calls the
        // listener itself.
        Tracker.getInstance().request("/track/getConfig", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleRemoteConfig(context, listener, body);
            }

            @Override
            public void onFail(String e) {
                Log.d(AdConfigManager.getTag(), "getRemoteConfig fail: " + e);
                // The Boolean is unboxed here, so null throws when the request fails. Failure sets
                // only reviewing and its stored key; adEnabled keeps its previous value.
                if (assumeReviewingOnFail) {
                    reviewing = true;

                    Prefs.putBoolean(context, "KEY_REVIEWING", true);
                }

                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Same as fetchRemoteConfig with failures not treated as review.
     */
    public static void fetchRemoteConfigOnce(Context context, ConfigListener listener) {
        fetchRemoteConfig(context, listener, false);
    }

    public static void updateRemoteConfigByCdn(Context context, ConfigListener listener) {
        // The path combines channel and app id: channelId "dev" and htAppId 1024 request
        // "/gmconfig/dev_1024.json".
        HttpRequest request = new HttpRequest(HttpMethod.GET, "/gmconfig/" + channelId + "_" + htAppId + ".json");
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                Logger.logError("updateRemoteConfigAsyncByCdn fail", e);
                // The listener is used without a null check on every path here, so callers must
                // pass one.
                listener.onComplete();
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                try {
                    if (response.getCode() != 200) {
                        Logger.log("updateRemoteConfigAsyncByCdn fail, code=" + response.getCode());
                        listener.onComplete();
                    } else {
                        byte[] result = response.getBody();
                        if (result != null) {
                            // new String without a charset decodes with the platform default
                            // charset.
                            handleRemoteConfig(context, listener, new String(result));
                        } else {
                            Logger.log("updateRemoteConfigAsyncByCdn fail, body is null");
                            listener.onComplete();
                        }
                    }
                } catch (Throwable e) {
                    Logger.logError("unknown error", e);
                    listener.onComplete();
                }
            }

        };
        Tracker.getInstance().enqueue(request, callback);
    }
}
