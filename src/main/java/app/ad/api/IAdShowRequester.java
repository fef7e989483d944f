/*
 * Queues ad shows; BaseAdManager.showAd passes each requested ad type to sendShowMessage.
 */
package app.ad.api;

public interface IAdShowRequester {
    void sendShowMessage(Integer adType);

    void destroy();

    void onResume();

    void onPause();
}
