/*
 * Result of Tracker.request: a 2xx body as text, or an error message.
 */
package net;

public interface ResponseCallback {
    void onSuccess(String body);

    void onFail(String error);
}
