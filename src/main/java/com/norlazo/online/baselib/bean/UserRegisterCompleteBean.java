/*
 * Carries the token returned on completing registration, nested one level down as datas.token.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Register answer with the token.
 */
public class UserRegisterCompleteBean extends BaseBean {
    /**
     * Null until set, so datas needs a null check before getToken is called on it.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
