/*
 * Feeds city entries to a wheel, showing each entry's name as its row text.
 */
package com.norlazo.online.corlib.addresspickerview;

import android.content.Context;

import com.norlazo.online.baselib.bean.BusinessAddressBean;

import java.util.List;

public class CityAdapter extends ListWheelAdapter<BusinessAddressBean.DatasBean.ChildrenBeanX> {

    public CityAdapter(Context context, List<BusinessAddressBean.DatasBean.ChildrenBeanX> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // getItem yields null for an out-of-range index, so the wheel gets null text there and for
        // null entries.
        BusinessAddressBean.DatasBean.ChildrenBeanX item = getItem(index);
        if (item != null) {
            return item.getName();
        }
        return null;
    }
}
