/*
 * Links the logged-in user's account to WeChat, or unlinks it. On start the current binding is
 * loaded from the server and shown in statusText. Tapping the row opens an unbind confirmation
 * dialog if the account is bound, or starts WeChat authorization if it is not. An authorization
 * code arrives later as a broadcast and is sent to the server with the user token, and binding is
 * then reloaded. Every server call runs through ThreadUtil.execute, and its result is posted back
 * through AppContext.post, where the views and the shared isBound flag are updated.
 */
package com.norlazo.online.my.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.PermissionConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.WxBindInfo;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.dialog.WxBindInfoDialog;
import com.norlazo.online.my.MyResources;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

/**
 * function: 微信账户关联
 */

public class AssociatedActivity extends BaseActivity implements View.OnClickListener,WxBindInfoDialog.OnTakePhotoClickListener{

    /**
     * Shows the WeChat nickname or a generic linked text when bound, or the not-linked text, in
     * one of two colors.
     */
    private TextView statusText;
    /**
     * Read once in initContent, and then sent with the bind, status and unbind requests.
     */
    private String userToken;
    private LinearLayout associatedLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private WxBindInfoDialog bindDialog;
    private InternetDynamicBroadCastReceiver bindReceiver;
    /**
     * It starts as false, so a tap before the first status load finishes starts WeChat login
     * rather than the unbind dialog.
     */
    private Boolean isBound = false;
    /**
     * Created lazily on the first login attempt and reused after that.
     */
    private IWXAPI wxApi;

    @Override
    protected void initContent() {
        setContentView(MyResources.layout.my_activity_associated);
        statusText = (TextView) findViewById(MyResources.id.tv_assocated);
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        associatedLayout = (LinearLayout) findViewById(MyResources.id.ll_associated);
        associatedLayout.setOnClickListener(this);

        backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        titleView = (TextView) findViewById(MyResources.id.common_title_tv);
        titleView.setText("账户关联");
        setTitleStyle(titleView);


        // The dialog is built once and reused; its cancel and submit buttons call back onCancle
        // and onSubmit.
        bindDialog = new WxBindInfoDialog(this);
        bindDialog.setListener(this);

        loadBindInfo();

        //注册广播
        IntentFilter filter = new IntentFilter();
        // The receiver only gets broadcasts with this custom action.
        filter.addAction("com.lanvaria.dpshop573861.wechat.dpzxlogin");
        bindReceiver = new InternetDynamicBroadCastReceiver();
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app reach it. Older versions instead require the sender to hold the permission
        // from PermissionConfig.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bindReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bindReceiver, filter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }

        backLayout.setOnClickListener(this);
    }
    /**
     * The class is non-static so it can reach userToken, isBound and loadBindInfo of the enclosing
     * activity.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is absent, and that value is passed on
            // unchanged.
            final String code = intent.getStringExtra("code");
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // A blocking network call, so it runs on the worker and not in onReceive
                    // itself.
                    final ServerResult result = ServerApi.loginByOathCode(code,userToken);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success the flag is set at once, and the reload then replaces the
                            // status text with the nickname. On failure only the server's message
                            // is shown.
                            if (result.isRequestSuccess()) {
                                isBound = true;
                                loadBindInfo();
                            } else {
                                ToastUtils.show(AssociatedActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * 加载关联信息
     */
    public void loadBindInfo() {
        // Fetches the binding state on a worker and applies it to the views after it is posted
        // back.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
               final ServerResult result =  ServerApi.getWxBindInfo(userToken);
               AppContext.post(new Runnable() {
                   @Override
                   public void run() {
                       // A failed request changes nothing, so the previous status text and isBound
                       // stay as they were.
                       if (result.isRequestSuccess()) {
                           // Only the first item is read. A null list, or one reporting not bound,
                           // takes the not-linked branch and clears isBound.
                           if (result.itemList != null && ((WxBindInfo) result.itemList.get(0)).getDatas().isBind()) {
                               isBound = ((WxBindInfo) result.itemList.get(0)).getDatas().isBind();

                               // A bound account with an empty nickname shows the generic linked
                               // text instead.
                               if (TextUtils.isEmpty(((WxBindInfo) result.itemList.get(0)).getDatas().getWxNickName())) {
                                   statusText.setText("已关联");
                               } else {
                                   statusText.setText(((WxBindInfo) result.itemList.get(0)).getDatas().getWxNickName());
                               }

                               statusText.setVisibility(View.VISIBLE);
                               statusText.setTextColor(Color.parseColor("#333333"));
                           } else {
                               isBound = false;
                               statusText.setText("未关联");
                               statusText.setVisibility(View.VISIBLE);
                               statusText.setTextColor(Color.parseColor("#FF3C4A"));

                           }
                       }
                   }
               });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == associatedLayout) {
            handleAssociateClick();
        } else if  ( v == backLayout) {
            finish();
        }
    }

    /**
     * Chooses by the last known binding state, so a stale isBound leads to the wrong branch until
     * the next status load.
     */
    public void handleAssociateClick() {
        if (isBound) {
            bindDialog.show();
        } else {
            startWxLogin();
        }
    }

    public void startWxLogin() {

        if (wxApi == null) {
            // The third argument asks the WeChat SDK to check the app signature.
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        }

        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(this, "请先安装微信");
        } else {
            PlatformConfig.setWeixin("", "");
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope. WeChat returns the state value with its response. The
            // return value of sendReq is ignored, so the outcome reaches this screen only through
            // the broadcast receiver.
            req.scope = "snsapi_userinfo";
            req.state = "wx_login_duzun";
            wxApi.sendReq(req);												//向微信发送请求
        }

    }

    @Override
    public void onCancle(View view) {
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
    }

    @Override
    public void onSubmit(View view) {
        // The dialog is closed before the request, so a failed unbind gives no feedback and the
        // status stays as it was.
        bindDialog.dismiss();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getWxUnbindInfo(userToken);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the views are set to not-linked directly instead of reloading
                        // from the server.
                        if (result.isRequestSuccess()) {
                            isBound = false;
                            statusText.setText("未关联");
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setTextColor(Color.parseColor("#FF3C4A"));
                            ToastUtils.show(AssociatedActivity.this, "解除关联成功！");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver once the activity is gone. The null check covers the
        // case where initContent never created it.
        if (bindReceiver != null) {
            unregisterReceiver(bindReceiver);
        }
    }
}
