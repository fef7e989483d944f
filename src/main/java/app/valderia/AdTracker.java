/*
 * Forwards ad and login events to an analytics backend through one shared instance. Each ad
 * callback goes through trackAdEvent to sendEvent, which builds a parameter map and posts it to
 * the /track/event path of Tracker. When AdConfigManager.cityUpdated is set, the callbacks also
 * report to the game analytics helpers with default labels. setApplication must be called before
 * fetchOaid, which reads the stored Application.
 */
package app.valderia;

import android.app.Activity;
import android.app.Application;

import app.ad.api.InitCallback;
import app.ad.config.Logger;
import app.ad.config.SdkSwitch;

import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.constants.AdEnums;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import revenue.AdRevenueInfo;

import net.ResponseCallback;
import net.Tracker;

public class AdTracker {

    private static final String LOG_TAG = "HT_AD_" + AdTracker.class.getSimpleName();

    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return AdTracker.INSTANCE;
    }

    /**
     * Set only through setApplication; fetchOaid dereferences it.
     */
    private Application application;

    public static void setOaid(String oaid) {
        AdConfigManager.deviceOaid = oaid;
    }

    public void onNetworkLost(Activity activity) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "um_network_lost");
    }

    public void onAdClick(Activity activity, AdEnums.AdType adType, String advId, AdRevenueInfo revenueInfo) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_CLICK, advId, revenueInfo);
        if (AdConfigManager.cityUpdated) {
            WhalerGameHelper.adButtonClick(adType.name(), "default", "default", new HashMap<>());
        }
    }

    public void onAdShow(Activity activity, AdEnums.AdType adType, String advId, AdRevenueInfo revenueInfo) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW, advId, revenueInfo);
        if (AdConfigManager.cityUpdated) {
            WhalerGameHelper.adShow(adType.name(), "default", "default", new HashMap<>());
        }
    }

    public void onAdShowEnd(Activity activity, AdEnums.AdType adType, String advId, AdEnums.AdShowResult showResult, AdRevenueInfo revenueInfo) {
        // A failed show skips the backend event but is still reported to the game helper with its
        // result name.
        if (!showResult.equals(AdEnums.AdShowResult.fail)) {
            trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW_END, advId, revenueInfo);
        }
        if (AdConfigManager.cityUpdated) {
            WhalerGameHelper.adShowEnd(adType.name(), "default", "default", showResult.name(), new HashMap<>());
        }
    }

    public void fetchOaid(InitCallback initCallback) {
        // onComplete runs without waiting for the OAID lambda, so deviceOaid is set only once that
        // lambda is called.
        UMConfigure.getOaid(application.getApplicationContext(), oaid -> AdTracker.setOaid(oaid));
        initCallback.onComplete();
    }

    public void onLogin(Activity activity) {
        // Login is sent as event LOGIN with the show-end phrase as its action and with no
        // placement id or revenue.
        sendEvent(activity, "LOGIN", AdEnums.AdEvent.EVENT_AD_SHOW_END.getPhrase(), null, null);
        if (AdConfigManager.cityUpdated) {
            GameReportHelper.onEventLogin("wechat", true);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    private void trackAdEvent(Activity activity, AdEnums.AdType adType, AdEnums.AdEvent adEvent, String id, AdRevenueInfo revenueInfo) {
        // The event name joins the ad type and the phrase, for example NATIVE_EXPRESS followed by
        // an underscore and the show phrase.
        sendEvent(activity, adType.name() + "_" + adEvent.getPhrase(), adEvent.getPhrase(), id, revenueInfo);
    }

    private void sendEvent(Activity activity, String event, String action, String id, AdRevenueInfo revenueInfo) {
        // With the SDK switch off nothing is sent, and the lastBannerTime update below is skipped
        // too.
        if (!SdkSwitch.isEnabled()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);

        if (action != null) {
            params.put("action", action);
        }

        if (id != null) {
            params.put("placementId", id);
        }

        if (revenueInfo != null) {
            params.put("ecpm", revenueInfo.getEcpm());
            params.put("revenue", revenueInfo.getRevenue());
            params.put("currency", revenueInfo.getCurrency());
            params.put("ecpmPrecision", revenueInfo.getEcpmPrecision());
        }

        // Only show events carry a duration: whole seconds since lastBannerTime, so 10,999 ms
        // gives 10. The timestamp then moves to now, so each show measures from the previous one,
        // and a lastBannerTime of 0 or less skips this.
        if (action != null && action.equals(AdEnums.AdEvent.EVENT_AD_SHOW.getPhrase())) {
            if (AdSessionState.lastBannerTime > 0) {
                long currentShowTime = System.currentTimeMillis();
                long duration = (currentShowTime - AdSessionState.lastBannerTime) / 1000;
                params.put("duration", duration);
                AdSessionState.lastBannerTime = currentShowTime;
                Logger.log(("duration: " + duration));
            }

        }

        // Both callbacks are empty, so a failed request is neither retried nor logged.
        Tracker.getInstance().request("/track/event", params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

}
