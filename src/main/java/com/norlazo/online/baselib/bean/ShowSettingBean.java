/*
 * Carries four boolean display switches in datas, which is null until set.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class ShowSettingBean extends BaseBean {


    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable{

        private boolean showSign;//是否把签到入口显示在首页：true是，false否
        private boolean showPointExclusive;//积分专享是否展示：true是，false否
        /**
         * closePoint and closeVip have the reverse sense of the two show flags: true means off. So
         * when nothing is set, points and VIP stay on, while showSign and showPointExclusive stay
         * false, meaning not shown.
         */
        private boolean closePoint;//积分功能是否关闭：true关闭，false开启
        private boolean closeVip;//VIP平台服务费权益是否关闭：true关闭，false开启

        public boolean isClosePoint() {
            return closePoint;
        }

        public void setClosePoint(boolean closePoint) {
            this.closePoint = closePoint;
        }

        public boolean isCloseVip() {
            return closeVip;
        }

        public void setCloseVip(boolean closeVip) {
            this.closeVip = closeVip;
        }

        public boolean isShowPointExclusive() {
            return showPointExclusive;
        }

        public void setShowPointExclusive(boolean showPointExclusive) {
            this.showPointExclusive = showPointExclusive;
        }

        public boolean isShowSign() {
            return showSign;
        }

        public void setShowSign(boolean showSign) {
            this.showSign = showSign;
        }
    }
}
