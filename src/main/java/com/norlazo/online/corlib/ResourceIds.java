/*
 * Collects this package's resource ids under nested holder classes. Each field copies the value of
 * the field with the same name in the package's own R class. Some holders keep R's group name
 * (attr, drawable, styleable), while the others use different names: ColorRes2 holds R.color,
 * DrawableRes R.drawable, IdRes R.id, LayoutRes2 R.layout, StringRes R.string and StyleRes
 * R.style. Fields are read through their holder, for example ResourceIds.IdRes.close_iv. Renaming
 * or removing a resource in R stops this class from compiling.
 */
package com.norlazo.online.corlib;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class ResourceIds {

    /**
     * The outer class and each holder have private constructors and only static fields, so nothing
     * creates an instance of them.
     */
    private ResourceIds() {
    }

    /**
     * Attribute ids name a theme attribute rather than a value. Each must be resolved against a
     * Theme, for instance as the default style attribute given to obtainStyledAttributes.
     */
    public static final class attr {

        private attr() {
        }

        public static final int common_NGWLoadingStyle = R.attr.common_NGWLoadingStyle;
    }

    /**
     * These are color resource ids, not colors. ContextCompat.getColor or Resources.getColor turns
     * one into an ARGB int. Passing the id where a color int is expected compiles, but paints the
     * wrong color.
     */
    public static final class ColorRes2 {

        private ColorRes2() {
        }

        public static final int black_alph_30 = R.color.black_alph_30;
        public static final int black_alph_50 = R.color.black_alph_50;
        public static final int common_222 = R.color.common_222;
        public static final int common_black_3333 = R.color.common_black_3333;
        public static final int common_fbb44b = R.color.common_fbb44b;
        public static final int common_orange_highted = R.color.common_orange_highted;
        public static final int common_orange_normal = R.color.common_orange_normal;
        public static final int common_price_color_gray = R.color.common_price_color_gray;
        public static final int common_white = R.color.common_white;
        public static final int good_detail_count_down_color = R.color.good_detail_count_down_color;
        public static final int good_detail_count_down_yellow_color = R.color.good_detail_count_down_yellow_color;
        /**
         * white and common_white are separate R.color entries, so their ids differ even if they
         * resolve to the same color.
         */
        public static final int white = R.color.white;
    }

    /**
     * Holds two R.drawable ids that DrawableRes also holds under the same names, so either holder
     * gives the same value.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int common_full_reduce_corner_border_20dip_gray = R.drawable.common_full_reduce_corner_border_20dip_gray;
        public static final int common_full_reduce_corner_border_20dip_orange = R.drawable.common_full_reduce_corner_border_20dip_orange;
    }

    /**
     * The main drawable holder. Each id is loaded with ContextCompat.getDrawable, or set on a view
     * as a background or image resource.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int cart_bg_corner_border_activty_miaosha_tip = R.drawable.cart_bg_corner_border_activty_miaosha_tip;
        public static final int cart_bg_corner_border_activty_miaosha_tip2 = R.drawable.cart_bg_corner_border_activty_miaosha_tip2;
        public static final int common_cart_bg_circle_left_white = R.drawable.common_cart_bg_circle_left_white;
        public static final int common_cart_bg_circle_right_white = R.drawable.common_cart_bg_circle_right_white;
        public static final int common_cart_bg_corner_border_2dip_black = R.drawable.common_cart_bg_corner_border_2dip_black;
        public static final int common_cart_bg_corner_border_2dip_orange = R.drawable.common_cart_bg_corner_border_2dip_orange;
        public static final int common_cart_bg_corner_border_5dip_blue = R.drawable.common_cart_bg_corner_border_5dip_blue;
        public static final int common_cart_bg_corner_border_5dip_pink = R.drawable.common_cart_bg_corner_border_5dip_pink;
        public static final int common_cart_bg_corner_border_8dip = R.drawable.common_cart_bg_corner_border_8dip;
        public static final int common_cart_bg_corner_border_8dip_blue = R.drawable.common_cart_bg_corner_border_8dip_blue;
        public static final int common_cart_bg_corner_border_8dip_light = R.drawable.common_cart_bg_corner_border_8dip_light;
        public static final int common_cart_bg_corner_border_8dip_red = R.drawable.common_cart_bg_corner_border_8dip_red;
        public static final int common_corner_border_7dip_pink = R.drawable.common_corner_border_7dip_pink;
        public static final int common_corner_border_8dip_gray_package = R.drawable.common_corner_border_8dip_gray_package;
        public static final int common_dash_line = R.drawable.common_dash_line;
        /**
         * These are the same two entries as in the drawable holder above; the values match because
         * both read the same R fields.
         */
        public static final int common_full_reduce_corner_border_20dip_gray = R.drawable.common_full_reduce_corner_border_20dip_gray;
        public static final int common_full_reduce_corner_border_20dip_orange = R.drawable.common_full_reduce_corner_border_20dip_orange;
        public static final int common_oval_black_3333 = R.drawable.common_oval_black_3333;
        public static final int common_oval_yellow_8 = R.drawable.common_oval_yellow_8;
        public static final int common_rectangle_black_3333 = R.drawable.common_rectangle_black_3333;
        public static final int common_rectangle_gray_3333 = R.drawable.common_rectangle_gray_3333;
        public static final int common_rectangle_yellow_3333 = R.drawable.common_rectangle_yellow_3333;
        public static final int common_spike_corner_gray_20 = R.drawable.common_spike_corner_gray_20;
        public static final int common_spike_corner_green_20 = R.drawable.common_spike_corner_green_20;
        public static final int common_spike_corner_green_20_unenable = R.drawable.common_spike_corner_green_20_unenable;
        public static final int common_time_out = R.drawable.common_time_out;
        public static final int common_used = R.drawable.common_used;
        public static final int corelib_common_regist_new_blue = R.drawable.corelib_common_regist_new_blue;
        public static final int corelib_common_regist_new_orange = R.drawable.corelib_common_regist_new_orange;
        public static final int corelib_red_package_auth_green = R.drawable.corelib_red_package_auth_green;
        public static final int corelib_red_package_auth_red = R.drawable.corelib_red_package_auth_red;
        public static final int ic_loading_placehold_light = R.drawable.ic_loading_placehold_light;
        public static final int logo = R.drawable.logo;
        public static final int my_center_unlogin_bg = R.drawable.my_center_unlogin_bg;
        public static final int single_red_package_border = R.drawable.single_red_package_border;
    }

    /**
     * View ids. An id is not tied to a single layout: the same id can appear in several layouts,
     * and findViewById returns the first matching view under the root it searches, or null when
     * none carries it.
     */
    public static final class IdRes {

        private IdRes() {
        }

        /**
         * The entries run in name order. Adding new ones in that order keeps them easy to find and
         * puts any duplicate name next to the original.
         */
        public static final int btn_add = R.id.btn_add;
        public static final int btn_reduce = R.id.btn_reduce;
        public static final int cancel_button = R.id.cancel_button;
        public static final int city_wheel = R.id.city_wheel;
        public static final int close_iv = R.id.close_iv;
        public static final int common_activity_unstart = R.id.common_activity_unstart;
        public static final int common_activity_unstart2 = R.id.common_activity_unstart2;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_dialog_cancle = R.id.common_dialog_cancle;
        public static final int common_dialog_desc = R.id.common_dialog_desc;
        public static final int common_dialog_submit = R.id.common_dialog_submit;
        public static final int common_dialog_title = R.id.common_dialog_title;
        public static final int common_good_coming_soon1 = R.id.common_good_coming_soon1;
        public static final int common_good_coming_soon2 = R.id.common_good_coming_soon2;
        public static final int common_good_price1_tip_tv = R.id.common_good_price1_tip_tv;
        public static final int common_good_price2_tip_tv = R.id.common_good_price2_tip_tv;
        public static final int common_good_price_desc = R.id.common_good_price_desc;
        public static final int common_good_price_desc2 = R.id.common_good_price_desc2;
        public static final int common_good_price_desc2_ll = R.id.common_good_price_desc2_ll;
        public static final int common_good_price_desc_ll = R.id.common_good_price_desc_ll;
        public static final int common_good_price_flag = R.id.common_good_price_flag;
        public static final int common_good_price_flag2 = R.id.common_good_price_flag2;
        public static final int common_good_price_line = R.id.common_good_price_line;
        public static final int common_good_price_unit_tv = R.id.common_good_price_unit_tv;
        public static final int common_good_price_weigh_tv = R.id.common_good_price_weigh_tv;
        public static final int common_good_spike_tip_add_tv = R.id.common_good_spike_tip_add_tv;
        public static final int common_good_spike_tip_ll = R.id.common_good_spike_tip_ll;
        public static final int common_good_spike_tip_total_rl = R.id.common_good_spike_tip_total_rl;
        public static final int common_good_spike_tip_tv = R.id.common_good_spike_tip_tv;
        public static final int common_more_fl = R.id.common_more_fl;
        public static final int common_more_red_point_view = R.id.common_more_red_point_view;
        public static final int common_more_right_tv = R.id.common_more_right_tv;
        public static final int common_popview_help_ll = R.id.common_popview_help_ll;
        public static final int common_popview_home_ll = R.id.common_popview_home_ll;
        public static final int common_popview_message_ll = R.id.common_popview_message_ll;
        public static final int common_popview_search_ll = R.id.common_popview_search_ll;
        public static final int common_popview_shopbag_ll = R.id.common_popview_shopbag_ll;
        public static final int common_red_package_amout_tv = R.id.common_red_package_amout_tv;
        public static final int common_red_package_desc2_tv = R.id.common_red_package_desc2_tv;
        public static final int common_red_package_desc_tv = R.id.common_red_package_desc_tv;
        public static final int common_red_package_name_tv = R.id.common_red_package_name_tv;
        public static final int common_red_package_value2_tv = R.id.common_red_package_value2_tv;
        public static final int common_red_package_value_tv = R.id.common_red_package_value_tv;
        public static final int common_red_state_iv = R.id.common_red_state_iv;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int common_toolbar_rl = R.id.common_toolbar_rl;
        public static final int confirm_button = R.id.confirm_button;
        public static final int corelib_account_error_desc = R.id.corelib_account_error_desc;
        public static final int corelib_account_error_logout = R.id.corelib_account_error_logout;
        public static final int corelib_account_error_relogin = R.id.corelib_account_error_relogin;
        public static final int corelib_camare_photo_album = R.id.corelib_camare_photo_album;
        public static final int corelib_camare_photo_camera = R.id.corelib_camare_photo_camera;
        public static final int corelib_camare_photo_cancle = R.id.corelib_camare_photo_cancle;
        public static final int corelib_forbidden_cancle = R.id.corelib_forbidden_cancle;
        public static final int corelib_forbidden_desc = R.id.corelib_forbidden_desc;
        public static final int corelib_forbidden_submit = R.id.corelib_forbidden_submit;
        public static final int corelib_goods_up_submit = R.id.corelib_goods_up_submit;
        public static final int corelib_home_titlebar_action_name_tv = R.id.corelib_home_titlebar_action_name_tv;
        public static final int corelib_home_titlebar_desc_tv = R.id.corelib_home_titlebar_desc_tv;
        public static final int corelib_home_titlebar_ll = R.id.corelib_home_titlebar_ll;
        public static final int corelib_home_titlebar_marker_iv = R.id.corelib_home_titlebar_marker_iv;
        public static final int corelib_home_titlebar_title_tv = R.id.corelib_home_titlebar_title_tv;
        public static final int corelib_more_message_line = R.id.corelib_more_message_line;
        public static final int corelib_more_message_tip_tv = R.id.corelib_more_message_tip_tv;
        public static final int corelib_offline_notification_cancle = R.id.corelib_offline_notification_cancle;
        public static final int corelib_offline_notification_desc = R.id.corelib_offline_notification_desc;
        public static final int corelib_offline_notification_relogin = R.id.corelib_offline_notification_relogin;
        public static final int corelib_recycler_full_item = R.id.corelib_recycler_full_item;
        public static final int corelib_share_qrcode_bottom_iv = R.id.corelib_share_qrcode_bottom_iv;
        public static final int corelib_share_qrcode_bottom_ll = R.id.corelib_share_qrcode_bottom_ll;
        public static final int corelib_share_qrcode_ll = R.id.corelib_share_qrcode_ll;
        public static final int corelib_share_qrcode_top_iv = R.id.corelib_share_qrcode_top_iv;
        public static final int corelib_share_rl = R.id.corelib_share_rl;
        public static final int corelib_single_red_package_loot_all = R.id.corelib_single_red_package_loot_all;
        public static final int corelib_single_red_package_received = R.id.corelib_single_red_package_received;
        public static final int corelib_version_fwq = R.id.corelib_version_fwq;
        public static final int corelib_version_h5 = R.id.corelib_version_h5;
        public static final int corelib_version_normal = R.id.corelib_version_normal;
        public static final int corelib_version_product = R.id.corelib_version_product;
        public static final int corelib_version_sing_dev = R.id.corelib_version_sing_dev;
        public static final int corelib_version_sing_normal = R.id.corelib_version_sing_normal;
        public static final int corelib_version_sing_produce = R.id.corelib_version_sing_produce;
        public static final int corelib_version_sing_rg = R.id.corelib_version_sing_rg;
        public static final int corelib_version_sing_test = R.id.corelib_version_sing_test;
        public static final int corelib_version_test = R.id.corelib_version_test;
        public static final int corelib_version_zdy_bt = R.id.corelib_version_zdy_bt;
        public static final int district_wheel = R.id.district_wheel;
        public static final int drag_sb = R.id.drag_sb;
        public static final int drag_tv_tips2 = R.id.drag_tv_tips2;
        public static final int et_num_input = R.id.et_num_input;
        public static final int et_zhifu_pw = R.id.et_zhifu_pw;
        /**
         * Other components' resource holders also have a fragment_container field. Each of those
         * reads the R class it imports or shares a package with, not this one.
         */
        public static final int fragment_container = R.id.fragment_container;
        public static final int good_detail_report_item_iv = R.id.good_detail_report_item_iv;
        public static final int good_detail_rv_item_iv = R.id.good_detail_rv_item_iv;
        public static final int goods_share_cancle_tv = R.id.goods_share_cancle_tv;
        public static final int goods_share_wx_circle_ll = R.id.goods_share_wx_circle_ll;
        public static final int goods_share_wx_friend_ll = R.id.goods_share_wx_friend_ll;
        public static final int home_new_recommand_lable = R.id.home_new_recommand_lable;
        public static final int home_recommand_adapter_username = R.id.home_recommand_adapter_username;
        public static final int home_recommand_goodlist_item_add_reduce_view = R.id.home_recommand_goodlist_item_add_reduce_view;
        public static final int home_recommand_goodlist_item_add_reduce_view2 = R.id.home_recommand_goodlist_item_add_reduce_view2;
        public static final int home_recommand_goodlist_item_desc2 = R.id.home_recommand_goodlist_item_desc2;
        public static final int home_recommand_goodlist_item_iv = R.id.home_recommand_goodlist_item_iv;
        public static final int home_recommand_goodlist_item_line = R.id.home_recommand_goodlist_item_line;
        public static final int home_recommand_goodlist_item_ll = R.id.home_recommand_goodlist_item_ll;
        public static final int home_recommand_goodlist_item_name = R.id.home_recommand_goodlist_item_name;
        public static final int home_recommand_goodlist_item_new_recommand_desc = R.id.home_recommand_goodlist_item_new_recommand_desc;
        public static final int home_recommand_goodlist_item_new_recommand_tip = R.id.home_recommand_goodlist_item_new_recommand_tip;
        public static final int home_recommand_goodlist_item_rl = R.id.home_recommand_goodlist_item_rl;
        public static final int home_recommand_goodlist_iv_rl = R.id.home_recommand_goodlist_iv_rl;
        public static final int home_recommand_goodlist_line_1 = R.id.home_recommand_goodlist_line_1;
        public static final int home_recommand_goodlist_line_2 = R.id.home_recommand_goodlist_line_2;
        public static final int home_recommand_goodlist_self_support_tv = R.id.home_recommand_goodlist_self_support_tv;
        public static final int home_recommand_spike_item_ll = R.id.home_recommand_spike_item_ll;
        public static final int home_recommand_spike_item_self_tv = R.id.home_recommand_spike_item_self_tv;
        public static final int home_recommand_spike_item_title = R.id.home_recommand_spike_item_title;
        public static final int home_recommand_spike_pic = R.id.home_recommand_spike_pic;
        public static final int item_sell_out = R.id.item_sell_out;
        public static final int iv_empty_img = R.id.iv_empty_img;
        public static final int iv_limit_more = R.id.iv_limit_more;
        public static final int iv_limit_more_rl = R.id.iv_limit_more_rl;
        public static final int iv_xinpin = R.id.iv_xinpin;
        public static final int iv_youxuan = R.id.iv_youxuan;
        public static final int list_local_exception = R.id.list_local_exception;
        public static final int ll_add_reduce = R.id.ll_add_reduce;
        public static final int ll_close = R.id.ll_close;
        public static final int ll_confirm_pay = R.id.ll_confirm_pay;
        public static final int ll_dialog_one = R.id.ll_dialog_one;
        public static final int ll_dialog_two = R.id.ll_dialog_two;
        public static final int ll_limit_dash_left = R.id.ll_limit_dash_left;
        public static final int ll_limit_dash_line = R.id.ll_limit_dash_line;
        public static final int ll_limit_dash_right = R.id.ll_limit_dash_right;
        public static final int ll_limit_line = R.id.ll_limit_line;
        public static final int ll_limit_more = R.id.ll_limit_more;
        public static final int ll_red_coudan_tv = R.id.ll_red_coudan_tv;
        public static final int ll_red_coudan_tv2 = R.id.ll_red_coudan_tv2;
        public static final int ll_red_item = R.id.ll_red_item;
        public static final int ll_weixin = R.id.ll_weixin;
        public static final int ll_yinlian = R.id.ll_yinlian;
        public static final int ll_yuer = R.id.ll_yuer;
        public static final int ll_zhifubao = R.id.ll_zhifubao;
        public static final int load_more_load_end_view = R.id.load_more_load_end_view;
        public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
        public static final int load_more_loading_view = R.id.load_more_loading_view;
        public static final int my_member_partner_income_item_flag = R.id.my_member_partner_income_item_flag;
        public static final int my_member_partner_income_item_money = R.id.my_member_partner_income_item_money;
        public static final int my_member_partner_income_item_time = R.id.my_member_partner_income_item_time;
        public static final int my_member_partner_income_item_title = R.id.my_member_partner_income_item_title;
        public static final int ppt_loading = R.id.ppt_loading;
        public static final int province_wheel = R.id.province_wheel;
        public static final int system_hardware_info = R.id.system_hardware_info;
        public static final int text_local_exception_name = R.id.text_local_exception_name;
        public static final int tv_activity_tip = R.id.tv_activity_tip;
        public static final int tv_amount_symbol = R.id.tv_amount_symbol;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_background = R.id.tv_background;
        public static final int tv_comfrim = R.id.tv_comfrim;
        public static final int tv_date_lable = R.id.tv_date_lable;
        public static final int tv_disable_yuer = R.id.tv_disable_yuer;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_hongbao = R.id.tv_hongbao;
        public static final int tv_hongbao2 = R.id.tv_hongbao2;
        public static final int tv_kunbang_tip = R.id.tv_kunbang_tip;
        public static final int tv_kunbang_tip2 = R.id.tv_kunbang_tip2;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_limit_type_desc = R.id.tv_limit_type_desc;
        public static final int tv_miaosha = R.id.tv_miaosha;
        public static final int tv_miaosha2 = R.id.tv_miaosha2;
        public static final int tv_pay_ac_tip = R.id.tv_pay_ac_tip;
        public static final int tv_pay_ac_weixintip = R.id.tv_pay_ac_weixintip;
        public static final int tv_pay_ac_zhifubaotip = R.id.tv_pay_ac_zhifubaotip;
        public static final int tv_pay_desc = R.id.tv_pay_desc;
        public static final int tv_rp_reach = R.id.tv_rp_reach;
        public static final int tv_rp_value = R.id.tv_rp_value;
        public static final int tv_spec = R.id.tv_spec;
        public static final int tv_theme = R.id.tv_theme;
        public static final int tv_tip_good_arrival = R.id.tv_tip_good_arrival;
        public static final int tv_update_content = R.id.tv_update_content;
        public static final int tv_update_progress = R.id.tv_update_progress;
        public static final int tv_update_version = R.id.tv_update_version;
        public static final int tv_validay_date = R.id.tv_validay_date;
        public static final int tv_yuer = R.id.tv_yuer;
        public static final int tv_yuer_lable = R.id.tv_yuer_lable;
        public static final int tv_zhifu_tip = R.id.tv_zhifu_tip;
        public static final int v_modal = R.id.v_modal;
        public static final int verify_close_iv = R.id.verify_close_iv;
        public static final int verify_image = R.id.verify_image;
        public static final int verify_image_rl = R.id.verify_image_rl;
        public static final int verify_refresh_iv = R.id.verify_refresh_iv;
        public static final int view_split = R.id.view_split;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView. Inflating with a parent and
     * attachToRoot false keeps the root's layout parameters without adding the view to the parent.
     */
    public static final class LayoutRes2 {

        private LayoutRes2() {
        }

        public static final int activity_add_reduce_view = R.layout.activity_add_reduce_view;
        public static final int activity_local_exception = R.layout.activity_local_exception;
        public static final int activity_local_exception_detail = R.layout.activity_local_exception_detail;
        public static final int cart_dialog_order_pay = R.layout.cart_dialog_order_pay;
        public static final int cart_dialog_payway = R.layout.cart_dialog_payway;
        public static final int choose_city_layout = R.layout.choose_city_layout;
        public static final int common_data_empty = R.layout.common_data_empty;
        public static final int common_dialog_good_input = R.layout.common_dialog_good_input;
        public static final int common_dialog_loading = R.layout.common_dialog_loading;
        public static final int common_item_red_packet_auth = R.layout.common_item_red_packet_auth;
        public static final int common_item_red_packet_enable_list = R.layout.common_item_red_packet_enable_list;
        public static final int common_main_item_red_packet_enable_list = R.layout.common_main_item_red_packet_enable_list;
        public static final int common_main_item_single_red_packet_enable_list = R.layout.common_main_item_single_red_packet_enable_list;
        public static final int common_member_partner_income_item = R.layout.common_member_partner_income_item;
        public static final int corelib_account_error = R.layout.corelib_account_error;
        public static final int corelib_business_edit_info = R.layout.corelib_business_edit_info;
        public static final int corelib_camare_photo_select = R.layout.corelib_camare_photo_select;
        public static final int corelib_dialog_slide_verify_image = R.layout.corelib_dialog_slide_verify_image;
        public static final int corelib_forbidden_tip = R.layout.corelib_forbidden_tip;
        public static final int corelib_good_detail_iv_item = R.layout.corelib_good_detail_iv_item;
        public static final int corelib_good_detail_recommand_item = R.layout.corelib_good_detail_recommand_item;
        public static final int corelib_good_detail_report_item = R.layout.corelib_good_detail_report_item;
        public static final int corelib_goods_share_dialog = R.layout.corelib_goods_share_dialog;
        public static final int corelib_home_titlebar_item = R.layout.corelib_home_titlebar_item;
        public static final int corelib_item_header_and_footer = R.layout.corelib_item_header_and_footer;
        public static final int corelib_more_popwindow = R.layout.corelib_more_popwindow;
        public static final int corelib_my_wallet_no_red_packet = R.layout.corelib_my_wallet_no_red_packet;
        public static final int corelib_network_error = R.layout.corelib_network_error;
        public static final int corelib_new_recommand_item = R.layout.corelib_new_recommand_item;
        public static final int corelib_offline_notification = R.layout.corelib_offline_notification;
        public static final int corelib_recyclerview_full_item = R.layout.corelib_recyclerview_full_item;
        public static final int corelib_share_qrcode = R.layout.corelib_share_qrcode;
        public static final int corelib_update_tip_dialog = R.layout.corelib_update_tip_dialog;
        public static final int corelib_version_change = R.layout.corelib_version_change;
        public static final int corelib_web_view_activity = R.layout.corelib_web_view_activity;
        public static final int home_recommand_footer_view = R.layout.home_recommand_footer_view;
        public static final int home_recommand_goodlist_item = R.layout.home_recommand_goodlist_item;
        public static final int home_recommand_goodlist_item2 = R.layout.home_recommand_goodlist_item2;
        public static final int home_recommand_spike_item = R.layout.home_recommand_spike_item;
        public static final int item_local_exception = R.layout.item_local_exception;
        public static final int update_dialog = R.layout.update_dialog;
    }

    /**
     * String ids. Context.getString or TextView.setText(int) resolves them for the current locale.
     */
    public static final class StringRes {

        private StringRes() {
        }

        /**
         * The texts for states 0, 1 and 2 are separate strings with no array holding them, so code
         * that picks a text by state must map each state to its own field.
         */
        public static final int corelib_business_edit_info_dialog_cancle_state_0 = R.string.corelib_business_edit_info_dialog_cancle_state_0;
        public static final int corelib_business_edit_info_dialog_desc_state_0 = R.string.corelib_business_edit_info_dialog_desc_state_0;
        public static final int corelib_business_edit_info_dialog_desc_state_1 = R.string.corelib_business_edit_info_dialog_desc_state_1;
        public static final int corelib_business_edit_info_dialog_desc_state_2 = R.string.corelib_business_edit_info_dialog_desc_state_2;
        public static final int corelib_business_edit_info_dialog_sbumit_state_1 = R.string.corelib_business_edit_info_dialog_sbumit_state_1;
        public static final int corelib_business_edit_info_dialog_submit_state_0 = R.string.corelib_business_edit_info_dialog_submit_state_0;
        public static final int corelib_business_edit_info_dialog_submit_state_2 = R.string.corelib_business_edit_info_dialog_submit_state_2;
        public static final int corelib_business_edit_info_dialog_title_state_0 = R.string.corelib_business_edit_info_dialog_title_state_0;
        public static final int corelib_business_edit_info_dialog_title_state_1 = R.string.corelib_business_edit_info_dialog_title_state_1;
        public static final int corelib_more_message_tip = R.string.corelib_more_message_tip;
        public static final int corelib_register_amout_tip = R.string.corelib_register_amout_tip;
        public static final int my_center_upgrade_amout = R.string.my_center_upgrade_amout;
        public static final int redpackage_more_tip = R.string.redpackage_more_tip;
        public static final int redpackage_more_tip2 = R.string.redpackage_more_tip2;
    }

    /**
     * Styleable entries come in two kinds: an int[] of attribute ids for obtainStyledAttributes,
     * and int fields that give positions in that array for reading values from the returned
     * TypedArray.
     */
    public static final class styleable {

        private styleable() {
        }

        /**
         * Refers to the same array object as R.styleable.RecyclerViewBannerBase and is passed
         * whole to obtainStyledAttributes.
         */
        public static final int[] RecyclerViewBannerBase = R.styleable.RecyclerViewBannerBase;
        /**
         * An index into the RecyclerViewBannerBase array, read from the TypedArray with the getter
         * that matches the attribute's declared format and a default value. The TypedArray must be
         * recycled afterwards.
         */
        public static final int RecyclerViewBannerBase_autoPlaying = R.styleable.RecyclerViewBannerBase_autoPlaying;
        public static final int RecyclerViewBannerBase_indicatorGravity = R.styleable.RecyclerViewBannerBase_indicatorGravity;
        public static final int RecyclerViewBannerBase_indicatorMarginBottom = R.styleable.RecyclerViewBannerBase_indicatorMarginBottom;
        public static final int RecyclerViewBannerBase_indicatorMarginLeft = R.styleable.RecyclerViewBannerBase_indicatorMarginLeft;
        public static final int RecyclerViewBannerBase_indicatorMarginRight = R.styleable.RecyclerViewBannerBase_indicatorMarginRight;
        public static final int RecyclerViewBannerBase_indicatorSelectedSrc = R.styleable.RecyclerViewBannerBase_indicatorSelectedSrc;
        public static final int RecyclerViewBannerBase_indicatorSpace = R.styleable.RecyclerViewBannerBase_indicatorSpace;
        public static final int RecyclerViewBannerBase_indicatorUnselectedSrc = R.styleable.RecyclerViewBannerBase_indicatorUnselectedSrc;
        public static final int RecyclerViewBannerBase_interval = R.styleable.RecyclerViewBannerBase_interval;
        public static final int RecyclerViewBannerBase_orientation = R.styleable.RecyclerViewBannerBase_orientation;
        public static final int RecyclerViewBannerBase_showIndicator = R.styleable.RecyclerViewBannerBase_showIndicator;
        /**
         * A second attribute array, with its three indexes below. An index only has meaning for
         * its own array, so indexes of RecyclerViewBannerBase must not be used with this one.
         */
        public static final int[] common_NGWLoadingView = R.styleable.common_NGWLoadingView;
        public static final int common_NGWLoadingView_common_ngw__android_color = R.styleable.common_NGWLoadingView_common_ngw__android_color;
        public static final int common_NGWLoadingView_common_ngw_loading_progress_style = R.styleable.common_NGWLoadingView_common_ngw_loading_progress_style;
        public static final int common_NGWLoadingView_common_ngw_loading_view_size = R.styleable.common_NGWLoadingView_common_ngw_loading_view_size;
    }

    /**
     * Style ids. A style is applied by its id, for example as a theme constructor argument or
     * through Window.setWindowAnimations.
     */
    public static final class StyleRes {

        private StyleRes() {
        }

        public static final int common_bottom_dialog_anim = R.style.common_bottom_dialog_anim;
        public static final int common_center_dialog_anim = R.style.common_center_dialog_anim;
        public static final int corelib_Dialog_No_Anim = R.style.corelib_Dialog_No_Anim;
    }
}
