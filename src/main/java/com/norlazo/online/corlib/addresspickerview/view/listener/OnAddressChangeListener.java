package com.norlazo.online.corlib.addresspickerview.view.listener;

/**
 * Told the picked address on confirm: province name, city name, district name (null when not
 * shown or not resolved) and the city id.
 */
public interface OnAddressChangeListener {
    void onAddressChange(Object... args);
}
