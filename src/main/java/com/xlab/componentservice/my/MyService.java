package com.xlab.componentservice.my;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the my-centre tab's fragment. Registered with Router under "MyService".
 */
public interface MyService {
    BaseFragment getMyFragment();
}
