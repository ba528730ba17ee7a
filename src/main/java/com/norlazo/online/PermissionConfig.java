package com.norlazo.online;

public final class PermissionConfig {
    /**
     * The permission name is the APPLICATION_ID with a JPush suffix.
     */
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.lanvaria.dpshop573861.permission.JPUSH_MESSAGE";
    }
}
