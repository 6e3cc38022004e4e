// Stand-in for the Tencent LBS search SDK's Geo2AddressResultObject (com.tencent.lbssearch.object.result).
package com.tencent.lbssearch.object.result;

/** Reverse lookup answer: result.address and result.ad_info.city of the nearest place. */
public class Geo2AddressResultObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info;
    }
}
