/*
 * Builds a fragment view with a horizontal title bar list, a vertical goods list and a countdown
 * view, and fills both lists with items generated in place. The inflated root view is cached in a
 * field, so later onCreateView calls reuse it. Layout managers, adapters and the countdown stop
 * time are still set again on every call. When the base fragment triggers lazy loading, the call
 * is forwarded to setupData.
 */
package com.norlazo.online.home_spike.fragment;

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
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.TimeCountDownView;
import com.norlazo.online.home_spike.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSpikeFragment extends BaseFragment {

  private View rootView;
  private RecyclerView titleBarRecycler,goodsRecycler;
  private HRecommandGoodListAdapter goodsAdapter;
  private TimeCountDownView countDownView;
  private boolean loaded = false;
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Inflation and view lookup run only while no root view is cached, so a recreated hierarchy
    // reuses the same views and child references; everything after this block runs on every call.
    if (null == rootView){
      rootView = inflater.inflate(R.layout.home_spike_main_view,container,false);
      titleBarRecycler = rootView.findViewById(R.id.home_spike_titlebar_rv);
      goodsRecycler = rootView.findViewById(R.id.home_spike_data_rv);
      countDownView = rootView.findViewById(R.id.home_spike_count_down);
    }
    titleBarRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL,false));
    goodsRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));

    // The countdown ends at a fixed date-time string, converted by DateUtil before being handed to
    // the view.
    countDownView.setStopTime(DateUtil.toTimeMillis("2019-4-30 17:50:00"));


    List<GoodsListBean> mDatas = new ArrayList<>();
    // Fifteen beans with ids 0 through 14; only the id is set on each.
    for(int i=0;i<15;i++){
      GoodsListBean bean = new GoodsListBean();
      bean.setId(i);
      mDatas.add(bean);
    }
    goodsAdapter = new HRecommandGoodListAdapter(mDatas);
    goodsRecycler.setAdapter(goodsAdapter);


    List<String> mTitleDatas = new ArrayList<>();
    // Five titles, the strings "0" through "4".
    for(int i=0;i<5;i++){
        mTitleDatas.add(new String(""+i));
    }

    HomeTitleBarAdapter adapter = new HomeTitleBarAdapter(mTitleDatas,0);
    titleBarRecycler.setAdapter(adapter);
    adapter.setItemClickCallBack(new OnClickItemCallBack() {
      @Override
      public void onClickCallBack(String... s) {
        // Only the first value the adapter passes back is logged, so the callback is expected to
        // pass at least one.
        LogUtils.log("======","======value:"+s[0]);
      }
    });


    return rootView;
  }


  @Override
  public void onLazyLoad() {
    // The base class's lazy-load handling runs before setupData.
    super.onLazyLoad();
    setupData();
  }


  private void setupData() {
  }

}
