/*
 * Interstitial contract, used for both the full-screen video and insert ads.
 */
package app.ad.api;

public interface IInterstitialAd {
    void show();

    boolean isReady();

    void load(boolean fromAutoLoad);

    void destroy();
}
