package util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * An empty object for null or text that is not a JSON object.
     */
    public static JSONObject parse(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
