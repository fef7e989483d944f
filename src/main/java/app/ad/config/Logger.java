/*
 * Thin wrappers over android.util.Log: d and debug log at debug level under the caller's tag,
 * logWithTag at info under the caller's tag, info and log at info under TAG, and the error
 * variants at error level with the throwable's stack trace.
 */
package app.ad.config;

import android.util.Log;

/**
 * The SDK's log, to android.util.Log.
 */
public class Logger {
    public static final String TAG = "HT_AD_" + Logger.class.getSimpleName();

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
