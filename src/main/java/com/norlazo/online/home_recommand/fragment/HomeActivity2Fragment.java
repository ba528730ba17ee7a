/*
 * Shows a single picture for one page index in a CommonActivityDataView and lets the user refresh
 * it. Each load runs on a ThreadUtil worker: the page index picks a request type and an endpoint,
 * and the first picture URL found is kept. The result is then posted to the main thread, bound to
 * the view, and the refresh spinner is stopped. A load can start from lazyLoad (once per created
 * view), from pull-to-refresh, from the view's reload callback, or from an EventBus PageInfo event
 * with actionTypeEleven. EventBus registration is made in onCreateView and removed in
 * onDestroyView, which also clears hasLoaded.
 */
package com.norlazo.online.home_recommand.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.DataStringBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.home_recommand.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivity2Fragment extends BaseFragment {

    private CommonActivityDataView activityDataView;
    private VerticalSwipeRefreshLayout refreshLayout;


    /**
     * Set from the arguments or from receiveData; loadData reads it on each run to choose the
     * request type and the endpoint.
     */
    private int fragmentIndex;
    private boolean loadOnEnter;



    /**
     * Lets lazyLoad fetch only once per created view. Later loads come only from
     * pull-to-refresh, the reload callback or a bus event.
     */
    private boolean hasLoaded = false;
    /**
     * Written only inside loadData. An index other than 5, 6, 7 or 100 keeps the previous value,
     * which starts at 0; index 6, for example, gives 1.
     */
    private int requestType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own parameters apply only once the
        // fragment manager attaches the view.
        View view = View.inflate(getContext(), R.layout.home_activity2_view, null);
        // Paired with the unregister call in onDestroyView, so each created view is subscribed
        // exactly once.
        EventBus.getDefault().register(this);
        activityDataView= (CommonActivityDataView) view.findViewById(R.id.common_activity_view);
        refreshLayout= (VerticalSwipeRefreshLayout) view.findViewById(R.id.home_spike_srl);

        // Turned on again in loadData's main-thread step just before data is bound.
        activityDataView.setShowLoading(false);

        activityDataView.setReLoadCallback(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... params) {
                // The reload callback passes true, so the spinner is shown while the retry runs.
                loadData(true);
            }
        });


        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, the index stays 0 and loadOnEnter stays false, so nothing loads
            // until lazyLoad is called.
            fragmentIndex = bundle.getInt("fragment_index");
            loadOnEnter=bundle.getBoolean("onEnter");
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false because the swipe gesture has already shown the
                // layout's indicator.
                loadData(false);
            }
        });
        if(loadOnEnter){
            lazyLoad();
        }
        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // hasLoaded is set before the request starts, so a second lazyLoad during a slow request
        // does not start another one.
        if (!hasLoaded) {
            hasLoaded = true;
            loadData(true);
        }
    }

    @Override
    public void receiveData(Object... param) {
        super.receiveData(param);
        try {
            // Anything other than a boxed int in the first slot, or an empty array, is printed and
            // ignored, and the old index is kept. A new index only takes effect on the next
            // loadData.
            fragmentIndex = (int) param[0];
            LogUtils.log("======","======fragment_index4444:"+fragmentIndex + "---requestType:"+requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void loadData(boolean showRefresh) {
        if (showRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 根据页面索引确定请求类型
                if (fragmentIndex == 5) {
                    requestType = 3;
                } else if (fragmentIndex == 6) {
                    requestType = 1;
                } else if (fragmentIndex == 7) {
                    requestType = 2;
                } else if (fragmentIndex == 100) {
                    requestType = 100;
                }
                // Stays empty on any failed request, null body or empty list, and is then bound as
                // null.
                String picUrl = "";
                if (fragmentIndex == 7) {
                    // Index 7 uses the combined-data endpoint and takes the picture from its city
                    // zone model; requestType, now 2, is still passed to bindData.
                    ServerResult<ComBineDataBean> result = ServerApi2.fetchCombineData();
                    if (result != null && result.isRequestSuccess()) {
                        ComBineDataBean resultBean = result.getResultBean();
                        if (resultBean != null && resultBean.getDatas() != null) {
                            ComBineDataBean.DatasBean.CityZoneNameModelBean cityZoneNameModel = resultBean.getDatas().getCityZoneNameModel();
                            if (cityZoneNameModel != null) {
                                picUrl = cityZoneNameModel.getPic();
                            }
                        }

                    }
                } else {
                    ServerResult<DataStringBean> result = ServerApi2.fetchDataString(requestType);
                    if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                        List<String> datas = result.getResultBean().getDatas();
                        if(datas!=null &&datas.size()>0){
                            // Only the first URL of the list is used.
                            picUrl = datas.get(0);
                        }
                    }
                }

                // Copied into a final local so the main-thread Runnable can capture it.
                final String picUrlTemp=picUrl;
                // View and spinner updates must run on the main thread, so they are posted back
                // from the worker.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        activityDataView.setShowLoading(true);
                        if(!TextUtils.isEmpty(picUrlTemp)){
                            activityDataView.bindData(requestType, 0, 0, 0, fragmentIndex, null, picUrlTemp);
                        }else {
                            activityDataView.bindData(requestType, 0, 0, 0, fragmentIndex, null, null);
                        }



                        // The spinner is stopped whichever URL branch ran.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    }
                });
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("======","======onDestroyView_activity222:");
        // Cleared so that the next view created for this fragment loads again through lazyLoad.
        hasLoaded = false;
        if (EventBus.getDefault().isRegistered(this)) { // 注销事件总线
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo message ) {//事件响应
        try {
            String title = message.getTitle();
            if (!TextUtils.isEmpty(title)) {
                JSONObject jsonObject = new JSONObject(title);
                int actionType = jsonObject.optInt("actionType");

                Log.e("======", "======webview-Event_message22:" + title);
                if (EventUtils.actionTypeEleven == actionType) {
                   loadData(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
