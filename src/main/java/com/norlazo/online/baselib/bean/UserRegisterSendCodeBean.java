/*
 * Wraps the id of a sent verification code in datas, as an int that defaults to 0 if never set.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Answer of sending a register code.
 */
public class UserRegisterSendCodeBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Kept as an int, so a stored 0 cannot be told apart from an id that was never set.
         */
        private int identifyCodeId;

        public int getIdentifyCodeId() {
            return identifyCodeId;
        }

        public void setIdentifyCodeId(int identifyCodeId) {
            this.identifyCodeId = identifyCodeId;
        }
    }
}
