/*
 * Shows full-reduction goods as a list of HRecommandFullReduceView2 rows inside a container
 * inflated at construction. setItems replaces the rows for a non-empty list. updateItems and
 * updateItemsState forward cart and subscription changes to every row.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.home_recommand.R;

import java.util.List;

/**
 * 满减专区展示
 */
public class HRecommandFullReduceView extends RelativeLayout {
    private LinearLayout itemContainer;
    private OnClickCallBack clickCallBack;

    public HRecommandFullReduceView(Context context) {
        this(context, null);
    }

    public HRecommandFullReduceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandFullReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.home_recommand_full_reduce_view, this);
        itemContainer = (LinearLayout) findViewById(R.id.home_recommand_full_redcuce_ll);
    }

    /**
     * Only a non-empty list clears and rebuilds the rows, one per bean in order with the shared
     * cart and subscribe counts; null or empty input keeps the previous rows.
     */
    public void setItems(List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> tuanGouActivityList, int cartNum, int subscribeNum) {
        if (tuanGouActivityList != null && tuanGouActivityList.size() > 0) {
            itemContainer.removeAllViews();
            for (int i = 0; i < tuanGouActivityList.size(); i++) {
                RecommandGoodIndexBean.DatasBean.ExcludeActivityBean bean = tuanGouActivityList.get(i);
                HRecommandFullReduceView2 itemView = new HRecommandFullReduceView2(getContext());
                itemView.setData(bean, cartNum, subscribeNum);
                itemContainer.addView(itemView);
            }
        }

    }

    public void setOnClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Returns early when there are no rows; otherwise each row receives the same arguments. The
     * cast requires every child to be a HRecommandFullReduceView2.
     */
    public void updateItems(int cartNum, int specGoodId, int cartCount) {
        if (itemContainer == null || itemContainer.getChildCount() <= 0)
            return;

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            HRecommandFullReduceView2 viewItem = (HRecommandFullReduceView2) itemContainer.getChildAt(i);
            viewItem.updateCartNum(cartNum, specGoodId, cartCount);
        }
    }

    /**
     * Same guard and pass over the rows as updateItems, forwarding subscription state instead of
     * cart counts.
     */
    public void updateItemsState(int mingStatus, int bargainSkuActivitySpecId, boolean isChecked) {
        if (itemContainer == null || itemContainer.getChildCount() <= 0)
            return;

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            HRecommandFullReduceView2 viewItem = (HRecommandFullReduceView2) itemContainer.getChildAt(i);
            viewItem.updateSubscribe(mingStatus, bargainSkuActivitySpecId, isChecked);
        }
    }
}
