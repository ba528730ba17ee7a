/*
 * Wraps Android update details in a nested AndroidBean holding a version, a download url, a memo
 * and a cancel flag.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * App update info for Android.
 */
public class UpdateBean implements Serializable {
    /**
     * Has no setter, so getAndroid returns null unless the field is filled without one.
     */
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public static class AndroidBean implements Serializable {
        private String version;
        private String update_url;
        private String memo;
        /**
         * Read through isIsCanCancel; false when never filled.
         */
        private boolean isCanCancel;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getMemo() {
            return memo;
        }

        public boolean isIsCanCancel() {
            return isCanCancel;
        }
    }
}
