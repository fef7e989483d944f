/*
 * Installs a floating privacy button for the main activity; tapping it calls
 * PrivacyHelper.showPrivacy with the activity it was attached from. Only attach does any work.
 * show and detach are empty, and destroy just drops the activity reference.
 */
package ad.display;

import res.ResourceIds;

import android.app.Activity;
import android.view.View;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

import floating.FloatingConfig;

import overlay.FloatingInstaller;

import api.FloatingEntry;

import config.PrivacyHelper;
import app.ad.config.DensityUtils;

public class PrivacyFloatingView implements FloatingEntry {
    private Activity activity;

    public PrivacyFloatingView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach() {
    }

    @Override
    public void show() {
    }

    @Override
    public void attach() {
        Activity host = activity;
        // The button sits at the top left when AdConfigManager.privacyAlign equals LEFT and at the
        // top right otherwise, 100 dp below the top. It snaps to edges, can be dragged, uses app
        // scope, and is installed only for the main activity.
        FloatingConfig builder = FloatingConfig
                .builder()
                .setContext(activity)
                .setTag("shiling")
                .setLayout(ResourceIds.Layout.com_ht_adsdk_layout_privacy)
                .setEnableEdgeAdsorption(true)
                .setEdgeOffset(0f)
                .setEnableAnimation(true)
                .setEnableTouch(true)
                .setBorderMargin(0f, 0f, 0f, 0f)
                .setDisplayMode(FxDisplayMode.Normal)
                .setGravity(AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? FxGravity.LEFT_OR_TOP : FxGravity.RIGHT_OR_TOP)
                .setOffsetXY(0f, DensityUtils.dp2px(activity, 100f))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity it was attached to: destroy() may have cleared the field
                        // since.
                        PrivacyHelper.showPrivacy(host, null);
                    }
                })
                .setScopeType(FxScopeType.APP)
                .setEnableAllInstall(false).addInstallClass(AdConfigManager.mainActivity)
                .build();
        // Each attach builds a new configuration, installs it and shows it at once.
        FloatingInstaller.install(builder).show();
    }

    @Override
    public void destroy() {
        // Only the reference is cleared; the floating button installed by attach is not taken away
        // here.
        activity = null;
    }
}
