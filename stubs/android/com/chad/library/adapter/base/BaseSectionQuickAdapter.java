/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, v2 API); it is not
 * the library. Only the members this app calls are here.
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter of SectionEntity rows: header rows use sectionHeadResId and convertHead, item rows use
 * layoutResId and convert. In a grid a header takes the full width.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    /** Binds one header row; position is its index in getData(). */
    protected abstract void convertHead(K helper, T item, int position);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != SECTION_HEADER_VIEW) {
            super.onBindViewHolder(holder, position);
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        bindItemClick(holder);
        convertHead(holder, getItem(dataPosition), dataPosition);
    }
}
