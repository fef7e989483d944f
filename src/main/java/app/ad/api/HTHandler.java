package app.ad.api;

import android.os.Message;

/**
 * The ad message queue as Ads sees it.
 */
public interface HTHandler {
    void sendMessage(int what, long delay);

    void postMessage(Message message, long delay);
}
