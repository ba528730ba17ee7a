package com.norlazo.online.baselib.bean;

/**
 * Answer of the device check at login; only the envelope is read.
 */
public class LoginImeiValidateBean extends BaseBean {
}
