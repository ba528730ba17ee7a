package com.xlab.componentservice.cart;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the cart tab's fragment. Registered with Router under "CartService".
 */
public interface CartService {
    BaseFragment getCartFragment();
}
