package com.norlazo.online.baselib.bean;

/**
 * Invited users; only the envelope is read.
 */
public class InviteListBean extends BaseBean {
}
