/*
 * Handles JPush callbacks: custom messages are only logged, a tapped notification becomes
 * navigation, and an arriving notification becomes an EventBus event. On open, Gson parses the
 * notification extras into a PushBean, and the user token is read from AppPrefs into the userToken
 * field. If the app is alive, routePushTarget picks a router URI from the bean's fields. Otherwise
 * MainActivity is started in a new task with the bean and fromType 178 in its extras.
 * routePushTarget relies on userToken being set first, which onNotifyMessageOpened does before
 * calling it.
 */
package com.norlazo.online.reciver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.norlazo.online.baselib.bean.PushBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.baselib.config.DeviceInfo;
import com.norlazo.online.corlib.util.RouterUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.ui.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String logTag = "PushMessageReceiver";
    /**
     * Overwritten on each opened notification; a direct call to routePushTarget sees whatever
     * value the last opened notification left, or null if none has been opened.
     */
    private String userToken;

    @Override
    public void onMessage(Context context, CustomMessage customMessage){
        Log.e(logTag, "[onMessage] "+ customMessage);
        handleMessage(context, customMessage);
    }

    private void handleMessage(Context context, CustomMessage customMessage) {
        //在这里可以做些统计，或者做些其他工作
    }

    @Override
    public void onNotifyMessageOpened(Context context,NotificationMessage notificationMessage) {
        Log.e(logTag, "[onNotifyMessageOpened] "+ notificationMessage);
        // Any Throwable from parsing or routing is caught and logged, so a malformed payload does
        // not crash this callback.
        try {
            // Gson yields null for null or empty extras; with a token present, routePushTarget
            // then throws on the null bean and the catch below logs it.
            PushBean pushBean = new Gson().fromJson(notificationMessage.notificationExtras, PushBean.class);
            LogUtils.log("======","======pushBean:"+notificationMessage.notificationExtras);
            userToken = AppPrefs.getInstance(context).getAppUserToken();
            // When the app is running, the target is opened here with hasStart set; otherwise the
            // bean goes to MainActivity unrouted.
            if( CommonUtils.isAppAlive(context)){
                Bundle bundle=new Bundle();
                bundle.putBoolean("hasStart",true);
                routePushTarget(pushBean,context,bundle);
            }else{
                Bundle bundle=new Bundle();
                bundle.putInt("fromType",178);
                bundle.putSerializable("datas",pushBean);
                Intent intent=new Intent(context, MainActivity.class);
                // A receiver's context is no Activity, so the start needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        } catch (Throwable throwable) {
            Log.e(logTag, "[onNotifyMessageOpened] failed to handle notification", throwable);
        }
    }
    /**
     * Checks run in a fixed order and the first match wins: a positive actId beats any eventType,
     * and messType 1 or 3 is tested only after eventType 3, 1, 2, 10 and 11 fail. Example: actId
     * 0, eventType 5, messType 1 opens the message list, not the shop page. If nothing matches, no
     * screen opens.
     */
    public void routePushTarget(PushBean pushBean, Context context, Bundle bundle){
        if(userToken != null){
            if(pushBean.getActId() > 0){
                //直接跳转到活动界面，并传活动id
                int actType = pushBean.getActType();
                // An actType other than 0, 1, 8 or 2 sets no tab fields but still opens the
                // activity screen with activityId.
                if(actType == 0){
                    //秒杀
                    bundle.putInt("tab_index", 1);
                    bundle.putString("tab_name", "秒杀专区");
                }else if(actType == 1){
                    //特价
                    bundle.putInt("tab_index", 2);
                    bundle.putString("tab_name", "特价专区");
                }else if(actType == 8){
                    //满减
                    bundle.putInt("tab_index", 3);
                    bundle.putString("tab_name", "满减专区");
                }else if(actType == 2){
                    //满返
                    bundle.putInt("tab_index", 4);
                    bundle.putString("tab_name", "满返专区");
                }
                bundle.putInt("activityId", pushBean.getActId());
                RouterUtils.openUri2(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            }else if((pushBean.getEventType() == 3)||(pushBean.getEventType() == 1)||
                    (pushBean.getEventType() == 2)) {
                // Maps eventType 3 to orderType 1, 1 to 2, and 2 to 3; the outer test admits only
                // these three, so the initial 1 is always reassigned.
                int orderType = 1;
                if(pushBean.getEventType() == 3){
                    orderType = 1;
                }else if(pushBean.getEventType() == 1){
                    orderType = 2;
                }else if(pushBean.getEventType() == 2){
                    orderType = 3;
                }
                bundle.putInt("orderType", orderType);
                bundle.putInt("orderId", pushBean.getEventId());
                bundle.putBoolean("fromPush",true);
                RouterUtils.openUri2(context, "JIMU://cart/order/orderdetailctivity", bundle);
            }else if(pushBean.getEventType() == 10){
                int orderType = 4;
                bundle.putInt("orderType", orderType);
                bundle.putInt("orderId", pushBean.getEventId());
                bundle.putBoolean("fromPush",true);
                RouterUtils.openUri2(context, "JIMU://cart/order/orderdetailctivity", bundle);
            }else if(pushBean.getEventType() == 11){
                //跳转到商品详情页
                bundle.putInt("goodsId", pushBean.getEventId());
                UIRouter.getInstance().openUri(context, "JIMU://search/search/gooddetailactivity", bundle);
            }else if((pushBean.getMessType() == 1)||
                    (pushBean.getMessType() == 3)) {
                //跳转到消息列表界面
                RouterUtils.openUri2(context, "JIMU://message/message/messageactivity", bundle);
            }else if(pushBean.getEventType() == 5){
                //跳转到商家详情页
                bundle.putInt("customerShopId", pushBean.getEventId());
                RouterUtils.openUri2(context, "JIMU://login/login/businessinfoactivity", bundle);
            }
        }else{
            // Without a stored token, the login screen opens instead and receives the same bundle.
            RouterUtils.openUri2(context, "JIMU://login/login/loginmain", bundle);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context,NotificationMessage notificationMessage) {
        // Only when the app is in the foreground and login status is 1 is a PageInfo posted, its
        // title holding the JSON {"actionType":10087}.
        if (DeviceInfo.isAppForeground(context) && UserSession.getLoginStatus() == 1){
            PageInfo pageInfo = new PageInfo();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("actionType", 10087);
            pageInfo.setTitle(jsonObject.toString());
            EventBus.getDefault().post(pageInfo);
        }
    }
    @Override
    public void onNotifyMessageDismiss(Context context,NotificationMessage notificationMessage) {
        Log.e(logTag, "[onNotifyMessageDismiss] "+ notificationMessage);
    }
}
