/*
 * Counts started activities to tell foreground from background. startedCount rises in each
 * onActivityStarted and falls in each onActivityStopped for every activity, ExemptActivity
 * included, so an exempt splash on screen still counts as foreground; only the forwarding to
 * ActivityCallback skips exempt activities. onActivitySaveInstanceState does nothing.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ui.ExemptActivity;

/**
 * Forwards every lifecycle event of an activity that is not an ExemptActivity to the ad manager,
 * and calls the splash callback when the app comes back from the background: the first activity
 * started after all had stopped, not the cold start.
 */
public class ActivityHooks implements Application.ActivityLifecycleCallbacks {

    public interface SplashCallback {
        void onSplash(Activity activity);
    }

    public interface ActivityCallback {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    private final SplashCallback splashCallback;
    private final ActivityCallback activityCallback;
    private int startedCount = 0;
    /**
     * Starts false so the cold start's first onActivityStarted, taking the count from 0 to 1,
     * shows no splash.
     */
    private boolean inBackground = false;

    public ActivityHooks(SplashCallback splashCallback, ActivityCallback activityCallback) {
        this.splashCallback = splashCallback;
        this.activityCallback = activityCallback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityStarted(activity);
        }
        // Post-increment tests the old value. Trace: start A (0 to 1, no splash), stop A (1 to 0,
        // inBackground set), start A again (0 to 1, splash with A). Switching activities normally
        // starts the new one before stopping the old, so the count stays above 0. onSplash gets
        // the started activity even when it is exempt.
        if (startedCount++ == 0 && inBackground) {
            inBackground = false;
            splashCallback.onSplash(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            inBackground = true;
        }
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof ExemptActivity)) {
            activityCallback.onActivityDestroyed(activity);
        }
    }
}
