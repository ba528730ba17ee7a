/*
 * Holds what the register answer returns: a red packet amount, a new token and an int flag, all
 * inside one DatasBean.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Red packet amount given at register and the new token.
 */
public class RedPackageAuthBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Getter only, so the amount is filled by reflection or deserialization and reads 0.0
         * otherwise.
         */
        private double authRedPacketAmount;
        private String token;
        /**
         * flushRegist is an int, not a boolean; the class gives its values no meaning and it reads
         * 0 when unset.
         */
        private int flushRegist;

        public double getAuthRedPacketAmount() {
            return authRedPacketAmount;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getFlushRegist() {
            return flushRegist;
        }

        public void setFlushRegist(int flushRegist) {
            this.flushRegist = flushRegist;
        }
    }
}
