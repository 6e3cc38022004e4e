// Stand-in for the Tencent LBS search SDK's SearchResultObject (com.tencent.lbssearch.object.result).
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Place search answer: the matching places. */
public class SearchResultObject {
    public List<SearchResultData> data = new ArrayList<>();

    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
        public AdInfo ad_info = new AdInfo();
    }
}
