/*
 * Shows a horizontally paging image carousel that looks endless: the adapter reports
 * Integer.MAX_VALUE items once there are two or more images and maps each position back with a
 * modulo. setRvBannerData fills the list, jumps to a middle position aligned to the list size,
 * builds the page indicator and starts autoplay, after which a Handler task advances one page per
 * interval. A scroll listener keeps mCurrentPosition in step with manual swipes, and attach,
 * detach and window visibility start or stop the task. A custom snap helper limits each fling to
 * one page.
 */
package com.norlazo.online.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.search.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播栏
 * */
public class GoodsDetailViewBanner extends RelativeLayout {

    /**
     * Id given to each item's image view so onBindViewHolder can find it again; changing it after
     * views are created would make that lookup fail.
     */
    public int mItemViewId = 100;

    /**
     * Delay in milliseconds before the first auto-advance and between later ones.
     */
    private int mIntervalMillis = 2000;

    /**
     * Gates only the page indicator: when false, setupIndicator and updateIndicator are skipped,
     * while autoplay itself is controlled by mRvAutoPlaying.
     */
    private boolean mAutoScrollEnabled = true;

    private RecyclerView mRecyclerView;

    private LinearLayout mIndicatorLayout;
    // 当前索引
    private TextView mCurrentIndexView;
    private TextView mTotalCountView;

    /**
     * The adapter and indicator read this list directly, and setRvBannerData refills it in place
     * rather than replacing it.
     */
    private List<String> mData = new ArrayList<>();
    private Handler mHandler = new Handler();
    private boolean mPlaying;
    /**
     * Adapter position, not data index, of the current page; take it modulo mData.size() to get
     * the item. Written by the scroll listener, the autoplay task and setRvBannerData.
     */
    private int mCurrentPosition;
    // rv 自动滚动
    private boolean mRvAutoPlaying = true;

    private Runnable mAutoScrollTask = new Runnable() {

        @Override
        public void run() {
            // Pre-increments first, so the scroll target and the indicator both use the next page;
            // the scroll listener may overwrite the value as the smooth scroll runs.
            mRecyclerView.smoothScrollToPosition(++mCurrentPosition);

            if (mAutoScrollEnabled) {
                updateIndicator();
            }

            // Reposts itself, so advancing repeats until setPlaying(false) clears the handler's
            // queue.
            mHandler.postDelayed(this, mIntervalMillis);
        }

    };
    private int mPendingPosition;
    private int mPendingOffset;
    private boolean mPendingAutoPlay;

    private OnSwitchRvBannerListener mOnSwitchListener;
    private OnRvBannerClickListener mOnBannerClickListener;

    public GoodsDetailViewBanner(Context context) {
        this(context, null);
    }

    public GoodsDetailViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the view tree in code: a RecyclerView filling the banner with the indicator layout
     * added above it, which is only styled and placed once data with two or more items arrives.
     */
    public GoodsDetailViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mRecyclerView = new RecyclerView(context);
        mIndicatorLayout = new LinearLayout(context);

        // Snaps every fling to whole pages, at most one page away from the current one.
        new PageSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BannerAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Taking the last visible item means the index moves to the next page as soon as
                // it partly appears, but to the previous page only once the current one has fully
                // left the screen.
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition != mCurrentPosition) {
                    mCurrentPosition = lastItemPosition;

                    if (mAutoScrollEnabled) {
                        mPendingAutoPlay = false;
                        updateIndicator();
                    }

                }
            }
        });

        // Added in this order, the indicator is drawn on top of the images; both get
        // RelativeLayout params, which setupIndicator later casts and adjusts.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the 1-based data index over the total; e.g. with 5 items and mCurrentPosition
     * 1073741827, 1073741827 % 5 = 2, so it shows "3" and "/5". Skipped below two items because
     * the text views exist only after setupIndicator has run for two or more.
     */
    private void updateIndicator() {
        if (mData.size() > 1) {
            mCurrentIndexView.setText((mCurrentPosition % mData.size() + 1) + "");
            mTotalCountView.setText("/" + mData.size());
        }
    }

    /**
     * Pins the indicator to the bottom-right corner with margins and builds a fresh pair of text
     * views, a bold current index and a smaller "/total" beside it.
     */
    private void setupIndicator() {
        if (mIndicatorLayout != null && mData.size() > 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 10.0F);
            layoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 13.0F);
            mIndicatorLayout.setBackgroundResource(ResourceIds.drawable.common_corner_border_10dip_alpha90);
            mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Clears the views from an earlier call so repeated data loads don't stack extra text
            // views.
            mIndicatorLayout.removeAllViews();
            mCurrentIndexView = new TextView(getContext());
            mTotalCountView = new TextView(getContext());
            mIndicatorLayout.addView(mCurrentIndexView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mIndicatorLayout.addView(mTotalCountView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mCurrentIndexView.setTextColor(Color.parseColor("#000000"));
            mCurrentIndexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mCurrentIndexView.getPaint().setFakeBoldText(true);
            mTotalCountView.setTextColor(Color.parseColor("#000000"));
            mTotalCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            // This cast works because addView on a LinearLayout converts the passed RelativeLayout
            // params into LinearLayout params.
            LinearLayout.LayoutParams indexParams = (LinearLayout.LayoutParams) mCurrentIndexView.getLayoutParams();
            indexParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) mTotalCountView.getLayoutParams();
            countParams.gravity = Gravity.BOTTOM;
            countParams.leftMargin = DisplayUtils.dp2px(getContext(), 3.0F);

            mTotalCountView.setIncludeFontPadding(false);
            mCurrentIndexView.setIncludeFontPadding(false);
            // Right after setRvBannerData aligns mCurrentPosition to a multiple of the size, this
            // shows "1".
            mCurrentIndexView.setText((mCurrentPosition % mData.size() + 1) + "");
            mTotalCountView.setText("/" + mData.size());
        }
    }

    /**
     * Read each time the task reposts, so a task already waiting keeps its old delay and later
     * advances use the new value.
     */
    public void setIndicatorInterval(int intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    /**
     * mPlaying stops the task from being posted twice. While mRvAutoPlaying is false start
     * requests are ignored, but stop requests still apply.
     */
    private synchronized void setPlaying(boolean playing) {
        if (!mRvAutoPlaying && playing) {
            return;
        }

        // The count check means autoplay runs only with two or more images, because getItemCount
        // gives Integer.MAX_VALUE then and the real size (0 or 1) otherwise.
        if (!mPlaying && playing && mAdapter != null && mAdapter.getItemCount() > 2) {
            mHandler.postDelayed(mAutoScrollTask, mIntervalMillis);
            mPlaying = true;
        } else if (mPlaying && !playing) {
            // Clears every pending callback and message on this handler, not only the autoplay
            // task.
            mHandler.removeCallbacksAndMessages(null);
            mPlaying = false;
        }
    }

    /**
     * 是否自动滚动 默认开启
     */
    public void setRvAutoPlaying(boolean playing) {
        // Takes effect on the next start request; it doesn't stop a task that is already running.
        mRvAutoPlaying = playing;
    }

    /**
     * Stops autoplay before the list is swapped so the task can't fire mid-change; a null list
     * leaves the banner empty. Elements must be Strings, since the adapter reads them as image
     * URIs.
     */
    public void setRvBannerData(List list) {
        setPlaying(false);
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }

        if (mData.size() > 1) {
            mAdapter.notifyDataSetChanged();
            mCurrentPosition = 1073741823; // Integer.MAX_VALUE / 2
            // Rounds down to a multiple of the size so the first page shown is item 0; e.g. with 5
            // items, 1073741823 % 5 = 3 gives 1073741820, while with 3 items the remainder is 0
            // and nothing changes.
            mCurrentPosition = mCurrentPosition - mCurrentPosition % mData.size();
            // Starting far from both ends lets swiping backward feel endless as well.
            mRecyclerView.scrollToPosition(mCurrentPosition);
            if (mAutoScrollEnabled) {
                setupIndicator();
            }
            setPlaying(true);
        } else {
            // With zero or one item the adapter count equals the size, so position 0 is the only
            // page and autoplay stays off.
            mCurrentPosition = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list rather than a copy; changes made through it aren't reported to the
     * adapter.
     */
    public List<String> getmData() {
        return mData;
    }

    private BannerAdapter mAdapter;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Autoplay resumes on reattach only if data with two or more items has already been set.
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setPlaying(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // A hidden window stops autoplay and a visible one restarts it; both go through
        // setPlaying, so repeated calls don't post the task twice.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                setPlaying(false);
                break;

            case View.VISIBLE:
                setPlaying(true);
                break;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Presents the data as an endless run of full-size image pages, each created with a click
     * listener and filled by position modulo size.
     */
    private class BannerAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            AppCompatImageView iv = new AppCompatImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            iv.setId(mItemViewId);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // 外层需要响应onclick的view
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerClickListener != null){
                        // Reports the data index of mCurrentPosition rather than that of the
                        // tapped holder; the two match once a single page fills the view.
                        mOnBannerClickListener.onClick(mCurrentPosition % mData.size());
                    }
                }
            });
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppCompatImageView imageView = (AppCompatImageView) holder.itemView.findViewById(mItemViewId);
            // Maps the virtual position to a real item; e.g. position 1073741822 with 5 items
            // gives index 2.
            int itemPosition = position % mData.size();
            ImageLoader.getInstance().displayImage(mData.get(itemPosition), imageView);
        }

        @Override
        public int getItemCount() {
            // Zero or one item gives the real count, so there is nothing to loop; two or more give
            // Integer.MAX_VALUE so the list never runs out.
            return mData == null ? 0 : (mData.size() < 2 ? mData.size() : Integer.MAX_VALUE);
        }
    }

    /**
     * Clamps LinearSnapHelper's fling target to one page before or after a reference position, so
     * a hard fling can't skip pages.
     */
    private class PageSnapHelper extends LinearSnapHelper {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager manager, int velocityX, int velocityY) {
            int targetPosition = super.findTargetSnapPosition(manager, velocityX, velocityY);

            final View currentView = findSnapView(manager);
            // If there is no target or no view to snap to, the default result is returned
            // unchanged.
            if (targetPosition == RecyclerView.NO_POSITION || currentView == null) {
                return targetPosition;
            }

            int currentPosition = manager.getPosition(currentView);
            int first, last;
            LinearLayoutManager helper = (LinearLayoutManager) manager;
            first = helper.findFirstVisibleItemPosition();
            last = helper.findLastVisibleItemPosition();

            int currentIndex;
            // Forward flings measure from the first visible item, backward flings from the last,
            // and a zero move from the snap view; e.g. current 10, first 10, target 13 gives 11,
            // and current 10, last 11, target 7 gives 10.
            if (targetPosition >= currentPosition) {
                currentIndex = targetPosition > currentPosition ? first : currentPosition;
            } else {
                currentIndex = last;
            }

            // Move at most one page away from the reference index
            targetPosition = targetPosition < currentIndex ? currentIndex - 1 : (targetPosition > currentIndex ? currentIndex + 1 : currentIndex);
            return targetPosition;
        }

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener  linstener) {
        this.mOnSwitchListener = linstener;
    }

    public void setOnRvBannerClickListener(OnRvBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
    }

    /**
     * Receives the 0-based data index of the page that was tapped.
     */
    public interface OnRvBannerClickListener {
        void onClick(int pos);
    }

    public interface OnSwitchRvBannerListener {
        void switchBanner(int pos, AppCompatImageView imageView);
    }
}
