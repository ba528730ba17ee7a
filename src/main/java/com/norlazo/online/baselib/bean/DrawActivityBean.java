/*
 * Describes one points draw as a single DatasBean. It holds a picture, an area background colour
 * string, a consumePoint cost, begin and end times as strings, a CityBean, rule text, an integer
 * state and the prize list. It also holds a list of past draws, each pairing a customer name with
 * the prize that customer got. Prize list entries give id, name and picture, while PrizeBean in
 * the customer list gives prize type, value, point, name and delivery day count. The times stay
 * strings and are never parsed or compared here.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A points lucky-draw activity with its prizes and recent winners.
 */
public class DrawActivityBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String pic;
        /**
         * areaBgColor, consumePoint, rule and both list fields have getters only, so they are
         * filled only through deserialization or reflection.
         */
        private String areaBgColor;
        private double consumePoint;
        private String beginTime;
        private String endTime;
        /**
         * Uses the top-level CityBean type, so the city carries a full and a short name; it is
         * null until setCity runs.
         */
        private CityBean city;
        private List<DatasBean.PointDrawActivityCustomerListBean> pointDrawActivityCustomerList;
        private String rule;
        /**
         * An int with no named codes in this class; 0 when unset.
         */
        private int state;
        private List<PointDrawActivityPrizeListBean> pointDrawActivityPrizeList;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAreaBgColor() {
            return areaBgColor;
        }

        public double getConsumePoint() {
            return consumePoint;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public List<DatasBean.PointDrawActivityCustomerListBean> getPointDrawActivityCustomerList() {
            return pointDrawActivityCustomerList;
        }

        public String getRule() {
            return rule;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<PointDrawActivityPrizeListBean> getPointDrawActivityPrizeList() {
            return pointDrawActivityPrizeList;
        }

        public static class PointDrawActivityCustomerListBean implements Serializable {
            /**
             * customer has no setter while prize does, so setPrize alone cannot build a full
             * entry.
             */
            private CustomerBean customer;
            private PrizeBean prize;

            public CustomerBean getCustomer() {
                return customer;
            }

            public PrizeBean getPrize() {
                return prize;
            }

            public void setPrize(PrizeBean prize) {
                this.prize = prize;
            }

            public static class CustomerBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Holds the same prize fields as DrawSuccessBean.DatasBean except id and remainPoint.
             * prizeType is an int whose codes are not defined in this class, and deliverDayNum is
             * 0 when unset.
             */
            public static class PrizeBean implements Serializable {
                private int prizeType;
                private double value;
                private double point;
                private String name;
                private int deliverDayNum;

                public int getPrizeType() {
                    return prizeType;
                }

                public void setPrizeType(int prizeType) {
                    this.prizeType = prizeType;
                }

                public double getValue() {
                    return value;
                }

                public void setValue(double value) {
                    this.value = value;
                }

                public double getPoint() {
                    return point;
                }

                public void setPoint(double point) {
                    this.point = point;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getDeliverDayNum() {
                    return deliverDayNum;
                }

                public void setDeliverDayNum(int deliverDayNum) {
                    this.deliverDayNum = deliverDayNum;
                }
            }
        }

        /**
         * A prize as listed on the activity page, with id, name and picture, kept separate from
         * PrizeBean above.
         */
        public static class PointDrawActivityPrizeListBean implements Serializable {
            private int id;
            private String name;
            private String pic;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
