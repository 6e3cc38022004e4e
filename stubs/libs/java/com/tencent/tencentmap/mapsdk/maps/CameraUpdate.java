// Stand-in for the Tencent map SDK's CameraUpdate (com.tencent.tencentmap.mapsdk.maps).
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** A camera move: to a target (keeping the zoom), or to fit bounds. */
public class CameraUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    /** Bounds: centre on them, zoomed so their larger span (in degrees) fits the world width halved per level. */
    CameraPosition apply(CameraPosition now) {
        if (bounds == null) return new CameraPosition(target, now.zoom);
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude);
        return new CameraPosition(bounds.getCenter(), (float) Math.min(18, Math.log(360 / Math.max(span, 1e-4)) / Math.log(2)));
    }
}
