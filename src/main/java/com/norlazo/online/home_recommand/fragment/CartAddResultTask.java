/*
 * Handles the reply to an add-to-cart request on the main thread. On success with non-null data it
 * stores the requested quantity in the shared PriceListBean, redraws the goods list and broadcasts
 * an ADD_TO_CART change; on any other reply it toasts the server message.
 */
package com.norlazo.online.home_recommand.fragment;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.util.CartActionUtils;

class CartAddResultTask implements Runnable {
    final CartAddTask task; final ServerResult serverResult;

    CartAddResultTask(CartAddTask cartAddTask, ServerResult<AddShopCarNumBean> serverResult) {
        this.task = cartAddTask;
        this.serverResult = serverResult;
    }

    @Override
    public void run() {
        if (serverResult != null && serverResult.isRequestSuccess()) {
            AddShopCarNumBean shopCarNumBean = (AddShopCarNumBean) serverResult.getResultBean();
            // A successful reply without data leaves the list and the stored quantity untouched.
            if (shopCarNumBean == null || shopCarNumBean.getDatas() == null) {
                return;
            }
            task.priceBean.setCartNum(task.cartNum);
            task.outer.goodsAdapter.notifyDataSetChanged();
            CartActionUtils.notifyCartChanged(CartActionUtils.ADD_TO_CART);
        } else {
            ToastUtils.show(task.outer.getContext(), serverResult.getCsResult().getResultMessage());
        }
    }
}
