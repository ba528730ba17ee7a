/*
 * Wraps one entry of the right-hand list: either a header carrying a title plus the category ids
 * it belongs to, or an item wrapping a leaf category bean. The id fields are set only by the
 * header constructor, so item sections leave them at 0.
 */
package com.norlazo.online.category.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.norlazo.online.baselib.bean.GoodCategoryBean;

public class CategoryRightSection extends SectionEntity<GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean> {

    private int bigId;
    private int middleId;
    private int smallId;

    /**
     * The fragment passes -1 as smallId for headers.
     */
    public CategoryRightSection(boolean isHeader, String header, int bigId, int middleId, int smallId) {
        super(isHeader, header);
        this.bigId = bigId;
        this.middleId = middleId;
        this.smallId = smallId;
    }

    public CategoryRightSection(GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean item) {
        super(item);
    }

    public int getBigId() {
        return bigId;
    }

    public void setBigId(int bigId) {
        this.bigId = bigId;
    }

    public int getMiddleId() {
        return middleId;
    }

    public void setMiddleId(int middleId) {
        this.middleId = middleId;
    }

    public int getSmallId() {
        return smallId;
    }

    public void setSmallId(int smallId) {
        this.smallId = smallId;
    }
}
