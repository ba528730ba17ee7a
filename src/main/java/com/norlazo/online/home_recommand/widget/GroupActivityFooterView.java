/*
 * Builds a vertical footer in code, made of a title, a rule line and a non-scrolling list of
 * optional goods. setData hands the adapter the activity settings before it hands it the goods,
 * then shows or hides the lines, and hides the whole footer when there are no goods. Tapping a row
 * opens the goods detail page through the router. getBottomListData returns the adapter's own
 * list, and the two setRequest methods pass incoming JSON updates to EventUtils, which updates the
 * cart quantities or subscribe state in the same adapter.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Footer of a group activity list: the optional goods that can be matched with the required
 * ones, under a title with the activity's full-reduction rules. Checkout reads the chosen
 * quantities back through getBottomListData.
 */
public class GroupActivityFooterView extends LinearLayout {

    private final TextView titleText;
    private final TextView ruleTextView;
    private final RecyclerView optionalRecycler;
    /**
     * Holds the goods rows; its data list is the one getBottomListData returns, so quantities
     * entered in the rows are read straight from it.
     */
    private final GoodListAdapter optionalAdapter;

    public GroupActivityFooterView(Context context) {
        this(context, null);
    }

    public GroupActivityFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupActivityFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // addLine adds each TextView to this layout at once, so the call order is the on-screen
        // order: title, rules, then the list.
        titleText = GroupActivityHeaderView.addLine(this, 15, "#333333");
        titleText.setText("搭配商品");
        ruleTextView = GroupActivityHeaderView.addLine(this, 13, "#FFA800");

        optionalRecycler = new RecyclerView(context);
        WrapWrongLinearLayoutManger layoutManager = new WrapWrongLinearLayoutManger(context);
        // The outer list scrolls; this one shows all its rows.
        layoutManager.setScrollEnabled(false);
        optionalRecycler.setLayoutManager(layoutManager);
        optionalRecycler.setNestedScrollingEnabled(false);
        addView(optionalRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Starts with no rows until setData.
        optionalAdapter = new GoodListAdapter(null);
        optionalRecycler.setAdapter(optionalAdapter);
        optionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGoodsDetail(position);
            }
        });
    }


    private void openGoodsDetail(int position) {
        // Repeated fast taps are dropped.
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        List<GoodsListBean> list = optionalAdapter.getData();
        // Ignores a position that no longer fits the current list.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        GoodsListBean item = list.get(position);
        // Puts the current auth state on the bean before handing the bean itself, with its id, to
        // the detail page.
        item.setAuthState(UserSession.getAuthState());
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", item.getId());
        bundle.putSerializable("goodBean", item);
        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
    }

    /**
     * Binds the optional goods with the activity's settings. The first required good's first
     * price gives the purchase multiple, as for the required list; goodsType is the activity
     * state. No optional goods hide the whole footer.
     */
    public void setData(int groupActivityId, int goodsType, int authState, int stockThreshold,
                        GoodsListBean firstRequiredGoods, String ruleText, List<GoodsListBean> optionalGoodsList) {
        // Stays 1 when there is no required good or it has no prices.
        int multipleNum = 1;
        if (firstRequiredGoods != null && firstRequiredGoods.getPriceList() != null
                && !firstRequiredGoods.getPriceList().isEmpty()) {
            PriceListBean priceBean = firstRequiredGoods.getPriceList().get(0);
            multipleNum = priceBean.getMultipleNum();
        }
        // The settings are set before setNewData, so the rows it binds see this activity's id,
        // multiple, auth state and stock threshold.
        optionalAdapter.setGroupActivity(groupActivityId, multipleNum);
        optionalAdapter.setPaging(authState, stockThreshold);
        optionalAdapter.setNewData(optionalGoodsList);

        if (TextUtils.isEmpty(ruleText)) {
            ruleTextView.setVisibility(GONE);
        } else {
            ruleTextView.setText(ruleText);
            ruleTextView.setVisibility(VISIBLE);
        }
        // goodsType 0 adds the "not started" note to the title.
        titleText.setText(goodsType == 0 ? "搭配商品（活动未开始）" : "搭配商品");
        boolean hasGoods = optionalGoodsList != null && !optionalGoodsList.isEmpty();
        // Goes only by the goods list: with no goods the footer hides even when rule text is set.
        setVisibility(hasGoods ? VISIBLE : GONE);
    }

    /**
     * The optional goods as shown, with the quantities the user has put in; never null.
     */
    public List<GoodsListBean> getBottomListData() {
        List<GoodsListBean> data = optionalAdapter.getData();
        // Gives the adapter's list itself, not a copy; only a null list is replaced by a new empty
        // one.
        return data == null ? new ArrayList<GoodsListBean>() : data;
    }

    public void setRequestSuperDiscount(JSONObject json) {
        // A cart-quantity update as JSON, applied to the matching rows.
        EventUtils.updateGoodsCartNum(json, optionalAdapter);
    }

    public void setRequestSubscribe(JSONObject json) {
        // A subscribe-state update as JSON, applied to the matching rows.
        EventUtils.updateGoodsSubscribe(json, optionalAdapter);
    }
}
