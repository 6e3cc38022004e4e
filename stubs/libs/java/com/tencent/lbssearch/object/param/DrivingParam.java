// Stand-in for the Tencent LBS search SDK's DrivingParam (com.tencent.lbssearch.object.param).
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A driving route request from one point to another. */
public class DrivingParam {
    public final LatLng from;
    public final LatLng to;

    public DrivingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }
}
