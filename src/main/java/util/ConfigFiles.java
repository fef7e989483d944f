package util;

/**
 * Asset names of the ad unit config.
 */
public class ConfigFiles {
    public static final String PLAIN_NAME = "htgm_config.json";
    public static final String ENCRYPTED_NAME = "htgm_config.dat";

    public static String getName(boolean plain) {
        return plain ? PLAIN_NAME : ENCRYPTED_NAME;
    }
}
