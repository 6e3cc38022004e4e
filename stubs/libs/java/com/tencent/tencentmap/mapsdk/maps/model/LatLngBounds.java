// Stand-in for the Tencent map SDK's LatLngBounds (com.tencent.tencentmap.mapsdk.maps.model).
package com.tencent.tencentmap.mapsdk.maps.model;

/** A box around points, for a camera move; nothing reads it, as nothing is drawn. */
public class LatLngBounds {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder include(Iterable<LatLng> points) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
