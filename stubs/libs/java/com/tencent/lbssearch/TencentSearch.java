// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch): answers from a few places it ships.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Arrays;

/**
 * Route planning (the straight line, its great-circle length in metres), place search by city and
 * keyword, and reverse lookup (the nearest place) over the list below. Answers are posted to the main thread.
 */
public class TencentSearch {
    /** city|name|address|latitude|longitude */
    private static final String[] PLACES = {
            "北京市|天安门广场|北京市东城区东长安街|39.9031|116.3976",
            "北京市|北京站|北京市东城区毛家湾胡同甲13号|39.9029|116.4271",
            "北京市|北京西站|北京市丰台区莲花池东路118号|39.8946|116.3214",
            "北京市|北京首都国际机场|北京市顺义区首都机场路|40.0799|116.6031",
            "上海市|上海虹桥站|上海市闵行区申贵路1500号|31.1942|121.3205",
            "上海市|外滩|上海市黄浦区中山东一路|31.2400|121.4903",
            "上海市|上海站|上海市静安区秣陵路303号|31.2494|121.4555",
            "上海市|上海浦东国际机场|上海市浦东新区启航路900号|31.1443|121.8083",
            "广州市|广州南站|广州市番禺区南站北路|22.9894|113.2693",
            "广州市|广州塔|广州市海珠区阅江西路222号|23.1065|113.3245",
            "广州市|广州白云国际机场|广州市白云区机场路|23.3924|113.2988",
            "深圳市|深圳北站|深圳市龙华区致远中路28号|22.6094|114.0291",
            "深圳市|深圳湾公园|深圳市南山区滨海大道|22.5039|113.9498",
            "深圳市|深圳宝安国际机场|深圳市宝安区航站四路|22.6393|113.8107",
            "杭州市|杭州东站|杭州市上城区天城路1号|30.2909|120.2128",
            "杭州市|西湖|杭州市西湖区龙井路1号|30.2430|120.1500",
            "杭州市|杭州萧山国际机场|杭州市萧山区空港大道|30.2295|120.4344"};
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and no request leaves the device, so every answer comes from the list
     * above and onFailure is never called, unlike the SDK, which sends its searches to Tencent's
     * web service over the network.
     */
    public TencentSearch(Context context) {
    }

    public void getRoutePlan(DrivingParam param, HttpResponseListener<DrivingResultObject> listener) {
        DrivingResultObject o = new DrivingResultObject();
        DrivingResultObject.Route r = new DrivingResultObject.Route();
        r.distance = distance(param.from, param.to);
        r.polyline = Arrays.asList(param.from, param.to);
        o.result.routes.add(r);
        answer(listener, o);
    }

    /** Places of the region's city ("市" optional) whose name or address holds the keyword. */
    public void search(SearchParam param, HttpResponseListener<SearchResultObject> listener) {
        SearchResultObject o = new SearchResultObject();
        String city = param.region == null || param.region.city == null ? "" : param.region.city.replace("市", "");
        for (String s : PLACES) {
            SearchResultObject.SearchResultData d = place(s);
            if (d.ad_info.city.startsWith(city) && (d.title + d.address).contains(TextUtils.isEmpty(param.keyword) ? "" : param.keyword)) {
                o.data.add(d);
            }
        }
        answer(listener, o);
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<Geo2AddressResultObject> listener) {
        SearchResultObject.SearchResultData near = null;
        for (String s : PLACES) {
            SearchResultObject.SearchResultData d = place(s);
            if (near == null || distance(d.latLng, param.location) < distance(near.latLng, param.location)) near = d;
        }
        Geo2AddressResultObject o = new Geo2AddressResultObject();
        o.result.address = near.address;
        o.result.ad_info = near.ad_info;
        answer(listener, o);
    }

    private static SearchResultObject.SearchResultData place(String line) {
        String[] p = line.split("\\|");
        SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
        d.ad_info.city = p[0];
        d.title = p[1];
        d.address = p[2];
        d.latLng = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
        return d;
    }

    /** Great-circle distance in metres. */
    private static float distance(LatLng a, LatLng b) {
        double h = Math.pow(Math.sin(Math.toRadians(b.latitude - a.latitude) / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (float) (12742000 * Math.asin(Math.sqrt(h)));
    }

    private <T> void answer(HttpResponseListener<T> listener, T object) {
        main.post(() -> listener.onSuccess(0, object));
    }
}
