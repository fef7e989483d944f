/*
 * Contract for driving an ad through loading, showing, pausing and teardown.
 */
package app.ad.api;

public interface AdLifecycleController {
    void load();
    void show();
    void pause();
    void resume();
    void destroy();
    int getState();
    boolean isLoaded();
    boolean isShowing();
}
