/*
 * Models a category tree three levels deep: datas lists top-level DatasBean nodes, each DatasBean
 * lists ChildrenBeanX nodes, and each ChildrenBeanX lists ChildrenBean leaves. The classes only
 * store and return values; nothing here builds, sorts or validates the tree. A list that was never
 * set stays null, so code walking the tree has to check each level before iterating.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Three-level goods category tree.
 */
public class GoodCategoryBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Top-level node; its children use the nested ChildrenBeanX type, not DatasBean itself, so
     * these types cannot describe a tree deeper than three levels.
     */
    public static class DatasBean implements Serializable {
        private String name;
        private int id;
        private List<DatasBean.ChildrenBeanX> children;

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

        public List<DatasBean.ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<DatasBean.ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Second-level node with the same id, name and children shape as its parent, but its
         * children are the leaf type ChildrenBean.
         */
        public static class ChildrenBeanX implements Serializable {
            private int id;
            private String name;
            private List<DatasBean.ChildrenBeanX.ChildrenBean> children;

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

            public List<DatasBean.ChildrenBeanX.ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<DatasBean.ChildrenBeanX.ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf node with no children list; besides id, name and url it carries bigInt,
             * middleInt and sortIndex as ints that read 0 when unset.
             */
            public static class ChildrenBean implements Serializable {
                private String name;
                private int bigInt;
                private int middleInt;
                private int id;
                private String url;
                /**
                 * Only read access exists for sortIndex: nothing in this class assigns it, so it
                 * keeps 0 unless the field is written directly, and any ordering by it is left to
                 * callers.
                 */
                private int sortIndex;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getBigInt() {
                    return bigInt;
                }

                public void setBigInt(int bigInt) {
                    this.bigInt = bigInt;
                }

                public int getMiddleInt() {
                    return middleInt;
                }

                public void setMiddleInt(int middleInt) {
                    this.middleInt = middleInt;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getSortIndex() {
                    return sortIndex;
                }
            }
        }
    }
}
