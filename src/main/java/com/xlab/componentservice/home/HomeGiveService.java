package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the give (满返) list fragment. Registered with Router under "HomeGiveService".
 */
public interface HomeGiveService {
    BaseFragment getHomeGiveFragment();
}
