package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the quality (优选) list fragment. Registered with Router under "HomeQualityService".
 */
public interface HomeQualityService {
    BaseFragment getHomeQualityFragment();
}
