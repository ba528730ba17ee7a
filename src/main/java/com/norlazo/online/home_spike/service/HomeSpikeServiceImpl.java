/*
 * Supplies the spike fragment through the HomeSpikeService interface, creating a new
 * HomeSpikeFragment on every call, so callers never share one instance.
 */
package com.norlazo.online.home_spike.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_spike.fragment.HomeSpikeFragment;
import com.xlab.componentservice.home.HomeSpikeService;

public class HomeSpikeServiceImpl implements HomeSpikeService {


    @Override
    public BaseFragment getHomeSpikeFragment() {
        return new HomeSpikeFragment();
    }

}
