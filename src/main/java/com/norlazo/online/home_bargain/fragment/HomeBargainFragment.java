/*
 * Builds the bargain home page: a horizontal title bar list above a vertical goods list, both
 * filled with items made locally in onCreateView. The layout is inflated only on the first
 * onCreateView of an instance and kept in rootView. Every call, including later ones, sets fresh
 * layout managers and new adapters on the same two RecyclerViews. Title bar clicks go back through
 * a callback that logs the first value.
 */
package com.norlazo.online.home_bargain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.adapter.HRecommandGoodListAdapter;
import com.norlazo.online.corlib.adapter.HomeTitleBarAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_bargain.R;

import java.util.ArrayList;
import java.util.List;

/**
 *   描述:      主页-特价页面
 */
public class HomeBargainFragment extends BaseFragment {

    /**
     * Cached across onCreateView calls, so inflation and the findViewById lookups happen once per
     * fragment instance.
     */
    private View rootView;

    private RecyclerView titleBarRecycler,//标题Titlebar
    goodsRecycler;//数据展示Recyclerview

    private HRecommandGoodListAdapter goodsAdapter;

    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call this block is skipped, and the recycler fields from the first call are
        // reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_bargain_fargment_view, container, false);
            //简单初始化
            titleBarRecycler = rootView.findViewById(R.id.home_spike_titlebar_rv);
            goodsRecycler = rootView.findViewById(R.id.home_spike_data_rv);
        }

        //设置Titlebar和数据展示的layoutManager
        titleBarRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The goods list uses the one-argument constructor, while the title bar asks explicitly
        // for HORIZONTAL, not reversed.
        goodsRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));

        //设置数据一
        List<GoodsListBean> dataList = new ArrayList<>();
        // Makes 15 beans with ids 0 to 14; no other bean field is set.
        for (int i = 0; i < 15; i++) {
            GoodsListBean goodsBean = new GoodsListBean();
            goodsBean.setId(i);
            dataList.add(goodsBean);
        }
        // Replaces any adapter from an earlier call, so the list restarts from these 15 beans.
        goodsAdapter = new HRecommandGoodListAdapter(dataList);
        goodsRecycler.setAdapter(goodsAdapter);

        //设置数据二
        List<String> dataNumList = new ArrayList<>();
        // Produces the five labels "0", "1", "2", "3" and "4".
        for (int i = 0; i < 5; i++) {
            dataNumList.add(new String("" + i));
        }
        // Besides the labels, the adapter gets the int 1, where the give and quality fragments
        // pass 2.
        HomeTitleBarAdapter titleBarAdapter = new HomeTitleBarAdapter(dataNumList, 1);
        titleBarRecycler.setAdapter(titleBarAdapter);

        //设置监听回调
        titleBarAdapter.setItemClickCallBack(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... value) {
                // Reads value[0] without a length check, so the adapter must pass at least one
                // string.
                LogUtils.log("======", "======value:" + value[0]);
            }
        });

        return rootView;
    }

    @Override
    public void onVisible() {
        // Only defers to BaseFragment; this page adds no work of its own when shown.
        super.onVisible();

    }
}
