package listener;

import app.ad.callback.AdEventCallback;

/**
 * Ad events under the names the ad manager overrides: a close or a dismiss reaches onAdClosed, a
 * failed show onAdFailed.
 */
public class AdListener implements AdEventCallback {

    public void onAdClicked() {
    }

    public void onAdDismissed() {
        onAdClosed();
    }

    public void onAdShown() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed() {
    }

    @Override
    public void onAdClick() {
        onAdClicked();
    }

    @Override
    public void onAdClose() {
        onAdClosed();
    }

    @Override
    public void onAdShowFail() {
        onAdFailed();
    }

    @Override
    public void onAdShow() {
        onAdShown();
    }

    @Override
    public void onVideoComplete() {
    }
}
