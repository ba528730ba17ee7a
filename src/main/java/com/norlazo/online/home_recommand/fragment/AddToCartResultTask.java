/*
 * Runs on the main thread with the reply to one add-to-cart request: a successful reply that
 * carries data sets the item's cart count, redraws the fragment's goods list and posts a
 * cart-updated action, and any other reply is shown as a toast.
 */
package com.norlazo.online.home_recommand.fragment;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.util.ActionEventUtil;

class AddToCartResultTask implements Runnable {
    final AddToCartTask task;
    final ServerResult serverResult;

    AddToCartResultTask(AddToCartTask task, ServerResult serverResult) {
        this.task = task;
        this.serverResult = serverResult;
    }

    @Override
    public void run() {
        if (serverResult != null && serverResult.isRequestSuccess()) {
            AddShopCarNumBean result = (AddShopCarNumBean) serverResult.getResultBean();
            if (result != null && result.getDatas() != null) {
                // The stored count is the quantity sent in the request, not a value read from the
                // reply.
                task.priceListBean.setCartNum(task.cartOperaterCount);
                task.fragment.goodsAdapter.notifyDataSetChanged();
                ActionEventUtil.post(ActionEventUtil.ACTION_CART_UPDATED);
            }
        } else {
            ToastUtils.show(task.fragment.getContext(), serverResult.getCsResult().getResultMessage());
        }
    }
}
