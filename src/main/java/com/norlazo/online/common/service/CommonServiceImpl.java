/*
 * Creates a new CommonFragment each time a caller asks the CommonService for its fragment.
 */
package com.norlazo.online.common.service;

import com.norlazo.online.common.fragment.CommonFragment;
import com.norlazo.online.corlib.app.BaseFragment;
import com.xlab.componentservice.common.CommonService;

public class CommonServiceImpl implements CommonService {
    @Override
    public BaseFragment getCommonFragment() {
        return new CommonFragment();
    }
}
