/*
 * Supplies the Tencent map with a custom info window that shows a marker's title and snippet,
 * hiding either one when its text is empty. getInfoWindow inflates the layout once and reuses that
 * single view for every marker, re-rendering it on each call. getInfoContents returns null.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirovik.jiedatuoche.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MyInfoWindow implements TencentMap.InfoWindowAdapter {
    Context mContext;
    /**
     * The view is inflated lazily on first use and then shared by all markers.
     */
    View infoWindow = null;

    public MyInfoWindow(Context context) {
        this.mContext = context;
    }

    public void render(Marker marker, View view) {
        TextView titleView = view.findViewById(R.id.title);
        // GONE removes an empty line entirely, so the window shrinks to the text present.
        if (TextUtils.isEmpty(marker.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(marker.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        TextView snippetView = view.findViewById(R.id.snippet);
        if (TextUtils.isEmpty(marker.getSnippet())) {
            snippetView.setVisibility(View.GONE);
        } else {
            snippetView.setText(marker.getSnippet());
            snippetView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this.mContext).inflate(R.layout.custom_info_window, null);
        }

        this.render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


}
