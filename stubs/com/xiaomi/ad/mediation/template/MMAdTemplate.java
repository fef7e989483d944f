package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's template (feed and native) loader (an ad service,
 * not rebuilt here).
 */
public class MMAdTemplate {
    private final Activity activity;
    private final String unitId;

    public MMAdTemplate(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        // Unlike the real SDK, nothing is fetched; an empty unit id gives an error.
        MMAd.answerLoad(unitId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(unitId, config, activity))),
                listener::onTemplateAdLoadError);
    }
}
