/*
 * Wraps the home page payload as one DatasBean inside a BaseBean subclass, and that DatasBean
 * groups banner entries, unstarted activities, cookbook entries, a theme red packet, a zone
 * picture and a list of home page picture strings. Every nested type implements Serializable, so
 * the whole tree can go through Java serialization together. No method does more than read or
 * write a field. Each getter returns the stored reference itself, so a caller that edits a
 * returned list edits the bean's own list.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page data: banners, unstarted activities, cookbooks, theme red packet, zone names.
 */
public class ComBineDataBean extends BaseBean {
    /**
     * getDatas returns null until setDatas runs, so a reader must check it before reaching any
     * section.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Its seven fields have getters but no setters, so outside this class only Java
     * deserialization or reflection can fill them; in a fresh instance each is null.
     */
    public static class DatasBean implements Serializable {
        private DatasBean.CityZoneNameModelBean cityZoneNameModel;
        private DatasBean.DeliverFeeModelBean deliverFeeModel;
        private List<DatasBean.LoopPicConfigModelListBean> loopPicConfigModelList;
        private List<DatasBean.ActivityUnstartModelListBean> activityUnstartModelList;
        private List<CookbookModelListBean> cookbookModelList;
        private DatasBean.ThemeRedPacketModelBean themeRedPacketModel;
        /**
         * Home page pictures as plain strings; null rather than empty when absent.
         */
        private List<String> homepagePicList;

        public DatasBean.CityZoneNameModelBean getCityZoneNameModel() {
            return cityZoneNameModel;
        }

        public DatasBean.DeliverFeeModelBean getDeliverFeeModel() {
            return deliverFeeModel;
        }

        public List<DatasBean.LoopPicConfigModelListBean> getLoopPicConfigModelList() {
            return loopPicConfigModelList;
        }

        public List<DatasBean.ActivityUnstartModelListBean> getActivityUnstartModelList() {
            return activityUnstartModelList;
        }

        public List<CookbookModelListBean> getCookbookModelList() {
            return cookbookModelList;
        }

        public DatasBean.ThemeRedPacketModelBean getThemeRedPacketModel() {
            return themeRedPacketModel;
        }

        public List<String> getHomepagePicList() {
            return homepagePicList;
        }

        /**
         * One banner holding a picture url, an optional link url, and the activity id and type it
         * points to; the ints default to 0 when not set, and a reader cannot tell that apart from
         * a real 0.
         */
        public static class LoopPicConfigModelListBean implements Serializable {
            private String url;
            private int id;
            private String linkUrl;
            private int activityId;
            private int activityType;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }
        }

        /**
         * bannerPic has no setter, unlike theme, so setTheme alone cannot fill a complete banner
         * entry.
         */
        public static class ThemeRedPacketModelBean implements Serializable {
            private String bannerPic;
            private String theme;

            public String getBannerPic() {
                return bannerPic;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }
        }

        public static class cityZoneVOList implements Serializable {

            public static class ZoneCategory implements Serializable {
                private String name;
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

        /**
         * An activity that has not started yet, as an id, a picture and an integer type.
         */
        public static class ActivityUnstartModelListBean implements Serializable {
            private int id;
            private String pic;
            private int type;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Holds only the zone picture reached through getCityZoneNameModel.
         */
        public static class CityZoneNameModelBean implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        public static class DeliverFeeModelBean implements Serializable {
        }
    }
}
