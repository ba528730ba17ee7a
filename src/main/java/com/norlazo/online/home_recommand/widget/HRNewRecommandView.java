/*
 * Shows a horizontal list of recommended goods together with a "more" link. setData fills the list
 * and hands the adapter two supplier ids. Tapping a goods item opens the goods detail screen
 * through UIRouter, or shows a notice when the item is off shelf. The more link records a tracking
 * event and opens PrefectureActivity on tab 6 with a fixed zone title.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.NewRecommandListAdapter;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class HRNewRecommandView extends RelativeLayout implements View.OnClickListener {

    private NewRecommandListAdapter adapter;
    private TextView moreTopView;
    private RecyclerView recyclerView;

    /**
     * Every constructor chains into the three-argument one, so initView runs exactly once
     * whichever constructor the layout inflater uses.
     */
    public HRNewRecommandView(Context context) {
        this(context, null);
    }

    public HRNewRecommandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRNewRecommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_recommand_new_recommand, this);
        moreTopView = findViewById(R.id.home_new_recommand_more_top);
        recyclerView = findViewById(R.id.home_new_recommand_rv);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter starts with no data; items appear only after setData.
        adapter = new NewRecommandListAdapter(null);
        recyclerView.setAdapter(adapter);
        moreTopView.setOnClickListener(this);
        adapter.setCheckable(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early on rapid repeated taps, so one item cannot open several detail
                // screens.
                if (!CommonUtils.isNotFastClick()) return;
                List<GoodsListBean> goodsListBeans = adapter.getData();
                // Guards against an empty list so get(position) is not reached when there is no
                // data.
                if (goodsListBeans != null && goodsListBeans.size() > 0) {
                    GoodsListBean goodsBean = goodsListBeans.get(position);
                    // Goods state 0 is treated as off shelf and shows a toast instead of
                    // navigating.
                    if (goodsBean.getGoodsState() == 0) {
                        ToastUtils.show(getContext(), "商品已下架");
                    } else {
                        // The bean is given the current session auth state before it is
                        // serialized, so the detail screen receives that value with the goods.
                        goodsBean.setAuthState(UserSession.getAuthState());
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", goodsBean.getId());
                        bundle.putSerializable("goodBean",goodsBean);
                        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                    }
                }
            }
        });
    }

    /**
     * Passes the supplier ids to the adapter before setNewData replaces the list.
     */
    public void setData(List<GoodsListBean> list, int supplyCompanyId, int supplyUserId) {
        adapter.setPaging(supplyCompanyId, supplyUserId);
        adapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        if (v == moreTopView) {
            UmengTracker.recordEvent(getContext(), "xp_page");
            // 跳新的专区
            Bundle bundle = new Bundle();
            // Tab 6 makes PrefectureActivity build a HomeActivity2Fragment, and tab_name becomes
            // that screen's title.
            bundle.putInt(PrefectureActivity.TAB_INDEX_KEY,PrefectureActivity.TAB_TYPE_6);
            bundle.putString("tab_name","新品推荐专区");
            // The URI path after the scheme ends in the RouteNode path declared on
            // PrefectureActivity.
            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
        }
    }
}
