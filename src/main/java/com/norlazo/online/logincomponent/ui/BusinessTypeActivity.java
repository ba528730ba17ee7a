/*
 * Lets the user pick a shop type and hands the choice back to the screen that opened it. initView
 * fetches the type list on a worker thread, then on the main thread fills a RecyclerView whose
 * item callback returns the chosen id and name as RESULT_OK extras and finishes. A failed request
 * shows the server message and finishes. A null or empty result leaves the list empty and the
 * screen open.
 */
package com.norlazo.online.logincomponent.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessTypeBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.logincomponent.LoginRes.IdRes;
import com.norlazo.online.logincomponent.LoginRes.LayoutRes2;
import com.norlazo.online.logincomponent.adapter.LoginRegisterBusinessTypeItemViewAdapter;

import java.util.List;

public class BusinessTypeActivity extends BaseActivity {

    private RecyclerView businessTypeList;
    /**
     * Keys of the two result extras. Both values are strings passed up by the adapter callback.
     */
    public static final String BUSINESS_TYPE_NAME_EXTRA = "business_type_name";
    public static final String BUSINESS_TYPE_ID_EXTRA = "business_type_id";

    private TextView titleView;

    private  RelativeLayout backLayout;

    @Override
    protected void initView() {
        setContentView(LayoutRes2.login_register_business_type);
        backLayout = findViewById(IdRes.common_back_rl);
        titleView = findViewById(IdRes.common_title_tv);
        titleView.setText("店铺类型选择");
        setTitleStyle(titleView);
        businessTypeList = findViewById(IdRes.login_register_business_type_rv);
        businessTypeList.setLayoutManager(new WrapWrongLinearLayoutManger(getApplicationContext()));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchBusinessTypes();
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item is read. The request must succeed and that item
                            // must be non-null before the list is shown.
                            BusinessTypeBean businessTypeBean = ((BusinessTypeBean) result.itemList.get(0));
                            if (result.isRequestSuccess()&&businessTypeBean!=null) {
                                List<BusinessTypeBean.DatasBean> businessTypeBeans = businessTypeBean.getDatas();
                                LoginRegisterBusinessTypeItemViewAdapter businessTypeItemViewAdapter = new LoginRegisterBusinessTypeItemViewAdapter(businessTypeBeans);
                                businessTypeList.setAdapter(businessTypeItemViewAdapter);
                                //设置接口回调，处理点击事件获取数据，进行页面的切换
                                businessTypeItemViewAdapter.setCallBack(new OnClickItemCallBack(){
                                    @Override
                                    public void onClickCallBack(String... str) {
                                        // The adapter passes the id first and the name second.
                                        String businessTypeId = str[0];
                                        String businessTypeName = str[1];
                                        Intent intent = new Intent();
                                        intent.putExtra(BUSINESS_TYPE_ID_EXTRA, businessTypeId);
                                        intent.putExtra(BUSINESS_TYPE_NAME_EXTRA, businessTypeName);
                                        // One tap sets RESULT_OK with both extras and closes the
                                        // screen.
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                });
                            }else {
                                // This branch closes the screen without calling setResult, so the
                                // caller gets Android's default cancelled result.
                                ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                                finish();
                            }
                        }
                    });

                }
            }
        });
    }

}
