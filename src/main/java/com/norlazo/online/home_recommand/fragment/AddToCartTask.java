/*
 * Sends one add-to-cart request on a worker thread, queued there by the fragment through
 * ThreadUtil, then posts the reply to the main thread as an AddToCartResultTask. That task reads
 * this object's fields to update the price entry and redraw the list.
 */
package com.norlazo.online.home_recommand.fragment;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.corlib.network.ApiService;

class AddToCartTask implements Runnable {
    final HomeActivity4Fragment fragment;
    final int storeActiveId;
    final int cartModel;
    final int cartOperaterCount;
    final int storeCartId;
    final PriceListBean priceListBean;

    AddToCartTask(HomeActivity4Fragment fragment, int storeActiveId, int cartModel, int cartOperaterCount, int storeCartId,PriceListBean priceListBean) {
        this.fragment = fragment;
        this.storeActiveId = storeActiveId;
        this.cartModel = cartModel;
        this.cartOperaterCount = cartOperaterCount;
        this.storeCartId = storeCartId;
        this.priceListBean = priceListBean;
    }

    @Override
    public void run() {
        // Blocks this worker thread until the server replies; success or failure is decided only
        // later, in AddToCartResultTask.
        ServerResult<AddShopCarNumBean> serverResult =  ApiService.addShopCarNum(storeActiveId, cartModel, cartOperaterCount, storeCartId);
        MainThreadExecutor.post(new AddToCartResultTask(this, serverResult));
    }
}
