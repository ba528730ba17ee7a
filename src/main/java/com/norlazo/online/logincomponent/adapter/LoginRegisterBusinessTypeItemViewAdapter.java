/*
 * Shows each business type's name in a row and reports a tap through the callback with the type's
 * id as text and its name; taps are dropped while no callback is set.
 */
package com.norlazo.online.logincomponent.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.BusinessTypeBean;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.logincomponent.LoginRes;

import java.util.List;

public class LoginRegisterBusinessTypeItemViewAdapter extends BaseQuickAdapter {

    private OnClickItemCallBack callBack;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        // Rows are cast to BusinessTypeBean.DatasBean, so the list given to the constructor must
        // hold only that type.
        bindItem(baseViewHolder, (BusinessTypeBean.DatasBean) o, i);
    }

    public LoginRegisterBusinessTypeItemViewAdapter(List data) {
        super(LoginRes.LayoutRes2.login_register_business_type_item, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final BusinessTypeBean.DatasBean dataBean, int position) {
        TextView businessTypeName = (TextView) baseViewHolder.getView(LoginRes.IdRes.login_register_business_type_name);
        businessTypeName.setText(dataBean.getName());
        businessTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // The id becomes text by string concatenation, so 12 is sent as "12".
                    callBack.onClickCallBack(dataBean.getId() + "", dataBean.getName());
                }
            }
        });
    }

    public void setCallBack(OnClickItemCallBack callBack) {
        this.callBack = callBack;
    }
}
