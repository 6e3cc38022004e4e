/*
 * Holds one chosen place in place and shows it as a single marker. initView takes a passed place,
 * and initData shows it directly; otherwise it asks for fine location and, once that is granted,
 * reverse-geocodes the device's last known fix into a place. The search entry hands the current
 * place to LocationActivity and shows whatever comes back. Confirm sends place back only when one
 * is set.
 */
package com.prirovik.jiedatuoche.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.LocationBean;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * Start place picker: the map centred on the passed "locationBean" or on the device location
 * ("当前位置", city and address from a reverse lookup). The search entry opens LocationActivity;
 * confirm returns the place as "locationBean" with RESULT_OK.
 */
public class MapActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Null until a place is passed in, located or returned from search; after that, show is the
     * only method that changes it.
     */
    LocationBean place;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        place = (LocationBean) extras.getSerializable("locationBean");
    }

    @Override
    protected void initData() {
        // A passed place wins: no permission is asked and the device location is never read.
        if (place != null) {
            show(place);
            return;
        }
        requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                locate();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.warning("无法获取当前位置");
            }
        });
    }

    /**
     * The lint suppression relies on locate being called only from onGranted, after the permission
     * was given.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getLastKnownLocation returns a cached fix and never triggers a new one, so GPS is tried
        // first and the network fix second; with neither cached, the user only gets a warning.
        Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l == null) {
            l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (l == null) {
            ToastUtil.warning("无法获取当前位置");
            return;
        }
        // The coordinates are kept in a final local so the callback uses the device fix rather
        // than any point from the lookup result.
        final LatLng at = new LatLng(l.getLatitude(), l.getLongitude());
        new TencentSearch(mContext).geo2address(new Geo2AddressParam(at),
                new HttpResponseListener<Geo2AddressResultObject>() {
                    @Override
                    public void onSuccess(int statusCode, Geo2AddressResultObject o) {
                        LocationBean b = new LocationBean();
                        b.setTitle("当前位置");
                        b.setSnippet(o.result.address);
                        b.setCity(o.result.ad_info.city);
                        // Only the address and city come from the lookup; the title is fixed and
                        // the coordinates are the device's own.
                        b.setLon(at.longitude);
                        b.setLat(at.latitude);
                        show(b);
                    }

                    @Override
                    public void onFailure(int statusCode, String message, Throwable error) {
                        ToastUtil.warning(message);
                    }
                });
    }

    private void show(LocationBean b) {
        place = b;
        tv_title.setText(b.getTitle());
        tv_address.setText(b.getSnippet());
        LatLng at = new LatLng(b.getLat(), b.getLon());
        TencentMap map = mapView.getMap();
        // Clearing first keeps exactly one marker on the map, whichever path called show.
        map.clearAllOverlays();
        map.addMarker(new MarkerOptions(at).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_qidian)));
        map.moveCamera(CameraUpdateFactory.newLatLng(at));
    }

    @OnClick({R.id.tv_search, R.id.tv_ok})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Bundle bundle = new Bundle();
            // flag 0 makes LocationActivity show the start-point title, and passing place lets it
            // start with that place's city.
            bundle.putInt("flag", 0);
            bundle.putSerializable("locationBean", place);
            ActivityRouter.startActivityForResult(this, LocationActivity.class, 1, bundle);
        } else if (place == null) {
            ToastUtil.warning("请选择位置");
        } else {
            setResult(RESULT_OK, new Intent().putExtra("locationBean", place));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the search launch above; on RESULT_OK LocationActivity always
        // attaches a bean, so the cast gets one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            show((LocationBean) data.getSerializableExtra("locationBean"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is told of each lifecycle step; here it is destroyed before the activity's
        // own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
