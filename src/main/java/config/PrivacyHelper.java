package config;

import android.app.Activity;
import android.app.Dialog;

import com.ht.adsdk.core.AdResources;

import app.ad.api.InitCallback;
import util.Prefs;

/**
 * The privacy dialog: agreeing stores the consent that ad start-up reads.
 */
public class PrivacyHelper {
    public static final String KEY_PRIVACY_AGREED = "KEY_PRIVACY_AGREED";

    /**
     * listener, when not null, hears that the user agreed.
     */
    public static void showPrivacy(Activity activity, InitCallback listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(AdResources.Layout.com_ht_adsdk_dialog_privacy);
        dialog.findViewById(AdResources.Id.com_ht_adsdk_privacy_btn_agree).setOnClickListener(v -> {
            Prefs.putBoolean(activity, KEY_PRIVACY_AGREED, true);
            dialog.dismiss();
            if (listener != null) {
                listener.onComplete();
            }
        });
        dialog.findViewById(AdResources.Id.com_ht_adsdk_privacy_btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
