/*
 * Exposes this component's drawable, view id and layout resource ids through nested holders named
 * after R's own groups, so code can write MessageResources.id.tv_content as it would write
 * R.id.tv_content. Each value is taken from R. It is folded in at compile time only when the R
 * field is itself a constant; otherwise it is read when its holder class initialises.
 */
package com.norlazo.online.messagecomponent;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class MessageResources {

    /**
     * Private, so the outer class is never instantiated; it only nests the holders.
     */
    private MessageResources() {
    }

    /**
     * Icon drawables. Like every holder here, this one has a private constructor and serves only
     * as a namespace.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int message_icon_message = R.drawable.message_icon_message;
        public static final int message_icon_packet = R.drawable.message_icon_packet;
        public static final int message_icon_service = R.drawable.message_icon_service;
    }

    /**
     * View ids. A field here compiles only while R.id still has a field of exactly that name, so
     * renaming a view id in a layout breaks this line first.
     */
    public static final class id {

        private id() {
        }

        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int fl_pic = R.id.fl_pic;
        public static final int fl_pic_gone = R.id.fl_pic_gone;
        public static final int iv_message_pic = R.id.iv_message_pic;
        public static final int iv_pic = R.id.iv_pic;
        public static final int ll_item = R.id.ll_item;
        public static final int ll_item_root = R.id.ll_item_root;
        public static final int ll_show_detail = R.id.ll_show_detail;
        public static final int rc_view = R.id.rc_view;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_cre_time = R.id.tv_cre_time;
        public static final int tv_theme = R.id.tv_theme;
        public static final int tv_type_name = R.id.tv_type_name;
        public static final int view_line = R.id.view_line;
        public static final int view_message_tip = R.id.view_message_tip;
    }

    /**
     * Layout ids, under the same name-matching rule as the view ids.
     */
    public static final class layout {

        private layout() {
        }

        public static final int message_activity_center = R.layout.message_activity_center;
        public static final int message_item_list = R.layout.message_item_list;
        public static final int message_item_list_pic = R.layout.message_item_list_pic;
        public static final int message_item_message_type = R.layout.message_item_message_type;
    }
}
