/*
 * Hands out the bargain page through HomeBargainService as a BaseFragment.
 */
package com.norlazo.online.home_bargain.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_bargain.fragment.HomeBargainFragment;
import com.xlab.componentservice.home.HomeBargainService;

/**
 *   描述:      获取特价fragment
 */
public class HomeBargainServiceImpl implements HomeBargainService {

    @Override
    public BaseFragment getHomeBargainFragment() {
        // Each call builds a new fragment, so callers never share one instance or its cached view.
        return new HomeBargainFragment();
    }
}
