package app.ad.config;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.ht.adsdk.core.config.AdConfigManager;

/**
 * 取key与num相等的adID，无匹配时返回0；
 * 匹配到的key为最大key时，将nbMap中oId的值重置为0。
 * */
public class ComplexAdConfig {
    public static Integer getComplexAdId(String oId, Integer num, Map<String, Integer> nbMap) {
        try {
            if (AdConfigManager.adUnitConfig.getJson() != null && AdConfigManager.adUnitConfig.getJson().has(oId)) {
                JSONObject object = AdConfigManager.adUnitConfig.getJson().optJSONObject(oId);
                if (object != null) {
                    int max = 0, ret = 0;
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        // Every key must parse as an int. Any other key throws, and the method
                        // then returns 0.
                        int k = Integer.parseInt(it.next());

                        if (k == num) ret = k;

                        if (k > max) max = k;
                    }

                    // Only positive matches count. A key equal to a num of 0 or below still
                    // returns 0.
                    if (ret > 0) {
                        // With keys 1, 2, 3 and num 3, oId's nbMap entry is reset, then key 3's
                        // value is returned.
                        if (ret >= max) {
                            nbMap.put(oId, 0);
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
