package com.norlazo.online.invitegift;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class InviteGiftResources {

    private InviteGiftResources() {
    }

    public static final class id {

        private id() {
        }

        public static final int cancel_share_btn = R.id.cancel_share_btn;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int inviteList = R.id.inviteList;
        public static final int invite_btn = R.id.invite_btn;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_friend = R.id.ll_friend;
        public static final int ll_friends_circle = R.id.ll_friends_circle;
        public static final int ll_sms = R.id.ll_sms;
        public static final int rc_view = R.id.rc_view;
        public static final int rule = R.id.rule;
        public static final int rule_close_btn = R.id.rule_close_btn;
        public static final int tv_invite_person_count = R.id.tv_invite_person_count;
        public static final int tv_invite_red_count = R.id.tv_invite_red_count;
        public static final int tv_jinhuo_count = R.id.tv_jinhuo_count;
        public static final int tv_total_amount = R.id.tv_total_amount;
        public static final int tv_total_red = R.id.tv_total_red;
        public static final int wb_rule = R.id.wb_rule;
    }

    public static final class layout {

        private layout() {
        }

        public static final int invite_activity_gift_main = R.layout.invite_activity_gift_main;
        public static final int invite_register_list = R.layout.invite_register_list;
        public static final int rule_detail_dialog = R.layout.rule_detail_dialog;
        public static final int share_dialog = R.layout.share_dialog;
    }
}
