/*
 * Describes one goods item as a plain Serializable value holder: names, pictures, prices, brand
 * and category ids sit in the same object as fields such as checked, inputNum and showBottomLine
 * that setters can change after loading. Nothing initialises the fields, so lists and objects
 * start null, numbers 0 and flags false. Serializing an instance also writes each non-null nested
 * object, so PriceListBean, Activity and BrandBean must be Serializable too, or writing fails with
 * NotSerializableException.
 */
package com.norlazo.online.baselib.bean;

import com.norlazo.online.baselib.bean.cart.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods with its prices, activity, brand and cart state, as listed everywhere in the app.
 */
public class GoodsListBean implements Serializable {
    private int id;
    /**
     * Picture strings; the list may be null and nothing here guarantees a first element, so take
     * index 0 only after a size check.
     */
    private List<String> picList;
    private String name;
    /**
     * Price entries in the order they were set; this class neither sorts them nor derives
     * firstPrice from them.
     */
    private List<PriceListBean> priceList;
    private int goodsState;
    private Activity activity;
    private int inputNum;
    private boolean lowStockRed;
    private int merchantType;
    /**
     * Held as an int and stored apart from priceList; nothing here compares or converts the two.
     */
    private int firstPrice;
    /**
     * Stored next to lowStockRed but compared with nothing here, so deciding when stock counts as
     * low is left to callers.
     */
    private int stockThreshold;
    private BrandBean brand;
    /**
     * goodsNewRecommend, goodsRecommend, level and goodsCategory have getters only; no code in
     * this class assigns them, so they hold null or 0 unless the fields are written directly.
     */
    private GoodsNewRecommend goodsNewRecommend;
    private GoodsRecommend goodsRecommend;
    private boolean singleRedPacket;
    private int standard;
    private int authState;
    private int saleNum;
    private int state;
    private String spec;
    private boolean inCollect;
    private int merchantId;
    private int level;
    private String url;
    private String mergerName;
    /**
     * checked, shoppingCartId and showBottomLine live on the goods object itself, so a change
     * through a setter is seen by every holder of the same instance.
     */
    private boolean checked;
    /**
     * A String while id and merchantId are ints; compare it with equals, not ==.
     */
    private String shoppingCartId;
    private boolean showBottomLine;
    private int saleNumState;
    private GoodsCategoryBean goodsCategory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public int getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(int goodsState) {
        this.goodsState = goodsState;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public boolean isLowStockRed() {
        return lowStockRed;
    }

    public void setLowStockRed(boolean lowStockRed) {
        this.lowStockRed = lowStockRed;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public int getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(int firstPrice) {
        this.firstPrice = firstPrice;
    }

    public int getStockThreshold() {
        return stockThreshold;
    }

    public void setStockThreshold(int stockThreshold) {
        this.stockThreshold = stockThreshold;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public GoodsNewRecommend getGoodsNewRecommend() {
        return goodsNewRecommend;
    }

    public GoodsRecommend getGoodsRecommend() {
        return goodsRecommend;
    }

    public boolean isSingleRedPacket() {
        return singleRedPacket;
    }

    public void setSingleRedPacket(boolean singleRedPacket) {
        this.singleRedPacket = singleRedPacket;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public boolean isInCollect() {
        return inCollect;
    }

    public void setInCollect(boolean inCollect) {
        this.inCollect = inCollect;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMergerName() {
        return mergerName;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public int getSaleNumState() {
        return saleNumState;
    }

    public void setSaleNumState(int saleNumState) {
        this.saleNumState = saleNumState;
    }

    public GoodsCategoryBean getGoodsCategory() {
        return goodsCategory;
    }

    /**
     * Two free-text strings; labels is a single String, so any splitting into separate labels is
     * left to callers.
     */
    public static class GoodsNewRecommend implements Serializable {
        private String labels;
        private String descrip;

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getDescrip() {
            return descrip;
        }

        public void setDescrip(String descrip) {
            this.descrip = descrip;
        }
    }

    /**
     * A category path reduced to ids: GoodsCategoryBean holds ChildrenBeanX entries, which hold
     * ChildrenBean entries, three levels in all with no names or urls. Each list is null until
     * set.
     */
    public static class GoodsCategoryBean implements Serializable {
        private int id;
        private List<ChildrenBeanX> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Middle level carrying an id and a list of ChildrenBean leaves.
         */
        public static class ChildrenBeanX implements Serializable {
            private int id;
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf level with only an id and no further children.
             */
            public static class ChildrenBean implements Serializable {
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }

    /**
     * Declares no fields, so an instance carries nothing but its presence; getGoodsRecommend can
     * only tell whether one is attached.
     */
    public static class GoodsRecommend implements Serializable {
    }
}
