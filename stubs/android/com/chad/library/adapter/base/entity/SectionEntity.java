/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, v2 API); it is not
 * the library. Only the members this app calls are here.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A row of a BaseSectionQuickAdapter: either a header with a title or an item holding t. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
