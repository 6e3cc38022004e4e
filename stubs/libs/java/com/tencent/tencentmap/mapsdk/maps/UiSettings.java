// Stand-in for the Tencent map SDK's UiSettings (com.tencent.tencentmap.mapsdk.maps).
package com.tencent.tencentmap.mapsdk.maps;

/** Map controls and gestures; the stand-in draws no controls and takes no gestures, so they change nothing. */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoScale(float scale) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
