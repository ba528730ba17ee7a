package com.norlazo.online.logincomponent;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class LoginRes {

    private LoginRes() {
    }

    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int common_oval_blue = R.drawable.common_oval_blue;
        public static final int common_tv_corner_blue = R.drawable.common_tv_corner_blue;
        public static final int common_tv_corner_orange = R.drawable.common_tv_corner_orange;
        public static final int login_register_agreement_checked = R.drawable.login_register_agreement_checked;
        public static final int login_register_agreement_unchecked = R.drawable.login_register_agreement_unchecked;
    }

    public static final class id {

        private id() {
        }

        public static final int et_code = R.id.et_code;
        public static final int tv_code1 = R.id.tv_code1;
        public static final int tv_code2 = R.id.tv_code2;
        public static final int tv_code3 = R.id.tv_code3;
        public static final int tv_code4 = R.id.tv_code4;
        public static final int v1 = R.id.v1;
        public static final int v2 = R.id.v2;
        public static final int v3 = R.id.v3;
        public static final int v4 = R.id.v4;
    }

    public static final class IdRes {

        private IdRes() {
        }

        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_more_add_shop_tv = R.id.common_more_add_shop_tv;
        public static final int common_more_right_tv = R.id.common_more_right_tv;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int common_toolbar_rl = R.id.common_toolbar_rl;
        public static final int iv_wechat_login = R.id.iv_wechat_login;
        public static final int iv_wechat_login_ll = R.id.iv_wechat_login_ll;
        public static final int ll_limit_dash_left = R.id.ll_limit_dash_left;
        public static final int ll_limit_dash_right = R.id.ll_limit_dash_right;
        public static final int ll_limit_line = R.id.ll_limit_line;
        public static final int load_state_view = R.id.load_state_view;
        public static final int login_login_forgetpwd_ll = R.id.login_login_forgetpwd_ll;
        public static final int login_login_get_validate_tv = R.id.login_login_get_validate_tv;
        public static final int login_login_phone_clear = R.id.login_login_phone_clear;
        public static final int login_login_phone_et = R.id.login_login_phone_et;
        public static final int login_login_pwd_clear = R.id.login_login_pwd_clear;
        public static final int login_login_pwd_clear2 = R.id.login_login_pwd_clear2;
        public static final int login_login_pwd_et = R.id.login_login_pwd_et;
        public static final int login_login_pwd_et2 = R.id.login_login_pwd_et2;
        public static final int login_login_register_tv = R.id.login_login_register_tv;
        public static final int login_login_toggle_tv = R.id.login_login_toggle_tv;
        public static final int login_login_tv = R.id.login_login_tv;
        public static final int login_register_1_complete_iv = R.id.login_register_1_complete_iv;
        public static final int login_register_1_iv = R.id.login_register_1_iv;
        public static final int login_register_1_ll = R.id.login_register_1_ll;
        public static final int login_register_1_rl = R.id.login_register_1_rl;
        public static final int login_register_1_tv = R.id.login_register_1_tv;
        public static final int login_register_2_complete_iv = R.id.login_register_2_complete_iv;
        public static final int login_register_2_iv = R.id.login_register_2_iv;
        public static final int login_register_2_rl = R.id.login_register_2_rl;
        public static final int login_register_3_iv = R.id.login_register_3_iv;
        public static final int login_register_3_ll = R.id.login_register_3_ll;
        public static final int login_register_3_tv = R.id.login_register_3_tv;
        public static final int login_register_agree_bt = R.id.login_register_agree_bt;
        public static final int login_register_agree_check = R.id.login_register_agree_check;
        public static final int login_register_agreement_ll = R.id.login_register_agreement_ll;
        public static final int login_register_business_address = R.id.login_register_business_address;
        public static final int login_register_business_address_detail = R.id.login_register_business_address_detail;
        public static final int login_register_business_address_enter = R.id.login_register_business_address_enter;
        public static final int login_register_business_address_ll = R.id.login_register_business_address_ll;
        public static final int login_register_business_address_rv = R.id.login_register_business_address_rv;
        public static final int login_register_business_bt = R.id.login_register_business_bt;
        public static final int login_register_business_delete = R.id.login_register_business_delete;
        public static final int login_register_business_id_in_rl = R.id.login_register_business_id_in_rl;
        public static final int login_register_business_id_out_rl = R.id.login_register_business_id_out_rl;
        public static final int login_register_business_idin_iv = R.id.login_register_business_idin_iv;
        public static final int login_register_business_idin_tv = R.id.login_register_business_idin_tv;
        public static final int login_register_business_idout_iv = R.id.login_register_business_idout_iv;
        public static final int login_register_business_idout_tv = R.id.login_register_business_idout_tv;
        public static final int login_register_business_license_iv = R.id.login_register_business_license_iv;
        public static final int login_register_business_license_rl = R.id.login_register_business_license_rl;
        public static final int login_register_business_license_tv = R.id.login_register_business_license_tv;
        public static final int login_register_business_phone = R.id.login_register_business_phone;
        public static final int login_register_business_quick_back_main = R.id.login_register_business_quick_back_main;
        public static final int login_register_business_quick_bt = R.id.login_register_business_quick_bt;
        public static final int login_register_business_recertification = R.id.login_register_business_recertification;
        public static final int login_register_business_rv = R.id.login_register_business_rv;
        public static final int login_register_business_shop_iv = R.id.login_register_business_shop_iv;
        public static final int login_register_business_shop_name = R.id.login_register_business_shop_name;
        public static final int login_register_business_shop_rl = R.id.login_register_business_shop_rl;
        public static final int login_register_business_shop_tv = R.id.login_register_business_shop_tv;
        public static final int login_register_business_tip = R.id.login_register_business_tip;
        public static final int login_register_business_tip_rl = R.id.login_register_business_tip_rl;
        public static final int login_register_business_type = R.id.login_register_business_type;
        public static final int login_register_business_type_enter = R.id.login_register_business_type_enter;
        public static final int login_register_business_type_ll = R.id.login_register_business_type_ll;
        public static final int login_register_business_type_name = R.id.login_register_business_type_name;
        public static final int login_register_business_type_rv = R.id.login_register_business_type_rv;
        public static final int login_register_business_user = R.id.login_register_business_user;
        public static final int login_register_bussness_bt = R.id.login_register_bussness_bt;
        public static final int login_register_code_tv = R.id.login_register_code_tv;
        public static final int login_register_complete_ll = R.id.login_register_complete_ll;
        public static final int login_register_complete_red_package = R.id.login_register_complete_red_package;
        public static final int login_register_complete_redtip_tv = R.id.login_register_complete_redtip_tv;
        public static final int login_register_count_down_ll = R.id.login_register_count_down_ll;
        public static final int login_register_count_down_tv = R.id.login_register_count_down_tv;
        public static final int login_register_line = R.id.login_register_line;
        public static final int login_register_onestep_ll = R.id.login_register_onestep_ll;
        public static final int login_register_phone_clear = R.id.login_register_phone_clear;
        public static final int login_register_phone_et = R.id.login_register_phone_et;
        public static final int login_register_phonecode_view = R.id.login_register_phonecode_view;
        public static final int login_register_quick_1_iv = R.id.login_register_quick_1_iv;
        public static final int login_register_quick_1_ll = R.id.login_register_quick_1_ll;
        public static final int login_register_quick_2_iv = R.id.login_register_quick_2_iv;
        public static final int login_register_quick_line = R.id.login_register_quick_line;
        public static final int login_register_quick_rl = R.id.login_register_quick_rl;
        public static final int login_register_reget_code = R.id.login_register_reget_code;
        public static final int login_register_rl = R.id.login_register_rl;
        public static final int login_register_threestep_ll = R.id.login_register_threestep_ll;
        public static final int login_register_twostep_ll = R.id.login_register_twostep_ll;
        public static final int login_register_twostep_phonenum = R.id.login_register_twostep_phonenum;
        public static final int login_register_twostep_phonenum_tip = R.id.login_register_twostep_phonenum_tip;
        public static final int rc_red_list = R.id.rc_red_list;
        public static final int swiperefrshlayout = R.id.swiperefrshlayout;
        public static final int tl_tabs = R.id.tl_tabs;
        public static final int tv_red_count = R.id.tv_red_count;
        public static final int tv_voice = R.id.tv_voice;
        public static final int tv_voice_tip = R.id.tv_voice_tip;
        public static final int user_auth_tag_loacal = R.id.user_auth_tag_loacal;
    }

    public static final class layout {

        private layout() {
        }

        public static final int login_phone_code = R.layout.login_phone_code;
    }

    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int login_activity_main = R.layout.login_activity_main;
    }

    public static final class LayoutRes2 {

        private LayoutRes2() {
        }

        public static final int login_activity_bind_wx = R.layout.login_activity_bind_wx;
        public static final int login_activity_business_quick = R.layout.login_activity_business_quick;
        public static final int login_activity_register = R.layout.login_activity_register;
        public static final int login_register_business_address = R.layout.login_register_business_address;
        public static final int login_register_business_info_activity = R.layout.login_register_business_info_activity;
        public static final int login_register_business_type = R.layout.login_register_business_type;
        public static final int login_register_business_type_item = R.layout.login_register_business_type_item;
        public static final int login_register_businessmane = R.layout.login_register_businessmane;
        public static final int login_validate_pwd = R.layout.login_validate_pwd;
    }

    public static final class StringRes {

        private StringRes() {
        }

        public static final int login_register_complete_redtip = R.string.login_register_complete_redtip;
    }
}
