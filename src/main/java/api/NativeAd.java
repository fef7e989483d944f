/*
 * Native ad contract; paused and resumed with activities, loaded and closed by AdHandler.
 */
package api;

public interface NativeAd {
    void close();

    void refresh();

    boolean isShowing();

    boolean isAvailable();

    void load();

    void setRefreshInterval(long interval);

    void destroy();

    void pause();

    void resume();
}
