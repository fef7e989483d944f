package callback;

import result.SdkResult;

/**
 * Stand-in for the Xiaomi game center SDK's result listener (a sign-in service, not rebuilt here).
 */
public interface SdkResultListener {
    void onResult(int errorCode, SdkResult result);
}
