// Stand-in for the Tencent LBS search SDK's SearchParam (com.tencent.lbssearch.object.param).
package com.tencent.lbssearch.object.param;

/** A place search: keyword (empty = all) within a city. */
public class SearchParam {
    public final String keyword;
    public final Region region;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    /** The city searched, e.g. "北京" or "北京市" (empty = every city). */
    public static class Region {
        public final String city;

        public Region(String city) {
            this.city = city;
        }
    }
}
