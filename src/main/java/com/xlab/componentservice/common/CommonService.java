package com.xlab.componentservice.common;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the frequently-bought (common) tab's fragment. Registered with Router under "CommonService".
 */
public interface CommonService {
    BaseFragment getCommonFragment();
}
