package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad mediation SDK's error (an ad service, not rebuilt here).
 */
public class MMAdError {
    public static final int LOAD_NO_UNIT_ID = -100;
    public static final int SHOW_NO_ACTIVITY = -200;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }
}
