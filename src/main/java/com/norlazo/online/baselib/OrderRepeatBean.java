package com.norlazo.online.baselib;

import com.norlazo.online.baselib.bean.BaseBean;

/**
 * Answer of the buy-again call; only the envelope is read.
 */
public class OrderRepeatBean extends BaseBean {
}
