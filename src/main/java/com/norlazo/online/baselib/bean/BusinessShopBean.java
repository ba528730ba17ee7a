/*
 * Holds the customer's shops as the datas list of a BaseBean answer. Each shop carries contact
 * data, an address split into province, city, district and area names, image fields for the store
 * photo, the licence and both sides of an identity card, and its review state with a refuse
 * reason. The authState here belongs to each shop and is separate from the authState BaseBean
 * holds for the whole answer. A nested CustomerTypeBean names the shop's customer type by id and
 * name.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Shops of the customer with their certification data.
 */
public class BusinessShopBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String mobile;
        private String contactName;
        private int id;
        /**
         * Text from the answer; null when absent, so a null check comes before showing it.
         */
        private String refuseReason;
        private String name;
        private int type;
        /**
         * Null when the answer has no customer type; otherwise holds the id and name of that type.
         */
        private DatasBean.CustomerTypeBean customerType;
        private String addr;
        /**
         * provinceName, cityName, districtName and areaName have only getters, so only
         * reflection-based readers can set them; addr is the free-text part and has a setter.
         */
        private String provinceName;
        private String cityName;
        private String districtName;
        private String areaName;
        /**
         * Of the image fields only storePic has a setter; busiLicense, idCardBack and idCardFront
         * are read-only here.
         */
        private String storePic;
        private String busiLicense;
        private String idCardBack;
        private String idCardFront;
        /**
         * areaId has a getter only and reads 0 when unset.
         */
        private int areaId;
        private int authState;
        /**
         * editReqCount is read-only here and reads 0 when the answer leaves it out.
         */
        private int editReqCount;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DatasBean.CustomerTypeBean getCustomerType() {
            return customerType;
        }

        public void setCustomerType(DatasBean.CustomerTypeBean customerType) {
            this.customerType = customerType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getBusiLicense() {
            return busiLicense;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAuthState() {
            return authState;
        }

        public void setAuthState(int authState) {
            this.authState = authState;
        }

        public int getEditReqCount() {
            return editReqCount;
        }

        public static class CustomerTypeBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
