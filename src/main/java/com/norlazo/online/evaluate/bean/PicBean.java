/*
 * Holds one picture entry: a bitmap, a URI string, an upload-file string, a path and a type code,
 * each with a getter and setter. The bitmap is transient, so Java serialization drops it and only
 * the strings and type travel, for example in the picList extra that ImageLookActivity reads.
 */
package com.norlazo.online.evaluate.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PicBean implements Serializable {
    public transient Bitmap bitmap;
    public String uriString ;
    public String upLoadFile;
    private String path;
    /**
     * ImageLookActivity keeps only entries whose type is 1 and drops the rest before paging.
     */
    private int type;// 1表示图片

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public String getUpLoadFile() {
        return upLoadFile;
    }

    public void setUpLoadFile(String upLoadFile) {
        this.upLoadFile = upLoadFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
