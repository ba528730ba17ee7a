/*
 * Reports whether the account has a WeChat binding and the bound nickname, nested under datas.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * WeChat binding of the account.
 */
public class WxBindInfo extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Both fields have getters only; bind reads false and wxNickName null unless they are filled
     * without setters.
     */
    public static class DatasBean implements Serializable {
        private boolean bind;
        private String wxNickName;

        public boolean isBind() {
            return bind;
        }

        public String getWxNickName() {
            return wxNickName;
        }
    }
}
