/*
 * Shows one category of activities as a horizontal strip of titles above a paged data list. Both
 * adapters receive the same list from fetchActivityList(requestType). Arguments give the page
 * index, an optional activityId to select, fromType and loadOnEnter, and setupLoadState maps the
 * index to requestType and to the empty and error visuals. A selection can come from a title
 * click, from receiveData matching an activityId, or from a load result. Each selection updates
 * currentTitleIndex, marks the title, moves the data list to the same position and, except after a
 * load, centres the title through scrollTitleTo. Loads run on a ThreadUtil worker and are applied
 * through AppContext.post. LoadStateView shows state 0 for content, 3 for an empty list and 2 for
 * failure.
 */
package com.norlazo.online.home_recommand.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.adapter.CommonActivityTitleAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.adapter.CommonSpikeDataAdapter;
import com.norlazo.online.home_recommand.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivityFragment extends BaseFragment {

    private View rootView;
    private RecyclerView titleRecyclerView;
    private RecyclerView dataRecyclerView;
    private CommonActivityTitleAdapter titleAdapter;
    private CommonSpikeDataAdapter dataAdapter;
    private VerticalSwipeRefreshLayout refreshLayout;
    private LoadStateView loadStateView;

    /**
     * The window's visible display frame, measured once in onCreateView; right / 2 is the
     * horizontal target where a selected title is centred.
     */
    private Rect visibleFrame;
    private int itemX, itemHalfWidth;
    /**
     * Last title view measured by scrollTitleTo; itemX and itemHalfWidth hold its x offset and
     * half its width.
     */
    private View centerItem;
    /**
     * Updated 100 ms after each scrollTitleTo call, so the 50 ms measurement compares the new
     * position with the one before it to tell the direction.
     */
    private int lastTitlePosition;

    /**
     * Never reset in onDestroyView, so the automatic pick of a first item happens at most once per
     * fragment instance.
     */
    private boolean initialSelected = false;
    /**
     * Shared index into both the title list and the data list, which hold the same items in the
     * same order.
     */
    private int currentTitleIndex = 0;
    private boolean hasLoaded = false;
    private int fragmentIndex = 0;
    /**
     * A value above 0 asks for that activity to be selected when titles load or when receiveData
     * runs.
     */
    private int activityId = 0;
    /**
     * Set by setupLoadState for indices 1 to 4; any other index leaves it at 0.
     */
    private int requestType = 0;
    /**
     * Built with the looper of the thread that constructs the fragment; scrollTitleTo posts its
     * delayed steps here.
     */
    private Handler handler = new Handler();
    /**
     * -1 only when there are no arguments, because Bundle.getInt returns 0 for a missing key. With
     * 181, the host activity is closed when the list is empty or the requested activity is not in
     * it.
     */
    private int fromType=-1;
    private boolean loadOnEnter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_spike_main_view, container, false);
        titleRecyclerView = (RecyclerView) rootView.findViewById(R.id.home_spike_title_rv_list);
        dataRecyclerView = (RecyclerView) rootView.findViewById(R.id.home_spike_data_rv_list);
        refreshLayout = (VerticalSwipeRefreshLayout) rootView.findViewById(R.id.home_spike_srl);
        loadStateView = (LoadStateView) rootView.findViewById(R.id.load_state_view);
        LogUtils.log("======", "======loadStateView:" + loadStateView);
        // Only the retry button is offered; retrying reloads with the spinner shown.
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setRetryButtonVisibility(View.VISIBLE);
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                loadData(true);
            }

            @Override
            public void onNothingReload() {

            }
        });
        EventBus.getDefault().register(this);


        titleRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The data list's manager has setScrollEnabled(false); the list is moved by
        // scrollToPosition calls tied to title selection.
        WrapWrongLinearLayoutManger dataWrapWrongLinearLayoutManger = new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dataWrapWrongLinearLayoutManger.setScrollEnabled(false);
        dataRecyclerView.setLayoutManager(dataWrapWrongLinearLayoutManger);


        // Both adapters start empty and are filled together in loadData.
        titleAdapter = new CommonActivityTitleAdapter(null);
        titleRecyclerView.setAdapter(titleAdapter);
        dataAdapter = new CommonSpikeDataAdapter(null);
        dataRecyclerView.setAdapter(dataAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragment_index");
            activityId= bundle.getInt("activityId");
            fromType = bundle.getInt("fromType");
            loadOnEnter=bundle.getBoolean("onEnter");
            // Runs only when arguments exist, so a fragment without them keeps requestType 0 and
            // the default empty and error visuals.
            setupLoadState();
        }
        visibleFrame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        //数据列表按页吸附
        PagerSnapHelper mSnapHelper = new PagerSnapHelper();
        // Snaps the data list to one item per page, matching one page per title.
        mSnapHelper.attachToRecyclerView(dataRecyclerView);
        dataAdapter.setLoadMoreView(new LoadMoreFooterView());


        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentTitleIndex = position;
                titleAdapter.setSelectedIndex(position);
                dataRecyclerView.scrollToPosition(position);
                LogUtils.log("======", "======activity-currentTitleIndex:" + currentTitleIndex + "--size2:" + dataAdapter.getData().size());
                // Centres the clicked title at half the visible frame width.
                scrollTitleTo(position, visibleFrame.right / 2);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        if(loadOnEnter){
            LogUtils.log("======","======onEnter-");
            lazyLoad();
        }

        return rootView;
    }

    /**
     * Maps the page index to a request type (1 to 0, 2 to 1, 3 to 8, 4 to 2) with its empty image
     * and tip. Every mapped index uses the same error image and cause. Other indices change
     * nothing.
     */
    private void setupLoadState() {
        if (fragmentIndex == 1) {
            requestType = 0;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无秒杀活动");
        } else if (fragmentIndex == 2) {
            requestType = 1;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_bargain);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无特价活动");
        } else if (fragmentIndex == 3) {
            requestType = 8;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_reduce);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满减活动");
        } else if (fragmentIndex == 4) {
            requestType = 2;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_add);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满返活动");
        }
    }

    /**
     * Scrolls the title strip so that the title at position ends with its centre at pxCounts. The
     * measurement runs 50 ms after the call and lastTitlePosition updates at 100 ms.
     */
    private void scrollTitleTo(int position, int pxCounts) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // getChildAt counts visible children, not adapter positions, so the title's
                    // own view is used when it is laid out. Otherwise, beyond the visible count,
                    // the last child is used when moving forward and the first when moving back.
                    centerItem = titleRecyclerView.getLayoutManager().findViewByPosition(position);
                    // getChildAt uses indices of laid-out children, not adapter positions. When
                    // the title's own view is not laid out and the position is past the child
                    // count, the first child is used when moving back and the last child when
                    // moving forward.
                    if (centerItem == null && position > titleRecyclerView.getChildCount() - 1) {
                        if (lastTitlePosition > position) {
                            centerItem = titleRecyclerView.getChildAt(0);
                        } else {
                            centerItem = titleRecyclerView.getChildAt(titleRecyclerView.getChildCount() - 1);
                        }
                    } else if (centerItem == null) {
                        if (lastTitlePosition > position) {
                            centerItem = titleRecyclerView.getChildAt(0);
                        } else {
                            // Within the child count, the child at the same index is used, or the
                            // first child when moving back.
                            centerItem = titleRecyclerView.getChildAt(position);
                        }

                    }

                    // If no view was found, the null here throws and control goes to the catch.
                    itemX = (int) centerItem.getX();
                    itemHalfWidth = centerItem.getWidth() / 2;
                    Log.d("x", itemX + "--" + titleRecyclerView.getChildCount());
                    // Example: pxCounts 540, itemX 700 and width 200 give half 100, so the strip
                    // scrolls 700 - (540 - 100) = 260 px and the title's centre moves from 800 to
                    // 540.
                    titleRecyclerView.smoothScrollBy(itemX - (pxCounts - itemHalfWidth), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If measuring fails, the strip only jumps so that the title is visible,
                    // without centring it.
                    titleRecyclerView.scrollToPosition(position);
                }

            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastTitlePosition = position;
            }
        }, 100);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!hasLoaded) {
            hasLoaded = true;
            loadData(true);
        }
    }

    @Override
    public void receiveData(Object... param) {
        super.receiveData(param);
        // Expects the page index, activityId and actType in that order; a slot that is not a boxed
        // Integer keeps the current field value.
        if (param != null && param.length > 0) {
            Object fragmentIndex = param[0];
            Object activityId = param[1];
            Object actType = param[2];

            if (fragmentIndex instanceof Integer) {
                // Changing the index here does not rerun setupLoadState, so requestType and the
                // load-state visuals keep their earlier values.
                this.fragmentIndex = (int) fragmentIndex;
                LogUtils.log("======", "======loadStateView:" + loadStateView);
            }
            if (activityId instanceof Integer) {
                this.activityId = (int) activityId;
            }
            if (actType instanceof Integer) {
                this.fromType=(int) actType;
            }
            // If titles are already loaded, the matching activity is selected, shown and centred.
            // With no match, the selection is unchanged.
            if (titleAdapter != null && this.activityId > 0) {
                List<ActivityListBean.DatasBean> data = titleAdapter.getData();

                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        int id = data.get(i).getId();
                        if (this.activityId == id) {
                            LogUtils.log("======", "======activityId:" + this.activityId + "--i:" + i);
                            currentTitleIndex = i;
                            titleAdapter.setSelectedIndex(i);
                            dataRecyclerView.scrollToPosition(i);
                            scrollTitleTo(i, visibleFrame.right / 2);
                            break;
                        }
                    }
                }
            }


        }

    }


    /**
     * showRefresh shows the spinner before the request. Every outcome, including exceptions caught
     * in the main-thread step, ends by stopping it.
     */
    private void loadData(boolean showRefresh) {
        if (showRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs on the worker thread; only the result is handed to the
                // main thread.
                final ServerResult<ActivityListBean> result = ServerApi2.fetchActivityList(requestType);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                                List<ActivityListBean.DatasBean> datas = result.getResultBean().getDatas();
                                if (datas != null && datas.size() > 0) {
                                    // When an activityId is given, a match makes its index
                                    // current. With no match, currentTitleIndex keeps its earlier
                                    // value.
                                    if (activityId > 0) {
                                        int activityIndex = -1; //获取当前选中的item。
                                        if (datas.size() >= 1) {
                                            for (int i = 0; i < datas.size(); i++) {
                                                int id = datas.get(i).getId();
                                                if (activityId == id) {
                                                    activityIndex = i;
                                                    currentTitleIndex = activityIndex;
                                                    break;
                                                }
                                            }
                                        }
                                        // fromType 181 with no matching activity closes the host
                                        // activity; the list is still bound below.
                                        if(fromType==181 && activityIndex<0){
                                            if(getActivity()!=null){
                                                getActivity().finish();
                                            }

                                        }
                                    } else {
                                        /**
                                         * 如果未传入activityId，则判断要选中的条目。
                                         */
                                        if (!initialSelected && requestType == 0) {
                                            initialSelected = true;
                                            if (datas.size() > 1) {
                                                for (int i = 0; i < datas.size(); i++) {
                                                    if (datas.get(i).getState() != 2) {
                                                        currentTitleIndex = i;
                                                        break;
                                                    }
                                                }
                                            }

                                        }


                                    }
                                    // The selection is set before the new data so that the titles
                                    // bind with the chosen item already marked.
                                    titleAdapter.setSelectedIndex(currentTitleIndex);
                                    titleAdapter.setNewData(datas);
                                    // The data adapter receives the page index and selection along
                                    // with the same list as the titles.
                                    dataAdapter.setDisplayParams(fragmentIndex, currentTitleIndex);
                                    dataAdapter.setNewData(datas);
                                    // Both lists jump straight to the selection without animation;
                                    // scrollTitleTo is not called here.
                                    dataRecyclerView.scrollToPosition(currentTitleIndex);
                                    titleRecyclerView.scrollToPosition(currentTitleIndex);
                                    loadStateView.setState(0);
                                } else {
                                    // A successful but empty list shows state 3, and fromType 181
                                    // also closes the host activity.
                                    loadStateView.setState(3);
                                    if(fromType==181){
                                        if(getActivity()!=null){
                                            getActivity().finish();
                                        }

                                    }
                                }
                            } else {
                                // The server's result message is shown as a toast, then the error
                                // state is shown.
                                ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                                loadStateView.setState(2);
                            }

                        } catch (Exception e) {
                            // Any exception in the branches above shows the error state when the
                            // view exists.
                            e.printStackTrace();
                            if(loadStateView!=null){
                                loadStateView.setState(2);
                            }

                        }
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
        // Unregistered before the base teardown, so no event reaches this fragment while its views
        // are destroyed.
        if (EventBus.getDefault().isRegistered(this)) { // 注销事件总线
            EventBus.getDefault().unregister(this);
        }
        // Cleared so that the next view created for this fragment loads again through lazyLoad.
        hasLoaded = false;
        super.onDestroyView();
        LogUtils.log("======", "======onDestroyView_activity11:");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo message) {//事件响应
        try {
            String title = message.getTitle();
            if (!TextUtils.isEmpty(title)) {
                JSONObject jsonObject = new JSONObject(title);
                int actionType = jsonObject.optInt("actionType");

                LogUtils.log("======", "======Event_message_activity11:" + title);
                if (actionType == EventUtils.actionTypeThirteen) {
                    int fragment_index = jsonObject.optInt("fragment_index");
                    LogUtils.log("======", "======00fragment_index:" + fragmentIndex + "--equal:" + (fragmentIndex == fragment_index));

                    if (fragment_index > 0 && fragmentIndex == fragment_index) {
                        loadData(false);
                    }
                } else if (EventUtils.actionTypeEleven == actionType) {
                    loadData(false);
                } else if (EventUtils.actionTypeFifteen == actionType) {
                    int fragment_index_fresh = jsonObject.optInt("fragment_index_fresh");
                    LogUtils.log("======", "======fragment_index_fresh:" + fragment_index_fresh + "--fragment_index:" + fragmentIndex);
                    if (fragment_index_fresh > 0 && fragmentIndex == fragment_index_fresh) {
                        loadData(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
