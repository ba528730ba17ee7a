/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize.media;

/** A web page to share: its URL, title, thumbnail image and description. */
public class UMWeb {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
