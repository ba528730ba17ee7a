/*
 * Shows a bottom popup with three cascading wheels for province, city and district, built from a
 * nested address list. Moving the province wheel rebuilds the city wheel, and that rebuilds the
 * district wheel. setData must run before setSelected and before any wheel moves, since both read
 * the province list. The host activity's window is dimmed while the popup is open and restored on
 * dismiss. Confirm passes the selected names and the city id to the listener.
 */
package com.norlazo.online.corlib.addresspickerview.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norlazo.online.baselib.bean.BusinessAddressBean.DatasBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.addresspickerview.CityAdapter;
import com.norlazo.online.corlib.addresspickerview.DistrictAdapter;
import com.norlazo.online.corlib.addresspickerview.ProvinceAdapter;
import com.norlazo.online.corlib.addresspickerview.view.listener.OnAddressChangeListener;
import com.norlazo.online.corlib.addresspickerview.view.wheelview.MyOnWheelChangedListener;
import com.norlazo.online.corlib.addresspickerview.view.wheelview.MyWheelView;
import com.norlazo.online.corlib.ResourceIds;

import java.util.List;

/**
 * 地址选择
 */

public class AddressPickerPopup implements View.OnClickListener, MyOnWheelChangedListener {

    /**
     * Shared by show, which sets alpha to 0.6, and the dismiss listener, which sets it back to
     * 1.0.
     */
    private WindowManager.LayoutParams windowParams = null;
    private PopupWindow popupWindow = null;
    private LayoutInflater inflater = null;

    private OnAddressChangeListener listener = null;

    private List<DatasBean> provinces = null;

    private Activity activity;

    /**
     * Fixed at construction. When false, the district wheel is hidden and the district lookups in
     * updateDistricts and onClick are skipped.
     */
    private boolean showDistrict;

    MyWheelView provinceWheel;
    MyWheelView cityWheel;
    MyWheelView districtWheel;

    private View contentView;

    /**
     * Views and the popup are built here, but the wheels stay empty until setData is called.
     */
    public AddressPickerPopup(Activity mContext,boolean shouldShowDistrict) {
        this.activity = mContext;
        this.showDistrict = shouldShowDistrict;
        init();
    }

    private void init() {
        // popup的背景透明度调节（PopupWindow本身没有此方法，以下代码就是android中处理窗口透明度的方法，很常用）
        windowParams = activity.getWindow().getAttributes();

        inflater = (LayoutInflater) activity
                .getLayoutInflater();

        initViews();

        initPopup();

    }

    private void initViews() {
        contentView = inflater.inflate(ResourceIds.LayoutRes2.choose_city_layout, null);
        provinceWheel = (MyWheelView) contentView.findViewById(ResourceIds.IdRes.province_wheel);
        cityWheel = (MyWheelView) contentView.findViewById(ResourceIds.IdRes.city_wheel);
        districtWheel = (MyWheelView) contentView.findViewById(ResourceIds.IdRes.district_wheel);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // All three wheels report to onChanged, which tells them apart by identity.
        provinceWheel.addChangedListener(this);
        cityWheel.addChangedListener(this);
        districtWheel.addChangedListener(this);
        if (!showDistrict) {
            districtWheel.setVisibility(View.GONE);
        } else {
            districtWheel.setVisibility(View.VISIBLE);
        }
        contentView.findViewById(ResourceIds.IdRes.confirm_button).setOnClickListener(this);
        contentView.findViewById(ResourceIds.IdRes.cancel_button).setOnClickListener(this);
    }

    private void initPopup() {
        // Height is 40% of the screen height: on a 2000px-tall screen the popup is 800px.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtils.getScreenHeight(activity) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Restores full opacity however the popup closes, whether by confirm, cancel or the back
        // key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                activity.getWindow()
                        .setAttributes(windowParams);
                popupWindow.dismiss();
            }
        });
    }

    private void setupProvinces() {
        // Cities and districts are refreshed for whatever province index the wheel currently
        // holds.
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(activity, provinces);
        provinceWheel.setViewAdapter(provinceAdapter);
        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // A province change only needs updateCities, because that already cascades into
        // updateDistricts.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {

        }
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        int provinceCurrentItem = provinceWheel.getCurrentItem();
        // A province with no cities leaves the previous city adapter in place.
        List<DatasBean.ChildrenBeanX> cities = this.provinces.get(provinceCurrentItem).getChildren();
        if (cities != null && cities.size() > 0) {
            CityAdapter cityAdapter = new CityAdapter(activity, cities);
            cityWheel.setViewAdapter(cityAdapter);
            // The city index is reset to 0 before districts are rebuilt, so the lookup uses an
            // index that exists in the new list.
            cityWheel.setCurrentItem(0);
            updateDistricts();
        }
    }

    /**
     * Updates the district wheel
     */
    private void updateDistricts() {
        int province_index = provinceWheel.getCurrentItem();
        List<DatasBean.ChildrenBeanX> cities = this.provinces.get(province_index).getChildren();

        int city_index = cityWheel.getCurrentItem();

        // The size check keeps a stale city index from reaching get(). With showDistrict off, the
        // district wheel is never filled.
        if (showDistrict && cities != null && cities.size() > city_index) {
            List<DatasBean.ChildrenBeanX.ChildrenBean> district_list = cities.get(city_index).getChildren();
            if (district_list != null && district_list.size() > 0) {
                DistrictAdapter districtAdapter = new DistrictAdapter(activity, district_list);
                districtWheel.setViewAdapter(districtAdapter);
                districtWheel.setCurrentItem(0);
            }
        }
    }

    public void show(View parent) {
        // Dimming happens before the popup appears. The popup is anchored to the bottom of the
        // parent's window.
        windowParams.alpha = 0.6f;
        activity.getWindow().setAttributes(windowParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setData(List<DatasBean> provinces) {
        // Replaces the whole list and rebuilds every wheel.
        this.provinces = provinces;
        setupProvinces();
    }

    public void setSelected(String province, String city, String district){
        // An empty province leaves the wheels unchanged. Each deeper level is applied only when
        // its name is non-empty.
        if(TextUtils.isEmpty(province)){
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            DatasBean item = provinces.get(i);
            // Names match case-insensitively and the loop doesn't stop at a match, so when names
            // repeat the last match wins.
            if(item!=null&&item.getName().equalsIgnoreCase(province)){
                provinceWheel.setCurrentItem(i);
                if(TextUtils.isEmpty(city)){
                    return;
                }
                List<DatasBean.ChildrenBeanX> cities = item.getChildren();
                for (int j = 0; cities != null && j < cities.size(); j++) {
                    DatasBean.ChildrenBeanX cityItem = cities.get(j);
                    if(cityItem!=null&&cityItem.getName().equalsIgnoreCase(city)){
                        // The city adapter is rebuilt from the matched province's list so the
                        // index j points into the right cities.
                        CityAdapter cityAdapter = new CityAdapter(activity, cities);
                        cityWheel.setViewAdapter(cityAdapter);
                        cityWheel.setCurrentItem(j);
                        if(TextUtils.isEmpty(district)){
                            return;
                        }
                        if (showDistrict) {
                            List<DatasBean.ChildrenBeanX.ChildrenBean> districtList = cityItem.getChildren();
                            for (int k = 0; k < districtList.size(); k++) {
                                DatasBean.ChildrenBeanX.ChildrenBean districtItem = districtList.get(k);
                                if(districtItem!=null&&districtItem.getName().equalsIgnoreCase(district)){
                                    // The district adapter and index are set only on a name match,
                                    // so an unknown district keeps the previous district wheel.
                                    DistrictAdapter districtAdapter = new DistrictAdapter(activity, districtList);
                                    districtWheel.setViewAdapter(districtAdapter);
                                    districtWheel.setCurrentItem(k);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.IdRes.confirm_button) {
            // Without a listener, confirm just closes the popup.
            if (listener != null) {

                int province_index = provinceWheel.getCurrentItem();
                int city_index = cityWheel.getCurrentItem();


                String province_val = null;
                String city_val = null;
                String district_val = null;
                // Stays 0 when the city index is out of range; unresolved names stay null.
                int city_code = 0;
                List<DatasBean.ChildrenBeanX> cities = null;
                List<DatasBean.ChildrenBeanX.ChildrenBean> districts = null;
                // Each level is read only when the index is inside its list, so a short or missing
                // list gives null rather than a failed lookup.
                if (this.provinces != null && this.provinces.size() > province_index) {
                    DatasBean item1 = this.provinces.get(province_index);
                    cities = item1.getChildren();
                    province_val = item1.getName();
                }
                if (cities != null && cities.size() > city_index) {
                    DatasBean.ChildrenBeanX item2 = cities.get(city_index);
                    city_val = item2.getName();
                    city_code = item2.getId();
                    districts = item2.getChildren();
                }

                // With showDistrict off, district_val is always null.
                if (showDistrict) {
                    int district_index = districtWheel.getCurrentItem();
                    if (districts != null && districts.size() > district_index) {
                        DatasBean.ChildrenBeanX.ChildrenBean item3 = districts.get(district_index);
                        district_val = item3.getName();
                    }
                }

                listener.onAddressChange(province_val, city_val, district_val, city_code);
            }
            // Either button dismisses the popup, which in turn runs the dismiss listener that
            // undims the window.
            popupWindow.dismiss();
        } else if (view.getId() == ResourceIds.IdRes.cancel_button) {
            popupWindow.dismiss();
        }

    }

}
