package com.xlab.componentservice.home;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the home tab's fragments: the recommend list and the app home page. Registered with
 * Router under "HomeRecommandService".
 */
public interface HomeRecommandService {
    BaseFragment getHomeRecommandFragment();

    BaseFragment getAppHomeFragment();
}
