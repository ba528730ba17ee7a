/*
 * Rebuilds GroundOverlayOptions from a Parcel for Android's Parcelable mechanism; createFromParcel
 * and newArray forward to the typed readOptions and newOptionsArray.
 */
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroundOverlayOptionsCreator implements Parcelable.Creator {

    public static final int DEFAULT_VALUE = 0;

    public GroundOverlayOptionsCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readOptions(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newOptionsArray(size);
    }

    public GroundOverlayOptions readOptions(Parcel parcel) {
        // Fields are read in a fixed order: an int, the image, position, width, height, bounds,
        // bearing, z-index, a visibility byte, transparency and two anchor floats. Parcel values
        // carry no names, so a writer must use exactly this order.
        int code = parcel.readInt();
        BitmapDescriptor image = (BitmapDescriptor) parcel.readParcelable(BitmapDescriptor.class.getClassLoader());
        LatLng position = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
        float width = parcel.readFloat();
        float height = parcel.readFloat();
        LatLngBounds bounds = (LatLngBounds) parcel.readParcelable(LatLngBounds.class.getClassLoader());
        float bearing = parcel.readFloat();
        float zIndex = parcel.readFloat();
        // Any nonzero byte counts as visible.
        boolean visible = parcel.readByte() != 0;
        float transparency = parcel.readFloat();
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();

        GroundOverlayOptions options = new GroundOverlayOptions(code, position, width, height,
                bounds, bearing, zIndex, visible, transparency, anchorU, anchorV);
        // The image is not a constructor argument, so it is attached afterward through a(image),
        // the same call GroundOverlay.setImage uses.
        options.a(image);
        return options;
    }

    public GroundOverlayOptions[] newOptionsArray(int size) {
        return new GroundOverlayOptions[size];
    }
}
