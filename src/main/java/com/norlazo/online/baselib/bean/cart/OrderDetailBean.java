/*
 * Models an order-detail response as plain beans whose fields Gson can fill from JSON, with the
 * renames marked by the Gson SerializedName annotation. OrderDetailBean carries either one order
 * in datas or several in datasList. DatasBean holds the order itself: amounts, receiver, region,
 * merchant, after-sale, promotion-group and refund-timeline data, plus a few display flags. No
 * method computes anything: each getter returns its field and each setter stores its argument.
 * Unset fields keep their Java defaults or the initializers shown.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Both fields are public, so callers can read them directly or through the accessors. Nothing ties
 * the single order to the list, so either, both or neither may be filled, and an absent key leaves
 * its field null.
 */
public class OrderDetailBean extends BaseBean {

    /**
     * Null unless the response carried a datas object, so callers should check before reading
     * order fields.
     */
    public DatasBean datas;
    /**
     * Null when the response has no datasList key. An empty JSON array gives an empty list, not
     * null.
     */
    public List<DatasBean> datasList;

    public List<DatasBean> getDatasList() {
        return datasList;
    }

    public void setDatasList(List<DatasBean> datasList) {
        this.datasList = datasList;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * The implicit no-argument constructor lets Gson run the field initializers before it reads
     * JSON, so splitState, returnExchangeType and showMarginTop keep their defaults when their
     * keys are missing. Java serialization of a DatasBean walks its whole field graph, which is
     * why each nested type declared here also implements Serializable.
     */
    public static class DatasBean implements Serializable{

        private int state;
        private String creTime;
        private String receiverName;
        private String customerName;
        /**
         * A double cannot hold most decimal fractions exactly, so sums of these amounts can drift.
         * For example, 0.1 + 0.2 gives 0.30000000000000004, so round before showing or comparing
         * totals.
         */
        private double goodsAmount;
        /**
         * Unlike the double amounts, this BigDecimal is null rather than zero when the key is
         * absent, so check for null before calling add or compareTo.
         */
        private BigDecimal consumeRuleAmount;
        private int payWay;
        private int id;
        private String receiverMobile;
        private String receiverAddr;
        private String stateDesc;
        private String stateTitle;
        private String orderNo;
        private  String reason;
        private  String refuseReason;
        private  String returnExchangeTimeLimit;
        private String systemStateDesc;
        /**
         * One entry per step of the refund timeline, kept in the order the JSON array lists them.
         * Nothing here sorts or checks them.
         */
        private List<RefundStateListBean> refundStateList;
        private String customerAccount;
        private double obtainPoint;
        private int payMethod;
        private String reachTime;
        private String payTime;
        private double freight;
        private double redPacketAmount;
        private double realAmount;
        private int goodsNum;
        private double cutAmount; //商品优惠额
        private int refauseCount;
        /**
         * The four region codes are ints and read 0 when absent, so a 0 here cannot be told apart
         * from a code that was really sent as 0.
         */
        private int province;
        private int city;
        private int district;
        private int street;
        /**
         * Both coordinates default to 0.0 when missing, so a missing location reads the same as
         * the point at 0.0, 0.0.
         */
        private double lng;
        private double lat;
        private int merchantId;
        private int merchantType;
        private String merchantName;
        private int orderType;
        private int returnOrderCount;
        private int exchangeOrderCount;
        private int reachDay;
        private int saleOrderPayTimeLimit;
        /**
         * A plain int with no unit stored alongside it, so callers have to treat it in whatever
         * unit the response uses.
         */
        private int remainPayTime;

        /**
         * 是否可售后
         */
        private boolean enableReturnExchange;

        /**
         * Defaults to 0 when the key is absent.
         */
        private int evaluateState;
        private int sourceOrderId;
        private String problemDesc;
        private int receiverAddrId;
        /**
         * Items of the order. The getter hands back this same list object rather than a copy.
         */
        private List<DetailsBean> details;
        /**
         * Its elements use the SaleOrderEvaluateBean shape, so each entry can carry id, keyword,
         * keywordList, score and evaluate, whichever the JSON supplies.
         */
        private List<SaleOrderEvaluateBean> afterSaleProblemDescList;
        private List<String> picList;
        /**
         * A second BigDecimal amount, so it is also null rather than zero when the key is missing.
         */
        private BigDecimal fullGiveRedPacketAmount;

        private String payBatchNo;
        private boolean passWaveEnd;
        /**
         * Starts at -1, so a DatasBean built by its constructor reports -1 until JSON or
         * setSplitState supplies another value. A response without splitState therefore reads -1,
         * not 0.
         */
        private int splitState = -1;
        private int merchantArrivalOrderId;
        private double selledWeight;
        private double actualOutstockWeight;
        private double compensationRefundAmount;

        /**
         * As a primitive it is false both when the key is absent and when the JSON sends false.
         */
        private boolean nonStandardRefunding; // 是否非标商品售后处理中

        /**
         * Null unless the JSON holds a saleOrderPoint object. Its type is an inner class, so each
         * instance is tied to an enclosing DatasBean.
         */
        private saleOrderPointBean saleOrderPoint;


        /**
         * Reads a field declared further down. Java lets members appear in any order, and Gson
         * matches by field name, not by position.
         */
        public boolean isShowMarginTop() {
            return showMarginTop;
        }

        public void setShowMarginTop(boolean showMarginTop) {
            this.showMarginTop = showMarginTop;
        }

        /**
         * The only display flag that starts true. For example, on a new DatasBean
         * isShowMarginTop() returns true while isShowTopIv(), isShowBottomIv() and isShowLine()
         * return false.
         */
        private boolean showMarginTop = true;

        public boolean isShowTopIv() {
            return showTopIv;
        }

        public void setShowTopIv(boolean showTopIv) {
            this.showTopIv = showTopIv;
        }

        public boolean isShowBottomIv() {
            return showBottomIv;
        }

        public void setShowBottomIv(boolean showBottomIv) {
            this.showBottomIv = showBottomIv;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        /**
         * Both start false. The field declaration holds two names, and each has its own getter and
         * setter above.
         */
        private boolean showTopIv,showBottomIv;
        private boolean showLine;

        public String getPayBatchNo() {
            return payBatchNo;
        }

        public void setPayBatchNo(String payBatchNo) {
            this.payBatchNo = payBatchNo;
        }

        public boolean isPassWaveEnd() {
            return passWaveEnd;
        }

        public void setPassWaveEnd(boolean passWaveEnd) {
            this.passWaveEnd = passWaveEnd;
        }

        /**
         * Returns -1 for a bean whose splitState was never set, which comes from the field
         * initializer.
         */
        public int getSplitState() {
            return splitState;
        }

        public void setSplitState(int splitState) {
            this.splitState = splitState;
        }

        public int getMerchantArrivalOrderId() {
            return merchantArrivalOrderId;
        }

        public void setMerchantArrivalOrderId(int merchantArrivalOrderId) {
            this.merchantArrivalOrderId = merchantArrivalOrderId;
        }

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

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public double getSelledWeight() {
            return selledWeight;
        }

        public void setSelledWeight(double selledWeight) {
            this.selledWeight = selledWeight;
        }

        public double getActualOutstockWeight() {
            return actualOutstockWeight;
        }

        public void setActualOutstockWeight(double actualOutstockWeight) {
            this.actualOutstockWeight = actualOutstockWeight;
        }

        public double getCompensationRefundAmount() {
            return compensationRefundAmount;
        }

        public void setCompensationRefundAmount(double compensationRefundAmount) {
            this.compensationRefundAmount = compensationRefundAmount;
        }

        public boolean isNonStandardRefunding() {
            return nonStandardRefunding;
        }

        public void setNonStandardRefunding(boolean nonStandardRefunding) {
            this.nonStandardRefunding = nonStandardRefunding;
        }

        /**
         * Returns null when the response had no saleOrderPoint, so check before reading points
         * from it.
         */
        public saleOrderPointBean getSaleOrderPoint() {
            return saleOrderPoint;
        }

        public void setSaleOrderPoint(saleOrderPointBean saleOrderPoint) {
            this.saleOrderPoint = saleOrderPoint;
        }

        public int getSourceOrderId() {
            return sourceOrderId;
        }

        public void setSourceOrderId(int sourceOrderId) {
            this.sourceOrderId = sourceOrderId;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public void setProblemDesc(String problemDesc) {
            this.problemDesc = problemDesc;
        }

        /**
         * Holds the reason field, which is separate from refuseReason and problemDesc. Each comes
         * from its own JSON key.
         */
        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<SaleOrderEvaluateBean> getAfterSaleProblemDescList() {
            return afterSaleProblemDescList;
        }

        public void setAfterSaleProblemDescList(List<SaleOrderEvaluateBean> afterSaleProblemDescList) {
            this.afterSaleProblemDescList = afterSaleProblemDescList;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean.
         */
        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public int getReceiverAddrId() {
            return receiverAddrId;
        }

        public void setReceiverAddrId(int receiverAddrId) {
            this.receiverAddrId = receiverAddrId;
        }

        private  String deliverManName;
        private  String deliverManMobile;


        /**
         * Uses the same SaleOrderEvaluateBean type as the entries of afterSaleProblemDescList, but
         * holds a single object under its own key.
         */
        private SaleOrderEvaluateBean saleOrderEvaluate;

        public String getDeliverManName() {
            return deliverManName;
        }

        public void setDeliverManName(String deliverManName) {
            this.deliverManName = deliverManName;
        }

        public SaleOrderEvaluateBean getSaleOrderEvaluate() {
            return saleOrderEvaluate;
        }

        public void setSaleOrderEvaluate(SaleOrderEvaluateBean saleOrderEvaluate) {
            this.saleOrderEvaluate = saleOrderEvaluate;
        }

        public String getDeliverManMobile() {
            return deliverManMobile;
        }

        public void setDeliverManMobile(String deliverManMobile) {
            this.deliverManMobile = deliverManMobile;
        }

        /**
         * Starts at -1 for the same reason as splitState, so -1 shows that neither the JSON nor a
         * setter gave a value.
         */
        private int returnExchangeType=-1;

        public int getReturnExchangeType() {
            return returnExchangeType;
        }

        public void setReturnExchangeType(int returnExchangeType) {
            this.returnExchangeType = returnExchangeType;
        }

        /**
         * Returns the live list reference, so a caller that changes it alters what later callers
         * of getDetails see.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public String getReachTime() {
            return reachTime;
        }

        public void setReachTime(String reachTime) {
            this.reachTime = reachTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        /**
         * Null when the response has no refundStateList. The returned list is the stored one, not
         * a copy.
         */
        public List<RefundStateListBean> getRefundStateList() {
            return refundStateList;
        }

        public void setRefundStateList(List<RefundStateListBean> refundStateList) {
            this.refundStateList = refundStateList;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public void setStateTitle(String stateTitle) {
            this.stateTitle = stateTitle;
        }

        /**
         * The numeric id of the order, separate from the string orderNo below. Each comes from its
         * own key.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerAccount() {
            return customerAccount;
        }

        public void setCustomerAccount(String customerAccount) {
            this.customerAccount = customerAccount;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public double getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(double redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverAddr() {
            return receiverAddr;
        }

        public void setReceiverAddr(String receiverAddr) {
            this.receiverAddr = receiverAddr;
        }

        public String getCreTime() {
            return creTime;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }


        /**
         * Its field is declared after this method, which Java allows.
         */
        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Kept as an unparsed String like the other time fields here, so any date arithmetic needs
         * parsing by the caller.
         */
        private String updateTime;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getSystemStateDesc() {
            return systemStateDesc;
        }

        public void setSystemStateDesc(String systemStateDesc) {
            this.systemStateDesc = systemStateDesc;
        }


        /**
         * 原邮费
         */
        private double originalFreight;
        /**
         * 邮费优惠卷金额
         */

        private double freightVoucherAmount;

        /**
         * Null when absent. Each group bundles one promotion activity with its rule and the items
         * it covers.
         */
        private List<GiveAndCutDetailGroupBean> giveAndCutDetailGroup;


        /**
         * Being non-static, each instance holds a hidden reference to its enclosing DatasBean,
         * which Java serialization writes out along with it. Its fields are public as well as
         * reachable through the getters.
         */
        public class saleOrderPointBean implements Serializable{
            /**
             * The three point values are doubles that read 0.0 when their keys are missing.
             */
            public double mustPoint;
            public double realPoint;
            public double pointLimit;

            public double getMustPoint() {
                return mustPoint;
            }

            public void setMustPoint(double mustPoint) {
                this.mustPoint = mustPoint;
            }

            public double getRealPoint() {
                return realPoint;
            }

            public void setRealPoint(double realPoint) {
                this.realPoint = realPoint;
            }

            public double getPointLimit() {
                return pointLimit;
            }

            public void setPointLimit(double pointLimit) {
                this.pointLimit = pointLimit;
            }
        }

        /**
         * Also a non-static inner class, so every instance carries a reference to the DatasBean
         * that encloses it.
         */
        public class SaleOrderEvaluateBean implements Serializable {
            private  int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public void setEvaluate(String evaluate) {
                this.evaluate = evaluate;
            }

            /**
             * keyword, a single string, and keywordList, a list, are separate fields, each filled
             * from its own key. Setting one does not change the other.
             */
            private  String keyword;
            private  int score;

            public List<String> getKeywordList() {
                return keywordList;
            }

            public void setKeywordList(List<String> keywordList) {
                this.keywordList = keywordList;
            }

            private  List<String> keywordList;

            private  String evaluate;
        }
        /**
         * Has the same id and keyword pair as the start of SaleOrderEvaluateBean, and like it is a
         * non-static inner class of DatasBean.
         */
        public class AfterSaleProblemBean implements Serializable {
            private  int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            private  String keyword;
        }

        /**
         * Static, unlike the three inner classes above, so its instances need no enclosing
         * DatasBean and can be built on their own.
         */
        public static class GiveAndCutDetailGroupBean implements Serializable{
            /**
             * activityType : 1
             * activityId : 48
             * activityName : 全场每满100元立减10元
             * activityFullRule : {"id":16,"amount":100,"cutAmount":10}
             * details : [{"id":1572,"saleOrderId":7266,"goodsId":9643,"name":"方天画戟","unitPrice":"0.01","goodsNum":1,"realAmount":"0.01","picUrl":"imageUrl_418ff619-fb42-4282-9cb5-d7b85b793c68.jpg","skuValueIds":[1,8,11],"skuValues":[{"skuId":1,"valueName":"32gb","zhValueName":"32内存","valueId":1},{"skuId":8,"valueName":"green","zhValueName":"绿色","valueId":8},{"skuId":11,"valueName":"6s","zhValueName":"6代","valueId":11}]}]
             */

            private Boolean isShowDetail;
            private int activityType;
            private int activityId;
            private String activityName;
            /**
             * Using the sample above, the object {"id":16,"amount":100,"cutAmount":10} becomes an
             * ActivityFullRuleBean with getIdX() 16, getAmount() 100.0 and getCutAmountX() 10.0.
             */
            private ActivityFullRuleBean activityFullRule;
            /**
             * Items covered by this activity. It is a separate list from DatasBean's own details,
             * even though both hold DetailsBean.
             */
            private List<DetailsBean> details;

            /**
             * The field is a boxed Boolean, so this returns null until something sets it, and
             * writing if (group.getShowDetail()) would throw NullPointerException on that null.
             * Gson matches this field through its full name, isShowDetail.
             */
            public Boolean getShowDetail() {
                return isShowDetail;
            }

            /**
             * Stores the Boolean as given, including null.
             */
            public void setShowDetail(Boolean showDetail) {
                isShowDetail = showDetail;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public ActivityFullRuleBean getActivityFullRule() {
                return activityFullRule;
            }

            public void setActivityFullRule(ActivityFullRuleBean activityFullRule) {
                this.activityFullRule = activityFullRule;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * Gson fills the two annotated fields from the keys id and cutAmount, and the rest
             * from keys equal to their field names.
             */
            public static class ActivityFullRuleBean implements Serializable{
                /**
                 * id : 16
                 * amount : 100.0
                 * cutAmount : 10
                 */
                @SerializedName("id")
                private int idX;
                /**
                 * Not annotated, so it is read from the key activityId, apart from the id key that
                 * goes to idX.
                 */
                private int activityId;
                /**
                 * Read as a double, so the integer 100 in the sample becomes 100.0.
                 */
                private double amount;
                /**
                 * Maps the JSON key cutAmount onto the field cutAmountX. For example,
                 * "cutAmount":10 is stored as 10.0.
                 */
                @SerializedName("cutAmount")
                private double cutAmountX;
                /**
                 * Null unless the rule's JSON carries an activityRedPacketList array of
                 * RedPacketsBean entries.
                 */
                private List<RedPacketsBean> activityRedPacketList;

                public List<RedPacketsBean> getActivityRedPacketList() {
                    return activityRedPacketList;
                }

                public void setActivityRedPacketList(List<RedPacketsBean> activityRedPacketList) {
                    this.activityRedPacketList = activityRedPacketList;
                }

                /**
                 * Returns the value that came from the JSON key id.
                 */
                public int getIdX() {
                    return idX;
                }

                public void setIdX(int idX) {
                    this.idX = idX;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                /**
                 * Returns the double read from the key cutAmount, so fractions sent in the JSON
                 * are kept.
                 */
                public double getCutAmountX() {
                    return cutAmountX;
                }

                /**
                 * The int argument is widened into the double field, so values set here are whole
                 * numbers, such as 10 stored as 10.0.
                 */
                public void setCutAmountX(int cutAmountX) {
                    this.cutAmountX = cutAmountX;
                }

                public int getActivityId() {
                    return activityId;
                }

                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }
            }


        }

        /**
         * One step of the refund timeline. It is static, so Gson and callers can create it without
         * a DatasBean.
         */
        public static class RefundStateListBean implements Serializable{
            /**
             * stateText : 提交申请
             * actionDate : 2019-01-07 14:53:54
             * checked : true
             */

            private String stateText;
            /**
             * Stored as text exactly as received. Nothing here parses or checks the format.
             */
            private String actionDate;
            /**
             * A boxed Boolean, so it can be null, true or false, and a missing key leaves it null.
             */
            private Boolean checked;


            public String getActionDate() {
                return actionDate;
            }

            public void setActionDate(String actionDate) {
                this.actionDate = actionDate;
            }

            /**
             * May return null, so compare with Boolean.TRUE.equals(...) rather than unboxing
             * directly.
             */
            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            public String getStateText() {
                return stateText;
            }

            public void setStateText(String stateText) {
                this.stateText = stateText;
            }
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getReturnOrderCount() {
            return returnOrderCount;
        }

        public void setReturnOrderCount(int returnOrderCount) {
            this.returnOrderCount = returnOrderCount;
        }

        public int getExchangeOrderCount() {
            return exchangeOrderCount;
        }

        public void setExchangeOrderCount(int exchangeOrderCount) {
            this.exchangeOrderCount = exchangeOrderCount;
        }

        public String getReturnExchangeTimeLimit() {
            return returnExchangeTimeLimit;
        }

        public void setReturnExchangeTimeLimit(String returnExchangeTimeLimit) {
            this.returnExchangeTimeLimit = returnExchangeTimeLimit;
        }

        /**
         * Returns refauseCount, which defaults to 0 when the key is absent.
         */
        public int getRefauseCount() {
            return refauseCount;
        }

        public void setRefauseCount(int refauseCount) {
            this.refauseCount = refauseCount;
        }

        public int getReachDay() {
            return reachDay;
        }

        public void setReachDay(int reachDay) {
            this.reachDay = reachDay;
        }

        public int getSaleOrderPayTimeLimit() {
            return saleOrderPayTimeLimit;
        }

        public void setSaleOrderPayTimeLimit(int saleOrderPayTimeLimit) {
            this.saleOrderPayTimeLimit = saleOrderPayTimeLimit;
        }

        /**
         * Returns 0 both when the key is missing and when the JSON sends 0.
         */
        public int getRemainPayTime() {
            return remainPayTime;
        }

        public void setRemainPayTime(int remainPayTime) {
            this.remainPayTime = remainPayTime;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public int getStreet() {
            return street;
        }

        public void setStreet(int street) {
            this.street = street;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getEvaluateState() {
            return evaluateState;
        }

        public void setEvaluateState(int evaluateState) {
            this.evaluateState = evaluateState;
        }

        public double getCutAmount() {
            return cutAmount;
        }

        public void setCutAmount(double cutAmount) {
            this.cutAmount = cutAmount;
        }

        /**
         * May return null, unlike the double amount getters, which return 0.0 for a missing value.
         */
        public BigDecimal getFullGiveRedPacketAmount() {
            return fullGiveRedPacketAmount;
        }

        public void setFullGiveRedPacketAmount(BigDecimal fullGiveRedPacketAmount) {
            this.fullGiveRedPacketAmount = fullGiveRedPacketAmount;
        }

        public BigDecimal getConsumeRuleAmount() {
            return consumeRuleAmount;
        }

        public void setConsumeRuleAmount(BigDecimal consumeRuleAmount) {
            this.consumeRuleAmount = consumeRuleAmount;
        }

        /**
         * Returns false when the response omits the flag, since the primitive starts false.
         */
        public boolean isEnableReturnExchange() {
            return enableReturnExchange;
        }

        public void setEnableReturnExchange(boolean enableReturnExchange) {
            this.enableReturnExchange = enableReturnExchange;
        }

        public double getObtainPoint() {
            return obtainPoint;
        }

        public void setObtainPoint(double obtainPoint) {
            this.obtainPoint = obtainPoint;
        }

        public String getFinalPayTime() {
            return finalPayTime;
        }

        public void setFinalPayTime(String finalPayTime) {
            this.finalPayTime = finalPayTime;
        }

        public String getDatabaseTime() {
            return databaseTime;
        }

        public void setDatabaseTime(String databaseTime) {
            this.databaseTime = databaseTime;
        }

        /**
         * Declared after its accessors, and, like the other time fields, kept as an unparsed
         * String.
         */
        private String finalPayTime;
        private String databaseTime;


        /**
         * Defaults to 0.0 when missing, the same as the current freight field, so a 0.0 in either
         * cannot show whether the key was present.
         */
        public double getOriginalFreight() {
            return originalFreight;
        }

        public void setOriginalFreight(double originalFreight) {
            this.originalFreight = originalFreight;
        }

        public double getFreightVoucherAmount() {
            return freightVoucherAmount;
        }

        public void setFreightVoucherAmount(double freightVoucherAmount) {
            this.freightVoucherAmount = freightVoucherAmount;
        }

        /**
         * Returns the stored list or null. Changes made through the returned list land in this
         * bean.
         */
        public List<GiveAndCutDetailGroupBean> getGiveAndCutDetailGroup() {
            return giveAndCutDetailGroup;
        }

        public void setGiveAndCutDetailGroup(List<GiveAndCutDetailGroupBean> giveAndCutDetailGroup) {
            this.giveAndCutDetailGroup = giveAndCutDetailGroup;
        }
    }
}
