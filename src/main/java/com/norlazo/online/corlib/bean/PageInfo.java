/*
 * Holds a page's title string and integer page number, read and written through plain getters and
 * setters.
 */
package com.norlazo.online.corlib.bean;

public class PageInfo {
    private String title;
    private int page;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
