/*
 * Shows the upcoming campaign cards as a horizontal, page-snapping carousel with a dot indicator,
 * advancing one card every three seconds. setData fills the card adapter, gives the indicator one
 * entry per card and jumps to a far-off start index. autoScrollHandler then steps currentPosition
 * forward, selects the matching dot by modulo and reschedules itself. A fling sets currentPosition
 * to its snap target, and a touch pauses the timer until the finger lifts. Attaching starts the
 * timer, detaching stops it, and tapping a card opens the prefecture screen on the tab that
 * matches its campaign type.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.CommonIndicatorAdapter;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.adapter.RecommandUnStartAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀 满减 预告 满返、专区
 */
public class HRecommandUnstartModeListView extends RelativeLayout {

    private RecyclerView modeRecyclerView;
    private RecyclerView pointRecyclerView;

    private RecommandUnStartAdapter unstartAdapter;
    private TextView tipView;
    private ComBineDataBean.DatasBean.ActivityUnstartModelListBean modelBean;

    /**
     * Card adapter index shared by setData, the snap helper and the handler; its remainder by the
     * dot count is the selected dot.
     */
    protected int currentPosition;
    protected int scrollWhat = 9000;
    protected int scrollDelay = 3000;
    /**
     * Built by a field initialiser, so the handler exists before initView and uses the looper of
     * the thread that constructs the view; its callback reads indicatorAdapter, which initView
     * assigns.
     */
    protected Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollWhat) {
                // 设置当前位置
                LogUtils.debug("======", "======unstart:" + currentPosition);
                // One card per tick; past the adapter's item count the chain ends without
                // rescheduling.
                currentPosition++;
                if (unstartAdapter.getItemCount() > currentPosition) {
                    modeRecyclerView.smoothScrollToPosition(currentPosition);
                    // The dot index is the position modulo the dot count: with 3 cards, position
                    // 30001 selects dot 1.
                    indicatorAdapter.setSelectedIndex(currentPosition % indicatorAdapter.getData().size());
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
                }
            }
            return false;
        }
    });
    private CommonIndicatorAdapter indicatorAdapter;

    public HRecommandUnstartModeListView(Context context) {
        this(context, null);
    }

    public HRecommandUnstartModeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandUnstartModeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_recommand_recycler_unstart_modelist, this);
        tipView = (TextView) findViewById(R.id.home_recommand_unstart_tip_tv);
        modeRecyclerView = (RecyclerView) findViewById(R.id.home_recommand_unstart_rv);
        pointRecyclerView = (RecyclerView) findViewById(R.id.home_recommand_unstart_point_rv);

        modeRecyclerView.setFocusableInTouchMode(false);
        modeRecyclerView.requestFocus();

        pointRecyclerView.setFocusableInTouchMode(false);
        pointRecyclerView.requestFocus();

        modeRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), RecyclerView.HORIZONTAL, false));
        // Snap helper that also keeps the timer and the dots in step with wherever a fling lands.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.d("======", "======222222222：" + target);
                currentPosition = target;
                // The guard avoids a modulo by zero before any indicator data exists.
                if (!indicatorAdapter.getData().isEmpty()) {
                    indicatorAdapter.setSelectedIndex(currentPosition % indicatorAdapter.getData().size());
                }
                // Restarts the three-second wait after a fling; with one card or fewer it only
                // cancels pending ticks.
                setPlaying(true);
                return target;
            }
        }.attachToRecyclerView(modeRecyclerView);
        unstartAdapter = new RecommandUnStartAdapter(getContext());
        modeRecyclerView.setAdapter(unstartAdapter);

        unstartAdapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... datas) {
                // The adapter must pass the activity id and then the type, both as Integer; the
                // casts unbox them.
                int activityId = (int) datas[0];
                int type = (int) datas[1];
                // Types 0, 1, 2 and 8 open tabs 1, 2, 4 and 3, each with its own analytics event;
                // any other type does nothing.
                if (type == 0) {
                    //秒杀
                    UmengTracker.recordEvent(getContext(), "ms_page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 1);
                    bundle.putString("tab_name", "秒杀专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);

                } else if (type == 1) {
                    //特价
                    UmengTracker.recordEvent(getContext(), "tj_page");

                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 2);
                    bundle.putString("tab_name", "特价专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);

                } else if (type == 2) {
                    //满返
                    UmengTracker.recordEvent(getContext(), "mz_page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 4);
                    bundle.putString("tab_name", "满返专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                } else if (type == 8) {
                    //满减
                    UmengTracker.recordEvent(getContext(), "mj_page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 3);
                    bundle.putString("tab_name", "满减专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                }
            }
        });

        WrapWrongLinearLayoutManger layoutManger = new WrapWrongLinearLayoutManger(getContext(), RecyclerView.HORIZONTAL, false);
        pointRecyclerView.setLayoutManager(layoutManger);
        // Starts with no data; setData supplies one entry per card.
        indicatorAdapter = new CommonIndicatorAdapter(R.layout.corelib_common_indicator_view, null, 5);
        pointRecyclerView.setAdapter(indicatorAdapter);
    }

    /**
     * A null list is ignored; an empty or one-card list fills the adapter but hides the dots and
     * starts no timer.
     */
    public void setData(List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> activityUnstartModelListBeans) {
        if (activityUnstartModelListBeans == null) {
            return;
        }

        unstartAdapter.setUnstartList(activityUnstartModelListBeans);

        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < activityUnstartModelListBeans.size(); i++) {
            // Card ids serve only as indicator entries, so the dot count equals the card count.
            indexList.add(activityUnstartModelListBeans.get(i).getId());
        }
        if (indexList.size() > 1) {
            indicatorAdapter.setNewData(indexList);
            pointRecyclerView.setVisibility(VISIBLE);
        } else {
            pointRecyclerView.setVisibility(GONE);
        }

        if (activityUnstartModelListBeans.size() > 1) {
            // Starts far from index 0: 3 cards give 30000, and 30000 % 3 = 0, so the first tick to
            // 30001 selects dot 1.
            currentPosition = activityUnstartModelListBeans.size() * 10000;
            LogUtils.debug("======", "======unstar_size:" + unstartAdapter.getItemCount()+"---index"+currentPosition);
            // Jumps and queues a tick only when the adapter reports more items than the start
            // index.
            if (unstartAdapter.getItemCount() > currentPosition) {
                modeRecyclerView.scrollToPosition(currentPosition);
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction also carries pointer bits on multi-touch events, so secondary-pointer actions
        // fall to default and leave the timer alone.
        int action = ev.getAction();
        switch (action) {
            // Pauses on press and resumes on lift or cancel, so the carousel does not advance
            // under the user's finger.
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
                setPlaying(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
            default:
                break;
        }

        // An IllegalArgumentException from the children's dispatch is printed, and the event is
        // reported as unhandled instead of being propagated.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setPlaying(boolean isPlaying) {
        // Starting needs more than one card; any other call cancels every pending tick.
        if (isPlaying && unstartAdapter != null && unstartAdapter.getUnstartList() != null && unstartAdapter.getUnstartList().size() > 1) {
            //开始轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
        } else {
            //停止轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only logs; visibility changes do not touch the timer in this view.
        LogUtils.debug("======", "======unstart_onWindowVisibilityChanged11:" + visibility);
    }

    /**
     * Public pause/resume hook for the host; starting needs more than one card.
     */
    public void setPlayingScroll(boolean startPlay) {
        setPlaying(startPlay);
    }
}
