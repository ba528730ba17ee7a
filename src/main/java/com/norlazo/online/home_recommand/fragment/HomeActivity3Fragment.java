/*
 * Shows server-fetched promotional activities as a horizontal title strip above a
 * one-item-per-page horizontal data list, with both lists kept on the same selected position.
 * onCreateView wires the views, reads the arguments and styles the empty and error states. The
 * first load starts either at the end of onCreateView or from the lazy-load callback.
 * loadActivities requests on a worker thread and binds on the main thread, choosing the selection
 * by target id or by the first activity whose state is not 2. currentIndex is shared by loads,
 * title clicks, onParamsChanged and EventBus refresh events, and title centring runs through
 * delayed Handler tasks.
 */
package com.norlazo.online.home_recommand.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlazo.online.corlib.event.JsonEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.adapter.CommonActivityTitleAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.util.CartActionUtils;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.adapter.GroupActivityDetailDataAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivity3Fragment extends BaseFragment {
    private RecyclerView titleRecyclerView;
    private RecyclerView dataRecyclerView;
    private CommonActivityTitleAdapter titleAdapter;
    private GroupActivityDetailDataAdapter dataAdapter;
    private VerticalSwipeRefreshLayout refreshLayout;
    /**
     * Filled once in onCreateView from the window's visible display frame; half of its right edge
     * is passed as the horizontal screen middle whenever a title is centred.
     */
    private Rect visibleFrame;
    /**
     * Set on the first successful load with no target id and activityType 0, and never reset, so
     * auto-selection happens once per fragment instance and later reloads keep currentIndex.
     */
    private boolean autoSelectDone = false;
    /**
     * Selected position shared by the title and data lists; written by loads, title clicks and
     * onParamsChanged.
     */
    private int currentIndex = 0;
    private boolean dataLoaded = false;
    private int fragmentIndex = 0;
    private int activityId = 0;
    private int activityType = 0;
    private Handler handler = new Handler();
    /**
     * Title position from the previous centring request; it is updated 100 ms after each request,
     * so the 50 ms measuring task still sees the earlier value.
     */
    private int lastScrollPosition;
    private int childX;
    private int childHalfWidth;
    private View currentChild;
    private LoadStateView loadStateView;
    private View rootView;
    /**
     * Read from the arguments; when true, onCreateView starts loading itself instead of waiting
     * for the lazy-load callback.
     */
    private boolean onEnter;

    /**
     * Stays -1 until arguments or onParamsChanged set it; the value 181 makes an empty list or an
     * unmatched target id finish the host activity.
     */
    private int fromType = -1;

    /**
     * isShowProgress only decides whether the spinner is switched on before the request; the
     * spinner is switched off after every outcome.
     */
    private void loadActivities(boolean isShowProgress) {
        if (isShowProgress && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ApiService.getActivityList();
                // The worker thread only makes the network call; every adapter and view change
                // happens inside this main-thread post.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (serverResult != null && serverResult.isRequestSuccess() && serverResult.getResultBean() != null) {
                                List<ActivityListBean.DatasBean> datas = ((ActivityListBean) serverResult.getResultBean()).getDatas();
                                if (datas != null && datas.size() > 0) {
                                    // A positive target id takes priority over auto-selection, and
                                    // the first activity with that id becomes the selection; if
                                    // none matches, currentIndex keeps its previous value.
                                    if (activityId > 0) {
                                        /* 是否根据指定id获取已经进行中的活动 */
                                        int seIndex = -1;
                                        if (datas.size() >= 1) {
                                            for (int i = 0; i < datas.size(); i++) {
                                                ActivityListBean.DatasBean datasBean = datas.get(i);
                                                int activityIds = datasBean.getId();
                                                if (activityId == activityIds) {
                                                    currentIndex = i;
                                                    seIndex = i;
                                                    break;
                                                }
                                            }

                                            /* 指定id不能获取到数据则finish掉 */
                                            if (fromType == 181 && (seIndex < 0) && getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    } else {
                                        // Example: states 2, 2, 1, 2 select index 2. With a single
                                        // activity the loop is skipped, and if every state is 2,
                                        // currentIndex is left unchanged.
                                        if (!autoSelectDone && activityType == 0) {
                                            autoSelectDone = true;
                                            if (datas.size() > 1) {
                                                for (int i = 0; i < datas.size(); i++) {
                                                    ActivityListBean.DatasBean datasBean = datas.get(i);
                                                    int state = datasBean.getState();
                                                    if (state != 2) {
                                                        currentIndex = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Selection and data params are set before the new data is
                                    // bound, then both lists jump without animation to the same
                                    // position.
                                    titleAdapter.setSelectedIndex(currentIndex);
                                    titleAdapter.setNewData(datas);
                                    dataAdapter.setDataParams(fragmentIndex, currentIndex);
                                    dataAdapter.setNewData(datas);
                                    dataRecyclerView.scrollToPosition(currentIndex);
                                    titleRecyclerView.scrollToPosition(currentIndex);
                                    loadStateView.setState(0);
                                } else {
                                    // An empty list shows state 3, whose image and tip were chosen
                                    // in applyLoadStateStyle.
                                    loadStateView.setState(3);
                                    /* 无数据时同样finish掉 */
                                    if (fromType == 181 && getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } else {
                                ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                                loadStateView.setState(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (loadStateView != null) {
                                loadStateView.setState(2);
                            }
                        }

                        // Reached on success, empty, failure and exception paths, so a spinner
                        // started by this call or by pull-to-refresh is cleared.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                });
            }
        });
    }

    /**
     * Maps fragmentIndex to activityType and to the images and texts of the error and empty
     * states; activityType 0 (indexes 1 and 99) is the only value that allows auto-selection.
     * Other indexes leave everything unchanged, and loadStateView must already be found.
     */
    private void applyLoadStateStyle() {
        /* 适当根据活动进行调整 */
        if (fragmentIndex == 1) {
            activityType = 0;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无秒杀活动");
        } else if (fragmentIndex == 2) {
            activityType = 1;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_bargain);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无特价活动");
        } else if (fragmentIndex == 3) {
            activityType = 8;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_reduce);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满减活动");
        } else if (fragmentIndex == 4) {
            activityType = 2;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_add);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满返活动");
        } else if (fragmentIndex == 99) {
            activityType = 0;
            loadStateView.setErrorImage(R.drawable.common_super_discount_nothing_bg);
            loadStateView.setNothingImage(R.drawable.common_super_discount_nothing_bg);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无活动");
        }
    }

    /**
     * Posts two tasks on the shared Handler: the measuring and scrolling task at 50 ms, then the
     * lastScrollPosition update at 100 ms.
     */
    private void scrollTitleToCenter(final int currentIndex, int screenMiddle) {
        /* 延迟50毫秒后根据子项位置把标题滚动到屏幕中间 */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // getChildAt counts only attached children, not adapter positions, so the
                    // adapter position is turned into an offset from the first attached child. When
                    // that offset is past the last attached child, the edge child on the side the
                    // selection moved toward is measured instead.
                    int childIndex = currentIndex - titleRecyclerView.getChildAdapterPosition(titleRecyclerView.getChildAt(0));
                    if (childIndex > titleRecyclerView.getChildCount() - 1) {
                        // When the selection moved left (the previous position is greater), the
                        // first attached child is measured. Otherwise the target child, or the
                        // last attached one, is used.
                        if (lastScrollPosition > currentIndex) {
                            currentChild = titleRecyclerView.getChildAt(0);
                        } else {
                            currentChild = titleRecyclerView.getChildAt(titleRecyclerView.getChildCount() - 1);
                        }
                    } else {
                        if (lastScrollPosition > currentIndex) {
                            currentChild = titleRecyclerView.getChildAt(0);
                        } else {
                            currentChild = titleRecyclerView.getChildAt(childIndex);
                        }
                    }
                    childX = (int) currentChild.getX();

                    childHalfWidth = currentChild.getWidth() / 2;
                    Log.d("x", childX + "--" + titleRecyclerView.getChildCount());
                    // Example: screenMiddle 540, childX 700 and width 200 give a scroll of 700 -
                    // (540 - 100) = 260 px, which leaves the child's left edge at 440 and its
                    // centre at 540.
                    titleRecyclerView.smoothScrollBy(childX - (screenMiddle - childHalfWidth), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If measuring throws, the strip just jumps to the position without centring.
                    titleRecyclerView.scrollToPosition(currentIndex);
                }
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the 50 ms task, so that task compares against the previous selection
                // rather than this one.
                lastScrollPosition = currentIndex;
            }
        }, 100);

    }

    /**
     * Main-thread EventBus subscriber that reads actionType from the JSON carried in the event
     * title; it is registered in onCreateView and unregistered in onDestroyView, so only live
     * views react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JsonEvent event) {
        try {
            String json = event.getTitle();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                int actionType = jsonObj.optInt("actionType");
                LogUtils.e("======", "======Event_message_activity11:" + json);
                if (actionType == CartActionUtils.REFRESH_ACTIVITY_FRAGMENT) {
                    // optInt returns 0 for a missing key, so the > 0 test ignores events without
                    // an index; only the fragment with the matching index reloads, and it does so
                    // without a spinner.
                    int fragmentIndexNew = jsonObj.optInt("fragment_index");
                    LogUtils.e("======", "======00fragment_index:" + fragmentIndex + "--equal:" + (fragmentIndex == fragmentIndexNew));
                    if (fragmentIndexNew > 0 && fragmentIndex == fragmentIndexNew) {
                        loadActivities(false);
                    }
                } else if (CartActionUtils.REFRESH_ACTIVITY_ALL == actionType) {
                    // This action reloads every registered instance whatever its index.
                    loadActivities(false);
                } else if (CartActionUtils.REFRESH_ACTIVITY_FRESH == actionType) {
                    int fragmentIndexNew = jsonObj.optInt("fragment_index_fresh");
                    LogUtils.e("======", "======fragment_index_fresh:" + fragmentIndexNew + "--fragment_index:" + fragmentIndex);
                    if (fragmentIndexNew > 0 && fragmentIndex == fragmentIndexNew) {
                        loadActivities(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Both the lazy-load callback and the onEnter path reach this method. The flag makes only
        // the first call for each view load; later loads come from retry, pull-to-refresh or events.
        if (!dataLoaded) {
            dataLoaded = true;
            loadActivities(true);
        }
    }

    /**
     * Reads args as fragmentIndex, activityId and fromType, keeping old values for entries that
     * are not Integers. Reselection happens only once the views exist and activityId is positive;
     * it uses the already loaded list and makes no request.
     */
    @Override
    public void onParamsChanged(Object... args) {
        super.onParamsChanged(args);
        if (args != null && args.length > 0) {
            Object arg1 = args[0];
            Object arg2 = args[1];
            Object fromTypeObj = args[2];
            if (arg1 instanceof Integer) {
                fragmentIndex = (int) arg1;
                LogUtils.e("======", "======loadStateView:" + loadStateView);
            }

            if (arg2 instanceof Integer) {
                activityId = (int) arg2;
            }

            if (fromTypeObj instanceof Integer) {
                fromType = (int) fromTypeObj;
            }

            if (titleAdapter != null && activityId > 0) {
                List<ActivityListBean.DatasBean> datas = titleAdapter.getData();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        ActivityListBean.DatasBean datasBean = datas.get(i);
                        int activityIds = datasBean.getId();
                        if (activityId == activityIds) {
                            LogUtils.e("======", "======activityId:" + activityId + "--i:" + i);
                            currentIndex = i;
                            titleAdapter.setSelectedIndex(i);
                            dataAdapter.setDataParams(fragmentIndex, i);
                            dataRecyclerView.scrollToPosition(i);
                            // Unlike the load path, the title here is centred with a smooth scroll
                            // rather than a plain jump.
                            scrollTitleToCenter(i, visibleFrame.right / 2);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_main_super_affordable_view, container, false);
        titleRecyclerView = rootView.findViewById(R.id.home_spike_title_rv_list);
        dataRecyclerView = rootView.findViewById(R.id.home_spike_data_rv_list);
        refreshLayout = rootView.findViewById(R.id.home_spike_srl);
        loadStateView = rootView.findViewById(R.id.load_state_view);
        LogUtils.e("======", "======loadStateView:" + loadStateView);
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setRetryButtonVisibility(View.VISIBLE);
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                /* 刷新数据 */
                loadActivities(true);
            }

            @Override
            public void onNothingReload() {

            }
        });
        EventBus.getDefault().register(this);
        // Both lists scroll horizontally; the data list snaps one item per page through
        // PagerSnapHelper, and its page is changed by scrollToPosition calls driven by the title
        // selection.
        titleRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), WrapWrongLinearLayoutManger.HORIZONTAL, false));
        WrapWrongLinearLayoutManger dataWrapLinearLayoutManger = new WrapWrongLinearLayoutManger(getContext(), WrapWrongLinearLayoutManger.HORIZONTAL, false);
        dataWrapLinearLayoutManger.setScrollEnabled(false);
        dataRecyclerView.setLayoutManager(dataWrapLinearLayoutManger);
        titleAdapter = new CommonActivityTitleAdapter(null, 1);
        titleRecyclerView.setAdapter(titleAdapter);
        dataAdapter = new GroupActivityDetailDataAdapter(null);
        dataRecyclerView.setAdapter(dataAdapter);
        // getInt yields 0 for absent keys, so whenever arguments exist, fromType becomes 0 instead
        // of -1 unless it is passed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragment_index");
            activityId = bundle.getInt("activityId");
            fromType = bundle.getInt("fromType");
            onEnter = bundle.getBoolean("onEnter");
            applyLoadStateStyle();
        }
        visibleFrame = new Rect();
        /* 获取可见区域的宽高 */
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(dataRecyclerView);
        dataAdapter.setLoadMoreView(new LoadMoreFooterView());
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click updates the shared selection, moves the data list to the same page and
                // centres the clicked title.
                currentIndex = position;
                titleAdapter.setSelectedIndex(position);
                dataRecyclerView.scrollToPosition(position);
                LogUtils.e("======", "======activity-currentTitleIndex:" + currentIndex + "--size2:" + dataAdapter.getData().size());
                scrollTitleToCenter(position, visibleFrame.right / 2);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the refresh layout already shows its own spinner during a
                // pull.
                loadActivities(false);
            }
        });
        if (onEnter) { //有入场标识直接去请求数据
            LogUtils.e("======", "======onEnter-");
            // Goes through the dataLoaded guard, so the later lazy-load callback does not request
            // again.
            onLazyLoad();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop reaching this instance while
        // it has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Reset so that a view recreated by this same instance loads again on its first lazy-load
        // or onEnter call.
        dataLoaded = false;
        super.onDestroyView();
        LogUtils.e("======", "======onDestroyView_activity11:");
    }
}
