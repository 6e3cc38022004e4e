// Stand-in for the Tencent map SDK's TencentMap (com.tencent.tencentmap.mapsdk.maps): keeps what is put on the map.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps markers and polylines, and shows the info windows the adapter builds
 * in a column at the top of the MapView.
 */
public class TencentMap {
    private final LinearLayout windows;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private InfoWindowAdapter adapter;

    TencentMap(MapView mapView) {
        windows = new LinearLayout(mapView.getContext());
        windows.setOrientation(LinearLayout.VERTICAL);
        mapView.addView(windows, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline();
        polylines.add(p);
        return p;
    }

    /** Nothing is drawn, so there is no camera to move. */
    public void moveCamera(CameraUpdate update) {
    }

    public void clearAllOverlays() {
        markers.clear();
        polylines.clear();
        windows.removeAllViews();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    /** Nothing is drawn, so there are no 3D buildings to turn off. */
    public void setBuilding3dEffectEnable(boolean enable) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Called by Marker.showInfoWindow (and on its title/snippet changes while shown). */
    public void showInfoWindow(Marker marker) {
        if (adapter == null) return;
        View v = adapter.getInfoWindow(marker);
        if (v == null) v = adapter.getInfoContents(marker);
        if (v == null || v.getParent() == windows) return;
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        windows.addView(v);
    }

    /** Builds a marker's info window: a whole window, or null to use getInfoContents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
