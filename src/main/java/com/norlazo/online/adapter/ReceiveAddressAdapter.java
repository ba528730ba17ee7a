/*
 * Binds delivery-address rows from ReceiveAddressBean.DatasBean, showing the name, the mobile
 * number and the street area's detail address. Taps on the edit area pass the row position to the
 * OnClickCallBack set through setClickCallBack. The default toggle only restyles itself and
 * reports nothing to the owner.
 */
package com.norlazo.online.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ReceiveAddressBean;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.my.MyResources;

import java.util.List;

public class ReceiveAddressAdapter extends BaseQuickAdapter {

    /**
     * Null until setClickCallBack is called; edit taps are ignored while it is null.
     */
    private OnClickCallBack clickCallBack;

    public ReceiveAddressAdapter(List data) {
        super(MyResources.layout.my_receive_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        ReceiveAddressBean.DatasBean detailBean = (ReceiveAddressBean.DatasBean) item;
        //数据绑定
        bindAddress(helper, detailBean, pos);
    }

    protected void bindAddress(BaseViewHolder holder, ReceiveAddressBean.DatasBean detailBean, final int pos){
        final ToggleButton contactToggleButton = (ToggleButton) holder.getView(MyResources.id.my_receive_address_default_tbt);
        LinearLayout contactEditLinerLayout = (LinearLayout) holder.getView(MyResources.id.my_receive_address_edit_shop);
        LinearLayout contactDefaultLinerLayout = (LinearLayout) holder.getView(MyResources.id.my_receive_address_default_ll);
        TextView detailText = (TextView) holder.getView(MyResources.id.my_receive_address_detail);
        TextView flagText = (TextView) holder.getView(MyResources.id.my_receive_address_default_flag);
        TextView phoneText = (TextView) holder.getView(MyResources.id.my_receive_address_phone);
        TextView nameText = (TextView) holder.getView(MyResources.id.my_receive_address_name);

        nameText.setText(detailBean.getCustomerName());
        phoneText.setText(detailBean.getMobile());
        // getStreetArea must return a non-null value, because its detail address is read directly.
        detailText.setText(detailBean.getStreetArea().getDetailAddress());

        // A new listener is set on each bind, so pos always matches the row that a recycled holder
        // currently shows.
        contactEditLinerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack != null){
                    clickCallBack.onClickCallBack(pos);
                }
            }
        });

        // Switches the background between the selected drawable and the unchecked checkbox
        // drawable to match the new state. Nothing is written back to detailBean.
        contactToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("======", "======onCheckedChanged");
                // Setting the state the button already has does not fire the listener again, so
                // this call does not recurse.
                contactToggleButton.setChecked(b);
                contactToggleButton.setBackgroundResource(b ? MyResources.drawable.my_receive_address_selected : MyResources.drawable.common_cart_checkbox);
            }
        });
    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
