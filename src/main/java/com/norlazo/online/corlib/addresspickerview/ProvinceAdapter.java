/*
 * Feeds province entries, the top level of the address data, to a wheel, showing each entry's
 * name.
 */
package com.norlazo.online.corlib.addresspickerview;

import android.content.Context;

import com.norlazo.online.baselib.bean.BusinessAddressBean;

import java.util.List;

public class ProvinceAdapter extends ListWheelAdapter<BusinessAddressBean.DatasBean> {

    public ProvinceAdapter(Context context, List<BusinessAddressBean.DatasBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An out-of-range index or null entry gives null text.
        BusinessAddressBean.DatasBean item = getItem(index);
        if (item != null) {
            return item.getName();
        }
        return null;
    }
}
