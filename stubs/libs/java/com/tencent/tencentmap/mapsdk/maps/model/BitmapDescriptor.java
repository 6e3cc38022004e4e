// Stand-in for the Tencent map SDK's BitmapDescriptor (com.tencent.tencentmap.mapsdk.maps.model).
package com.tencent.tencentmap.mapsdk.maps.model;

/** A marker icon; nothing is drawn, so it keeps no image. */
public class BitmapDescriptor {
}
