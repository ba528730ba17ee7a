package com.norlazo.online.corlib.network;

import com.norlazo.online.baselib.bean.UpdateBean;

/**
 * The app version check.
 */
public class UpdateApi {

    /** The newest version the server offers, or null when it gave none. */
    public static UpdateBean getUpdateBean() {
        return ServerApi.getUpdateInfo();
    }
}
