/*
 * Gives the common component short names for its drawable, view id and layout resources. Each
 * value is copied from the imported R class of another package, not from this package's own R
 * class. Code such as CommonFragment reads CommonRes.layout.common_fragment_view and similar
 * fields, so renaming or removing a resource breaks this class at compile time instead of at each
 * use.
 */
package com.norlazo.online.common;

import com.lanvaria.dpshop573861.R;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class CommonRes {

    /**
     * The outer class and each group have private constructors and only static fields, so nothing
     * creates an instance of them.
     */
    private CommonRes() {
    }

    /**
     * Drawable ids only; the image itself is loaded from a Context or Resources.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int search_drawerlayout_right_bg_corner_16dip = R.drawable.search_drawerlayout_right_bg_corner_16dip;
        public static final int search_drawerlayout_right_bg_corner_border_16dip_gray = R.drawable.search_drawerlayout_right_bg_corner_border_16dip_gray;
    }

    /**
     * View ids for findViewById. An id is not tied to one layout, so a lookup returns the first
     * view under the searched root that carries it.
     */
    public static final class id {

        private id() {
        }

        public static final int btn_reload = R.id.btn_reload;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_category_result_swiprefresh = R.id.common_category_result_swiprefresh;
        public static final int common_goods_category_rv = R.id.common_goods_category_rv;
        public static final int common_goods_catory_item_fl = R.id.common_goods_catory_item_fl;
        public static final int common_goods_catory_item_tv = R.id.common_goods_catory_item_tv;
        public static final int common_goods_data_rv = R.id.common_goods_data_rv;
        public static final int common_tab_layout = R.id.common_tab_layout;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int common_view_pager = R.id.common_view_pager;
        public static final int fragment_container = R.id.fragment_container;
        public static final int load_state_view = R.id.load_state_view;
        public static final int tv_empty = R.id.tv_empty;
    }

    /**
     * Layout ids to pass to LayoutInflater.inflate.
     */
    public static final class layout {

        private layout() {
        }

        public static final int common_activity_main = R.layout.common_activity_main;
        public static final int common_data_error = R.layout.common_data_error;
        public static final int common_fragment_view = R.layout.common_fragment_view;
        public static final int common_goods_category_fragment = R.layout.common_goods_category_fragment;
        public static final int common_goods_catetory_item = R.layout.common_goods_catetory_item;
    }
}
