/*
 * Carries one cart quantity update from GroupActivityDataView. run() calls
 * ApiService.addShopCarNum with the stored brand, goods, quantity and extra values, then posts a
 * CartAddResultTask through MainThreadExecutor so the reply is applied to the views. run() is
 * meant to be handed to ThreadUtil.execute.
 */
package com.norlazo.online.home_recommand.fragment;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.corlib.network.ApiService;

class CartAddTask implements Runnable {
    final int brandId; final GroupActivityDataView outer;
    final int goodsId;
    final int cartNum;
    /**
     * priceBean is the same object the adapter shows, so the result task can update it in place.
     */
    final int extra; final PriceListBean priceBean;

    CartAddTask(GroupActivityDataView groupActivityDataView, int brandId, int goodsId, int cartNum, int extra, PriceListBean priceBean) {
        this.outer = groupActivityDataView;
        this.brandId = brandId;
        this.goodsId = goodsId;
        this.cartNum = cartNum;
        this.extra = extra;
        this.priceBean = priceBean;
    }

    @Override
    public void run() {
        ServerResult<AddShopCarNumBean> serverResult = ApiService.addShopCarNum(brandId, goodsId, cartNum,extra);
        MainThreadExecutor.post(new CartAddResultTask(this, serverResult));
    }
}
