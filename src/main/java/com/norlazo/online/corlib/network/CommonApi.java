package com.norlazo.online.corlib.network;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.QiniuPreBean;
import com.norlazo.online.baselib.bean.QiniuToken;
import com.norlazo.online.corlib.util.UserSession;

/**
 * Calls shared by several screens, for the signed-in user.
 */
public class CommonApi {

    /** Qiniu upload token (itemList[0]). */
    public static ServerResult<QiniuToken> getQiniuToken() {
        return ServerApi.getQiniuToken(UserSession.getUserId());
    }

    /** Qiniu URL prefix of uploaded files (itemList[0]). */
    public static ServerResult<QiniuPreBean> getQiniuPrefix() {
        return ServerApi.getQiniuPre(UserSession.getUserId());
    }
}
