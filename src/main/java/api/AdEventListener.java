package api;

import android.app.Activity;

public interface AdEventListener {
    boolean onSplashShown(Activity activity);

    boolean onAdTriggered(Integer adType);

    /**
     * Runs onAdTriggered on the main thread, from any thread.
     */
    void triggerAd(Integer adType);

    void onAdTick();
}
