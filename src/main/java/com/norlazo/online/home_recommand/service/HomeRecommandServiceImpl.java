/*
 * Implements the home component's service interface, giving other modules the recommendation
 * fragment and the app home fragment without depending on those classes directly. Each call builds
 * a new fragment.
 */
package com.norlazo.online.home_recommand.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.home_recommand.fragment.AppHomeFragment;
import com.norlazo.online.home_recommand.fragment.HomeRecommandFragment;
import com.xlab.componentservice.home.HomeRecommandService;

public class HomeRecommandServiceImpl implements HomeRecommandService {

    @Override
    public BaseFragment getHomeRecommandFragment() {
        return new HomeRecommandFragment();
    }

    @Override
    public BaseFragment getAppHomeFragment() {
        return new AppHomeFragment();
    }
}
