/*
 * A service whose empty body adds nothing to JCommonService.
 */
package com.norlazo.online.reciver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
