package com.norlazo.online.baselib.bean.cart;

import java.io.Serializable;

/**
 * Consume activity of a cart store; only checked for presence.
 */
public class ConsumeActivity implements Serializable {
}
