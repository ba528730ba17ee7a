/*
 * Gathers the drawable, view id, layout and string resource ids of this component into four nested
 * holders named after R's own groups, so code can refer to MyResources.layout.my_fragment instead
 * of reaching into R. Nothing is computed: every field is read straight from the R field of the
 * same name in this package. Each holder has a private constructor, so it is only a namespace. The
 * holders are independent classes, so touching one initialises only that holder.
 */
package com.norlazo.online.my;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class MyResources {

    /**
     * Blocks instantiation. The outer class has no fields of its own and exists only to nest the
     * four holders.
     */
    private MyResources() {
    }

    /**
     * Drawable ids in alphabetical order, which shows at a glance whether an alias already exists
     * before one is added. The order has no effect at runtime.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * Despite the common_ and corelib_ prefixes, these are read from this package's R like
         * every other field, so they compile only while that R has fields with these names.
         */
        public static final int common_cart_checkbox = R.drawable.common_cart_checkbox;
        public static final int common_corner_border_8dip_gray_left_bottom = R.drawable.common_corner_border_8dip_gray_left_bottom;
        public static final int common_corner_border_8dip_yellow_left_bottom = R.drawable.common_corner_border_8dip_yellow_left_bottom;
        public static final int corelib_redpackage_empty_bg = R.drawable.corelib_redpackage_empty_bg;
        /**
         * Normal and selected variants sit next to each other. Each is its own alias, so renaming
         * one drawable file breaks only its own line and leaves the partner compiling.
         */
        public static final int evaluate_key_good_normal_bg = R.drawable.evaluate_key_good_normal_bg;
        public static final int evaluate_key_good_selected_bg = R.drawable.evaluate_key_good_selected_bg;
        public static final int icon_points = R.drawable.icon_points;
        public static final int icon_zzsm = R.drawable.icon_zzsm;
        /**
         * my_good_reward_use_ and my_goods_reward_ differ by one letter and are separate fields,
         * each with its own R value. Pick by exact name, since neither set stands in for the
         * other.
         */
        public static final int my_good_reward_use_ago = R.drawable.my_good_reward_use_ago;
        public static final int my_good_reward_use_future = R.drawable.my_good_reward_use_future;
        public static final int my_good_reward_use_now = R.drawable.my_good_reward_use_now;
        public static final int my_goods_reward_ago = R.drawable.my_goods_reward_ago;
        public static final int my_goods_reward_future = R.drawable.my_goods_reward_future;
        public static final int my_goods_reward_now = R.drawable.my_goods_reward_now;
        /**
         * The eight my_help_ drawables are distinct fields. Nothing in this holder ties them to a
         * list order.
         */
        public static final int my_help_address = R.drawable.my_help_address;
        public static final int my_help_business_manager = R.drawable.my_help_business_manager;
        public static final int my_help_feedback = R.drawable.my_help_feedback;
        public static final int my_help_gift = R.drawable.my_help_gift;
        public static final int my_help_invite = R.drawable.my_help_invite;
        public static final int my_help_question = R.drawable.my_help_question;
        public static final int my_help_register_agreement = R.drawable.my_help_register_agreement;
        public static final int my_help_register_privacy = R.drawable.my_help_register_privacy;
        public static final int my_receive_address_selected = R.drawable.my_receive_address_selected;
        /**
         * The gray and yellow recharge borders are separate ids. Swapping between them means
         * picking one of two ints, not changing a property of one drawable.
         */
        public static final int my_wallet_recharge_gray_border = R.drawable.my_wallet_recharge_gray_border;
        public static final int my_wallet_recharge_yellow_border = R.drawable.my_wallet_recharge_yellow_border;
    }

    /**
     * View ids, the largest holder. Names are kept exactly as they stand, including unusual
     * spellings, because each right-hand side must match a generated R.id field character for
     * character.
     */
    public static final class id {

        private id() {
        }

        /**
         * common_back_rl and common_title_tv also appear in MessageResources. There each reads
         * that package's R, so the two are unrelated Java fields even though the names match.
         */
        public static final int btn_reload = R.id.btn_reload;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_more_fl = R.id.common_more_fl;
        public static final int common_more_red_point_view = R.id.common_more_red_point_view;
        public static final int common_swiprefresh = R.id.common_swiprefresh;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int common_toolbar_rl = R.id.common_toolbar_rl;
        public static final int et_content = R.id.et_content;
        public static final int fragment_container = R.id.fragment_container;
        public static final int ll_associated = R.id.ll_associated;
        public static final int ll_root = R.id.ll_root;
        /**
         * From here down, ids fall into groups by screen prefix: my_activity_connect_us_,
         * my_center_, my_fragment_ and so on. The grouping follows only from alphabetical order,
         * not from any lookup the code performs.
         */
        public static final int my_activity_connect_us_address_detail = R.id.my_activity_connect_us_address_detail;
        public static final int my_activity_connect_us_kefu_desc = R.id.my_activity_connect_us_kefu_desc;
        public static final int my_activity_connect_us_kefu_phone = R.id.my_activity_connect_us_kefu_phone;
        public static final int my_activity_connect_us_telephone_tv = R.id.my_activity_connect_us_telephone_tv;
        /**
         * The fifteen my_center_ ids carry suffixes such as _ll, _tv and _iv. A suffix is only
         * part of the name; the compiler checks nothing about the view's type, so the cast at
         * findViewById must still match the layout.
         */
        public static final int my_center_balance_ll = R.id.my_center_balance_ll;
        public static final int my_center_balance_tv = R.id.my_center_balance_tv;
        public static final int my_center_common_goods_ll = R.id.my_center_common_goods_ll;
        public static final int my_center_common_goods_tv = R.id.my_center_common_goods_tv;
        public static final int my_center_desc_tv = R.id.my_center_desc_tv;
        public static final int my_center_identification_tv = R.id.my_center_identification_tv;
        public static final int my_center_level_iv = R.id.my_center_level_iv;
        public static final int my_center_level_ll = R.id.my_center_level_ll;
        public static final int my_center_level_tv = R.id.my_center_level_tv;
        public static final int my_center_progressbar = R.id.my_center_progressbar;
        public static final int my_center_red_packet_ll = R.id.my_center_red_packet_ll;
        public static final int my_center_red_packet_tv = R.id.my_center_red_packet_tv;
        public static final int my_center_title_tv = R.id.my_center_title_tv;
        public static final int my_center_title_tv2 = R.id.my_center_title_tv2;
        public static final int my_center_upgrade_amount_tv = R.id.my_center_upgrade_amount_tv;
        /**
         * my_fragmeng_ sorts before my_fragment_ because g precedes t, so these two ids sit ahead
         * of that group. Search for both prefixes when looking for a view.
         */
        public static final int my_fragmeng_order_history_integral = R.id.my_fragmeng_order_history_integral;
        public static final int my_fragmeng_order_history_price = R.id.my_fragmeng_order_history_price;
        public static final int my_fragment_history_order_ll = R.id.my_fragment_history_order_ll;
        public static final int my_fragment_message_count_tv = R.id.my_fragment_message_count_tv;
        public static final int my_fragment_message_rl = R.id.my_fragment_message_rl;
        /**
         * The eight my_fragment_my_goods_reward ids include a bare my_fragment_my_goods_reward and
         * its suffixed siblings. Each is a separate id, so looking one up never returns the
         * others.
         */
        public static final int my_fragment_my_goods_reward = R.id.my_fragment_my_goods_reward;
        public static final int my_fragment_my_goods_reward_disparity = R.id.my_fragment_my_goods_reward_disparity;
        public static final int my_fragment_my_goods_reward_disparity_title = R.id.my_fragment_my_goods_reward_disparity_title;
        public static final int my_fragment_my_goods_reward_end_tv = R.id.my_fragment_my_goods_reward_end_tv;
        public static final int my_fragment_my_goods_reward_ll = R.id.my_fragment_my_goods_reward_ll;
        public static final int my_fragment_my_goods_reward_now = R.id.my_fragment_my_goods_reward_now;
        public static final int my_fragment_my_goods_reward_rl = R.id.my_fragment_my_goods_reward_rl;
        public static final int my_fragment_my_goods_reward_rv = R.id.my_fragment_my_goods_reward_rv;
        public static final int my_fragment_my_help_rv = R.id.my_fragment_my_help_rv;
        /**
         * Five red_tv counters plus one tip. Each counter has its own id, and no shared id covers
         * the group, so code that updates them must address each one.
         */
        public static final int my_fragment_my_order_after_sale_red_tv = R.id.my_fragment_my_order_after_sale_red_tv;
        public static final int my_fragment_my_order_all_order_red_tv = R.id.my_fragment_my_order_all_order_red_tv;
        public static final int my_fragment_my_order_no_evaluate_red_tv = R.id.my_fragment_my_order_no_evaluate_red_tv;
        public static final int my_fragment_my_order_no_evaluate_tip = R.id.my_fragment_my_order_no_evaluate_tip;
        public static final int my_fragment_my_order_no_pay_red_tv = R.id.my_fragment_my_order_no_pay_red_tv;
        public static final int my_fragment_my_order_no_received_red_tv = R.id.my_fragment_my_order_no_received_red_tv;
        /**
         * The eight my_fragment_my_partner_ ids are a separate set from the my_member_partner_ ids
         * further down, even where the suffixes match.
         */
        public static final int my_fragment_my_partner_apprentice_ll = R.id.my_fragment_my_partner_apprentice_ll;
        public static final int my_fragment_my_partner_apprentice_tv = R.id.my_fragment_my_partner_apprentice_tv;
        public static final int my_fragment_my_partner_income_ll = R.id.my_fragment_my_partner_income_ll;
        public static final int my_fragment_my_partner_income_tv = R.id.my_fragment_my_partner_income_tv;
        public static final int my_fragment_my_partner_overdu_tv = R.id.my_fragment_my_partner_overdu_tv;
        public static final int my_fragment_my_partner_rl = R.id.my_fragment_my_partner_rl;
        public static final int my_fragment_my_partner_share_tv = R.id.my_fragment_my_partner_share_tv;
        public static final int my_fragment_my_partner_unbegin_iv = R.id.my_fragment_my_partner_unbegin_iv;
        public static final int my_fragment_my_red_bag_rv = R.id.my_fragment_my_red_bag_rv;
        public static final int my_fragment_person_data_rl = R.id.my_fragment_person_data_rl;
        public static final int my_fragment_person_data_total_rl = R.id.my_fragment_person_data_total_rl;
        public static final int my_fragment_person_top_rl = R.id.my_fragment_person_top_rl;
        public static final int my_fragment_rv = R.id.my_fragment_rv;
        public static final int my_fragment_setting_rl = R.id.my_fragment_setting_rl;
        /**
         * The two user part containers differ only by the number 1 or 2 in the name, and that
         * number is the only way to tell them apart here.
         */
        public static final int my_fragment_user_1_part_ll = R.id.my_fragment_user_1_part_ll;
        public static final int my_fragment_user_2_part_ll = R.id.my_fragment_user_2_part_ll;
        public static final int my_fragment_user_head = R.id.my_fragment_user_head;
        public static final int my_fragment_vip_ll = R.id.my_fragment_vip_ll;
        public static final int my_fragment_vip_point_ll = R.id.my_fragment_vip_point_ll;
        public static final int my_fragment_vip_point_total_ll = R.id.my_fragment_vip_point_total_ll;
        /**
         * The four my_good_reward_ ids sort after every my_fragment_ id, and they are separate
         * from the my_good_reward_use_ drawables of the same stem.
         */
        public static final int my_good_reward_desc_tv = R.id.my_good_reward_desc_tv;
        public static final int my_good_reward_item = R.id.my_good_reward_item;
        public static final int my_good_reward_money_flag_tv = R.id.my_good_reward_money_flag_tv;
        public static final int my_good_reward_money_tv = R.id.my_good_reward_money_tv;
        public static final int my_help_item_desc = R.id.my_help_item_desc;
        public static final int my_help_item_iv = R.id.my_help_item_iv;
        public static final int my_help_item_ll = R.id.my_help_item_ll;
        public static final int my_help_item_tip = R.id.my_help_item_tip;
        public static final int my_help_item_title = R.id.my_help_item_title;
        /**
         * The fourteen my_member_partner_ ids differ from the my_fragment_my_partner_ ones above
         * even where the suffixes match, such as apprentice_ll and income_tv. The two prefixes
         * give two distinct R.id fields.
         */
        public static final int my_member_partner_apprentice_count_tv = R.id.my_member_partner_apprentice_count_tv;
        public static final int my_member_partner_apprentice_ll = R.id.my_member_partner_apprentice_ll;
        public static final int my_member_partner_apprentice_rv = R.id.my_member_partner_apprentice_rv;
        public static final int my_member_partner_apprentice_tv = R.id.my_member_partner_apprentice_tv;
        public static final int my_member_partner_end_time_tv = R.id.my_member_partner_end_time_tv;
        public static final int my_member_partner_income_ll = R.id.my_member_partner_income_ll;
        public static final int my_member_partner_income_rv = R.id.my_member_partner_income_rv;
        public static final int my_member_partner_income_tv = R.id.my_member_partner_income_tv;
        public static final int my_member_partner_info_ll = R.id.my_member_partner_info_ll;
        public static final int my_member_partner_join_tv = R.id.my_member_partner_join_tv;
        public static final int my_member_partner_state_tv = R.id.my_member_partner_state_tv;
        public static final int my_member_partner_today_tv = R.id.my_member_partner_today_tv;
        public static final int my_member_partner_total_tv = R.id.my_member_partner_total_tv;
        public static final int my_member_partner_yesterday_tv = R.id.my_member_partner_yesterday_tv;
        /**
         * Seven receive-address ids. The drawable my_receive_address_selected shares this prefix
         * but lives in the drawable holder, so one base name can appear in two holders without
         * clashing.
         */
        public static final int my_receive_address_default_flag = R.id.my_receive_address_default_flag;
        public static final int my_receive_address_default_ll = R.id.my_receive_address_default_ll;
        public static final int my_receive_address_default_tbt = R.id.my_receive_address_default_tbt;
        public static final int my_receive_address_detail = R.id.my_receive_address_detail;
        public static final int my_receive_address_edit_shop = R.id.my_receive_address_edit_shop;
        public static final int my_receive_address_name = R.id.my_receive_address_name;
        public static final int my_receive_address_phone = R.id.my_receive_address_phone;
        public static final int my_red_bag_item_money_tv = R.id.my_red_bag_item_money_tv;
        public static final int my_red_bag_item_tip = R.id.my_red_bag_item_tip;
        public static final int my_red_bag_item_tip2 = R.id.my_red_bag_item_tip2;
        public static final int my_red_packet_footview_invalid_tv = R.id.my_red_packet_footview_invalid_tv;
        /**
         * The eight my_setting_ ids are independent: two rows that look alike on screen still need
         * their own id here to be found separately.
         */
        public static final int my_setting_about_us_rl = R.id.my_setting_about_us_rl;
        public static final int my_setting_clear_local_data = R.id.my_setting_clear_local_data;
        public static final int my_setting_clear_local_tv = R.id.my_setting_clear_local_tv;
        public static final int my_setting_connect_us_rl = R.id.my_setting_connect_us_rl;
        public static final int my_setting_edit_pwd_rl = R.id.my_setting_edit_pwd_rl;
        public static final int my_setting_logout_tv = R.id.my_setting_logout_tv;
        public static final int my_setting_version_rl = R.id.my_setting_version_rl;
        public static final int my_setting_version_tv = R.id.my_setting_version_tv;
        /**
         * The seventeen my_wallet_ ids each resolve to one int, however many layouts declare it.
         * findViewById with one of them searches only the view tree it is called on, so reusing an
         * id across layouts is allowed.
         */
        public static final int my_wallet_balance_detail_tv = R.id.my_wallet_balance_detail_tv;
        public static final int my_wallet_balance_tv = R.id.my_wallet_balance_tv;
        public static final int my_wallet_detail_date = R.id.my_wallet_detail_date;
        public static final int my_wallet_detail_desc = R.id.my_wallet_detail_desc;
        public static final int my_wallet_detail_money = R.id.my_wallet_detail_money;
        public static final int my_wallet_detail_title = R.id.my_wallet_detail_title;
        public static final int my_wallet_head_iv = R.id.my_wallet_head_iv;
        public static final int my_wallet_item_rl = R.id.my_wallet_item_rl;
        public static final int my_wallet_name_tv = R.id.my_wallet_name_tv;
        public static final int my_wallet_recharge_desc_tv = R.id.my_wallet_recharge_desc_tv;
        public static final int my_wallet_recharge_money_et = R.id.my_wallet_recharge_money_et;
        public static final int my_wallet_recharge_money_flag = R.id.my_wallet_recharge_money_flag;
        public static final int my_wallet_recharge_money_tv = R.id.my_wallet_recharge_money_tv;
        public static final int my_wallet_recharge_reback_tv = R.id.my_wallet_recharge_reback_tv;
        public static final int my_wallet_recharge_rv = R.id.my_wallet_recharge_rv;
        public static final int my_wallet_recharge_submit = R.id.my_wallet_recharge_submit;
        public static final int my_wallet_recharge_tip = R.id.my_wallet_recharge_tip;
        /**
         * The short ids from rc_list to wl_desc follow the my_ groups because alphabetical order
         * puts r, s, t and w after m.
         */
        public static final int rc_list = R.id.rc_list;
        public static final int rl_after_service = R.id.rl_after_service;
        public static final int rl_all_order = R.id.rl_all_order;
        public static final int rl_submit_success = R.id.rl_submit_success;
        public static final int rl_waiting_evaluate = R.id.rl_waiting_evaluate;
        public static final int rl_waiting_goods = R.id.rl_waiting_goods;
        public static final int rl_waiting_pay = R.id.rl_waiting_pay;
        /**
         * swipe_refresh here and common_swiprefresh above are two different ids, so each must be
         * used exactly as listed.
         */
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_assocated = R.id.tv_assocated;
        public static final int tv_call = R.id.tv_call;
        public static final int tv_call_time = R.id.tv_call_time;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_home = R.id.tv_home;
        public static final int tv_leave_message = R.id.tv_leave_message;
        public static final int tv_pay_tip1 = R.id.tv_pay_tip1;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_service_phone = R.id.tv_service_phone;
        public static final int tv_title = R.id.tv_title;
        public static final int wb_content = R.id.wb_content;
        public static final int wl_desc = R.id.wl_desc;
    }

    /**
     * Layout ids. As with the view ids, a name compiles only while this package's R has a layout
     * field of that name; that includes the common_data_ ones.
     */
    public static final class layout {

        private layout() {
        }

        public static final int common_data_empty = R.layout.common_data_empty;
        public static final int common_data_error = R.layout.common_data_error;
        public static final int my_activity_about_us = R.layout.my_activity_about_us;
        public static final int my_activity_associated = R.layout.my_activity_associated;
        public static final int my_activity_connect_us = R.layout.my_activity_connect_us;
        public static final int my_activity_help_center = R.layout.my_activity_help_center;
        public static final int my_activity_help_detail = R.layout.my_activity_help_detail;
        public static final int my_activity_kefu_service = R.layout.my_activity_kefu_service;
        public static final int my_activity_leave_message = R.layout.my_activity_leave_message;
        /**
         * my_activity_main and my_fragment are separate layouts. An activity and a fragment each
         * inflate their own id from this holder.
         */
        public static final int my_activity_main = R.layout.my_activity_main;
        public static final int my_activity_member_partner = R.layout.my_activity_member_partner;
        public static final int my_activity_member_partner_apprentice = R.layout.my_activity_member_partner_apprentice;
        public static final int my_activity_member_partner_income = R.layout.my_activity_member_partner_income;
        public static final int my_activity_my_wallet = R.layout.my_activity_my_wallet;
        public static final int my_activity_setting = R.layout.my_activity_setting;
        public static final int my_fragment = R.layout.my_fragment;
        public static final int my_fragment_red_package = R.layout.my_fragment_red_package;
        public static final int my_goods_reward_item_view = R.layout.my_goods_reward_item_view;
        public static final int my_help_rv_item = R.layout.my_help_rv_item;
        public static final int my_item_help_center = R.layout.my_item_help_center;
        public static final int my_receive_address_item = R.layout.my_receive_address_item;
        public static final int my_red_bag_item_view = R.layout.my_red_bag_item_view;
        /**
         * my_red_package_footview and my_red_package_footview2 are two separate layouts, each with
         * its own id.
         */
        public static final int my_red_package_footview = R.layout.my_red_package_footview;
        public static final int my_red_package_footview2 = R.layout.my_red_package_footview2;
        public static final int my_wallet_detail_item = R.layout.my_wallet_detail_item;
        public static final int my_wallet_recharge_item = R.layout.my_wallet_recharge_item;
    }

    /**
     * String ids. Each is an int handle, so callers still resolve it through a Context or
     * Resources to get the text.
     */
    public static final class string {

        private string() {
        }

        /**
         * Names such as my_center_upgrade_amout and my_recharge_pacakge_tip are used exactly as
         * they stand, since each right-hand side must match the generated field. The three
         * recharge tips are the bare name followed by tip2 and tip3.
         */
        public static final int my_center_upgrade_amout = R.string.my_center_upgrade_amout;
        public static final int my_recharge_pacakge_tip = R.string.my_recharge_pacakge_tip;
        public static final int my_recharge_pacakge_tip2 = R.string.my_recharge_pacakge_tip2;
        public static final int my_recharge_pacakge_tip3 = R.string.my_recharge_pacakge_tip3;
    }
}
