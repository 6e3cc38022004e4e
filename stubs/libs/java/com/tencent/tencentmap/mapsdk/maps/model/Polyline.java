// Stand-in for the Tencent map SDK's Polyline (com.tencent.tencentmap.mapsdk.maps.model).
package com.tencent.tencentmap.mapsdk.maps.model;

/** A line on the map; nothing is drawn, so it keeps no points. */
public class Polyline {
}
