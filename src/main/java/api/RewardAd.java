/*
 * Reward video contract; AdHandler's message 31 calls show(false), and BaseAdManager returns it
 * from getVideoAd and destroys it with activities.
 */
package api;

import listener.AdCallback;

public interface RewardAd {
    void setNightMode(boolean nightMode);

    void load();

    boolean isReady();

    boolean isShowRequested();

    void showLoadingToast();

    void show(boolean force);

    boolean isRewardEarned();

    void setCallback(AdCallback callback);

    void destroy();
}
