package app.ad.api;

import android.app.Activity;
import android.content.Context;

import api.AdEventListener;
import api.RewardAd;

/**
 * What the game-facing Ads class needs from the ad manager.
 */
public interface AdManager {
    Context getContext();

    IBannerAd getBannerAd();

    void showAd(Integer adType);

    RewardAd getVideoAd();

    AdEventListener getSceneAd();

    boolean exitApp(Activity activity);
}
