/*
 * Holds one response as a tree of plain data objects: the outer bean carries a single datas
 * object, which carries order-level amounts, a delivery-fee object with tiered segments,
 * per-merchant arrival entries and an activity object that in turn nests strategy tiers, their
 * detail rows and the goods in each row. Every class here only stores values through paired
 * getters and setters; none computes, checks or converts anything, so any total, tier choice or
 * time parsing is done elsewhere. A caller reaches a goods entry by walking getDatas,
 * getGroupActivityVO, getGroupActivityStrategList, getGroupActivityStrategyDetailList and
 * getGoods, and any step can yield null when that value was never set.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the datas field on top of what BaseBean declares; datas stays null until setDatas is
 * called, so readers must check it before descending into the tree.
 */
public class GroupActivityBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Stores the given reference as is, with no copy and no null check, so passing null empties
     * the payload again.
     */
    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Top of the payload tree. It implements Serializable, so an instance can go through Java
     * serialization, but that also needs every non-null value in its fields to be serializable,
     * which the nested classes declared in this file satisfy.
     */
    public static class DatasBean implements Serializable {
        /**
         * realAmount : 0
         * goodsAmount : 0
         * freight : 0
         * freeAmount : 0
         * freeFreightAmount : 0
         * cartNum : 0
         * reachDayList : [{"merchantId":0,"merchantType":0,"reachDay":0,"reachMessage":""}]
         * goodsAmountReductCutAmount : 0
         */

        private double realAmount;
        /**
         * The monetary amounts in this class are double, so a value such as 0.1 is held as the
         * nearest binary fraction; adding 0.1 and 0.2 gives 0.30000000000000004 rather than 0.3.
         */
        private double goodsAmount;
        private double freight;
        /**
         * A separate freeAmount also exists on DeliverFeeBean; the two are independent fields at
         * different depths, and nothing here keeps them equal.
         */
        private double freeAmount;
        private double freeFreightAmount;
        /**
         * Primitive int, so a value that was never set reads as 0 rather than null and can't be
         * told apart from a real zero.
         */
        private int cartNum;
        /**
         * Object-typed here, while DeliverFeeBean has its own double field also named deliverFee:
         * getDeliverFee on this class returns the nested object, getDeliverFee on DeliverFeeBean
         * returns a number.
         */
        private DeliverFeeBean deliverFee;
        private double goodsAmountReductCutAmount;
        /**
         * Entry point to the activity data; strategy tiers, both goods lists and the full rules
         * all hang below this object, which is null when unset.
         */
        private GroupActivityVOBean groupActivityVO;
        /**
         * The list reference is stored and returned unchanged, so adding to or removing from what
         * getReachDayList returns alters this bean's own list; null and an empty list are distinct
         * values here, and nothing turns one into the other.
         */
        private List<ReachDayListBean> reachDayList;

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(double freeAmount) {
            this.freeAmount = freeAmount;
        }

        public double getFreeFreightAmount() {
            return freeFreightAmount;
        }

        public void setFreeFreightAmount(double freeFreightAmount) {
            this.freeFreightAmount = freeFreightAmount;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        public DeliverFeeBean getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(DeliverFeeBean deliverFee) {
            this.deliverFee = deliverFee;
        }

        public double getGoodsAmountReductCutAmount() {
            return goodsAmountReductCutAmount;
        }

        public void setGoodsAmountReductCutAmount(double goodsAmountReductCutAmount) {
            this.goodsAmountReductCutAmount = goodsAmountReductCutAmount;
        }

        public GroupActivityVOBean getGroupActivityVO() {
            return groupActivityVO;
        }

        public void setGroupActivityVO(GroupActivityVOBean groupActivityVO) {
            this.groupActivityVO = groupActivityVO;
        }

        public List<ReachDayListBean> getReachDayList() {
            return reachDayList;
        }

        public void setReachDayList(List<ReachDayListBean> reachDayList) {
            this.reachDayList = reachDayList;
        }

        /**
         * Groups a flat deliverFee, a freeAmount, a sellReachDay count, an optional city and a
         * list of fee segments; it only stores them and does not decide which fee applies.
         */
        public static class DeliverFeeBean implements Serializable {
            /**
             * id : 0
             * freeAmount : 0
             * sellReachDay : 0
             * deliverFee : 0
             * deliverFeeSegmentList : [{"minAmount":0,"deliverFee":0}]
             */

            private int id;
            private double freeAmount;
            private int sellReachDay;
            private double deliverFee;
            /**
             * CityBean is declared outside this file; this field just holds a reference to it and
             * is null until setCity is called.
             */
            private CityBean city;
            /**
             * Nothing here sorts the segments or selects one for a given amount: with segments of
             * minAmount 0 and fee 5 and of minAmount 100 and fee 0, an amount of 120 is at or
             * above both minimums, and this class gives no rule for picking between them.
             */
            private List<DeliverFeeSegmentListBean> deliverFeeSegmentList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getFreeAmount() {
                return freeAmount;
            }

            public void setFreeAmount(double freeAmount) {
                this.freeAmount = freeAmount;
            }

            public int getSellReachDay() {
                return sellReachDay;
            }

            public void setSellReachDay(int sellReachDay) {
                this.sellReachDay = sellReachDay;
            }

            public double getDeliverFee() {
                return deliverFee;
            }

            public void setDeliverFee(double deliverFee) {
                this.deliverFee = deliverFee;
            }

            public CityBean getCity() {
                return city;
            }

            public void setCity(CityBean city) {
                this.city = city;
            }

            public List<DeliverFeeSegmentListBean> getDeliverFeeSegmentList() {
                return deliverFeeSegmentList;
            }

            public void setDeliverFeeSegmentList(List<DeliverFeeSegmentListBean> deliverFeeSegmentList) {
                this.deliverFeeSegmentList = deliverFeeSegmentList;
            }


            /**
             * One tier of the segment list, pairing a threshold with a fee; the pair is stored as
             * given, so a negative or duplicate minAmount is accepted without complaint.
             */
            public static class DeliverFeeSegmentListBean implements Serializable {
                /**
                 * minAmount : 0
                 * deliverFee : 0
                 */

                private double minAmount;
                /**
                 * Same name as DeliverFeeBean's deliverFee but a separate value per segment;
                 * setting one does not change the other.
                 */
                private double deliverFee;

                public double getMinAmount() {
                    return minAmount;
                }

                public void setMinAmount(double minAmount) {
                    this.minAmount = minAmount;
                }

                public double getDeliverFee() {
                    return deliverFee;
                }

                public void setDeliverFee(double deliverFee) {
                    this.deliverFee = deliverFee;
                }
            }
        }

        /**
         * One entry of DatasBean's reachDayList, carrying merchantId and merchantType; the list is
         * not deduplicated, so several entries may share a merchantId.
         */
        public static class ReachDayListBean implements Serializable {
            /**
             * merchantId : 0
             * merchantType : 0
             * reachDay : 0
             * reachMessage :
             */

            private int merchantId;
            private int merchantType;
            /**
             * Whole days only, so fractions can't be expressed, and 0 is also what an unset value
             * reads as.
             */
            private int reachDay;
            /**
             * This String is null until set, unlike the int fields beside it, which default to 0.
             */
            private String reachMessage;

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public int getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(int merchantType) {
                this.merchantType = merchantType;
            }

            public int getReachDay() {
                return reachDay;
            }

            public void setReachDay(int reachDay) {
                this.reachDay = reachDay;
            }

            public String getReachMessage() {
                return reachMessage;
            }

            public void setReachMessage(String reachMessage) {
                this.reachMessage = reachMessage;
            }
        }

        /**
         * Holds the activity itself plus every list that describes how it is composed; the four
         * lists are independent references, each null until its setter is called.
         */
        public static class GroupActivityVOBean implements Serializable {
            /**
             * id : 0
             * state : 0
             * startTime :
             * endTime :
             * mainImage :
             * offsetTime : 0
             */

            private int id;
            /**
             * A raw int; no constants or checks limit its range here, so any int value is
             * accepted.
             */
            private int state;
            /**
             * startTime and endTime are kept as text and never parsed here, so their format is
             * whatever was stored; nothing in this class relates them to offsetTime.
             */
            private String startTime;
            private String endTime;
            private String mainImage;
            /**
             * A long rather than an int, so it can hold values past Integer.MAX_VALUE, 2147483647.
             */
            private long offsetTime;
            /**
             * The element type comes from ActivityListBean.DatasBean, so any change to that nested
             * class also changes what this list holds.
             */
            private List<ActivityListBean.DatasBean.ActivityFullRuleListBean> activityFullRuleList;
            /**
             * requriedGoodsList and optionalGoodsList share the GoodsListBean element type, so one
             * routine can handle either; the spelling requried is also in the getter and setter
             * names, so a rename must cover the field and both accessors together.
             */
            private List<GoodsListBean> requriedGoodsList;
            private List<GoodsListBean> optionalGoodsList;
            /**
             * Strategy tiers of the activity; each tier nests its own detail rows, and each row
             * nests one goods object.
             */
            private List<GroupActivityStrategListBean> groupActivityStrategList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getMainImage() {
                return mainImage;
            }

            public void setMainImage(String mainImage) {
                this.mainImage = mainImage;
            }

            public long getOffsetTime() {
                return offsetTime;
            }

            public void setOffsetTime(long offsetTime) {
                this.offsetTime = offsetTime;
            }

            public List<ActivityListBean.DatasBean.ActivityFullRuleListBean> getActivityFullRuleList() {
                return activityFullRuleList;
            }

            public void setActivityFullRuleList(List<ActivityListBean.DatasBean.ActivityFullRuleListBean> activityFullRuleList) {
                this.activityFullRuleList = activityFullRuleList;
            }

            public List<GoodsListBean> getRequriedGoodsList() {
                return requriedGoodsList;
            }

            public void setRequriedGoodsList(List<GoodsListBean> requriedGoodsList) {
                this.requriedGoodsList = requriedGoodsList;
            }

            public List<GoodsListBean> getOptionalGoodsList() {
                return optionalGoodsList;
            }

            public void setOptionalGoodsList(List<GoodsListBean> optionalGoodsList) {
                this.optionalGoodsList = optionalGoodsList;
            }

            public List<GroupActivityStrategListBean> getGroupActivityStrategList() {
                return groupActivityStrategList;
            }

            public void setGroupActivityStrategList(List<GroupActivityStrategListBean> groupActivityStrategList) {
                this.groupActivityStrategList = groupActivityStrategList;
            }

            /**
             * One strategy tier with totalAmount, cutAmount and fullAmount as doubles; the class
             * does not check that cutAmount stays at or below fullAmount or that totalAmount
             * matches anything, so any combination is stored.
             */
            public static class GroupActivityStrategListBean implements Serializable {
                /**
                 * id : 0
                 * totalAmount : 0
                 * cutAmount : 0
                 * fullAmount : 0
                 */

                private int id;
                private double totalAmount;
                private double cutAmount;
                private double fullAmount;
                /**
                 * Reaching the goods of a tier takes two more steps, this list and then getGoods
                 * on each row, and either step may return null.
                 */
                private List<GroupActivityStrategyDetailListBean> groupActivityStrategyDetailList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public double getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(double totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public double getCutAmount() {
                    return cutAmount;
                }

                public void setCutAmount(double cutAmount) {
                    this.cutAmount = cutAmount;
                }

                public double getFullAmount() {
                    return fullAmount;
                }

                public void setFullAmount(double fullAmount) {
                    this.fullAmount = fullAmount;
                }

                public List<GroupActivityStrategyDetailListBean> getGroupActivityStrategyDetailList() {
                    return groupActivityStrategyDetailList;
                }

                public void setGroupActivityStrategyDetailList(List<GroupActivityStrategyDetailListBean> groupActivityStrategyDetailList) {
                    this.groupActivityStrategyDetailList = groupActivityStrategyDetailList;
                }

                /**
                 * Pairs one goods object with an int num; num is not checked against any field of
                 * the goods object.
                 */
                public static class GroupActivityStrategyDetailListBean implements Serializable {
                    /**
                     * id : 0
                     * num : 0
                     */

                    private int id;
                    private int num;
                    /**
                     * A single goods object per row, not a list; a row whose goods was never set
                     * returns null from getGoods.
                     */
                    private GoodsBean goods;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getNum() {
                        return num;
                    }

                    public void setNum(int num) {
                        this.num = num;
                    }

                    public GoodsBean getGoods() {
                        return goods;
                    }

                    public void setGoods(GoodsBean goods) {
                        this.goods = goods;
                    }

                    /**
                     * Flat record of one goods item: identity, state codes, category ids, cart
                     * position and two nested references. Every int defaults to 0 and every
                     * boolean to false when not set.
                     */
                    public static class GoodsBean implements Serializable {
                        /**
                         * id : 0
                         * name :
                         * ownerCode :
                         * state : 0
                         * authState : 0
                         * saleNum : 0
                         * saleNumState : 0
                         * merchantId : 0
                         * goodsState : 0
                         * firstPrice : 0
                         * merchantState : 0
                         * merchantType : 0
                         * largeCategoryId : 0
                         * mediumCategoryId : 0
                         * smallCategoryId : 0
                         * standard : 0
                         * checked : false
                         * shoppingCartId : 0
                         * cartIndex : 0
                         * unitId : 0
                         * merchantName :
                         * singleRedPacket : false
                         * picList : [""]
                         */

                        private int id;
                        private String name;
                        private String ownerCode;
                        /**
                         * state, authState, saleNumState, goodsState and merchantState are
                         * separate raw int codes; no enum or range check links them.
                         */
                        private int state;
                        private int authState;
                        private int saleNum;
                        private int saleNumState;
                        private int merchantId;
                        private int goodsState;
                        /**
                         * An int, while the amounts elsewhere in this file are double, so a
                         * fractional price must be converted before setFirstPrice; casting 12.9
                         * with (int) gives 12.
                         */
                        private int firstPrice;
                        private int merchantState;
                        private int merchantType;
                        /**
                         * The three category ids are stored independently; nothing checks that the
                         * smaller category belongs to the larger ones.
                         */
                        private int largeCategoryId;
                        private int mediumCategoryId;
                        private int smallCategoryId;
                        private int standard;
                        /**
                         * A plain boolean read through isChecked, following the JavaBean naming
                         * for boolean properties; it defaults to false, as singleRedPacket does.
                         */
                        private boolean checked;
                        /**
                         * shoppingCartId and cartIndex are independent ints; this class does not
                         * keep cartIndex in step with any list position.
                         */
                        private int shoppingCartId;
                        private int cartIndex;
                        private int unitId;
                        private String merchantName;
                        private boolean singleRedPacket;
                        /**
                         * BrandBean and PriceListBean are declared outside this file; these fields
                         * only hold references to them and may be null.
                         */
                        private BrandBean brand;
                        private List<PriceListBean> priceList;
                        /**
                         * The list and any of its elements may be null, and getPicList returns the
                         * stored list itself rather than a copy.
                         */
                        private List<String> picList;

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

                        public String getOwnerCode() {
                            return ownerCode;
                        }

                        public void setOwnerCode(String ownerCode) {
                            this.ownerCode = ownerCode;
                        }

                        public int getState() {
                            return state;
                        }

                        public void setState(int state) {
                            this.state = state;
                        }

                        public int getAuthState() {
                            return authState;
                        }

                        public void setAuthState(int authState) {
                            this.authState = authState;
                        }

                        public int getSaleNum() {
                            return saleNum;
                        }

                        public void setSaleNum(int saleNum) {
                            this.saleNum = saleNum;
                        }

                        public int getSaleNumState() {
                            return saleNumState;
                        }

                        public void setSaleNumState(int saleNumState) {
                            this.saleNumState = saleNumState;
                        }

                        public int getMerchantId() {
                            return merchantId;
                        }

                        public void setMerchantId(int merchantId) {
                            this.merchantId = merchantId;
                        }

                        public int getGoodsState() {
                            return goodsState;
                        }

                        public void setGoodsState(int goodsState) {
                            this.goodsState = goodsState;
                        }

                        public int getFirstPrice() {
                            return firstPrice;
                        }

                        public void setFirstPrice(int firstPrice) {
                            this.firstPrice = firstPrice;
                        }

                        public int getMerchantState() {
                            return merchantState;
                        }

                        public void setMerchantState(int merchantState) {
                            this.merchantState = merchantState;
                        }

                        public int getMerchantType() {
                            return merchantType;
                        }

                        public void setMerchantType(int merchantType) {
                            this.merchantType = merchantType;
                        }

                        public int getLargeCategoryId() {
                            return largeCategoryId;
                        }

                        public void setLargeCategoryId(int largeCategoryId) {
                            this.largeCategoryId = largeCategoryId;
                        }

                        public int getMediumCategoryId() {
                            return mediumCategoryId;
                        }

                        public void setMediumCategoryId(int mediumCategoryId) {
                            this.mediumCategoryId = mediumCategoryId;
                        }

                        public int getSmallCategoryId() {
                            return smallCategoryId;
                        }

                        public void setSmallCategoryId(int smallCategoryId) {
                            this.smallCategoryId = smallCategoryId;
                        }

                        public int getStandard() {
                            return standard;
                        }

                        public void setStandard(int standard) {
                            this.standard = standard;
                        }

                        public boolean isChecked() {
                            return checked;
                        }

                        public void setChecked(boolean checked) {
                            this.checked = checked;
                        }

                        public int getShoppingCartId() {
                            return shoppingCartId;
                        }

                        public void setShoppingCartId(int shoppingCartId) {
                            this.shoppingCartId = shoppingCartId;
                        }

                        public int getCartIndex() {
                            return cartIndex;
                        }

                        public void setCartIndex(int cartIndex) {
                            this.cartIndex = cartIndex;
                        }

                        public int getUnitId() {
                            return unitId;
                        }

                        public void setUnitId(int unitId) {
                            this.unitId = unitId;
                        }

                        public String getMerchantName() {
                            return merchantName;
                        }

                        public void setMerchantName(String merchantName) {
                            this.merchantName = merchantName;
                        }

                        public boolean isSingleRedPacket() {
                            return singleRedPacket;
                        }

                        public void setSingleRedPacket(boolean singleRedPacket) {
                            this.singleRedPacket = singleRedPacket;
                        }

                        public BrandBean getBrand() {
                            return brand;
                        }

                        public void setBrand(BrandBean brand) {
                            this.brand = brand;
                        }

                        public List<PriceListBean> getPriceList() {
                            return priceList;
                        }

                        public void setPriceList(List<PriceListBean> priceList) {
                            this.priceList = priceList;
                        }

                        public List<String> getPicList() {
                            return picList;
                        }

                        /**
                         * Replaces the whole list reference; because no copy is taken, later
                         * changes to the caller's list show up in this bean.
                         */
                        public void setPicList(List<String> picList) {
                            this.picList = picList;
                        }
                    }
                }
            }
        }
    }
}
