/*
 * Shows the detail of one customer order. The order comes from the launching bundle or is fetched
 * by order number. initOrderView then sets the title bar, the bottom-sheet views and the action
 * buttons for the order's status, where codes 1 to 7 are titled from awaiting payment to
 * cancelled. addMarker then draws pickup, destination and driver markers with the shortest driving
 * route on the Tencent map. Paying, modifying and fee details open other activities, while
 * cancelling and confirming receipt post to the server. Each successful change posts event 3004
 * with true, which onEventComing turns into a refetch and full redraw. initView must run first,
 * because addMarker relies on mMap and the bottom sheet being ready.
 */
package com.prirovik.jiedatuoche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.DateUtil;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.NumUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.ShadowLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CancelInfoBean;
import com.prirovik.jiedatuoche.bean.OrderBean;
import com.prirovik.jiedatuoche.utils.DistanceUtil;
import com.prirovik.jiedatuoche.widget.DriverInfoPopup;
import com.prirovik.jiedatuoche.widget.MyInfoWindow;
import com.prirovik.jiedatuoche.widget.OrderCancelPopup;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Holds the fetched order, the status last applied, the title-bar menu entries and the cancel-fee
 * settings as shared fields, which network callbacks overwrite and the click handlers read.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sl_driver_info)
    ShadowLayout sl_driver_info;
    @BindView(R.id.iv_driver_avatar)
    ImageView iv_driver_avatar;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_driver_num)
    TextView tv_driver_num;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.tv_take_time)
    TextView tv_take_time;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.iv_bottom_arrow)
    ImageView iv_bottom_arrow;
    @BindView(R.id.nsv_bottom)
    NestedScrollView nsv_bottom;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.sl_status)
    ShadowLayout sl_status;
    @BindView(R.id.tv_status_name)
    TextView tv_status_name;
    @BindView(R.id.sl_status2)
    ShadowLayout sl_status2;
    @BindView(R.id.tv_status_name2)
    TextView tv_status_name2;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_fee)
    TextView tv_fee;

    /**
     * Order number from the bundle. It is only used to fetch the order when no serialized bean was
     * passed.
     */
    String orderno;
    /**
     * Status as last applied. It starts from the bundle (0 if absent) and is replaced by each
     * fetch, where it is compared against the server value to detect a change. addMarker reads
     * this field rather than orderBean's status.
     */
    int status;
    OrderBean orderBean;

    /**
     * Title-bar menu entries, assigned per status in initOrderView. They stay unassigned until the
     * first initOrderView call.
     */
    String[] orderMoreActions;
    /**
     * Both values stay empty strings until cancelInfo's response arrives. Until then the cancel
     * dialog shows the plain confirmation text.
     */
    String cancelMinute = "";
    String cancelFee = "";

    TencentMap mMap;
    //UI设置
    UiSettings mapUiSettings;

    /**
     * Controls the bottom sheet holding the order details. It is toggled by the arrow and starts
     * expanded.
     */
    BottomSheetBehavior behavior;

    /**
     * Right-arrow hint drawn beside the driver name while the driver card is tappable.
     * setCompoundDrawables uses a drawable's own bounds, hence the 10dp square set in initView.
     */
    Drawable drawable;

    /**
     * Driver-position marker. It is only assigned in addMarker for statuses 3 and 4 when a current
     * location exists, and the route callback uses it to attach the remaining distance.
     */
    Marker marker;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle mBundle) {
        // The bean may be absent; initData then falls back to fetching by orderno. The status
        // extra defaults to 0, which matches no status case.
        orderBean = (OrderBean) mBundle.getSerializable("order");
        orderno = mBundle.getString("orderno", "");
        status = mBundle.getInt("status", 0);

        drawable = getResources().getDrawable(R.mipmap.ic_right_arrow_black);
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 10), AutoSizeUtils.dp2px(mContext, 10));

        behavior = BottomSheetBehavior.from(nsv_bottom);
        // Keeps the arrow icon in step with the sheet. It shows the down icon only when fully
        // expanded and the up icon for every other state, including dragging.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    iv_bottom_arrow.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    iv_bottom_arrow.setImageResource(R.mipmap.ic_arrow_up);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Starting expanded means the first arrow tap collapses the sheet.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        initMap();
    }

    @Override
    protected void initData() {
        // A passed-in bean is shown immediately without a network round trip. The cancel-fee
        // settings are fetched in both cases.
        if (orderBean == null) {
            getData(false);
        } else {
            initOrderView();
        }

        cancelInfo();
    }

    private void initMap() {
        mMap = mapView.getMap();

        // Marker titles and snippets set in addMarker are rendered through this adapter.
        mMap.setInfoWindowAdapter(new MyInfoWindow(mContext));

        // Fixes the map to a flat, north-up view without 3D buildings, the location button, tilt
        // or rotation. The logo is shrunk to 70 percent.
        mMap.setBuilding3dEffectEnable(false);

        mapUiSettings = mMap.getUiSettings();
        mapUiSettings.setMyLocationButtonEnabled(false);
        mapUiSettings.setLogoScale(0.7f);
        mapUiSettings.setTiltGesturesEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * Parses a "longitude,latitude" string into {lng, lat}. For example "116.4,39.9" gives {116.4,
     * 39.9}, and callers build LatLng(39.9, 116.4) from index 1 then 0. Input without a comma
     * throws ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private double[] getLola(String lola) {
        String[] split = lola.split(",");
        return new double[]{Double.parseDouble(split[0]), Double.parseDouble(split[1])};
    }

    /**
     * Rebuilds every overlay from orderBean, so repeated calls after each refetch don't stack
     * markers or polylines.
     */
    private void addMarker() {
        // Runs before the pickup and destination markers are added, so only the current order's
        // overlays remain.
        mMap.clearAllOverlays();

        LatLng latLngFrom = new LatLng(getLola(orderBean.getOrigin_lola())[1], getLola(orderBean.getOrigin_lola())[0]);
        LatLng latLngTo = new LatLng(getLola(orderBean.getDestination_lola())[1], getLola(orderBean.getDestination_lola())[0]);

        mMap.addMarker(new MarkerOptions(latLngFrom).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_qidian)));
        Marker toMaker = mMap.addMarker(new MarkerOptions(latLngTo).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_zhongdian)));

        // Delivered (5) and completed (6) orders keep an info window open on the destination
        // marker with that label.
        if (status == 5) {
            toMaker.setTitle("已送达");
            toMaker.showInfoWindow();
        } else if (status == 6) {
            toMaker.setTitle("已完成");
            toMaker.showInfoWindow();
        }

        TencentSearch tencentSearch;
        DrivingParam param;
        // The route origin and destination depend on the status. Status 3 routes the driver to the
        // pickup point, status 4 routes the driver to the destination, and anything else, or a
        // missing driver location, routes pickup to destination.
        if (status == 3 && !TextUtils.isEmpty(orderBean.getCurrent_lola())) {
            LatLng latLngCur = new LatLng(getLola(orderBean.getCurrent_lola())[1], getLola(orderBean.getCurrent_lola())[0]);
            marker = mMap.addMarker(new MarkerOptions(latLngCur).title("司机位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_driver)));
            marker.showInfoWindow();

            param = new DrivingParam(latLngCur, latLngFrom);
        } else if (status == 4 && !TextUtils.isEmpty(orderBean.getCurrent_lola())) {
            LatLng latLngCur = new LatLng(getLola(orderBean.getCurrent_lola())[1], getLola(orderBean.getCurrent_lola())[0]);
            marker = mMap.addMarker(new MarkerOptions(latLngCur).title("司机位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_driver)));
            marker.showInfoWindow();

            param = new DrivingParam(latLngCur, latLngTo);
        } else {
            param = new DrivingParam(latLngFrom, latLngTo);
        }

        tencentSearch = new TencentSearch(this);
        // The route request is asynchronous. Markers appear at once, while the polyline, camera
        // move and distance snippet follow when onSuccess runs.
        tencentSearch.getRoutePlan(param, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int statusCode, DrivingResultObject object) {
                // An empty route list only logs, so the map keeps its markers with no line and no
                // camera change.
                if (object == null || object.result.routes.size() <= 0) {
                    LogUtil.e("路线规划失败");
                    return;
                }
                List<DrivingResultObject.Route> routes = object.result.routes;

                DrivingResultObject.Route routeBest = new DrivingResultObject.Route();
                // Picks the shortest of the returned routes. For example, routes of 12000 and 9500
                // pick the 9500 one. Starting from Integer.MAX_VALUE guarantees the first route
                // replaces the empty placeholder.
                float distance = Integer.MAX_VALUE;

                for (int i = 0; i < routes.size(); i++) {
                    if (routes.get(i).distance < distance) {
                        distance = routes.get(i).distance;
                        routeBest = routes.get(i);
                    }
                }

                mMap.addPolyline(new PolylineOptions().addAll(routeBest.polyline));
                // Fits the camera to the chosen route's points, with dp padding on the four sides
                // so the line stays clear of the screen edges.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(routeBest.polyline).build(),
                        AutoSizeUtils.dp2px(mContext, 30),
                        AutoSizeUtils.dp2px(mContext, 30),
                        AutoSizeUtils.dp2px(mContext, 50),
                        AutoSizeUtils.dp2px(mContext, 140)));
                if (marker != null) {
                    int disInt = (int) routeBest.distance;
                    // The snippet prefix depends on orderBean's status rather than the status
                    // field: status 3 shows the distance to the loading point, otherwise the
                    // distance to the end point. The distance is truncated to an int before
                    // formatting.
                    marker.setSnippet((orderBean.getStatus() == 3 ? "距离装车点：" : "距离终点：") + DistanceUtil.getFriendlyLength(disInt));
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                LogUtil.e(message);
                // Route failures are logged and shown to the user as a warning toast with the
                // SDK's message. Markers stay in place.
                ToastUtil.warning(message);
            }
        });
    }

    @Override
    protected void onTitleListener(View view, int action, String text) {
        super.onTitleListener(view, action, text);
        // Only the right title-bar button opens the menu. Its entries depend on the status shown last, and
        // there are none for statuses 4 to 7.
        if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
            // The menu is anchored to the tapped title-bar button and rebuilt on each tap, so it
            // always reflects orderMoreActions as last set by initOrderView.
            new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .atView(view)
                    .asAttachList(orderMoreActions, new int[0], new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // Entries are matched by their displayed text, so the strings here
                            // must equal those put into orderMoreActions.
                            if (text.equals("修改信息")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("order", orderBean);
                                // Request code 1 is matched in onActivityResult, which refetches
                                // the order when the edit screen returns RESULT_OK.
                                ActivityRouter.startActivityForResult((Activity) mContext, ModifyOrderActivity.class, 1, bundle);
                            } else if (text.equals("取消订单")) {
                                String cancelTip = "";
                                // 待装车且司机已发车、临近装车时间时提示取消手续费
                                if (orderBean.getStatus() == 3 && orderBean.getGoloadtime() != 0 && !TextUtils.isEmpty(cancelMinute) &&
                                        (orderBean.getCarload_time_start() * 1000L - System.currentTimeMillis()) < (Integer.parseInt(cancelMinute) * 60 * 1000)) {
                                    // Example: cancelMinute "30", with loading starting in 20
                                    // minutes, gives 1,200,000 ms < 1,800,000 ms. With cancelFee
                                    // "50" the tip then states a 50 fee. An empty fee or a fee of
                                    // "0" gives the no-amount wording. carload_time_start is in
                                    // seconds, hence the ×1000.
                                    if (!TextUtils.isEmpty(cancelFee) && Double.parseDouble(cancelFee) != 0) {
                                        cancelTip = "司机已发车，取消将收取" + cancelFee + "元手续费。是否确定取消？";
                                    } else {
                                        cancelTip = "司机已发车，是否确定取消";
                                    }
                                } else {
                                    cancelTip = "是否确定取消？";
                                }

                                new XPopup.Builder(mContext)
                                        .asCustom(new OrderCancelPopup(mContext, cancelTip,
                                                new OnInputConfirmListener() {
                                                    @Override
                                                    public void onConfirm(String text) {
                                                        // The popup's input text is sent as the cancel
                                                        // reason.
                                                        cancelOrder(text);
                                                    }
                                                })).show();
                            } else {
                                LogUtil.d(text);
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.tv_status_name, R.id.iv_call, R.id.sl_driver_info, R.id.iv_bottom_arrow, R.id.tv_ok, R.id.tv_fee})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_status_name:
                // Dials the driver the order is waiting on, which status 2 shows in
                // tv_status_name. Taps do nothing when no such phone is set.
                if (!TextUtils.isEmpty(orderBean.getNeedpick_driver_phone())) {
                    PhoneUtil.call(mContext, orderBean.getNeedpick_driver_phone());
                }
                break;
            case R.id.tv_ok:
                // Status 1 pays up front. Status 4 reaches this button only when initOrderView
                // showed it for an unpaid freight charge, and it passes is_paylater "1" to mark a
                // pay-later payment.
                if (orderBean.getStatus() == 1 || orderBean.getStatus() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderBean.getOrderno());
                    if (orderBean.getStatus() == 4) {
                        bundle.putString("is_paylater", "1");
                    }
                    ActivityRouter.startActivity(mContext, PayActivity.class, bundle);
                } else if (orderBean.getStatus() == 5) {
                    // Confirming receipt for a delivered order asks first, then calls received(),
                    // whose success refetches the order.
                    new XPopup.Builder(OrderDetailActivity.this)
                            .isDestroyOnDismiss(true)
                            .asConfirm("", "已确认车辆到达目的地？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    received();
                                }
                            })
                            .show();
                }
                break;
            case R.id.iv_call:
                PhoneUtil.call(mContext, orderBean.getDriver_phone());
                break;
            // On completed orders this card is set non-clickable in initOrderView, so the popup
            // opens only for statuses 3 to 5.
            case R.id.sl_driver_info:
                new XPopup.Builder(mContext)
                        .asCustom(new DriverInfoPopup(mContext, orderBean))
                        .show();
                break;
            case R.id.iv_bottom_arrow:
                setBottomExp();
                break;
            case R.id.tv_fee:
                // Passes the order number and pay mode so the fee screen can show the charges.
                Bundle bundle = new Bundle();
                bundle.putString("orderno", orderBean.getOrderno());
                bundle.putInt("paymode", orderBean.getPaymode());
                ActivityRouter.startActivity(mContext, FeeActivity.class, bundle);
                break;
        }
    }

    /**
     * Any state other than fully expanded, including collapsed or mid-drag, expands the sheet, so
     * two taps always return it to where it was.
     */
    private void setBottomExp() {
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Fetches the order by orderno and redraws everything. isNotify true suppresses the
     * status-change event, so a 3014 refresh never posts 3004 itself.
     */
    private void getData(boolean isNotify) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderno);

        OkUtil.post("/api/order/customerOrderInfo", map, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderBean> responseBean) {
                // Compared before the field is overwritten. When the server status differs, a 3004
                // event with false is posted; onEventComing here refetches only on true, so this
                // post does not trigger another fetch in this activity.
                if (status != responseBean.getData().getStatus()) {
                    if (!isNotify) {
                        postEvent(new MessageEvent<>(3004, false));
                    }
                }
                orderBean = responseBean.getData();
                status = orderBean.getStatus();
                initOrderView();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Sets visibility and text for every status-dependent view, then fills the shared fields and
     * redraws the map. Each case sets the same group of views so a status change fully overrides
     * the previous layout. A status outside 1 to 7 leaves them as they were.
     */
    private void initOrderView() {
        switch (orderBean.getStatus()) {
            case 1:
                mTitleBar.getCenterTextView().setText("待付款");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"修改信息", "取消订单"};
                sl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);

                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText("立即付款");
                tv_fee.setVisibility(View.GONE);
                break;
            case 2:
                mTitleBar.getCenterTextView().setText("待接单");
                sl_status.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderBean.getNeedpick_driver_phone())) {
                    tv_status_name.setText("等待司机接单");
                } else {
                    tv_status_name.setText("等待" + orderBean.getNeedpick_driver_name() + "接单 电话：" + orderBean.getNeedpick_driver_phone());
                }

                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"修改信息", "取消订单"};
                sl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);

                tv_ok.setVisibility(View.GONE);
                // Pay mode 1 always shows fee details. Other modes show them only while the order
                // is not fully paid.
                if (1 == orderBean.getPaymode()) {
                    tv_fee.setVisibility(View.VISIBLE);
                } else {
                    if (orderBean.isPayAll()) { // 已付清时不显示费用详情按钮
                        tv_fee.setVisibility(View.GONE);
                    } else {
                        tv_fee.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                mTitleBar.getCenterTextView().setText("待装车");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                orderMoreActions = new String[]{"取消订单"};
                sl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);
                sl_status2.setVisibility(View.GONE);

                tv_ok.setVisibility(View.GONE);
                if (1 == orderBean.getPaymode()) {
                    tv_fee.setVisibility(View.VISIBLE);
                } else {
                    if (orderBean.isPayAll()) { // 已付清时不显示费用详情按钮
                        tv_fee.setVisibility(View.GONE);
                    } else {
                        tv_fee.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                mTitleBar.getCenterTextView().setText("运送中");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                sl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);
                sl_status2.setVisibility(View.GONE);

                // The pay button is hidden when nothing is due: mode 1, mode 2 after the earnest
                // payment, or mode 3 after the arrival payment. Otherwise it offers the freight
                // payment, handled in onClick with is_paylater.
                if (orderBean.getPaymode() == 1 || (orderBean.getPaymode() == 2 && orderBean.getEarnest_paytime() != 0) || (orderBean.getPaymode() == 3 && orderBean.getReach_paytime() != 0)) {
                    tv_ok.setVisibility(View.GONE);
                } else {
                    tv_ok.setVisibility(View.VISIBLE);
                    tv_ok.setText("支付运费");
                }

                if (orderBean.getPaymode() == 1) {
                    tv_fee.setVisibility(View.VISIBLE);
                } else {
                    if (orderBean.isPayAll()) { // 已付清时不显示费用详情按钮
                        tv_fee.setVisibility(View.GONE);
                    } else {
                        tv_fee.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
                mTitleBar.getCenterTextView().setText("已送达");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.GONE);

                sl_driver_info.setVisibility(View.VISIBLE);
                tv_driver_name.setCompoundDrawables(null, null, drawable, null);

                sl_status2.setVisibility(View.GONE);

                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText("确认收货");
                tv_fee.setVisibility(View.GONE);
                break;
            case 6:
                mTitleBar.getCenterTextView().setText("已完成");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.GONE);

                sl_driver_info.setVisibility(View.VISIBLE);
                // Completed orders drop the arrow hint and make the driver card non-clickable,
                // leaving the call icon as its only action.
                tv_driver_name.setCompoundDrawables(null, null, null, null);
                sl_driver_info.setClickable(false);
                iv_call.setVisibility(View.VISIBLE);
                sl_status2.setVisibility(View.VISIBLE);

                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                break;
            case 7:
                mTitleBar.getCenterTextView().setText("已取消");
                sl_status.setVisibility(View.GONE);
                mTitleBar.getRightImageButton().setVisibility(View.GONE);
                sl_driver_info.setVisibility(View.GONE);
                sl_status2.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                break;
        }
        // Avatar, driver name and plate are only filled when present. With no driver phone, the
        // name and plate views keep their previous text.
        if (!TextUtils.isEmpty(orderBean.getPic())) {
            GlideUtil.showImgCircle(mContext, orderBean.getPic(), iv_driver_avatar, R.mipmap.tou, R.mipmap.tou);
        }
        if (!TextUtils.isEmpty(orderBean.getDriver_phone())) {
            tv_driver_name.setText(orderBean.getDriver_respectful() + " ");
            tv_driver_num.setText(orderBean.getPlate_number());
        }

        // Both load times are epoch seconds converted to millis. Example: today 14:00 to 16:00
        // gives "今天14:00-16:00". An end at midnight gives "今天14:00-24:00". Dates beyond tomorrow
        // use the month/day form.
        long fromDate = orderBean.getCarload_time_start() * 1000L;
        long fromDateEnd = orderBean.getCarload_time_end() * 1000L;
        String fromDateShowDateStr, fromDateShowTime, fromDateShow;
        // 24点需调整为24:00显示
        if (DateUtil.isToday(fromDate)) {
            fromDateShowDateStr = "今天";
            fromDateShowDateStr += TimeUtil.millis2String(fromDate, new SimpleDateFormat("HH:mm"));
        } else if (DateUtil.isTomorrow(fromDate)) {
            fromDateShowDateStr = "明天";
            fromDateShowDateStr += TimeUtil.millis2String(fromDate, new SimpleDateFormat("HH:mm"));
        } else {
            fromDateShowDateStr = TimeUtil.millis2String(fromDate, new SimpleDateFormat("MM月dd日 HH:mm"));
        }

        fromDateShowTime = TimeUtil.millis2String(fromDateEnd, new SimpleDateFormat("HH:mm"));
        fromDateShow = fromDateShowDateStr + "-" + (fromDateShowTime.equals("00:00") ? "24:00" : fromDateShowTime);

        tv_take_time.setText("装车时间：" + fromDateShow);
        tv_from_name.setText(orderBean.getOrigin());
        tv_from_detail.setText(orderBean.getOrigin_address());
        tv_to_name.setText(orderBean.getDestination());
        tv_to_detail.setText(orderBean.getDestination_address());
        tv_distance.setText(orderBean.getDistance() + "km");
        // Total is parsed with Double.valueOf, so a non-numeric total throws
        // NumberFormatException.
        tv_price.setText("运费：¥" + NumUtil.numFormat(Double.valueOf(orderBean.getTotal())));
        // carstate 1 shows only the vehicle type. Any other value appends a grey faulty-vehicle
        // marker through an HTML font span.
        tv_model.setText(Html.fromHtml("车型：" + orderBean.getCartype() + (orderBean.getCarstate() == 1 ? "" : "<font color=\"#333333\">∣故障车</font>")));

        // With no vehicle requirement the text is "无". Otherwise the type and plate names are
        // joined, skipping each one equal to "无要求", and "无" is used if both are skipped. Both
        // nested objects are read without null checks, so they must be present whenever vehicle
        // is.
        if (orderBean.getVehicle() == null) {
            tv_banche.setText("要求：无");
        } else {
            String vehicle = "";
            String cname = orderBean.getVehicle_type().getCombine_name();
            String pname = orderBean.getLicense_plate().getName();
            if (!cname.equals("无要求"))
                vehicle += cname + " ";
            if (!pname.equals("无要求"))
                vehicle += pname + " ";
            if (vehicle.equals(""))
                vehicle = "无";
            tv_banche.setText("要求：" + vehicle);
        }
        if (TextUtils.isEmpty(orderBean.getRemark())) {
            tv_note.setText("备注：无");
        } else {
            tv_note.setText("备注：" + orderBean.getRemark());
        }
        // Runs last, so it draws from the order just applied. It relies on mMap set in initView.
        addMarker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either accepted result re-enters through the event bus as 3004 with true, which
        // refetches the order.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            postEvent(new MessageEvent<>(3004, true));
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            postEvent(new MessageEvent<>(3004, true));
        }
    }

    @Override
    protected void onEventComing(MessageEvent messageEvent) {
        super.onEventComing(messageEvent);
        // 3004 refetches only when its data is true, 3014 refetches without posting a
        // status-change event, and 3005 refetches normally.
        if (messageEvent.getCode() == 3004) {
            if ((boolean) messageEvent.getData()) {
                getData(false);
            }
        } else if (messageEvent.getCode() == 3014) {
            getData(true);
        } else if (messageEvent.getCode() == 3005) {
            getData(false);
        }
    }

    /**
     * Sends the order number and the typed reason. On success, posting 3004 with true refetches,
     * so the screen shows the cancelled status.
     */
    private void cancelOrder(String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderBean.getOrderno());
        map.put("canceled_cause", reason);
        OkUtil.post("/api/order/customerCancel", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> responseBean) {
                ToastUtil.success("取消成功");
                postEvent(new MessageEvent<>(3004, true));
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Confirms receipt on the server. Success refetches through 3004 with true, moving the screen
     * on from delivered.
     */
    private void received() {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderBean.getOrderno());
        OkUtil.post("/api/order/received", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> responseBean) {
                ToastUtil.success("收货成功");
                postEvent(new MessageEvent<>(3004, true));
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Loads the cancellation window in minutes and the fee as strings, with no parameters. They
     * are read only when the cancel dialog is built, so a late response merely leaves the plain
     * tip in place.
     */
    private void cancelInfo() {
        Map<String, String> map = new HashMap<>();
        OkUtil.get("/api/order/cancelInfo", map, new JsonCallback<ResponseBean<CancelInfoBean>>() {
            @Override
            public void onSuccess(ResponseBean<CancelInfoBean> responseBean) {
                cancelMinute = responseBean.getData().getCustomer_cancel_minute();
                cancelFee = responseBean.getData().getCustomer_cancel_fee();
            }
        });
    }

    /**
     * Each activity lifecycle callback is forwarded to the MapView, as the map SDK expects, after
     * the superclass call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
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
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mapView.onRestart();
    }
}
