/*
 * Hands out the give page through HomeGiveService as a BaseFragment.
 */
package com.norlazo.online.home_give.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_give.fragment.HomeGiveFragment;
import com.xlab.componentservice.home.HomeGiveService;

/**
 *   描述:      获取满返fragment
 */
public class HomeGiveServiceImpl implements HomeGiveService {
    @Override
    public BaseFragment getHomeGiveFragment() {
        // A new fragment per call, so no instance or cached view is shared between callers.
        return new HomeGiveFragment();
    }
}
