/*
 * Gives search results their filter choices: a flat brand list, brand lists grouped under string
 * keys, and a category tree. The tree's types fix it at three levels: GoodsCategoryListBean holds
 * ChildrenBeanX, which holds ChildrenBean, and each level keeps a name and an int id. BrandBean is
 * used both in the flat list and inside each group, so the same brand may appear in both places.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Brands and categories to filter search results by.
 */
public class SearchResultFilterBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private List<BrandBean> brandList;
        private List<DatasBean.GoodsCategoryListBean> goodsCategoryList;
        /**
         * groupBrandModelList has a getter only, so it is filled by reflection or deserialization
         * and reads null otherwise, while brandList and goodsCategoryList can also be set by
         * callers.
         */
        private List<DatasBean.GroupBrandModelListBean> groupBrandModelList;

        public List<BrandBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandBean> brandList) {
            this.brandList = brandList;
        }

        public List<DatasBean.GoodsCategoryListBean> getGoodsCategoryList() {
            return goodsCategoryList;
        }

        public void setGoodsCategoryList(List<DatasBean.GoodsCategoryListBean> goodsCategoryList) {
            this.goodsCategoryList = goodsCategoryList;
        }

        public List<DatasBean.GroupBrandModelListBean> getGroupBrandModelList() {
            return groupBrandModelList;
        }

        /**
         * Pairs a string key with the brands under it; the class neither sorts the groups nor
         * checks that keys are unique, so two groups with the same key stay separate.
         */
        public static class GroupBrandModelListBean implements Serializable {
            private String key;
            private List<BrandBean> data;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<BrandBean> getData() {
                return data;
            }

            public void setData(List<BrandBean> data) {
                this.data = data;
            }
        }

        /**
         * Top level of the category tree; children may be null or empty, so code walking the tree
         * must check each level before descending.
         */
        public static class GoodsCategoryListBean implements Serializable {
            private List<ChildrenBeanX> children;
            private String name;
            private int id;

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Second level; the X suffix keeps it apart from ChildrenBean, the third level, which
             * has the same name and id fields but no children list, so any walk of the tree stops
             * there.
             */
            public static class ChildrenBeanX implements Serializable {
                private List<ChildrenBean> children;
                private String name;
                private int id;

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public static class ChildrenBean implements Serializable {
                    private String name;
                    /**
                     * An unset id reads 0, so at any level a category with id 0 cannot be told
                     * apart from one left empty.
                     */
                    private int id;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
