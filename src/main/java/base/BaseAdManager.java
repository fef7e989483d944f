/*
 * Implements the game-facing AdManager and the AdEventListener, returning itself as the scene
 * listener; the subclass supplies the splash and activity callbacks and assigns the ad fields.
 * onAppAttached stores the application, then onSdkInit loads config, registers ActivityHooks and
 * starts AdHandler's tick. showAd, triggerAd and exitApp hand requests to the requester, the
 * main-thread handler and onSplashShown.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdSessionState;
import com.ht.adsdk.core.music.BackgroundMusicPlayer;

import api.AdEventListener;
import api.FloatingEntry;
import api.NativeAd;
import api.RewardAd;
import app.ad.api.AdLifecycleController;
import app.ad.api.AdManager;
import app.ad.api.IAdShowRequester;
import app.ad.api.IBannerAd;
import app.ad.api.IInterstitialAd;
import app.ad.api.InitCallback;
import app.ad.handler.AdHandler;
import app.valderia.AdTracker;
import config.PrivacyHelper;
import listener.AdInitConfig;
import util.Prefs;

/**
 * The ad manager's start-up and activity lifecycle; the ads themselves are built by the subclass.
 */
public abstract class BaseAdManager implements AdManager, AdEventListener {
    public static final String TAG = "HT_AD_" + BaseAdManager.class.getSimpleName();
    public static final String KEY_ENTER_APP_TIMES = "KEY_ENTER_APP_TIMES";

    /**
     * Unset here; onActivityResumed, onActivityPaused and onActivityDestroyed dereference these
     * without checks, so the subclass must assign each before the first activity event.
     */
    public Application application;
    public RewardAd rewardAd;
    public IInterstitialAd fullVideoAd;
    public IInterstitialAd insertAd;
    public AdLifecycleController bannerAd;
    public IBannerAd bannerDisplay;
    public NativeAd nativeAd;
    public FloatingEntry privacyFloatingView;
    public IAdShowRequester adShowRequester;
    public InitCallback adShowListener;
    private final LayoutConfig layoutConfig = new LayoutConfig();

    /**
     * Where the ad views go in the decor view: the banner is added on top of what is there.
     */
    public static class LayoutConfig {
        public int bannerViewIndex = -1;

        public int getBannerViewIndex() {
            return bannerViewIndex;
        }
    }

    public abstract ActivityHooks.SplashCallback createSplashCallback();

    public abstract ActivityHooks.ActivityCallback createActivityCallbacks();

    public LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    public void onAppAttached(Application application) {
        this.application = application;
        AdTracker.getInstance().setApplication(application);
    }

    /**
     * Runs in order on the calling thread: metadata, channel and app config are read first,
     * lastBannerTime is stamped with the init time, and ActivityHooks is registered only here, so
     * earlier activity events reach nothing.
     */
    public void onSdkInit(Application application, AdInitConfig config) {
        AdConfigManager.loadMetaData(application);
        AdConfigManager.initChannel(application);
        AdConfigManager.initAppConfig(application);
        AdSessionState.initSceneCoolDown();
        AdSessionState.lastBannerTime = System.currentTimeMillis();
        // Launch counter: a first launch reads the default 0 and stores 1.
        Prefs.putLong(application, KEY_ENTER_APP_TIMES, Prefs.getLong(application, KEY_ENTER_APP_TIMES, 0L) + 1);
        application.registerActivityLifecycleCallbacks(new ActivityHooks(createSplashCallback(), createActivityCallbacks()));
        BackgroundMusicPlayer.getInstance().init(application);
        AdConfigManager.fetchRemoteConfigOnce(application, null);
        AdConfigManager.updateCity(application, true);
        AdHandler.getInstance().startTick();
    }

    public void onAppTerminate() {
        BackgroundMusicPlayer.getInstance().release();
    }

    /**
     * Reads this.application, which only onAppAttached sets; the stored flag is the one
     * PrivacyHelper's agree button writes, default false.
     */
    public boolean hasPrivacyConsent() {
        return AdConfigManager.forceAgreePrivacy
                || Prefs.getBoolean(application, PrivacyHelper.KEY_PRIVACY_AGREED, false);
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    /**
     * blockCount rises on each resume and falls on each pause, so with balanced calls it equals
     * the resumed non-exempt activities.
     */
    public void onActivityResumed(Activity activity) {
        AdSessionState.blockCount.incrementAndGet();
        BackgroundMusicPlayer.getInstance().resume();
        nativeAd.resume();
    }

    public void onActivityPaused(Activity activity) {
        AdSessionState.blockCount.decrementAndGet();
        BackgroundMusicPlayer.getInstance().pause();
        nativeAd.pause();
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * Any non-exempt activity being destroyed destroys every ad object, not only those tied to it.
     */
    public void onActivityDestroyed(Activity activity) {
        rewardAd.destroy();
        fullVideoAd.destroy();
        insertAd.destroy();
        bannerAd.destroy();
        bannerDisplay.destroy();
        nativeAd.destroy();
        privacyFloatingView.destroy();
        adShowRequester.destroy();
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public IBannerAd getBannerAd() {
        return bannerDisplay;
    }

    @Override
    public void showAd(Integer adType) {
        adShowRequester.sendShowMessage(adType);
    }

    @Override
    public RewardAd getVideoAd() {
        return rewardAd;
    }

    @Override
    public AdEventListener getSceneAd() {
        return this;
    }

    @Override
    public void triggerAd(Integer adType) {
        // Always posted, even from the main thread, so triggerAd returns before onAdTriggered runs
        // on a later looper turn.
        AdHandler.getInstance().post(() -> onAdTriggered(adType));
    }

    @Override
    public boolean exitApp(Activity activity) {
        return onSplashShown(activity);
    }
}
