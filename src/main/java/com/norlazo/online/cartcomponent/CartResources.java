/*
 * Gathers this component's generated resource ids into nested holders by kind: one color,
 * drawables, view ids, layouts, strings and one style. Each field copies the R field of the same
 * name, so callers reach an id as CartResources.IdRes.tv_price instead of R.id.tv_price. Some ids
 * are held twice: six view ids sit in both id and IdRes, and two layouts in both layout and
 * LayoutIds, and since each copy reads the same R field, both copies always hold the same value.
 * Removing or renaming a resource makes this class fail to compile until its line is changed to
 * match.
 */
package com.norlazo.online.cartcomponent;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class CartResources {

    /**
     * The outer class is final with only a private constructor; it exists just to scope the
     * holders.
     */
    private CartResources() {
    }

    /**
     * Holds a single color id.
     */
    public static final class ColorRes {

        private ColorRes() {
        }

        /**
         * The value is a resource id, not a color; getting the ARGB value still needs a Resources
         * lookup.
         */
        public static final int common_666 = R.color.common_666;
    }

    /**
     * Seven drawable ids: six with the cart_ prefix and common_icon_notgoods.
     */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static final int cart_bg_border_bottom_highted = R.drawable.cart_bg_border_bottom_highted;
        /**
         * cart_select_highted and cart_select_normal are separate ids; choosing one for a given
         * state is up to the caller.
         */
        public static final int cart_select_highted = R.drawable.cart_select_highted;
        public static final int cart_select_normal = R.drawable.cart_select_normal;
        public static final int cart_time_line_circle = R.drawable.cart_time_line_circle;
        /**
         * Like cart_time_line_circle, a separate id; which of the two a view shows is decided by
         * the caller.
         */
        public static final int cart_time_line_circle_select = R.drawable.cart_time_line_circle_select;
        public static final int cart_time_select = R.drawable.cart_time_select;
        public static final int common_icon_notgoods = R.drawable.common_icon_notgoods;
    }

    /**
     * Lowercase like R.id, so references read the same as R.id ones. Of its eight view ids,
     * iv_yunfei_pop_close and tv_dialog_title appear only here; the other six also appear in
     * IdRes.
     */
    public static final class id {

        private id() {
        }

        /**
         * Same value as IdRes.iv_empty_img; either finds the same view.
         */
        public static final int iv_empty_img = R.id.iv_empty_img;
        /**
         * Only in this holder; IdRes has no iv_yunfei_pop_close.
         */
        public static final int iv_yunfei_pop_close = R.id.iv_yunfei_pop_close;
        public static final int rc_dialog_view = R.id.rc_dialog_view;
        public static final int tv_dialog_point_exchange = R.id.tv_dialog_point_exchange;
        /**
         * Only in this holder; IdRes has no tv_dialog_title.
         */
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        /**
         * Same value as IdRes.tv_empty.
         */
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_nomore_data = R.id.tv_nomore_data;
        public static final int tv_yunfei_dialog_point_exchange = R.id.tv_yunfei_dialog_point_exchange;
    }

    /**
     * The main set of view ids, 152 fields sorted by name; a new id placed in sorted order is easy
     * to check for an existing duplicate.
     */
    public static final class IdRes {

        private IdRes() {
        }

        /**
         * btn_add and btn_reduce are distinct ids even where both sit in one layout.
         */
        public static final int btn_add = R.id.btn_add;
        public static final int btn_reduce = R.id.btn_reduce;
        public static final int cb_checkAll = R.id.cb_checkAll;
        public static final int cb_checkbox_store = R.id.cb_checkbox_store;
        public static final int checkbox1 = R.id.checkbox1;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_more_fl = R.id.common_more_fl;
        public static final int common_more_line = R.id.common_more_line;
        public static final int common_more_red_point_view = R.id.common_more_red_point_view;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int el_expandablelist = R.id.el_expandablelist;
        /**
         * Like every field here, an id for findViewById, not the view itself.
         */
        public static final int et_num_input = R.id.et_num_input;
        public static final int fl_root = R.id.fl_root;
        public static final int gridView = R.id.gridView;
        public static final int home_recommand_banner = R.id.home_recommand_banner;
        public static final int iv_activity = R.id.iv_activity;
        public static final int iv_canuse_close = R.id.iv_canuse_close;
        public static final int iv_checkbox_all = R.id.iv_checkbox_all;
        /**
         * Also held in id as id.iv_empty_img, with the same value.
         */
        public static final int iv_empty_img = R.id.iv_empty_img;
        public static final int iv_flag = R.id.iv_flag;
        public static final int iv_freight_rule = R.id.iv_freight_rule;
        public static final int iv_good1 = R.id.iv_good1;
        public static final int iv_good2 = R.id.iv_good2;
        public static final int iv_good3 = R.id.iv_good3;
        public static final int iv_good_pic = R.id.iv_good_pic;
        public static final int iv_line_bottom = R.id.iv_line_bottom;
        public static final int iv_line_top = R.id.iv_line_top;
        public static final int iv_more = R.id.iv_more;
        public static final int iv_red_pop_close = R.id.iv_red_pop_close;
        public static final int iv_selected = R.id.iv_selected;
        public static final int iv_xinpin = R.id.iv_xinpin;
        public static final int iv_youxuan = R.id.iv_youxuan;
        public static final int ll_activity = R.id.ll_activity;
        public static final int ll_activity_youhui = R.id.ll_activity_youhui;
        public static final int ll_add_reduce = R.id.ll_add_reduce;
        public static final int ll_bottom_btn = R.id.ll_bottom_btn;
        public static final int ll_cell = R.id.ll_cell;
        public static final int ll_checkbox = R.id.ll_checkbox;
        public static final int ll_edit = R.id.ll_edit;
        public static final int ll_header = R.id.ll_header;
        public static final int ll_hongbao_youhui = R.id.ll_hongbao_youhui;
        public static final int ll_item = R.id.ll_item;
        public static final int ll_item_header_root = R.id.ll_item_header_root;
        public static final int ll_item_root = R.id.ll_item_root;
        public static final int ll_more_coudan = R.id.ll_more_coudan;
        public static final int ll_more_good_list = R.id.ll_more_good_list;
        public static final int ll_no_good = R.id.ll_no_good;
        public static final int ll_price = R.id.ll_price;
        public static final int ll_root = R.id.ll_root;
        public static final int ll_rule = R.id.ll_rule;
        public static final int ll_sell_out = R.id.ll_sell_out;
        public static final int ll_total_price = R.id.ll_total_price;
        public static final int ll_youhui = R.id.ll_youhui;
        public static final int ll_yunfei_tip = R.id.ll_yunfei_tip;
        public static final int ll_yunfei_youhui = R.id.ll_yunfei_youhui;
        public static final int load_state_view = R.id.load_state_view;
        public static final int rc_address = R.id.rc_address;
        public static final int rc_canuse_dialog_view = R.id.rc_canuse_dialog_view;
        /**
         * Also held in id as id.rc_dialog_view.
         */
        public static final int rc_dialog_view = R.id.rc_dialog_view;
        public static final int rc_good_list = R.id.rc_good_list;
        public static final int rl_activity_tip = R.id.rl_activity_tip;
        public static final int root = R.id.root;
        public static final int store_header = R.id.store_header;
        public static final int swipe_out = R.id.swipe_out;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tvTabText = R.id.tvTabText;
        public static final int tv_activity_price = R.id.tv_activity_price;
        public static final int tv_activity_type = R.id.tv_activity_type;
        public static final int tv_add_collect = R.id.tv_add_collect;
        public static final int tv_address_desc = R.id.tv_address_desc;
        public static final int tv_amount_lable = R.id.tv_amount_lable;
        public static final int tv_bug_again = R.id.tv_bug_again;
        public static final int tv_calculate = R.id.tv_calculate;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_cart_delete = R.id.tv_cart_delete;
        public static final int tv_cart_edit = R.id.tv_cart_edit;
        public static final int tv_cart_finish = R.id.tv_cart_finish;
        /**
         * tv_comfirm and tv_confirm below are two different ids; swapping them finds a different
         * view.
         */
        public static final int tv_comfirm = R.id.tv_comfirm;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_continue = R.id.tv_continue;
        public static final int tv_coudan = R.id.tv_coudan;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_count_down = R.id.tv_count_down;
        public static final int tv_count_flag = R.id.tv_count_flag;
        public static final int tv_count_money = R.id.tv_count_money;
        public static final int tv_cut_down = R.id.tv_cut_down;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_deliver_title = R.id.tv_deliver_title;
        public static final int tv_desc = R.id.tv_desc;
        /**
         * Also held in id as id.tv_dialog_point_exchange.
         */
        public static final int tv_dialog_point_exchange = R.id.tv_dialog_point_exchange;
        public static final int tv_dilever = R.id.tv_dilever;
        public static final int tv_disable_tab = R.id.tv_disable_tab;
        /**
         * Also held in id as id.tv_empty.
         */
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_enable_tab = R.id.tv_enable_tab;
        public static final int tv_fukuan = R.id.tv_fukuan;
        public static final int tv_giveup = R.id.tv_giveup;
        public static final int tv_go_home = R.id.tv_go_home;
        public static final int tv_good_amount = R.id.tv_good_amount;
        public static final int tv_good_change = R.id.tv_good_change;
        public static final int tv_good_count = R.id.tv_good_count;
        public static final int tv_good_cout_flag_tv = R.id.tv_good_cout_flag_tv;
        public static final int tv_good_cut_amount = R.id.tv_good_cut_amount;
        public static final int tv_good_name = R.id.tv_good_name;
        public static final int tv_home = R.id.tv_home;
        public static final int tv_hongbao = R.id.tv_hongbao;
        public static final int tv_kunbang_tip = R.id.tv_kunbang_tip;
        public static final int tv_list_title = R.id.tv_list_title;
        public static final int tv_manjian_tip = R.id.tv_manjian_tip;
        public static final int tv_miaosha = R.id.tv_miaosha;
        public static final int tv_money = R.id.tv_money;
        public static final int tv_msg_tip = R.id.tv_msg_tip;
        public static final int tv_name = R.id.tv_name;
        /**
         * Also held in id as id.tv_nomore_data.
         */
        public static final int tv_nomore_data = R.id.tv_nomore_data;
        public static final int tv_order_list = R.id.tv_order_list;
        public static final int tv_order_state = R.id.tv_order_state;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_pingjia = R.id.tv_pingjia;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price_lable = R.id.tv_price_lable;
        public static final int tv_reach = R.id.tv_reach;
        public static final int tv_real_price = R.id.tv_real_price;
        public static final int tv_red_compose_tip = R.id.tv_red_compose_tip;
        public static final int tv_remain_amount = R.id.tv_remain_amount;
        public static final int tv_sell_out = R.id.tv_sell_out;
        public static final int tv_shifu = R.id.tv_shifu;
        public static final int tv_shixiao = R.id.tv_shixiao;
        public static final int tv_simalar = R.id.tv_simalar;
        public static final int tv_spec = R.id.tv_spec;
        public static final int tv_store_name = R.id.tv_store_name;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_tip_good_arrival_cart = R.id.tv_tip_good_arrival_cart;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total = R.id.tv_total;
        public static final int tv_tuihuan = R.id.tv_tuihuan;
        public static final int tv_unit = R.id.tv_unit;
        public static final int tv_unreach = R.id.tv_unreach;
        public static final int tv_value = R.id.tv_value;
        public static final int tv_youhui = R.id.tv_youhui;
        public static final int tv_yunfei = R.id.tv_yunfei;
        /**
         * Also held in id as id.tv_yunfei_dialog_point_exchange.
         */
        public static final int tv_yunfei_dialog_point_exchange = R.id.tv_yunfei_dialog_point_exchange;
        public static final int tv_yunfei_tip = R.id.tv_yunfei_tip;
        public static final int tv_zhifu_price = R.id.tv_zhifu_price;
        public static final int tv_zhifu_tip = R.id.tv_zhifu_tip;
        public static final int tv_ziyin = R.id.tv_ziyin;
        public static final int v_left_line = R.id.v_left_line;
        public static final int v_line = R.id.v_line;
        public static final int v_right_line = R.id.v_right_line;
        public static final int viewPager = R.id.viewPager;
    }

    /**
     * Lowercase like R.layout. Of its three layout ids, cart_dialog_yunfei_packet_prefrenial is
     * only here; the other two also appear in LayoutIds.
     */
    public static final class layout {

        private layout() {
        }

        /**
         * Only in this holder; LayoutIds holds cart_dialog_red_packet_prefrenial but not this one.
         */
        public static final int cart_dialog_yunfei_packet_prefrenial = R.layout.cart_dialog_yunfei_packet_prefrenial;
        /**
         * Same value as LayoutIds.common_data_empty.
         */
        public static final int common_data_empty = R.layout.common_data_empty;
        /**
         * Same value as LayoutIds.common_layout_recycler_nodata_view.
         */
        public static final int common_layout_recycler_nodata_view = R.layout.common_layout_recycler_nodata_view;
    }

    /**
     * The main set of layout ids, 27 fields: 25 with the cart_ prefix and two common_ layouts that
     * layout also holds.
     */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        /**
         * Layout ids such as this are passed to setContentView or a LayoutInflater; the id alone
         * builds no views.
         */
        public static final int cart_activity_main = R.layout.cart_activity_main;
        public static final int cart_activity_order_list = R.layout.cart_activity_order_list;
        public static final int cart_activity_pay_success = R.layout.cart_activity_pay_success;
        public static final int cart_activity_pay_success_head = R.layout.cart_activity_pay_success_head;
        public static final int cart_activty_addr_select = R.layout.cart_activty_addr_select;
        public static final int cart_activty_freight_rule = R.layout.cart_activty_freight_rule;
        public static final int cart_activty_good_list = R.layout.cart_activty_good_list;
        public static final int cart_dialog_after_sale = R.layout.cart_dialog_after_sale;
        public static final int cart_dialog_cansuse_good = R.layout.cart_dialog_cansuse_good;
        public static final int cart_dialog_giveup_order_pay = R.layout.cart_dialog_giveup_order_pay;
        public static final int cart_dialog_good_delete = R.layout.cart_dialog_good_delete;
        public static final int cart_dialog_good_info_change = R.layout.cart_dialog_good_info_change;
        public static final int cart_dialog_item_good_list = R.layout.cart_dialog_item_good_list;
        public static final int cart_dialog_red_packet_prefrenial = R.layout.cart_dialog_red_packet_prefrenial;
        public static final int cart_fragment_main = R.layout.cart_fragment_main;
        public static final int cart_item_activity_price = R.layout.cart_item_activity_price;
        public static final int cart_item_addr_list = R.layout.cart_item_addr_list;
        public static final int cart_item_content_new_comfirm_order = R.layout.cart_item_content_new_comfirm_order;
        public static final int cart_item_goodlist = R.layout.cart_item_goodlist;
        public static final int cart_item_header = R.layout.cart_item_header;
        public static final int cart_item_order_list = R.layout.cart_item_order_list;
        public static final int cart_item_progress_layout = R.layout.cart_item_progress_layout;
        public static final int cart_item_store_header = R.layout.cart_item_store_header;
        public static final int cart_new_fragment_main = R.layout.cart_new_fragment_main;
        public static final int cart_tablayoutplus_custom_view = R.layout.cart_tablayoutplus_custom_view;
        /**
         * Also held in layout as layout.common_data_empty.
         */
        public static final int common_data_empty = R.layout.common_data_empty;
        /**
         * Also held in layout as layout.common_layout_recycler_nodata_view.
         */
        public static final int common_layout_recycler_nodata_view = R.layout.common_layout_recycler_nodata_view;
    }

    /**
     * Two string ids; the text comes from getString on a Context or Resources.
     */
    public static final class StringIds {

        private StringIds() {
        }

        public static final int cart_coudan_tip = R.string.cart_coudan_tip;
        /**
         * Only the id is held here; the text it resolves to is defined in the string resources.
         */
        public static final int corelib_money_sigin = R.string.corelib_money_sigin;
    }

    /**
     * Holds a single style id.
     */
    public static final class StyleIds {

        private StyleIds() {
        }

        /**
         * An R.style id, used where a style or theme resource id is taken; the attributes it sets
         * live in the style resources.
         */
        public static final int corelib_Dialog_No_Anim = R.style.corelib_Dialog_No_Anim;
    }
}
