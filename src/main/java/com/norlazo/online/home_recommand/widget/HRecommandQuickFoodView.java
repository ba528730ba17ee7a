/*
 * Shows up to ten cookbook entries as a horizontal, page-snapping carousel that advances one card
 * every three seconds and scales each card by how centred it is. setData fills the adapter and
 * jumps to a far-off start index. autoScrollHandler then smooth-scrolls to currentPosition+1 and
 * reschedules itself, while the snap helper overwrites currentPosition with wherever a fling lands
 * and restarts the timer. Attaching to a window starts the timer and detaching cancels it. Tapping
 * a card opens its cookbook detail page, and the more label opens the prefecture screen on tab 5.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.adapter.RecommandQuickFoodAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速预制菜
 */
public class HRecommandQuickFoodView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Adapter index the carousel is on; setData, the snap helper and every handler tick all read
     * or write it.
     */
    protected int currentPosition;
    private TextView moreView;
    /**
     * Message code the auto-scroll handler reacts to; its callback ignores any other what value.
     */
    protected int scrollWhat = 9000;
    /**
     * Milliseconds between automatic page advances, and also the pause after a fling before
     * auto-scroll resumes.
     */
    protected int scrollDelay = 3000;
    private RecommandQuickFoodAdapter adapter;
    private int screenWidth;
    /**
     * 28% of the screen width, truncated to an int: a 1080 px screen gives 302.
     */
    private int sideMargin;
    /**
     * Screen width minus both side margins, e.g. 1080 − 2×302 = 476 px.
     */
    private int centerWidth;
    private static final float MIN_SCALE = 0.8f;//小图的比例
    private static final float MAX_SCALE = 1.0f;//大图的比例
    /**
     * When set, the next window visibility change restarts auto-scroll once and clears the flag.
     */
    private boolean pendingPlay = false;

    public HRecommandQuickFoodView(Context context) {
        this(context, null);
    }

    public HRecommandQuickFoodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandQuickFoodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs once from the constructor; autoScrollHandler, which the snap helper uses, is already
     * set by its field initialiser when this runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_recommand_quick_food_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.home_recommand_qiuck_food_rv);
        moreView = findViewById(R.id.home_recommand_qiuck_food_more_top);
        moreView.setOnClickListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new RecommandQuickFoodAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Paging snap that centres one card per fling; overriding findTargetSnapPosition lets the
        // view learn where a user fling will land.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.d("======", "======快手菜位置：" + target);
                // Adopting the fling target keeps the next automatic step relative to the card the
                // user chose, not the one the timer last reached.
                currentPosition = target;
                // Clearing pending messages first keeps a single tick queued, so a fling delays
                // the next advance by a full scrollDelay.
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
                return target;
            }
        }.attachToRecyclerView(recyclerView);

        screenWidth = DisplayUtils.getScreenWidth(getContext());
        sideMargin = (int) (screenWidth * 0.28F);
        centerWidth = screenWidth - sideMargin * 2;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("MICKY", "移动的距离：" + dx);
                int childCount = recyclerView.getChildCount();
                Log.e("tag", childCount + "");
                // Rescales every visible card after each scroll step; each item's root view must
                // be a FrameLayout or the cast below throws.
                for (int i = 0; i < childCount; i++) {
                    FrameLayout childAt = (FrameLayout) recyclerView.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    // l is the gap from the card's left edge to the RecyclerView's left; r is the
                    // gap from its right edge to the screen's right edge.
                    int l = childAt.getLeft();
                    int r = screenWidth - childAt.getRight();
                    float percent;
                    // A card cut off at either side gets percent 0 and the minimum scale;
                    // otherwise percent is the smaller gap divided by the larger, reaching 1 only
                    // when both gaps are equal.
                    if (l < 0 || r < 0) {
                        percent = 0;
                    } else {
                        percent = Math.min(l, r) * 1.0f / Math.max(l, r);
                    }

                    Log.d("Wumingtag", "percent = " + percent + ";位置：" + i);

                    // Maps percent 0..1 linearly onto 0.8..1.0: left 100 and right 600 on a 1080
                    // px screen give r 480, percent ≈ 0.208 and scale ≈ 0.842, while a card
                    // spanning 302..778 gives percent 1 and full size.
                    float scale = MIN_SCALE + Math.abs(percent) * (MAX_SCALE - MIN_SCALE);
                    int childOriginLeftMargin = sideMargin;
                    int rightChildMargin = (int) (childOriginLeftMargin * (1 - Math.abs(percent)));
                    int leftChildMargin = (int) (childOriginLeftMargin * (1 - Math.abs(percent)));


                    Log.d("Wumingtag", "scaleFactor = " + scale + ";位置：" + i);
                    childAt.setLayoutParams(layoutParams);
                    childAt.setScaleY(scale);
                    childAt.setScaleX(scale);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... datas) {
                // Continues only when CommonUtils.isNotFastClick() returns true; otherwise the tap is
                // dropped.
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }
                // The adapter must pass a CookbookModelListBean first; any other type throws
                // ClassCastException here.
                CookbookModelListBean foodList = (CookbookModelListBean) datas[0];
                Bundle bundle = new Bundle();
                bundle.putSerializable("cookbookId", foodList.getId());
                bundle.putSerializable("cookbookName", foodList.getName());
                UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/cookbookdetailactivity", bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == moreView) {

            UmengTracker.recordEvent(getContext(), "cai_page");

            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 5);
            bundle.putString("tab_name", "预制菜专区");
            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
        }
    }


    /**
     * Keeps only the first ten entries, so 25 items show items 0–9; foodList must not be null.
     * With one or zero entries no start index is set and no timer is queued.
     */
    public void setData(List<CookbookModelListBean> foodList) {
        List<CookbookModelListBean> quickFoodList = new ArrayList<>();
        if (foodList.size() > 10) {
            for (int i = 0; i < 10; i++) {
                quickFoodList.add(foodList.get(i));
            }
        } else {
            quickFoodList.addAll(foodList);
        }
        adapter.setFoodList(quickFoodList);
        if (quickFoodList.size() > 1) {
            // Starts far from index 0: 3 items give 30000. The jump and the timer happen only if
            // the adapter reports more items than that.
            currentPosition = quickFoodList.size() * 10000;
            LogUtils.debug("======", "======unstar_size:" + adapter.getItemCount() + "---index" + currentPosition);
            if (adapter.getItemCount() > currentPosition) {
                recyclerView.scrollToPosition(currentPosition);
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
            }
        }
    }

    /**
     * Starting needs more than one food item; any other call, including isPlaying true with a
     * single item, cancels every pending tick.
     */
    private void setPlaying(boolean isPlaying) {
        if (isPlaying && adapter != null && adapter.getFoodList() != null && adapter.getFoodList().size() > 1) {
            //开始轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
        } else {
            //停止轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built by a field initialiser, so it exists before initView runs and is bound to the looper
     * of the thread that constructs the view.
     */
    protected Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollWhat) {
                // 设置当前位置
                LogUtils.debug("======", "======qucikFood:" + currentPosition);
                // Advances one card per tick; once the next index reaches the adapter's item count
                // the handler does not reschedule, and auto-scroll stays stopped until something
                // restarts it.
                currentPosition++;
                if (adapter.getItemCount() > currentPosition) {
                    recyclerView.smoothScrollToPosition(currentPosition);
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    autoScrollHandler.sendEmptyMessageDelayed(scrollWhat, scrollDelay);
                }
            }
            return false;
        }
    });

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels queued ticks so no scroll is posted after the view leaves the window.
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
        if (pendingPlay) {
            pendingPlay = false;
            setPlaying(true);
        }
    }


    /**
     * Public pause/resume hook for the host; it follows the same rules as setPlaying.
     */
    public void setPlayingScroll(boolean startPlay) {
        setPlaying(startPlay);
    }
}
