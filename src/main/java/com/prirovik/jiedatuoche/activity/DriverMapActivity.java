/*
 * Asks /api/order/driverPosition for an order's positions, sending the order number only when one
 * was given. The reply's three "lon,lat" strings become start, end and driver markers. The camera
 * is fitted to all three with 50dp padding on every side, and the distance text joins the distance
 * and its unit. The MapView gets the activity's resume, pause and destroy calls.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.PositionBean;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Driver tracking: start, end and driver markers of the order ("orderno" extra, or the latest
 * order on its way) and the distance left to the end.
 */
public class DriverMapActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_distance)
    TextView tv_distance;

    /**
     * Null when the caller gave no "orderno" extra.
     */
    String orderno;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        orderno = extras.getString("orderno");
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The key is left out rather than sent empty, so the request carries no order number at
        // all.
        if (orderno != null) {
            map.put("orderno", orderno);
        }
        OkUtil.post("/api/order/driverPosition", map, new JsonCallback<ResponseBean<PositionBean>>() {
            @Override
            public void onSuccess(ResponseBean<PositionBean> bean) {
                PositionBean p = bean.getData();
                // Each position string is converted by latLng, which swaps it into latitude-first
                // order.
                LatLng from = latLng(p.getOrigin_lola());
                LatLng to = latLng(p.getDestination_lola());
                LatLng cur = latLng(p.getCurrent_lola());
                TencentMap mMap = mapView.getMap();
                // Start and end markers use only an icon; the driver marker also carries a title.
                mMap.addMarker(new MarkerOptions(from).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_qidian)));
                mMap.addMarker(new MarkerOptions(to).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_zhongdian)));
                mMap.addMarker(new MarkerOptions(cur).title("司机位置")
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_driver)));
                // 50dp is converted to pixels for the current screen and used as padding on all
                // four sides.
                int padding = AutoSizeUtils.dp2px(mContext, 50);
                // The bounds include all three points, so the driver stays in view even when
                // outside the start-to-end box.
                LatLngBounds bounds = LatLngBounds.builder().include(Arrays.asList(from, to, cur)).build();
                mMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, padding, padding));
                // For example, distance 12.5 with unit km shows 距目的地 12.5km, because the two are
                // joined with no space.
                tv_distance.setText("距目的地 " + p.getDistance() + p.getUnit());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * "lon,lat" to a LatLng, which takes latitude first.
     */
    static LatLng latLng(String lola) {
        // Example: "116.40,39.90" splits into s[0]=116.40 (longitude) and s[1]=39.90 (latitude),
        // giving LatLng(39.90, 116.40). A string with no comma throws
        // ArrayIndexOutOfBoundsException, and text that is not a number throws
        // NumberFormatException.
        String[] s = lola.split(",");
        return new LatLng(Double.parseDouble(s[1]), Double.parseDouble(s[0]));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is not tied to the activity lifecycle by itself, so each callback is passed
        // on.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
