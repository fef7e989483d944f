/*
 * Holds fixed int constants grouped by resource kind (animations, attributes, colours, drawables,
 * view ids, layouts, styles, styleable, strings), laid out like an Android R class so SDK code can
 * name resources through one class. The values are written as literals, so each one matches a
 * resource only while the built app gives that resource the same number. The nested classes share
 * no state; only Styleable refers to another group, building its array from the Attr constants.
 */
package com.ht.adsdk.core;

/**
 * <b>AdResources</b>类
 *
 */
public final class AdResources {

    public static final class Anim {
        public static final int com_ht_adsdk_anim_privacy_in = 2130772008;
        public static final int com_ht_adsdk_anim_privacy_out = 2130772009;
    }

    /**
     * Styleable builds its array from these four constants, so changing a value here also changes
     * what that array holds.
     */
    public static final class Attr {
        public static final int civ_border_color = 2130969323;
        public static final int civ_border_overlay = 2130969324;
        public static final int civ_border_width = 2130969325;
        public static final int civ_fill_color = 2130969326;
    }

    public static final class Color {
        public static final int com_ht_adsdk_black = 2131099971;
        public static final int com_ht_adsdk_blue = 2131099972;
        public static final int com_ht_adsdk_line = 2131099973;
        public static final int com_ht_adsdk_white = 2131099974;
    }

    public static final class Drawable {
        public static final int com_ht_adsdk_btn_aggreement = 2131231393;
        public static final int com_ht_adsdk_btn_privacy = 2131231394;
        public static final int com_ht_adsdk_icon_check = 2131231395;
        public static final int com_ht_adsdk_icon_privacy_choice = 2131231396;
        public static final int com_ht_adsdk_icon_shiling = 2131231397;
        public static final int com_ht_adsdk_icon_uncheck = 2131231398;
        public static final int com_ht_adsdk_shadow = 2131231399;
        public static final int com_ht_adsdk_toast_bg = 2131231400;
    }

    /**
     * Most ids share the com_ht_adsdk_ prefix, but tv_title does not, so a search by that prefix
     * misses it.
     */
    public static final class Id {
        public static final int com_ht_adsdk_aggree_choice_text = 2131362623;
        public static final int com_ht_adsdk_main_advice = 2131362625;
        public static final int com_ht_adsdk_main_permission_intro = 2131362626;
        public static final int com_ht_adsdk_main_progressbar = 2131362627;
        public static final int com_ht_adsdk_main_progressbar_container = 2131362628;
        public static final int com_ht_adsdk_main_splash_container = 2131362629;
        public static final int com_ht_adsdk_main_splash_logo = 2131362630;
        public static final int com_ht_adsdk_main_splash_logo_img = 2131362631;
        public static final int com_ht_adsdk_main_splash_logo_wrapper = 2131362632;
        public static final int com_ht_adsdk_network_btn_retry = 2131362633;
        public static final int com_ht_adsdk_network_content = 2131362634;
        public static final int com_ht_adsdk_network_line1 = 2131362635;
        public static final int com_ht_adsdk_network_line2 = 2131362636;
        public static final int com_ht_adsdk_privacy_btn_agree = 2131362637;
        public static final int com_ht_adsdk_privacy_btn_cancel = 2131362638;
        public static final int com_ht_adsdk_privacy_btn_close = 2131362639;
        public static final int com_ht_adsdk_privacy_choice = 2131362640;
        public static final int com_ht_adsdk_privacy_content = 2131362641;
        public static final int com_ht_adsdk_privacy_line1 = 2131362642;
        public static final int com_ht_adsdk_privacy_line2 = 2131362643;
        public static final int com_ht_adsdk_web_container = 2131362645;
        public static final int tv_title = 2131363054;
    }

    public static final class Layout {
        public static final int com_ht_adsdk_activity_main = 2131558577;
        public static final int com_ht_adsdk_activity_web = 2131558578;
        public static final int com_ht_adsdk_dialog_network = 2131558579;
        public static final int com_ht_adsdk_dialog_privacy = 2131558580;
        public static final int com_ht_adsdk_toast_countdown = 2131558585;
    }

    public static final class Style {
        public static final int com_ht_adsdk_anim_privacy = 2131952145;
        public static final int com_ht_adsdk_base_theme = 2131952146;
        public static final int com_ht_adsdk_dialog_common_theme = 2131952147;
        public static final int com_ht_adsdk_privacy_theme = 2131952148;
    }

    public static final class Styleable {
        /**
         * The order of this array defines the index constants below: position 0 is
         * civ_border_color and position 3 is civ_fill_color. final fixes only the array reference,
         * and any caller can still overwrite its elements.
         */
        public static final int[] com_ht_adsdk_circle_image_view = new int[]{Attr.civ_border_color, Attr.civ_border_overlay, Attr.civ_border_width, Attr.civ_fill_color};
        /**
         * Each index constant must equal its attribute's position in the array above. For example,
         * civ_border_width is element 2, so index 2 reads the border width. Inserting an attribute
         * earlier in the array shifts the positions after it, and those constants would need
         * renumbering.
         */
        public static final int com_ht_adsdk_circle_image_view_civ_border_color = 0;
        public static final int com_ht_adsdk_circle_image_view_civ_border_overlay = 1;
        public static final int com_ht_adsdk_circle_image_view_civ_border_width = 2;
        public static final int com_ht_adsdk_circle_image_view_civ_fill_color = 3;
    }

    /**
     * A nested class named String would shadow java.lang.String everywhere inside AdResources; the
     * name StringRes avoids that.
     */
    public static final class StringRes {
        public static final int app_name = 2131886169;
    }
}
