// Stand-in for the Tencent LBS search SDK's administrative-area info (com.tencent.lbssearch.object.result).
package com.tencent.lbssearch.object.result;

/** The city a place lies in, e.g. "北京市". */
public class AdInfo {
    public String city;
}
