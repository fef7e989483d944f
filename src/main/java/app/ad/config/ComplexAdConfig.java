package app.ad.config;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.ht.adsdk.core.config.AdConfigManager;

/**
 * 取key与sceneTimes相等的adID，无匹配时返回0；
 * 匹配到的key为最大key时，将triggerSceneMap中scene的值重置为0。
 * */
public class ComplexAdConfig {
    public static Integer getComplexAdId(String scene, Integer sceneTimes, Map<String, Integer> triggerSceneMap) {
        try {
            if (AdConfigManager.adUnitConfig.getJson() != null && AdConfigManager.adUnitConfig.getJson().has(scene)) {
                JSONObject object = AdConfigManager.adUnitConfig.getJson().optJSONObject(scene);
                if (object != null) {
                    int max = 0, ret = 0;
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        // Every key must parse as an int. Any other key throws, and the method
                        // then returns 0.
                        int k = Integer.parseInt(it.next());

                        if (k == sceneTimes) ret = k;

                        if (k > max) max = k;
                    }

                    // Only positive matches count. A key equal to a sceneTimes of 0 or below still
                    // returns 0.
                    if (ret > 0) {
                        // With keys 1, 2, 3 and sceneTimes 3, the triggerSceneMap entry is reset,
                        // then key 3's value is returned.
                        if (ret >= max) {
                            triggerSceneMap.put(scene, 0);
                        }
                        return object.optInt(String.valueOf(ret));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("getComplexAd fail.", e);
        }

        return 0;
    }
}
