/*
 * Fills each address row with name, phone and full address, and shows a check icon on the one row
 * whose id equals selectedAddressId. Taps on ll_item are registered as child clicks, so they reach
 * the adapter's item-child-click listener rather than the plain item click.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.AddressBean;
import com.norlazo.online.cartcomponent.CartResources;

import java.util.List;

public class CartAddressAdpater extends BaseQuickAdapter<AddressBean.DatasBean,BaseViewHolder> {
    /**
     * -1 means no row is selected, as long as no address carries id -1.
     */
    private int selectedAddressId=-1;

    private Context context;

    public CartAddressAdpater(@Nullable List<AddressBean.DatasBean> data, Context context) {
        super(CartResources.LayoutIds.cart_item_addr_list, data);
        this.context=context;
    }

    public int getSelectedAddressId() {
        return selectedAddressId;
    }

    /**
     * This only stores the id and does not redraw anything. The adapter must be notified before
     * the check icons move to the new row.
     */
    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    /**
     * @param holder 具体的ViewHolder
     * @param item 对应数据的item
     */
    @Override
    protected void convert(BaseViewHolder holder, AddressBean.DatasBean item,int childPositon) {
        bindAddress(holder, item, childPositon);

    }

    /**
     * 绑定地址
     */
    protected void bindAddress(BaseViewHolder holder, AddressBean.DatasBean item,int childPositon){

            holder.addOnClickListener(CartResources.IdRes.ll_item);
            // The selection check runs on every bind, so a recycled row always drops a stale check
            // icon.
            if(selectedAddressId==item.getId()){
                holder.setVisible(CartResources.IdRes.iv_selected,true);
            }else{
                holder.setVisible(CartResources.IdRes.iv_selected,false);
            }
            holder.setText(CartResources.IdRes.tv_name,item.getName());
            holder.setText(CartResources.IdRes.tv_phone,item.getMobile());
            // The region's merged name and the street detail are joined with no separator, so
            // "Region X" and "No. 5" give "Region XNo. 5". If either part is null the field is
            // emptied.
            if(item.getStreetArea()!=null&&item.getAddr()!=null){
                holder.setText(CartResources.IdRes.tv_address_desc,item.getStreetArea().getMergerName()+item.getAddr());
            }else{
                holder.setText(CartResources.IdRes.tv_address_desc,"");
            }

    }

}
