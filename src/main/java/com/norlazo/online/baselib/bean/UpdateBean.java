package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * App update info for Android.
 */
public class UpdateBean implements Serializable {
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public static class AndroidBean implements Serializable {
        private String version;
        private String update_url;
        private String memo;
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

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public boolean isIsCanCancel() {
            return isCanCancel;
        }

        public void setIsCanCancel(boolean isCanCancel) {
            this.isCanCancel = isCanCancel;
        }
    }
}
