/*
 * Extends BaseBean and adds only an empty nested DatasBean, which no field here references.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * WeChat pay answer.
 */
public class WechatBean extends BaseBean {

    public static class DatasBean implements Serializable {
    }
}
