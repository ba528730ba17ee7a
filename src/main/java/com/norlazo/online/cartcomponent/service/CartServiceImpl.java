package com.norlazo.online.cartcomponent.service;

import com.norlazo.online.cartcomponent.fragment.NewCartFragment;
import com.norlazo.online.corlib.app.BaseFragment;
import com.xlab.componentservice.cart.CartService;

/**
 * Returns a fresh NewCartFragment on every call. Unlike MainActivity, setBackVisible(true) is not
 * called on it.
 */
public class CartServiceImpl implements CartService {
    @Override
    public BaseFragment getCartFragment() {
        return new NewCartFragment();
    }
}
