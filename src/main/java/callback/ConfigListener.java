/*
 * A single no-argument completion callback; nothing in it reports failure.
 */
package callback;

public interface ConfigListener {
    void onComplete();
}
