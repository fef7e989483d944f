/*
 * Republishes the SDK's four ad layout ids from the generated R class as constants of the nested
 * Layout class, so callers reach them through this one place.
 */
package res;

import com.ht.adsdk.R;

/**
 * The ad layouts' resource ids.
 */
public final class ResourceIds {

    public static final class Layout {
        public static final int com_ht_adsdk_layout_banner = R.layout.com_ht_adsdk_layout_banner;
        public static final int com_ht_adsdk_layout_native = R.layout.com_ht_adsdk_layout_native;
        public static final int com_ht_adsdk_layout_native_express = R.layout.com_ht_adsdk_layout_native_express;
        public static final int com_ht_adsdk_layout_privacy = R.layout.com_ht_adsdk_layout_privacy;
    }
}
