package app.ad.config;

/**
 * The SDK's master switch: while it is off no ad starts and no event is sent.
 */
public class SdkSwitch {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
