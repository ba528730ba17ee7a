/*
 * Rebuilds CameraPosition objects from a Parcel for Android's Parcelable machinery; the untyped
 * creator methods delegate to the typed a overloads.
 */
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class n implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }

    public CameraPosition a(Parcel parcel) {
        // Five floats are read in this fixed order, so the parcel must hold bearing, latitude,
        // longitude, tilt and zoom in exactly that sequence.
        float bearing = parcel.readFloat();
        float latitude = parcel.readFloat();
        float longitude = parcel.readFloat();
        float tilt = parcel.readFloat();
        float zoom = parcel.readFloat();
        LatLng target = new LatLng(latitude, longitude);
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    public CameraPosition[] a(int size) {
        return new CameraPosition[size];
    }
}
