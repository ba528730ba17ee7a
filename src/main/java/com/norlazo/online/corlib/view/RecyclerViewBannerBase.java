/*
 * Shows an auto-playing image banner: a paging RecyclerView whose layout manager and adapter come
 * from a subclass, with a second RecyclerView of indicator dots over its bottom centre. setData
 * rebuilds the adapter only when isDataChanged reports a difference. With more than one item it
 * then jumps to a large position, and the selected dot is that position modulo the item count.
 * Playback runs on the handler: each scrollMessage moves one position forward and queues the next
 * one an interval later, while a page snapped by a swipe resets that countdown. setPlaying gates
 * this on the autoPlaying attribute, on having data and on more than one item, and touch, attach
 * and detach pause or resume it.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.RecyclerViewPageChangeListenerHelper;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter>
        extends RelativeLayout {

    /**
     * Milliseconds between automatic page moves, 4000 unless the interval attribute or
     * setIndicatorInterval sets another value.
     */
    protected int interval = 4 * 1000;
    protected RecyclerView bannerRecycler;
    protected RecyclerView indicatorRecycler;
    protected RecyclerViewBannerBase<L, A>.IndicatorAdapter indicatorAdapter;
    protected A adapter;
    protected L layoutManager;
    /**
     * Stays false until setData accepts a list; until then setPlaying returns at once.
     */
    protected boolean hasData;
    /**
     * Adapter position of the banner, not a data index; the shown item's index is currentPosition
     * % itemCount.
     */
    protected int currentPosition;
    protected boolean autoPlaying;
    /**
     * Only onWindowVisibilityChanged reads it; when it is true there, it is cleared and playback
     * resumes.
     */
    private boolean resumePending = false;

    protected Drawable selectedDrawable;
    protected Drawable unselectedDrawable;
    protected boolean showIndicator;
    protected int indicatorSpace;

    /**
     * Read from the attribute in loadAttributes, which runs before either layout manager is built.
     */
    int orientation = LinearLayoutManager.HORIZONTAL;
    protected int scrollMessage = 0x3e8;

    /**
     * Number of data items, also used as the dot count; it starts at 1.
     */
    protected int itemCount = 1;

    /**
     * True while a scroll cycle is queued; setPlaying uses it so that repeated start or stop calls
     * have no effect.
     */
    protected boolean playing;

    protected List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList = new ArrayList<>();

    /**
     * Clearing every queued callback before queuing the next tick keeps at most one scroll message
     * pending. With 3 items and currentPosition 30000, a tick scrolls to 30001 and selects dot 1.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollMessage) {
                bannerRecycler.smoothScrollToPosition(++currentPosition);
                refreshIndicator();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(scrollMessage, interval);


                LogUtils.log("======", "======banner:" + currentPosition);
            }

            return false;
        }
    });

    public interface OnBannerItemClickListener {
        void onItemClick(ComBineDataBean.DatasBean.LoopPicConfigModelListBean data, int position);
    }

    public RecyclerViewBannerBase(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init reads the attributes first, so orientation and showIndicator are known when the views
     * are built.
     */
    public RecyclerViewBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public A getAdapter() {
        return adapter;
    }

    protected void init(Context context, AttributeSet attrs) {
        loadAttributes(attrs);

        bannerRecycler = new RecyclerView(context);
        // 辅助类PagerSnapHelper对recyclerview实现翻页功能
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // 绑定辅助类
        pagerSnapHelper.attachToRecyclerView(bannerRecycler);
        // createLayoutManager runs from the constructor, before any field initializer of the
        // subclass has run.
        layoutManager = createLayoutManager(context, orientation);
        bannerRecycler.setLayoutManager(layoutManager);
        bannerRecycler.setFocusableInTouchMode(false);
        bannerRecycler.requestFocus();


        bannerRecycler.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(pagerSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            // A snapped page, reached by swipe or by auto-scroll, becomes the current position and,
            // while playing, restarts the countdown. The next auto-scroll therefore waits a full
            // interval.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                bannerRecycler.smoothScrollToPosition(currentPosition);
                refreshIndicator();
                // Any queued tick is removed even when not playing, so at most the tick queued
                // just below remains.
                handler.removeCallbacksAndMessages(null);
                if (playing) {
                    handler.sendEmptyMessageDelayed(scrollMessage, interval);
                }
            }
        }));
        // The banner fills the layout, and the indicator row added after it is drawn on top.
        RelativeLayout.LayoutParams layoutParamsNew = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bannerRecycler, layoutParamsNew);


        indicatorRecycler = new RecyclerView(context);
        indicatorRecycler.setFocusableInTouchMode(false);
        indicatorRecycler.requestFocus();
        // A local layout manager of another type, separate from the layoutManager field used for
        // the banner.
        WrapWrongLinearLayoutManger layoutManager = new WrapWrongLinearLayoutManger(context, orientation, false);
        indicatorRecycler.setLayoutManager(layoutManager);
        indicatorAdapter = new IndicatorAdapter();
        indicatorRecycler.setAdapter(indicatorAdapter);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        // The dot row sits at the bottom centre, 10 dp above the bottom edge.
        layoutParams.bottomMargin = DisplayUtils.dp2px(context, 10);

        addView(indicatorRecycler, layoutParams);
        if (!showIndicator) {
            indicatorRecycler.setVisibility(GONE);
        }
    }

    /**
     * Defaults are: indicator shown, a 4000 ms interval and auto-play on. Missing indicator
     * drawables fall back to a white 7 dp oval for the selected dot and a grey 5 dp oval for the
     * others.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.RecyclerViewBannerBase);

        showIndicator = ta.getBoolean(ResourceIds.styleable.RecyclerViewBannerBase_showIndicator, true);
        interval = ta.getInt(ResourceIds.styleable.RecyclerViewBannerBase_interval, 4 * 1000);
        autoPlaying = ta.getBoolean(ResourceIds.styleable.RecyclerViewBannerBase_autoPlaying, true);


        selectedDrawable = ta.getDrawable(ResourceIds.styleable.RecyclerViewBannerBase_indicatorSelectedSrc);
        unselectedDrawable = ta.getDrawable(ResourceIds.styleable.RecyclerViewBannerBase_indicatorUnselectedSrc);

        if (selectedDrawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            shape.setSize(DisplayUtils.dp2px(getContext(), 7), DisplayUtils.dp2px(getContext(), 7));
            shape.setCornerRadius(DisplayUtils.dp2px(getContext(), 7) / 2);
            selectedDrawable = new LayerDrawable(new Drawable[]{shape});
        }
        if (unselectedDrawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF888888);
            shape.setSize(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
            shape.setCornerRadius(DisplayUtils.dp2px(getContext(), 5) / 2);
            unselectedDrawable = new LayerDrawable(new Drawable[]{shape});
        }

        // Used as margin on all four sides of each dot, so with the 4 dp default, neighbouring
        // dots are 8 dp apart.
        indicatorSpace = ta.getDimensionPixelSize(ResourceIds.styleable.RecyclerViewBannerBase_indicatorSpace, dpToPx(4));
        int indicatorMarginLeft = ta.getDimensionPixelSize(ResourceIds.styleable.RecyclerViewBannerBase_indicatorMarginLeft, dpToPx(16));
        int indicatorMarginRight = ta.getDimensionPixelSize(ResourceIds.styleable.RecyclerViewBannerBase_indicatorMarginRight, dpToPx(0));
        int indicatorMarginBottom = ta.getDimensionPixelSize(ResourceIds.styleable.RecyclerViewBannerBase_indicatorMarginBottom, dpToPx(11));
        int indicatorGravity = ta.getInt(ResourceIds.styleable.RecyclerViewBannerBase_indicatorGravity, 0);

        // 0 selects horizontal and 1 vertical; any other value keeps the HORIZONTAL default.
        int orientation = ta.getInt(ResourceIds.styleable.RecyclerViewBannerBase_orientation, 0);
        if (orientation == 0)
            this.orientation = LinearLayoutManager.HORIZONTAL;
        else if (orientation == 1)
            this.orientation = LinearLayoutManager.VERTICAL;
        ta.recycle();
    }

    /**
     * 设置闲置时间
     *
     * @param interval
     */
    public void setIndicatorInterval(int interval) {
        // Only the next tick queued picks up the new delay; a message already waiting keeps its
        // old one.
        this.interval = interval;
    }

    /**
     * 设置是否播放
     *
     * @param play
     */
    public void setBannerPlay(boolean play) {
        setPlaying(play);
    }


    /**
     * Starting needs playback to be stopped, play to be true and more than one item; it clears the
     * queue and waits a full interval before the first move. Stopping needs playback to be running
     * and removes only scroll messages. Any other combination, such as play true while already
     * playing, changes nothing.
     */
    protected synchronized void setPlaying(boolean play) {
        if (!autoPlaying || !hasData) {
            return;
        }

        if (!playing && play && dataList.size() > 1) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(scrollMessage, interval);
            playing = true;
        } else if (playing && !play) {
            handler.removeMessages(scrollMessage);
            playing = false;
        }
    }

    /**
     * Returns the adapter's own item count, or 0 before the first setData.
     */
    public int getAdapterList() {
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    /**
     * When the list is unchanged, nothing is rebuilt, playback goes on and only the showIndicator
     * check at the end runs. With more than one item the banner jumps to itemCount * 10000: 3
     * items give position 30000, and 30000 % 3 = 0 selects the first dot. A single item hides the
     * dots, resets the position to 0 and leaves playback stopped.
     */
    public void setData(@NonNull List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList,
                        OnBannerItemClickListener onItemClickListener) {
        if (isDataChanged(dataList, this.dataList)) {
            hasData = true;
            setVisibility(VISIBLE);
            // Stopping first clears playing, since setPlaying(true) below starts a new cycle only
            // from the stopped state.
            setPlaying(false);
            adapter = createAdapter(getContext(), dataList, onItemClickListener);
            bannerRecycler.setAdapter(adapter);
            // The list is kept by reference. If the caller changes that same list and passes it
            // again, isDataChanged compares it with itself and finds no change unless it is empty
            // or an item has an empty URL.
            this.dataList = dataList;
            itemCount = this.dataList.size();

            if (itemCount > 1) {
                indicatorRecycler.setVisibility(VISIBLE);
                currentPosition = itemCount * 10000;
                bannerRecycler.scrollToPosition(currentPosition);
                indicatorAdapter.setSelectedPosition(currentPosition % itemCount);
                indicatorAdapter.notifyDataSetChanged();
                setPlaying(true);
            } else {
                indicatorRecycler.setVisibility(GONE);
                currentPosition = 0;
                setPlaying(false);
            }
        }
        // Runs even when the data did not change, so the indicator stays hidden after the branch
        // above shows it.
        if (!showIndicator) {
            indicatorRecycler.setVisibility(GONE);
        }
    }

    public void setData(@NonNull List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList) {
        setData(dataList, null);
    }

    /**
     * Follows the same steps as setData and also sets the image option on the given banner before
     * the new adapter is attached.
     */
    public void setDataWithNormal(RecyclerViewBannerNormal recyclerViewBannerNormal, @NonNull List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList,
                                  OnBannerItemClickListener onItemClickListener) {
        if (isDataChanged(dataList, this.dataList)) {
            hasData = true;
            setVisibility(VISIBLE);
            setPlaying(false);
            adapter = createAdapter(getContext(), dataList, onItemClickListener);
            recyclerViewBannerNormal.setOption(ImageOptions.argbOptions);
            bannerRecycler.setAdapter(adapter);
            this.dataList = dataList;
            itemCount = this.dataList.size();

            if (itemCount > 1) {
                indicatorRecycler.setVisibility(VISIBLE);
                currentPosition = itemCount * 10000;
                bannerRecycler.scrollToPosition(currentPosition);
                indicatorAdapter.setSelectedPosition(currentPosition % itemCount);
                indicatorAdapter.notifyDataSetChanged();
                setPlaying(true);
            } else {
                indicatorRecycler.setVisibility(GONE);
                currentPosition = 0;
                setPlaying(false);
            }
        }
        if (!showIndicator) {
            indicatorRecycler.setVisibility(GONE);
        }
    }

    /**
     * A press pauses auto-play and a release or cancel resumes it, so the next move comes a full
     * interval after the finger lifts. An IllegalArgumentException from the normal dispatch is
     * printed, and the event is reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
                setPlaying(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (resumePending) {
            resumePending = false;
            setPlaying(true);
        }
    }

    /**
     * Does nothing while the indicator is hidden or with a single item; otherwise the selected dot
     * is currentPosition % itemCount.
     */
    protected synchronized void refreshIndicator() {
        if (showIndicator && itemCount > 1) {
            indicatorAdapter.setSelectedPosition(currentPosition % itemCount);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One dot per data item; each is an ImageView centred in a 20 dp tall FrameLayout, with
     * indicatorSpace margin around it.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        int selectedPosition = 0;

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p1, int p2) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dp2px(getContext(), 20)));
            ImageView imageView = new ImageView(getContext());
            frameLayout.addView(imageView);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.setMargins(indicatorSpace, indicatorSpace, indicatorSpace, indicatorSpace);
            imageParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageParams);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(frameLayout) {
            };
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p1, int p2) {
            try {
                ((ImageView) ((FrameLayout) p1.itemView).getChildAt(0)).setImageDrawable(selectedPosition == p2 ? selectedDrawable : unselectedDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return itemCount;
        }


    }

    /**
     * Called on each accepted data change with the new list; the listener is null when the
     * one-argument setData is used.
     */
    protected abstract A createAdapter(Context context, List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList, OnBannerItemClickListener onItemClickListener);

    /**
     * Called once, from init during construction, with the orientation read from the attributes.
     */
    protected abstract L createLayoutManager(Context context, int oriention);

    protected void onScrollStateChanged2(@NonNull RecyclerView recyclerView, int newState) {

    }

    protected void onScrolled2(@NonNull RecyclerView recyclerView, int dx, int dy) {

    }

    private void onIndexIgnored(int index) {

    }

    /**
     * Uses the system display metrics and truncates: at density 2.0, dpToPx(4) gives 8.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    protected int getColorCompat(@ColorRes int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Reports a change when the old list is null or empty, the sizes differ, any new item has an
     * empty URL, or any pair at the same index is not equal. Two lists of equal size whose items
     * are pairwise equal and all have URLs give false, so setData leaves the banner as it is.
     */
    protected boolean isDataChanged(List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> newData, List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> oldData) {
        if (oldData == null || oldData.isEmpty()) {
            return true;
        }
        if (newData.size() != oldData.size()) {
            return true;
        }


        for (int i = 0; i < newData.size(); i++) {
            if (TextUtils.isEmpty(newData.get(i).getUrl())) {
                return true;
            }
            if (!newData.get(i).equals(oldData.get(i))) {
                return true;
            }
        }
        return false;
    }
}
