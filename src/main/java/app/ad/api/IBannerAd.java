/*
 * Banner contract; AdHandler messages 6 and 36 call show2 and close.
 */
package app.ad.api;

public interface IBannerAd {
    void loadAd();

    boolean isReady();

    void show2();

    void close();

    void destroy();

    boolean init();
}
