package com.norlazo.online;

public final class PermissionConfig {
    /**
     * Signature permission that a sender of the WeChat login, bind and pay result broadcasts must
     * hold before API 33, where RECEIVER_NOT_EXPORTED is not honoured.
     */
    public static final String WECHAT_RESULT_PERMISSION = "com.lanvaria.dpshop573861.permission.WECHAT_RESULT";

    /**
     * The permission name is the APPLICATION_ID with a JPush suffix.
     */
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.lanvaria.dpshop573861.permission.JPUSH_MESSAGE";
    }
}
