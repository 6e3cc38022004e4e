// Stand-in for the Tencent LBS search SDK's DrivingResultObject (com.tencent.lbssearch.object.result).
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Driving route answer: result.routes, each with its length in metres and its points. */
public class DrivingResultObject {
    public Result result = new Result();

    public static class Result {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        public float distance;
        public List<LatLng> polyline;
    }
}
