/*
 * Reward video events; RewardAdListener forwards onClosed to its onAdClosed.
 */
package listener;

public interface AdCallback {
    void onClicked();

    void onClosed();

    void onFailed();

    void onShown();
}
