package util;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    /**
     * Adds the id unless it is null or empty.
     */
    public static void add(List<String> list, String id) {
        if (!TextUtils.isEmpty(id)) {
            list.add(id);
        }
    }
}
