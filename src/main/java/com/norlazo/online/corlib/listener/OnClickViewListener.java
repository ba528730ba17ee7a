package com.norlazo.online.corlib.listener;

public interface OnClickViewListener {

    /**
     * 列表里面的按钮点击事件
     * 处理列表里面的按钮统一事件，通过相同的viewid进行区分
     *
     * @param viewid 指定按钮点击方法
     */
    void OnClickViewclick(int viewid);
}
