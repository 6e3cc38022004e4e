// Stand-in for the Tencent map SDK's Marker (com.tencent.tencentmap.mapsdk.maps.model).
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/** A point on the map with a title and a snippet; its info window is rebuilt when they change while shown. */
public class Marker {
    private final TencentMap map;
    private String title, snippet;
    private boolean windowShown;

    public Marker(TencentMap map, MarkerOptions options) {
        this.map = map;
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (windowShown) map.showInfoWindow(this);
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        if (windowShown) map.showInfoWindow(this);
    }

    public void showInfoWindow() {
        windowShown = true;
        map.showInfoWindow(this);
    }
}
