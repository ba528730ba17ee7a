/*
 * Shows the tracking timeline for one order. initViews reads the order id, type and number from
 * the launching intent's extras and picks the label and title from the type. loadTrace then
 * fetches trace entries on a worker thread and builds the list on the main thread. The traces
 * field is assigned on the worker before the post, and the posted runnable reads it. Each trace
 * becomes a TimeLineModel whose date label appears only when the day differs from the previous
 * entry, and clicks either copy the order number or close the page.
 */
package com.norlazo.online.evaluate.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.cart.TraceBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.evaluate.adapter.TimeLineAdapter;
import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.model.TimeLineModel;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:售后跟踪页面
 */
@RouteNode(path = "/evaluate/saletrackingactivity",desc = "评价页面")
public class SaleTrackingActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView timeLineRecycler;
    private String userToken;
    /**
     * Filled by loadTrace from the first item of the server result; when the result has no items
     * it keeps its earlier value, which is null on the first load.
     */
    private List<TraceBean.DatasBean> traces;
    /**
     * Stays -1 only until initViews reads the extras; Bundle.getInt returns 0 when the key is
     * absent.
     */
    private int orderId=-1;
    private int orderType=-1;
    private TextView labelView;
    private TextView orderNoView;
    private TextView copyView ;
    private TextView titleView;
    private RelativeLayout backLayout;

    @Override
    protected void initViews() {
        setContentView(EvaluateResources.layout.evaluate_activty_follow);
        timeLineRecycler = (RecyclerView) findViewById(EvaluateResources.id.time_line_recycler);

        userToken= AppPrefs.getInstance(this).getAppUserToken();
        // The launching intent must carry extras, since a null bundle makes the getInt calls below
        // throw.
        Bundle bundle=getIntent().getExtras();
        orderId=bundle.getInt("orderId");
        orderType = bundle.getInt("orderType");
        labelView= (TextView) findViewById(EvaluateResources.id.tv_lable);
        orderNoView= (TextView) findViewById(EvaluateResources.id.tv_order_no);
        copyView= (TextView) findViewById(EvaluateResources.id.tv_copy);
        copyView.setOnClickListener(this);
        titleView= (TextView) findViewById(EvaluateResources.id.common_title_tv);
        setTitleStyle(titleView);
        backLayout= (RelativeLayout) findViewById(EvaluateResources.id.common_back_rl);
        backLayout.setOnClickListener(this);
        // An orderType above 1, for example 2, marks an after-sale order and gets the after-sale
        // label and title; 0 or 1, including the 0 from a missing key, gets the plain order
        // wording.
        if (orderType!=-1&&orderType>1){
            labelView.setText("售后订单编号");
            titleView.setText("售后跟踪");
        }else {
            labelView.setText("订单编号");
            titleView.setText("订单跟踪");
        }
        // When the extra is missing or empty, the number view keeps whatever text the layout gave
        // it.
        if (!TextUtils.isEmpty(bundle.getString("tvOrderNo"))){
            orderNoView.setText(bundle.getString("tvOrderNo"));
        }
        // The layout manager is attached before loadTrace, so the adapter set later always has
        // one.
        setupLayoutManager();
        loadTrace();
    }

    public void loadTrace(){
        // The network call runs off the main thread, and views are touched only inside the
        // Runnable posted through AppContext.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getTrace(userToken,orderId,orderType);
                // A null result shows nothing at all, not even a toast.
                if(result != null){
                    if(result.itemList != null && result.itemList.size() > 0){
                        traces = ((TraceBean) result.itemList.get(0)).getDatas();
                    }
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // A successful request with a null trace list changes nothing on
                            // screen and shows no toast.
                            if (result.isRequestSuccess() && traces != null){
                                List<TimeLineModel> datas = new ArrayList<>();
                                for(int i = 0 ; i < traces.size(); i++){
                                    TimeLineModel model = new TimeLineModel();

                                    // operateTime needs at least 16 characters: characters 0-9 are
                                    // compared as the day, 5-9 are shown as the date and 11-15 as
                                    // the time; a shorter string makes substring throw.
                                    String temp = traces.get(i).getOperateTime();
                                    if(temp != null){
                                        // The first entry always shows its date.
                                        if(i == 0){
                                            model.setDate(temp.substring(5,10));
                                        }else{
                                            String pTemp = traces.get(i - 1).getOperateTime();
                                            if(pTemp != null){
                                                String p = pTemp.substring(0,10);
                                                String c = temp.substring(0,10);
                                                // Equal first ten characters mean the same day, so
                                                // the date is blanked; three entries on one day
                                                // followed by one on the next show date, blank,
                                                // blank, date.
                                                if(p.equals(c)){
                                                    model.setDate("");
                                                }else{
                                                    model.setDate(temp.substring(5,10));
                                                }
                                            }
                                            else{
                                                model.setDate(temp.substring(5,10));
                                            }
                                        }
                                        model.setTime(temp.substring(11,16));
                                    }else{
                                        model.setDate("");
                                        model.setTime("");
                                    }

                                    model.setTip(traces.get(i).getStateDesc());
                                    model.setName("");
                                    model.setPhone("");
                                    datas.add(model);
                                }

                                // Each load builds a new adapter that replaces any previous one.
                                TimeLineAdapter adapter = new TimeLineAdapter(datas);
                                adapter.setContext(SaleTrackingActivity.this);
                                timeLineRecycler.setAdapter(adapter);
                            }else if (!result.isRequestSuccess()){
                                ToastUtils.show(SaleTrackingActivity.this,result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }
    private void setupLayoutManager() {
        WrapWrongLinearLayoutManger layoutManager = new WrapWrongLinearLayoutManger(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timeLineRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
       // Copies whatever text the order number view currently displays, including layout text if
       // no number was passed.
       if (EvaluateResources.id.tv_copy==view.getId()){
           ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
           ClipData clip = ClipData.newPlainText("Label", orderNoView.getText());
           clipboard.setPrimaryClip(clip);
           ToastUtils.show(this,"已复制!");
       }else if (view.getId()==EvaluateResources.id.common_back_rl){
             finish();
       }
    }
}
