package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;

/**
 * Answer of removing goods from the cart.
 */
public class RemoveGood extends BaseBean {
}
