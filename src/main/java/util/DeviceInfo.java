package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * What the tracker reports about this device.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Empty until the analytics SDK answers the OAID (AdTracker.setOaid).
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * The active network's ConnectivityManager type, -1 when there is none.
     */
    public static Integer getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
