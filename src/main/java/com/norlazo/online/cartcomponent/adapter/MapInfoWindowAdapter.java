/*
 * Supplies the marker popup for an AMap map. When the map asks for an info window, the marker's
 * position, title and snippet are copied into fields, and a freshly inflated popup shows only the
 * snippet as the address. Because getInfoWindow returns a full view, the map uses it as the whole
 * window and getInfoContents plays no part.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norlazo.online.cartcomponent.R;

public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private String address ="";

    private String title;
    private LatLng position;
    private TextView titleView;
    private TextView snippetView;

    private LinearLayout contentLayout;
    private LinearLayout infoLayout;

    public MapInfoWindowAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        updateInfo(marker);
        return createInfoWindowView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void updateInfo(Marker marker) {
        position = marker.getPosition();
        address = marker.getSnippet();
        title = marker.getTitle();
    }

    @NonNull
    private View createInfoWindowView() {
        // A new view is inflated on every call with no parent, and a null snippet becomes empty
        // text.
        View view = LayoutInflater.from(context).inflate(R.layout.cart_map_pop_window,null);
        TextView textView =  (TextView)view.findViewById(R.id.addr);
        if(address!=null){
            textView.setText(address);
        }else{
            textView.setText("");
        }
        return view;
    }
}
