package api;

import android.app.Activity;

public interface AdEventListener {
    boolean onSplashShown(Activity activity);

    boolean onAdTriggered(Integer adType);

    void onAdTick();
}
