/*
 * Holds search suggestions in four lists. All four are typed as GoodsListBean, so a brand,
 * category or merchant suggestion uses the same item type as a goods suggestion.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search suggestions: goods, brands, categories and merchants.
 */
public class SearchAssociationBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Each list may be null on its own, so a caller showing all four must check each one.
         */
        private List<GoodsListBean> goodsList;
        private List<GoodsListBean> brandList;
        private List<GoodsListBean> goodsCategoryList;
        private List<GoodsListBean> merchantList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<GoodsListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<GoodsListBean> brandList) {
            this.brandList = brandList;
        }

        public List<GoodsListBean> getGoodsCategoryList() {
            return goodsCategoryList;
        }

        public void setGoodsCategoryList(List<GoodsListBean> goodsCategoryList) {
            this.goodsCategoryList = goodsCategoryList;
        }

        /**
         * merchantList has a getter only, so unlike the other three lists a caller cannot replace
         * it; it reads null unless reflection or deserialization fills it.
         */
        public List<GoodsListBean> getMerchantList() {
            return merchantList;
        }
    }
}
