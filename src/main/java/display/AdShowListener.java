/*
 * onComplete asks the ad manager singleton to start the mediation SDK with the application
 * context; the listener only logs the outcome, success or failure with its error code, and nothing
 * retries.
 */
package display;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import app.ad.api.InitCallback;
import app.ad.config.Logger;
import app.ads.AdManager;

/**
 * Starts the mediation SDK once the OAID has been asked for.
 */
public class AdShowListener implements InitCallback {
    public static final String TAG = "HT_AD_" + AdShowListener.class.getSimpleName();

    @Override
    public void onComplete() {
        AdManager.getInstance().initMiMoSdk(AdManager.getInstance().getContext(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "mediation init success");
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.d(TAG, "mediation init fail, code=" + errorCode);
            }
        });
    }
}
