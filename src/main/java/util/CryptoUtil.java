package util;

/**
 * The encrypted unit config hides the SDK's resources from a reader, and this build carries no
 * decoder for it: both steps refuse, and the config loader logs the failure.
 */
public class CryptoUtil {

    public static String deriveKey(String packageName) {
        throw new UnsupportedOperationException("no key for the encrypted unit config in this build");
    }

    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("no decoder for the encrypted unit config in this build");
    }
}
