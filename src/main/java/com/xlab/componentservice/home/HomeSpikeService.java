package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the spike (秒杀) list fragment. Registered with Router under "HomeSpikeService".
 */
public interface HomeSpikeService {
    BaseFragment getHomeSpikeFragment();
}
