/*
 * Shows the customer-service phone number and service hours fetched from the server, and lets the
 * user dial that number or open the message form. initView binds the views and click handlers,
 * then calls loadServiceInfo, which fetches on a worker thread and updates the views inside a
 * runnable passed to AppContext.post. The servicePhone field set there is what callService later
 * reads. The message form is opened for a result, so a result code of 180 from it closes this
 * screen too.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.SystemConstantBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.MyResources;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 客服反馈
 */
public class KefuServiceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView titleTv;

    private TextView servicePhoneTv;
    private TextView callTimeTv;
    private TextView callTv;
    private TextView leaveMessageTv;

    /**
     * Null until loadServiceInfo's callback stores a number, so a tap on the call button before
     * the fetch finishes does nothing.
     */
    private String servicePhone;

    private View redPointView;
    private FrameLayout moreFl;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_kefu_service);
        backRl = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        titleTv = (TextView) findViewById(MyResources.id.common_title_tv);
        titleTv.setText("客服反馈 ");
        setTitleStyle(titleTv);

        servicePhoneTv = (TextView) findViewById(MyResources.id.tv_service_phone);
        callTv = (TextView) findViewById(MyResources.id.tv_call);
        callTimeTv = (TextView) findViewById(MyResources.id.tv_call_time);
        leaveMessageTv = (TextView) findViewById(MyResources.id.tv_leave_message);

        backRl.setOnClickListener(this);
        callTv.setOnClickListener(this);
        leaveMessageTv.setOnClickListener(this);

        redPointView = findViewById(MyResources.id.common_more_red_point_view);
        redPointView.setVisibility(View.GONE);
        moreFl = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        moreFl.setOnClickListener(this);
        moreFl.setVisibility(View.VISIBLE);
        // The fetch is asynchronous, so the phone and time views keep their layout text until the
        // callback runs.
        loadServiceInfo();
        initRedPoint(redPointView);
    }

    private void loadServiceInfo() {
        // The network call runs on a ThreadUtil worker; only the inner runnable given to
        // AppContext.post touches the views.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchSystemConstants();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first item of itemList is read; a failed request or an empty
                        // list shows the server's message and closes the screen, since there is
                        // nothing to display.
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            SystemConstantBean bean = (SystemConstantBean) result.itemList.get(0);
                            SystemConstantBean.DatasBean datasBean = bean.getDatas();
                            // A null datas object leaves the views unchanged and the screen open,
                            // with no message.
                            if (datasBean != null) {
                                datasBean.getCompanyAddr();
                                String callTime = datasBean.getServiceTime();
                                String phoneStr = datasBean.getServicePhone();
                                servicePhone = phoneStr;
                                servicePhoneTv.setText(phoneStr);
                                callTimeTv.setText(callTime);
                            }
                        } else {
                            ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click goes through isNotFastClick, so rapid repeated taps on any control are
        // dropped.
        if (CommonUtils.isNotFastClick()) {
            if (v == backRl) {
                finish();
            } else if (v == callTv) {
                callService();
            } else if (v == leaveMessageTv) {
                goLeaveMessage();
            } else if (v == moreFl) {
                // The more button opens a drop-down popup anchored under moreFl, built with the
                // unread message count this activity inherits.
                new PopupBuilder.Builder(this)
                        .setContentView(new MorePopupView(this, unreadMessageCount))
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(moreFl, 0, 0);
            }
        }
    }

    /**
     * 跳转留言
     */
    public void goLeaveMessage() {
        // A null or empty token counts as logged out: the login route is opened instead of the
        // form, and nothing returns here afterwards.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            //未登录
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);
        } else {
            // Request code 1000 is passed, but onActivityResult checks only the result code.
            startActivityForResult(new Intent(this, LeaveMessageActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LeaveMessageActivity returns 180 when its home button is tapped after a submit, so both
        // screens close together.
        if (resultCode == 180) {
            finish();
        }
    }

    public void callService() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        if (!TextUtils.isEmpty(servicePhone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + servicePhone);
            intent.setData(data);
            startActivity(intent);
        }

    }

}
