/*
 * Collects the search component's resource ids into nested holders named after the R groups they
 * mirror, so a call site writes ResourceIds.id.x where it would write R.id.x. Every field is a
 * static final int copied from the R field of the same name in this package when its holder class
 * is first loaded, so an alias and its R field hold the same value. None of the classes can be
 * instantiated; they carry only constants.
 */
package com.norlazo.online.search;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class ResourceIds {

    /**
     * Private so no instance can be made outside this class; it has no instance members, only the
     * nested holders below.
     */
    private ResourceIds() {
    }

    /**
     * Lowercase like R's own nested drawable class, so ResourceIds.drawable.x reads the same as
     * R.drawable.x at a call site.
     */
    public static final class drawable {

        /**
         * Like every holder here, not instantiable; its fields are read statically.
         */
        private drawable() {
        }

        /**
         * Each value is read from R when this holder class is initialised, so reading a field here
         * returns the same int as the R field with the identical name.
         */
        public static final int common_back_gray = R.drawable.common_back_gray;
        public static final int common_corner_border_10dip_alpha90 = R.drawable.common_corner_border_10dip_alpha90;
        public static final int common_drop_down_black = R.drawable.common_drop_down_black;
        public static final int common_drop_down_blue = R.drawable.common_drop_down_blue;
        public static final int common_icon_notgoods = R.drawable.common_icon_notgoods;
        public static final int common_search_filter = R.drawable.common_search_filter;
        public static final int common_search_filter_blue = R.drawable.common_search_filter_blue;
        /**
         * Prefixes such as common_, corelib_ and search_ are kept exactly as in R; renaming a
         * field here would not rename the resource, it would only break callers that use this
         * name.
         */
        public static final int corelib_close = R.drawable.corelib_close;
        /**
         * This and the _gray variant below are the selected and unselected row backgrounds that
         * SearchRightSmallTypeListAdapter sets, there read through R directly; both routes give
         * the same id.
         */
        public static final int search_drawerlayout_right_bg_corner_border_16dip = R.drawable.search_drawerlayout_right_bg_corner_border_16dip;
        public static final int search_drawerlayout_right_bg_corner_border_16dip_gray = R.drawable.search_drawerlayout_right_bg_corner_border_16dip_gray;
        /**
         * The adapter in this document also takes this drawable from R.drawable rather than from
         * this alias.
         */
        public static final int search_drawerlayout_right_selected = R.drawable.search_drawerlayout_right_selected;
    }

    /**
     * View ids, used where R.id would be, for example in findViewById.
     */
    public static final class id {

        private id() {
        }

        /**
         * Fields in each holder are ordered by name just as R's names sort, which makes a missing
         * or duplicated alias easy to spot.
         */
        public static final int add_shop_car_count_tv = R.id.add_shop_car_count_tv;
        public static final int add_shop_car_go_to_shop_car = R.id.add_shop_car_go_to_shop_car;
        public static final int add_shop_car_ll = R.id.add_shop_car_ll;
        public static final int app_home_search_discount_good_search_iv = R.id.app_home_search_discount_good_search_iv;
        public static final int app_home_search_discount_good_title_rl = R.id.app_home_search_discount_good_title_rl;
        public static final int app_home_search_rl = R.id.app_home_search_rl;
        public static final int btn_reload = R.id.btn_reload;
        public static final int common_more_fl = R.id.common_more_fl;
        public static final int common_more_red_point_view = R.id.common_more_red_point_view;
        public static final int search_association_rl = R.id.search_association_rl;
        public static final int search_association_rv = R.id.search_association_rv;
        /**
         * search_drawerLayout keeps its capital L, unlike the search_drawerlayout_ drawables,
         * because each alias must match its R field name letter for letter.
         */
        public static final int search_drawerLayout = R.id.search_drawerLayout;
        public static final int search_drawerLayout_empty_rl = R.id.search_drawerLayout_empty_rl;
        public static final int search_drawerLayout_right_big_type_ll = R.id.search_drawerLayout_right_big_type_ll;
        public static final int search_drawerLayout_right_big_type_tv = R.id.search_drawerLayout_right_big_type_tv;
        public static final int search_drawerLayout_right_brand_more_key_rv = R.id.search_drawerLayout_right_brand_more_key_rv;
        public static final int search_drawerLayout_right_brand_more_reset = R.id.search_drawerLayout_right_brand_more_reset;
        public static final int search_drawerLayout_right_brand_more_rv = R.id.search_drawerLayout_right_brand_more_rv;
        public static final int search_drawerLayout_right_brand_more_submit = R.id.search_drawerLayout_right_brand_more_submit;
        public static final int search_drawerLayout_right_brand_more_toolbar = R.id.search_drawerLayout_right_brand_more_toolbar;
        public static final int search_drawerLayout_right_brand_more_toolbar_back = R.id.search_drawerLayout_right_brand_more_toolbar_back;
        public static final int search_drawerLayout_right_ignor_no_good = R.id.search_drawerLayout_right_ignor_no_good;
        public static final int search_drawerLayout_right_middle_type_ll = R.id.search_drawerLayout_right_middle_type_ll;
        public static final int search_drawerLayout_right_middle_type_tv = R.id.search_drawerLayout_right_middle_type_tv;
        public static final int search_drawerLayout_right_reset = R.id.search_drawerLayout_right_reset;
        public static final int search_drawerLayout_right_small_type_ll = R.id.search_drawerLayout_right_small_type_ll;
        public static final int search_drawerLayout_right_small_type_tv = R.id.search_drawerLayout_right_small_type_tv;
        public static final int search_drawerLayout_right_submit = R.id.search_drawerLayout_right_submit;
        public static final int search_drawerLayout_right_sv = R.id.search_drawerLayout_right_sv;
        public static final int search_drawerLayout_right_type_big = R.id.search_drawerLayout_right_type_big;
        public static final int search_drawerLayout_right_type_brand = R.id.search_drawerLayout_right_type_brand;
        public static final int search_drawerLayout_right_type_brand_desc = R.id.search_drawerLayout_right_type_brand_desc;
        public static final int search_drawerLayout_right_type_brand_more = R.id.search_drawerLayout_right_type_brand_more;
        public static final int search_drawerLayout_right_type_brand_more_rl = R.id.search_drawerLayout_right_type_brand_more_rl;
        public static final int search_drawerLayout_right_type_middle = R.id.search_drawerLayout_right_type_middle;
        public static final int search_drawerLayout_right_type_small = R.id.search_drawerLayout_right_type_small;
        /**
         * The keyword history and recommend groups each come as three separate ids, a plain one
         * plus _ll and _tv variants, each naming a different view.
         */
        public static final int search_keyword_history = R.id.search_keyword_history;
        public static final int search_keyword_history_ll = R.id.search_keyword_history_ll;
        public static final int search_keyword_history_tv = R.id.search_keyword_history_tv;
        public static final int search_keyword_recommand_ll = R.id.search_keyword_recommand_ll;
        public static final int search_keyword_recommend = R.id.search_keyword_recommend;
        public static final int search_keyword_recommend_tv = R.id.search_keyword_recommend_tv;
        public static final int search_result_discount_goods_tip_tv = R.id.search_result_discount_goods_tip_tv;
        public static final int search_result_rl = R.id.search_result_rl;
        public static final int search_result_rv = R.id.search_result_rv;
        /**
         * The sort entries jx, sx, zh and zx each have three ids (plain, _iv and _rl), twelve
         * fields in all, with search_result_sort_ll and search_result_sort_pop_view listed among
         * them.
         */
        public static final int search_result_sort_jx = R.id.search_result_sort_jx;
        public static final int search_result_sort_jx_iv = R.id.search_result_sort_jx_iv;
        public static final int search_result_sort_jx_rl = R.id.search_result_sort_jx_rl;
        public static final int search_result_sort_ll = R.id.search_result_sort_ll;
        public static final int search_result_sort_pop_view = R.id.search_result_sort_pop_view;
        public static final int search_result_sort_sx = R.id.search_result_sort_sx;
        public static final int search_result_sort_sx_iv = R.id.search_result_sort_sx_iv;
        public static final int search_result_sort_sx_rl = R.id.search_result_sort_sx_rl;
        public static final int search_result_sort_zh = R.id.search_result_sort_zh;
        public static final int search_result_sort_zh_iv = R.id.search_result_sort_zh_iv;
        public static final int search_result_sort_zh_rl = R.id.search_result_sort_zh_rl;
        public static final int search_result_sort_zx = R.id.search_result_sort_zx;
        public static final int search_result_sort_zx_iv = R.id.search_result_sort_zx_iv;
        public static final int search_result_sort_zx_rl = R.id.search_result_sort_zx_rl;
        public static final int search_result_swiprefresh = R.id.search_result_swiprefresh;
        public static final int search_result_toolbar_all_sort_iv = R.id.search_result_toolbar_all_sort_iv;
        public static final int search_result_toolbar_all_sort_ll = R.id.search_result_toolbar_all_sort_ll;
        public static final int search_result_toolbar_all_sort_tv = R.id.search_result_toolbar_all_sort_tv;
        public static final int search_result_toolbar_filter_iv = R.id.search_result_toolbar_filter_iv;
        public static final int search_result_toolbar_filter_line = R.id.search_result_toolbar_filter_line;
        public static final int search_result_toolbar_filter_ll = R.id.search_result_toolbar_filter_ll;
        public static final int search_result_toolbar_filter_tv = R.id.search_result_toolbar_filter_tv;
        public static final int search_result_toolbar_sale_sort_tv = R.id.search_result_toolbar_sale_sort_tv;
        public static final int search_rightview = R.id.search_rightview;
        /**
         * search_toolbar_edit_text and search_toolbar_edittext are two distinct R ids;
         * findViewById with the one absent from the inflated layout returns null.
         */
        public static final int search_toolbar_edit_text = R.id.search_toolbar_edit_text;
        public static final int search_toolbar_edittext = R.id.search_toolbar_edittext;
        public static final int search_toolbar_left_iv = R.id.search_toolbar_left_iv;
        public static final int search_toolbar_left_rl = R.id.search_toolbar_left_rl;
        public static final int search_toolbar_search_tv = R.id.search_toolbar_search_tv;
    }

    /**
     * Layout ids; the adapter and fragment in this document take their own layouts
     * (search_right_item, search_image_detail_fragment) from R, and those are not aliased here.
     */
    public static final class layout {

        private layout() {
        }

        /**
         * The common_ layouts sit beside the search_ ones; the prefix is part of the R name and is
         * kept unchanged.
         */
        public static final int common_data_empty = R.layout.common_data_empty;
        public static final int common_data_error = R.layout.common_data_error;
        public static final int search_all_sort_pop_view = R.layout.search_all_sort_pop_view;
        public static final int search_drawerlayout_right = R.layout.search_drawerlayout_right;
        public static final int search_fargment_view = R.layout.search_fargment_view;
    }

    /**
     * String resource ids, for calls such as getString that take an id.
     */
    public static final class string {

        private string() {
        }

        /**
         * Two strings whose names differ only by the _no_date suffix; each is a separate resource
         * with its own text.
         */
        public static final int search_discount_good_tip = R.string.search_discount_good_tip;
        public static final int search_discount_good_tip_no_date = R.string.search_discount_good_tip_no_date;
    }
}
