/*
 * Holds a slide-verification payload: two image strings, a float pointY and a double ratio.
 * storageId and resultCode are kept beside it as untyped objects.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class SlideVerifyImageBean extends BaseBean{

    /**
     * Typed Object, so callers must check the runtime type before casting either value.
     */
    private Object storageId;
    private Object resultCode;
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public Object getResultCode() {
        return resultCode;
    }

    public void setResultCode(Object resultCode) {
        this.resultCode = resultCode;
    }

    public Object getStorageId() {
        return storageId;
    }

    public void setStorageId(Object storageId) {
        this.storageId = storageId;
    }

    public static class DatasBean implements Serializable{

        private String newImage;
        private String oriCopyImage;
        /**
         * pointY is a float while ypercent is a double, so arithmetic mixing the two widens to
         * double.
         */
        private float pointY;
        private double ypercent;

        public String getNewImage() {
            return newImage;
        }

        public void setNewImage(String newImage) {
            this.newImage = newImage;
        }

        public String getOriCopyImage() {
            return oriCopyImage;
        }

        public void setOriCopyImage(String oriCopyImage) {
            this.oriCopyImage = oriCopyImage;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        /**
         * The accessor pair getyPercenty and setyPercenty reads and writes the field ypercent.
         */
        public double getyPercenty() {
            return ypercent;
        }

        public void setyPercenty(double ypercent) {
            this.ypercent = ypercent;
        }
    }
}
