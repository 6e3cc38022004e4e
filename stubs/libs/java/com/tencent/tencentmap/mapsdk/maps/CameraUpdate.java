// Stand-in for the Tencent map SDK's CameraUpdate (com.tencent.tencentmap.mapsdk.maps).
package com.tencent.tencentmap.mapsdk.maps;

/** A camera move; the stand-in map draws nothing, so it carries nothing. */
public class CameraUpdate {
}
