/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, v2 API); it is not
 * the library. Only the members this app calls are here.
 */
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
