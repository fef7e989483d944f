/*
 * Shared compile-time constants: string keys and file names, then timing, retry, cache and layout
 * values. Durations ending in _MS are milliseconds, while CACHE_DURATION_DAYS counts days.
 */
package app.ad.constants;

public class AdConstants {
    public static final String DEFAULT_VALUE = "0";
    /**
     * Each _NAME constant holds a key string spelled like the constant name without the _NAME
     * suffix.
     */
    public static final String UMENG_APP_KEY_NAME = "UMENG_APPKEY";
    public static final String MAIN_ACTIVITY_NAME = "MAIN_ACTIVITY";
    public static final String UMENG_CHANNEL_NAME = "UMENG_CHANNEL";
    public static final String TT_APP_ID_NAME = "TT_APP_ID";
    public static final String HT_APP_ID_NAME = "HT_APP_ID";
    public static final String AT_APP_KEY_NAME = "AT_APPKEY";
    public static final String UNZIP_DATA_TYPE_NAME = "UNZIP_DATA_TYPE";
    public static final String PAUSE_BY_SCHEDULE_NAME = "PAUSE_BY_SCHEDULE";
    public static final String FORCE_AGREE_PRIVACY_NAME = "FORCE_AGREE_PRIVACY";
    public static final String CHECK_NETWORK_NAME = "CHECK_NETWORK";
    public static final String ADD_OVERLAY_BY_WM_NAME = "ADD_OVERLAY_BY_WM";
    public static final String COMPANY_CODE_NAME = "COMPANY_CODE";
    public static final String COPYRIGHT_CODE_NAME = "COPYRIGHT_CODE";
    public static final String PRIVACY_ALIGN_NAME = "PRIVACY_ALIGN";
    public static final String PLAY_MUSIC_NAME = "PLAY_MUSIC";
    public static final String DATA_7Z_FILE_NAME = "data.7z";
    public static final String DATA_ZIP_FILE_NAME = "data.zip";
    
    public static final long MIN_CLICK_INTERVAL_MS = 2000;
    public static final String AD_KEY_PREFIX = "HT_AD_";
    /**
     * Products like 5 * 1000 are computed in int and then widened to long, and each product here
     * stays within int range.
     */
    public static final long RETRY_DELAY_MS = 5 * 1000;
    public static final int MAX_RETRY_COUNT = 2;
    public static final int REQUEST_TIMEOUT_MS = 30 * 1000;
    public static final int SPLASH_TIMEOUT_MS = (int) (5 * 1000);
    public static final int MAX_CACHE_SIZE = 100;
    public static final long CACHE_DURATION_DAYS = 18;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000;
    
    /**
     * 90,000 ms, which is 90 seconds, against a 10,000 ms refresh on the next line.
     */
    public static final long CONFIG_EXPIRE_MS = 90 * 1000;
    public static final long CONFIG_REFRESH_MS = 10 * 1000;
    /**
     * Declared int, unlike its neighbours: 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
     */
    public static final int CACHE_EXPIRE_MS = 20 * 60 * 1000;
    
    /**
     * Float literals force floating division, giving about 1.333; 4 / 3 in int would yield 1.
     */
    public static final float ASPECT_RATIO = 4.0f / 3.0f;
    public static final float BANNER_WIDTH_DP = 40f;
    public static final float BANNER_HEIGHT_DP = 28f;
    public static final float NATIVE_HEIGHT_DP = 59f;

    public static final long MIN_VERSION_CODE = 1;
    public static final long SECOND_MS = 1000;
    public static final long SHORT_DELAY_MS = 700;
    public static final long TINY_DELAY_MS = 300;
    /**
     * 180,000 ms is 3 minutes, and MEDIUM_DELAY_MS below is 15 seconds.
     */
    public static final long LONG_DELAY_MS = 180 * 1000;
    public static final long MEDIUM_DELAY_MS = 15 * 1000;
    /**
     * Same 1000 ms value as SECOND_MS.
     */
    public static final long SECOND_MS_ALT = 1000;


}
