/*
 * Wraps one row of a multi-type list: a header, a RedPacketsBean, or a freight red packet from
 * SubmitCartBean. getItemType reports which kind the row is.
 */
package com.norlazo.online.baselib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;

import java.io.Serializable;

/**
 * 运费和红包二选一的数据bean
 */
public class RedPacketAndYunfeiBean implements MultiItemEntity, Serializable {
    private String headerName;
    /**
     * Nothing in this class ties this value to which payload field is filled, so whoever builds
     * the row must set both consistently.
     */
    private int fieldType;//数据类型，1--头部 2--RedPacketsBean红包数据 3--运费红包数据。
    /**
     * Starts false and changes only through setShowRedpacketHeaderTip.
     */
    private boolean showRedpacketHeaderTip = false;
    private RedPacketsBean redPacketsBean;
    private SubmitCartBean.DatasBean.UsableFreightRedPacketListBean freightRedPacketListBean;

    public static final int HEAER = 1;//头部
    public static final int REDPAKET_ITEM = 2;
    public static final int YUNFEI_ITEM = 3;

    /**
     * Leaves fieldType at 0, which matches none of the three constants until setFieldType is
     * called.
     */
    public RedPacketAndYunfeiBean(){

    }
    public RedPacketAndYunfeiBean(int fieldType){
        this.fieldType = fieldType;
    }

    public boolean isShowRedpacketHeaderTip() {
        return showRedpacketHeaderTip;
    }

    public void setShowRedpacketHeaderTip(boolean showRedpacketHeaderTip) {
        this.showRedpacketHeaderTip = showRedpacketHeaderTip;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public RedPacketsBean getRedPacketsBean() {
        return redPacketsBean;
    }

    public void setRedPacketsBean(RedPacketsBean redPacketsBean) {
        this.redPacketsBean = redPacketsBean;
    }

    public SubmitCartBean.DatasBean.UsableFreightRedPacketListBean getFreightRedPacketListBean() {
        return freightRedPacketListBean;
    }

    public void setFreightRedPacketListBean(SubmitCartBean.DatasBean.UsableFreightRedPacketListBean freightRedPacketListBean) {
        this.freightRedPacketListBean = freightRedPacketListBean;
    }

    /**
     * Returns fieldType unchanged, so the row's type is whatever the constructor or setFieldType
     * last stored.
     */
    @Override
    public int getItemType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }
}
