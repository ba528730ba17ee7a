package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the bargain (特价) list fragment. Registered with Router under "HomeBargainService".
 */
public interface HomeBargainService {
    BaseFragment getHomeBargainFragment();
}
