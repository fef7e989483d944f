/*
 * Floating view contract; BaseAdManager destroys its privacy entry with activities.
 */
package api;

public interface FloatingEntry {
    void detach();

    void show();

    void attach();

    void destroy();
}
