/*
 * Ad event hooks; AdListener routes each to a method subclasses override.
 */
package app.ad.callback;

public interface AdEventCallback {
    void onAdClick();

    void onAdClose();

    void onAdShowFail();

    void onAdShow();

    void onVideoComplete();
}
