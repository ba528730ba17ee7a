package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the reduce (满减) list fragment. Registered with Router under "HomeReduceService".
 */
public interface HomeReduceService {
    BaseFragment getHomeReduceFragment();
}
