/*
 * Hands out the quality page through HomeQualityService as a BaseFragment.
 */
package com.norlazo.online.home_quality.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_quality.fragment.HomeQualityFragment;
import com.xlab.componentservice.home.HomeQualityService;

/**
 *   描述:      获取特优选fragment
 */
public class HomeQualityServiceImpl implements HomeQualityService {

    @Override
    public BaseFragment getHomeQualityFragment() {
        // Each call makes a new fragment, so callers never share one instance or its cached view.
        return new HomeQualityFragment();
    }
}
