package state;

import app.ad.constants.AdConstants;

/**
 * When the floating native ad was last closed: it stays away for AdConstants.LONG_DELAY_MS after
 * that.
 */
public class AdCooldown {
    public static long lastCloseTime = 0;

    public static boolean isCoolingDown() {
        return System.currentTimeMillis() - lastCloseTime < AdConstants.LONG_DELAY_MS;
    }
}
