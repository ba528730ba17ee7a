/*
 * Builds a screen of two RecyclerViews, a horizontal title bar and a vertical goods list, and
 * fills both with locally made placeholder data. The goods list gets fifteen beans that carry only
 * ids 0 to 14, and the bar gets a single title. Title clicks are only logged. Each time the
 * fragment is shown, onFragmentShow calls clearData.
 */
package com.norlazo.online.home_reduce.fragment;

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
import com.norlazo.online.home_reduce.R;

import java.util.ArrayList;
import java.util.List;

public class HomeReduceFragment extends BaseFragment {

    private View rootView;
    private RecyclerView goodsList;
    private RecyclerView titleBarList;
    private HRecommandGoodListAdapter goodsAdapter;
    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached in rootView and reused if the view is created again, but the
        // layout managers, lists and adapters are rebuilt on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_reduce_fargment_view, container, false);
            titleBarList = rootView.findViewById(R.id.home_spike_titlebar_rv);
            goodsList = rootView.findViewById(R.id.home_spike_data_rv);
        }

        titleBarList.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        goodsList.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));

        List<GoodsListBean> list = new ArrayList<>();
        // Only the id is set on each bean, so the adapter receives beans whose other fields keep
        // their defaults.
        for (int i = 0; i < 15; i++) {
            GoodsListBean g = new GoodsListBean();
            g.setId(i);
            list.add(g);
        }
        goodsAdapter = new HRecommandGoodListAdapter(list);
        goodsList.setAdapter(goodsAdapter);

        List<String> titleList = new ArrayList<>();
        // The loop runs once, so the bar holds a single title, "0".
        for (int i = 0; i < 1; i++) {
            titleList.add(new String(i + ""));
        }
        HomeTitleBarAdapter titleBarAdapter = new HomeTitleBarAdapter(titleList, 2);
        titleBarList.setAdapter(titleBarAdapter);
        titleBarAdapter.setItemClickCallBack(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... values) {
                // Reads only the first value; a callback with no values would throw
                // ArrayIndexOutOfBoundsException.
                LogUtils.log("======", "======value:" + values[0]);
            }
        });

        return rootView;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        clearData();
    }

    private void clearData(){
    }
}
