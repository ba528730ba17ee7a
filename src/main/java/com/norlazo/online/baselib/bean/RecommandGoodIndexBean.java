/*
 * Bundles the home page goods blocks into one DatasBean: a single spike activity, a list of
 * activities each with its own goods, two plain goods lists, and one billboard with goods, a city
 * and a customer type. GoodsListBean appears at three depths here, so code that reads goods can
 * handle every block with one type. The fields of DatasBean have getters only, while the nested
 * ExcludeActivityBean and BillboardBean can also be filled by hand. Any of these references may be
 * null when a block is absent.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home goods blocks: spike, excluded activities, new and recommended goods, billboard.
 */
public class RecommandGoodIndexBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * A single SecActivityBean, not a list, so an answer carries at most one spike activity.
         */
        private SecActivityBean secActivity;
        /**
         * DatasBean.ExcludeActivityBean is the nested class below, written with its outer name;
         * none of these five fields has a setter, so they are filled only by reflection or
         * deserialization.
         */
        private List<DatasBean.ExcludeActivityBean> excludeActivity;
        private List<GoodsListBean> goodsNewRecommendList;
        private List<GoodsListBean> goodsRecommendList;
        private DatasBean.BillboardBean billboard;

        public SecActivityBean getSecActivity() {
            return secActivity;
        }

        public List<DatasBean.ExcludeActivityBean> getExcludeActivity() {
            return excludeActivity;
        }

        public List<GoodsListBean> getGoodsNewRecommendList() {
            return goodsNewRecommendList;
        }

        public List<GoodsListBean> getGoodsRecommendList() {
            return goodsRecommendList;
        }

        public DatasBean.BillboardBean getBillboard() {
            return billboard;
        }

        /**
         * One activity block: an int type and id, a picture and its own goods list; type and id
         * read 0 when unset, which cannot be told apart from a real 0.
         */
        public static class ExcludeActivityBean implements Serializable {
            private int type;
            private int id;
            private String pic;
            private List<GoodsListBean> goodsList;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }
        }

        /**
         * Groups goods under a city and a customer type; each of the three may be null
         * independently of the others.
         */
        public static class BillboardBean implements Serializable {
            private CityBean city;
            private List<GoodsListBean> goodsList;
            private CustomerTypeBean customerType;

            public CityBean getCity() {
                return city;
            }

            public void setCity(CityBean city) {
                this.city = city;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public CustomerTypeBean getCustomerType() {
                return customerType;
            }

            public void setCustomerType(CustomerTypeBean customerType) {
                this.customerType = customerType;
            }

            /**
             * Nested inside BillboardBean, so code outside refers to it as
             * DatasBean.BillboardBean.CustomerTypeBean; it carries only a name.
             */
            public static class CustomerTypeBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
