/*
 * Reads and writes LatLngBounds as Parcel data. writeToParcel stores the int from a() followed by
 * fields a and b, and readBounds reads them back in that order as code, southwest and northeast.
 */
package com.amap.api.maps.model;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class LatLngBoundsCreator implements Parcelable.Creator {

    public static final int DEFAULT_VALUE = 0;

    public LatLngBoundsCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readBounds(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newBoundsArray(size);
    }

    public LatLngBounds readBounds(Parcel parcel) {
        int code = parcel.readInt();

        LatLng southwest = null;
        LatLng northeast = null;
        // A BadParcelableException leaves the unread corner or corners null, and a LatLngBounds is
        // still built from them.
        try {
            southwest = (LatLng) parcel.readParcelable(LatLngBounds.class.getClassLoader());
            northeast = (LatLng) parcel.readParcelable(LatLngBounds.class.getClassLoader());
        } catch (BadParcelableException e) {
            e.printStackTrace();
        }
        return new LatLngBounds(code, southwest, northeast);
    }

    public LatLngBounds[] newBoundsArray(int size) {
        return new LatLngBounds[size];
    }

    static void writeToParcel(LatLngBounds bounds, Parcel parcel, int flags) {
        parcel.writeInt(bounds.a());
        parcel.writeParcelable(bounds.a, flags);
        parcel.writeParcelable(bounds.b, flags);
    }
}
