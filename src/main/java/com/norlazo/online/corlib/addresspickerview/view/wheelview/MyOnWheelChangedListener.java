package com.norlazo.online.corlib.addresspickerview.view.wheelview;

/**
 * Told when a wheel's current item changes, by the user or by setCurrentItem.
 */
public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
