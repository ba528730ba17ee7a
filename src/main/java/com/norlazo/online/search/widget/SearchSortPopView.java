/*
 * Inflates a sort-option panel with four rows, each a label and a check icon. setSelectPos
 * highlights one row by index; tapping a row reports that index as a string through the callback
 * and then hides the panel, while tapping the surrounding root layout only hides it. getLabel maps
 * the same index to its sort label, so the index order of rows, callback codes and labels must
 * stay aligned.
 */
package com.norlazo.online.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.search.ResourceIds;

/**
 * Acts as the click listener for all five clickable views and tells them apart by identity in
 * onClick.
 */
public class SearchSortPopView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout mRootLayout;
    private RelativeLayout mComprehensiveLayout;
    private RelativeLayout mPriceAscLayout;
    private RelativeLayout mPriceDescLayout;
    private RelativeLayout mNewestLayout;

    private TextView mComprehensiveText;
    private TextView mPriceAscText;
    private TextView mPriceDescText;
    private TextView mNewestText;

    private ImageView mComprehensiveIcon;
    private ImageView mPriceAscIcon;
    private ImageView mPriceDescIcon;
    private ImageView mNewestIcon;

    private OnClickItemCallBack mCallBack;
    /**
     * Index of the highlighted row, 0 to 3, in the same order as sortLabels and the callback
     * codes.
     */
    private int mSelectedPos = 0;

    /**
     * Public and mutable; its order must stay in step with the row order used by updateSelection
     * and onClick.
     */
    public String[] sortLabels = new String[]{"综合排序", "价格升序", "价格降序", "最新发布"};

    public SearchSortPopView(@NonNull Context context) {
        this(context, null);
    }

    public SearchSortPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSortPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates straight into this view, so the lookups below search its new children; a
        // missing id would make the listener setup below throw.
        View.inflate(getContext(), ResourceIds.layout.search_all_sort_pop_view, this);

        mRootLayout = (LinearLayout) findViewById(ResourceIds.id.search_result_sort_ll);
        // 综合排序
        mComprehensiveLayout = (RelativeLayout) findViewById(ResourceIds.id.search_result_sort_zh_rl);
        mComprehensiveText = (TextView) findViewById(ResourceIds.id.search_result_sort_zh);
        mComprehensiveIcon = (ImageView) findViewById(ResourceIds.id.search_result_sort_zh_iv);

        // 价格升序
        mPriceAscLayout = (RelativeLayout) findViewById(ResourceIds.id.search_result_sort_sx_rl);
        mPriceAscText = (TextView) findViewById(ResourceIds.id.search_result_sort_sx);
        mPriceAscIcon = (ImageView) findViewById(ResourceIds.id.search_result_sort_sx_iv);

        // 价格降序
        mPriceDescLayout = (RelativeLayout) findViewById(ResourceIds.id.search_result_sort_jx_rl);
        mPriceDescText = (TextView) findViewById(ResourceIds.id.search_result_sort_jx);
        mPriceDescIcon = (ImageView) findViewById(ResourceIds.id.search_result_sort_jx_iv);

        // 最新发布
        mNewestLayout = (RelativeLayout) findViewById(ResourceIds.id.search_result_sort_zx_rl);
        mNewestText = (TextView) findViewById(ResourceIds.id.search_result_sort_zx);
        mNewestIcon = (ImageView) findViewById(ResourceIds.id.search_result_sort_zx_iv);

        mComprehensiveLayout.setOnClickListener(this);
        mPriceAscLayout.setOnClickListener(this);
        mPriceDescLayout.setOnClickListener(this);
        mNewestLayout.setOnClickListener(this);
        // Clicks on the root layout that no option row takes close the panel without calling the
        // callback.
        mRootLayout.setOnClickListener(this);

    }

    /**
     * Resets all four rows to grey with icons hidden, then colours and shows the icon of the row
     * at mSelectedPos; any value outside 0 to 3 leaves every row plain.
     */
    private void updateSelection() {
        mComprehensiveText.setTextColor(Color.parseColor("#222222"));
        mPriceAscText.setTextColor(Color.parseColor("#222222"));
        mPriceDescText.setTextColor(Color.parseColor("#222222"));
        mNewestText.setTextColor(Color.parseColor("#222222"));
        mComprehensiveIcon.setVisibility(GONE);
        mPriceAscIcon.setVisibility(GONE);
        mPriceDescIcon.setVisibility(GONE);
        mNewestIcon.setVisibility(GONE);

        if (mSelectedPos == 0) {
            mComprehensiveText.setTextColor(Color.parseColor("#40C1D9"));
            mComprehensiveIcon.setVisibility(VISIBLE);
        } else if (mSelectedPos == 1) {
            mPriceAscText.setTextColor(Color.parseColor("#40C1D9"));
            mPriceAscIcon.setVisibility(VISIBLE);

        } else if (mSelectedPos == 2) {
            mPriceDescText.setTextColor(Color.parseColor("#40C1D9"));
            mPriceDescIcon.setVisibility(VISIBLE);
        } else if (mSelectedPos == 3) {
            mNewestText.setTextColor(Color.parseColor("#40C1D9"));
            mNewestIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row passes its index as a string, "0" to "3", matching the sortLabels order; the
        // callback alone decides what sorting follows.
        if (v == mRootLayout) {
            setVisibility(GONE);
        } else if (v == mComprehensiveLayout) {//综合排序
            if (mCallBack != null) mCallBack.onClickCallBack("0");
        } else if (v == mPriceAscLayout) {//价格升序
            if (mCallBack != null) mCallBack.onClickCallBack("1");
        } else if (v == mPriceDescLayout) {//价格降序
            if (mCallBack != null) mCallBack.onClickCallBack("2");
        } else if (v == mNewestLayout) {//最新发布
            if (mCallBack != null) mCallBack.onClickCallBack("3");
        }
        // Every click closes the panel, whether or not a callback is set.
        setVisibility(GONE);
    }

    public void setPopViewCLickListener(OnClickItemCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Only redraws the highlight; it doesn't invoke the callback.
     */
    public void setSelectPos(int pos) {
        mSelectedPos = pos;
        updateSelection();
    }

    /**
     * Returns the label at pos; a null or empty array, or an out-of-range pos whose exception is
     * caught and printed, yields "" instead, so callers never get an exception.
     */
    public String getLabel(int pos) {
        try {
            if (sortLabels != null && sortLabels.length > 0) {
                return sortLabels[pos];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
