package com.norlazo.online.lntegralluckydraw;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class LuckyDrawResources {

    private LuckyDrawResources() {
    }

    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int common_icon_notgoods = R.drawable.common_icon_notgoods;
        public static final int icon_noprize = R.drawable.icon_noprize;
        public static final int integral_bg_corner_has_sigin = R.drawable.integral_bg_corner_has_sigin;
        public static final int integral_bg_corner_sigin = R.drawable.integral_bg_corner_sigin;
        public static final int integral_bg_corner_yestoday_sigin = R.drawable.integral_bg_corner_yestoday_sigin;
    }

    public static final class IdRes {

        private IdRes() {
        }

        public static final int common_more_fl = R.id.common_more_fl;
        public static final int common_more_red_point_view = R.id.common_more_red_point_view;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int common_toolbar_rl = R.id.common_toolbar_rl;
        public static final int iv_limit_more = R.id.iv_limit_more;
        public static final int iv_sigin = R.id.iv_sigin;
        public static final int ll_brand_desc = R.id.ll_brand_desc;
        public static final int ll_tip = R.id.ll_tip;
        public static final int rc_view = R.id.rc_view;
        public static final int rl_bg = R.id.rl_bg;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_change = R.id.tv_change;
        public static final int tv_chntype_text = R.id.tv_chntype_text;
        public static final int tv_content_desc = R.id.tv_content_desc;
        public static final int tv_current_point = R.id.tv_current_point;
        public static final int tv_customer_name = R.id.tv_customer_name;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_date_lable = R.id.tv_date_lable;
        public static final int tv_lable = R.id.tv_lable;
        public static final int tv_leade = R.id.tv_leade;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_limit_brand = R.id.tv_limit_brand;
        public static final int tv_limit_type = R.id.tv_limit_type;
        public static final int tv_order_no = R.id.tv_order_no;
        public static final int tv_point = R.id.tv_point;
        public static final int tv_point_desc = R.id.tv_point_desc;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_red_coudan = R.id.tv_red_coudan;
        public static final int tv_redp_type = R.id.tv_redp_type;
        public static final int tv_rp_value = R.id.tv_rp_value;
        public static final int tv_sigin_day = R.id.tv_sigin_day;
        public static final int tv_theme = R.id.tv_theme;
        public static final int tv_title_desc = R.id.tv_title_desc;
        public static final int tv_use_point = R.id.tv_use_point;
        public static final int tv_value = R.id.tv_value;
    }

    public static final class LayoutRes2 {

        private LayoutRes2() {
        }

        public static final int integral_activity_point_detail = R.layout.integral_activity_point_detail;
        public static final int integral_item_luck_gift = R.layout.integral_item_luck_gift;
        public static final int integral_item_luck_price_record = R.layout.integral_item_luck_price_record;
        public static final int integral_item_point_detail_list = R.layout.integral_item_point_detail_list;
        public static final int integral_item_red_one_packet_list = R.layout.integral_item_red_one_packet_list;
        public static final int integral_item_red_packet = R.layout.integral_item_red_packet;
        public static final int integral_item_sigin_list = R.layout.integral_item_sigin_list;
    }
}
