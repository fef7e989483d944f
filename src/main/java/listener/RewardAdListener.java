/*
 * Subclasses override onAdClosed; the other three AdCallback events do nothing by default, so a
 * failed show does not reach onAdClosed.
 */
package listener;

/**
 * Reward video events: a close reaches onAdClosed.
 */
public class RewardAdListener implements AdCallback {

    public void onAdClosed() {
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onClosed() {
        onAdClosed();
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onShown() {
    }
}
