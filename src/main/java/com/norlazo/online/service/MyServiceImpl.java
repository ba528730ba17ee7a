/*
 * Implements MyService by returning a new MyFragment instance on every call.
 */
package com.norlazo.online.service;

import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.fragment.MyFragment;
import com.xlab.componentservice.my.MyService;

public class MyServiceImpl implements MyService {

    @Override
    public BaseFragment getMyFragment(){
        return new MyFragment();
    }
}
