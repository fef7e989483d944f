package app.ad.state;

import app.ad.constants.AdConstants;

/**
 * When the banner was last closed: it stays away for AdConstants.LONG_DELAY_MS after that.
 */
public class BannerState {
    public static long lastCloseTime = 0;

    public static boolean isInCooldown() {
        return System.currentTimeMillis() - lastCloseTime < AdConstants.LONG_DELAY_MS;
    }
}
