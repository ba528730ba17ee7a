/*
 * Serves the HomeReduceService interface by returning a new HomeReduceFragment on every call.
 */
package com.norlazo.online.home_reduce.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_reduce.fragment.HomeReduceFragment;
import com.xlab.componentservice.home.HomeReduceService;

public class HomeReduceServiceImpl implements HomeReduceService {
    @Override
    public BaseFragment getHomeReduceFragment() {
        return new HomeReduceFragment();
    }
}
