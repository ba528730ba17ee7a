/*
 * Feeds district entries, the third level of the address data, to a wheel, showing each entry's
 * name as its row text.
 */
package com.norlazo.online.corlib.addresspickerview;

import android.content.Context;

import com.norlazo.online.baselib.bean.BusinessAddressBean;

import java.util.List;

public class DistrictAdapter extends ListWheelAdapter<BusinessAddressBean.DatasBean.ChildrenBeanX.ChildrenBean> {

    public DistrictAdapter(Context context, List<BusinessAddressBean.DatasBean.ChildrenBeanX.ChildrenBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list, or a null entry, gives null text.
        BusinessAddressBean.DatasBean.ChildrenBeanX.ChildrenBean item = getItem(index);
        if (item != null) {
            return item.getName();
        }
        return null;
    }
}
