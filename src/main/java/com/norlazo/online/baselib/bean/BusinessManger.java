/*
 * Lists the customer's business managers as the datas of a BaseBean answer, each with a name and
 * phone text.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Business managers of the customer, with their phone numbers.
 */
public class BusinessManger extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String userName;
        /**
         * userTel has a getter but no setter, so only reflection-based readers such as Gson can
         * fill it.
         */
        private String userTel;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTel() {
            return userTel;
        }
    }
}
