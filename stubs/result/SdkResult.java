package result;

/**
 * Stand-in for the Xiaomi game center SDK's result (a sign-in service, not rebuilt here).
 */
public class SdkResult {
    public final int code;
    public final String message;

    public SdkResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
