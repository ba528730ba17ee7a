/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize.media;

/**
 * A web page to share (the name the caller uses): its URL, b(title), a(thumbnail image) and
 * a(description).
 */
public class f {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public f(String url) {
        this.url = url;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    public void a(String description) {
        this.description = description;
    }
}
