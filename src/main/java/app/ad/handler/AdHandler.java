/*
 * Routes every queued ad message to the app.ads.AdManager singleton on the main thread and keeps a
 * self-rescheduling tick: the runnable calls onAdTick, then posts itself again 5 s later, and
 * nothing in this class stops it once started. Callers use HTHandler's sendMessage or postMessage
 * with a code and delay; handleMessage reads the matching manager field only at delivery time, so
 * that field must be set before the message arrives.
 */
package app.ad.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ht.adsdk.core.config.AdConfigManager;

import app.ad.api.HTHandler;
import app.ad.config.Logger;
import app.ads.AdManager;

/**
 * The one ad message queue, on the main looper, and the 5-second ad tick.
 */
public class AdHandler extends Handler implements HTHandler {
    public static final String TAG = "HT_AD_" + AdHandler.class.getSimpleName();
    public static final long TICK_MS = 5000L;

    /**
     * The ticks in a period of the given seconds, at least one: under 5 s means every tick.
     */
    public static long ticksIn(long seconds) {
        // Integer division, then a floor of one: 12 s gives 12000/5000 = 2 ticks, 3 s gives 0,
        // raised to 1.
        return Math.max(1L, seconds * 1000 / TICK_MS);
    }

    public static AdHandler instance = null;

    public static AdHandler getInstance() {
        if (instance == null) {
            synchronized (AdHandler.class) {
                if (instance == null) {
                    instance = new AdHandler();
                }
            }
        }
        return instance;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AdManager.getInstance().onAdTick();
            postDelayed(this, TICK_MS);
        }
    };

    private AdHandler() {
        super(Looper.getMainLooper());
    }

    public void startTick() {
        // Removing first keeps repeated calls from starting a second tick loop; each call restarts
        // the 5 s wait.
        removeCallbacks(tick);
        postDelayed(tick, TICK_MS);
    }

    @Override
    public void sendMessage(int what, long delay) {
        sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public void postMessage(Message message, long delay) {
        sendMessageDelayed(message, delay);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        AdManager manager = AdManager.getInstance();
        Logger.d(TAG, "handleMessage: " + msg.what);
        // Unknown codes are ignored. For 27 the bundle's adType reads as 0 when absent; 19 takes
        // the enter ad type from the current ad unit config instead.
        switch (msg.what) {
            case 6:
                manager.bannerDisplay.show2();
                break;
            case 17:
                manager.nativeAd.load();
                break;
            case 19:
                manager.onAdTriggered(AdConfigManager.adUnitConfig.getEnterAdType());
                break;
            case 27:
                manager.onAdTriggered(msg.getData().getInt("adType"));
                break;
            case 28:
                Toast.makeText(manager.getContext(), "scene: " + msg.getData().getString("scene"), Toast.LENGTH_SHORT).show();
                break;
            case 30:
                manager.fullVideoAd.show();
                break;
            case 31:
                manager.rewardAd.show(false);
                break;
            case 36:
                manager.bannerDisplay.close();
                break;
            case 37:
                manager.nativeAd.close();
                break;
            case 38:
                manager.bannerAd.show();
                break;
            case 39:
                manager.bannerAd.load();
                break;
            default:
                break;
        }
    }
}
