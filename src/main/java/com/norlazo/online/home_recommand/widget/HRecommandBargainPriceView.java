/*
 * Shows a list of bargain-price goods and a more link that opens the prefecture screen on tab 2.
 * The constructor inflates the layout at once, so the container exists before any setter runs.
 * setItems rebuilds the container with one HRecommandBargainPriceView2 per bean. updateItems and
 * updateItemsState then pass cart and subscription changes on to every row.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * 特价展示
 */
public class HRecommandBargainPriceView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout itemContainer;
    private TextView moreTextView;

    public HRecommandBargainPriceView(Context context) {
        this(context, null);
    }

    public HRecommandBargainPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandBargainPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.home_recommand_bargain_price_view, this);
        itemContainer = (LinearLayout) findViewById(R.id.home_recommand_bargain_ll);
        moreTextView = (TextView) findViewById(R.id.home_recommand_bargain_price_more_top);
        moreTextView.setOnClickListener(this);
    }

    /**
     * Rebuilds only for a non-empty list: old rows are removed and one row per bean is added in
     * list order, all sharing the same cartNum and subscribeNum. Null or empty input leaves the
     * current rows untouched.
     */
    public void setItems(List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> sdList, int cartNum, int subscribeNum) {
        if (sdList != null && sdList.size() > 0) {
            itemContainer.removeAllViews();
            for (int i = 0; i < sdList.size(); i++) {
                RecommandGoodIndexBean.DatasBean.ExcludeActivityBean bean = sdList.get(i);
                HRecommandBargainPriceView2 itemView = new HRecommandBargainPriceView2(getContext());
                itemView.bindData(bean, cartNum, subscribeNum);
                itemContainer.addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Same destination, tracker event and tab pair as a type-1 banner in HRecommandBannerView,
        // but without an activityId.
        if (v == moreTextView) {
            UmengTracker.recordEvent(getContext(), "tj_page");
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 2);
            bundle.putString("tab_name", "特价专区");
            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
        }
    }


    /**
     * Passes the same cart change to every row; with no rows it returns without work. The cast
     * assumes the container holds only rows added by setItems.
     */
    public void updateItems(int cartNum, int specGoodId, int cartCount) {
        if (itemContainer == null) {
            return;
        }
        int count = itemContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                HRecommandBargainPriceView2 viewItem = (HRecommandBargainPriceView2) itemContainer.getChildAt(i);
                viewItem.updateCartNum(cartNum, specGoodId, cartCount);
            }
        }
    }

    /**
     * Same pass over every row as updateItems, but for subscription state instead of cart counts.
     */
    public void updateItemsState(int mingStatus, int bargainSkuActivitySpecId, boolean isChecked) {
        if (itemContainer == null) {
            return;
        }
        int count = itemContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                HRecommandBargainPriceView2 viewItem = (HRecommandBargainPriceView2) itemContainer.getChildAt(i);
                viewItem.updateSubscribe(mingStatus, bargainSkuActivitySpecId, isChecked);
            }
        }
    }
}
