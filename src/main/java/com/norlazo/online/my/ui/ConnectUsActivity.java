/*
 * Shows the company's contact details. Server system constants are loaded on a worker, and the
 * service phone, service hours and address views are filled after the result is posted back. If
 * the request fails or returns no items, a toast is shown and the screen closes. The title bar's
 * back and "more" buttons work as on the other screens.
 */
package com.norlazo.online.my.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.SystemConstantBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.MyResources;

/**
 * desc   : 联系我们
 */
public class ConnectUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView servicePhoneView;
    private TextView serviceTimeView;
    private TextView addressView;
    private TextView telephoneView;
    private String userToken;
    private FrameLayout moreLayout;


    @Override
    protected void initContent() {

        setContentView(MyResources.layout.my_activity_connect_us);

        backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        titleView = (TextView) findViewById(MyResources.id.common_title_tv);
        moreLayout = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        // This is the inherited red-point field, which initRedPoint drives at the end of setup.
        moreRedPointView = findViewById(MyResources.id.common_more_red_point_view);
        titleView.setText("联系我们");
        setTitleStyle(titleView);
        servicePhoneView = (TextView) findViewById(MyResources.id.my_activity_connect_us_kefu_phone);
        serviceTimeView = (TextView) findViewById(MyResources.id.my_activity_connect_us_kefu_desc);
        addressView = (TextView) findViewById(MyResources.id.my_activity_connect_us_address_detail);
        telephoneView = (TextView) findViewById(MyResources.id.my_activity_connect_us_telephone_tv);
        moreLayout.setVisibility(View.VISIBLE);
        userToken = AppPrefs.getInstance(ConnectUsActivity.this).getAppUserToken();
        // The fetch starts before the click listeners are set, but its result is only applied
        // later through the posted runnable.
        loadServiceInfo();
        initRedPoint(moreRedPointView);

        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * 获取服务信息
     */
    private void loadServiceInfo() {
        // The request sends no user token, and the posted runnable is where the views are filled
        // in.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchSystemConstants();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs all three checks: a successful request, a non-null list
                        // and at least one item. Only the first item's data is used.
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            SystemConstantBean.DatasBean systemBean = ((SystemConstantBean) result.itemList.get(0)).getDatas();
                            // Null data leaves the layout's default texts in place, with no toast,
                            // and the screen stays open.
                            if (systemBean != null) {
                                String address = systemBean.getCompanyAddr();
                                String serviceTime = systemBean.getServiceTime();
                                String servicePhone = systemBean.getServicePhone();
                                servicePhoneView.setText(servicePhone);
                                serviceTimeView.setText(serviceTime);
                                addressView.setText(address);

                            }
                        } else {
                            // This branch always closes the screen after the toast, so the user
                            // never sees an empty contact page.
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
        if (v == backLayout) {
            finish();
        } else if (v == moreLayout) {
            // Same drop-down popup as the other screens, anchored under the "more" button.
            new PopupBuilder.Builder(this)
                    .setContentView(new MorePopupView(this, unreadMessageCount))
                    .setFocusable(true)
                    .create()
                    .showAsDropDown(moreLayout, 0,0);

        }
    }
}
