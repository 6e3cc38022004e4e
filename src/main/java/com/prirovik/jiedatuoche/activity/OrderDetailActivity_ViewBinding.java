/*
 * Looks up OrderDetailActivity's map, scroll, status, driver, route, price and action views under
 * a root view and assigns them to the activity's fields. Six of them (iv_bottom_arrow,
 * tv_status_name, sl_driver_info, iv_call, tv_fee, tv_ok) also get listeners that all call the
 * activity's single onClick. Each of those six is kept in a private field, so unbind can detach
 * its listener after nulling the activity's fields. unbind may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.feim.common.widget.ShadowLayout;
import com.prirovik.jiedatuoche.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a later unbind then throws.
   */
  private OrderDetailActivity target;

  /**
   * These six private fields exist only so unbind can detach listeners. They stay separate from
   * the target's fields, which are nulled first.
   */
  private View bottomArrowView;

  private View statusNameView;

  private View driverInfoView;

  private View callView;

  private View feeView;

  private View okView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity activity) {
    // Uses the decor view as the root, so every id must be present in the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // message names the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.nsv_bottom = Utils.findRequiredViewAsType(source, R.id.nsv_bottom, "field 'nsv_bottom'", NestedScrollView.class);
    // One local is reused for each clickable view. It is found once as a plain View, cast for the
    // activity's field, then kept and given a listener.
    View view;
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_bottom_arrow, "field 'iv_bottom_arrow' and method 'onClick'");
    target.iv_bottom_arrow = Utils.castView(view, R.id.iv_bottom_arrow, "field 'iv_bottom_arrow'", ImageView.class);
    bottomArrowView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners forward the clicked view itself, so the activity's onClick must tell
        // them apart by id.
        target.onClick(clickedView);
      }
    });
    // sl_status is bound as a field only and has no listener.
    target.sl_status = Utils.findRequiredViewAsType(source, R.id.sl_status, "field 'sl_status'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_status_name, "field 'tv_status_name' and method 'onClick'");
    target.tv_status_name = Utils.castView(view, R.id.tv_status_name, "field 'tv_status_name'", TextView.class);
    statusNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_driver_info, "field 'sl_driver_info' and method 'onClick'");
    target.sl_driver_info = Utils.castView(view, R.id.sl_driver_info, "field 'sl_driver_info'", ShadowLayout.class);
    driverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The driver avatar, name and number are plain fields. Only the sl_driver_info container and
    // iv_call respond to taps.
    target.iv_driver_avatar = Utils.findRequiredViewAsType(source, R.id.iv_driver_avatar, "field 'iv_driver_avatar'", ImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_driver_num = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'tv_driver_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_take_time = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tv_take_time'", TextView.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fee, "field 'tv_fee' and method 'onClick'");
    target.tv_fee = Utils.castView(view, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    feeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // sl_status2 and tv_status_name2 get no listener, unlike sl_status's tv_status_name.
    target.sl_status2 = Utils.findRequiredViewAsType(source, R.id.sl_status2, "field 'sl_status2'", ShadowLayout.class);
    target.tv_status_name2 = Utils.findRequiredViewAsType(source, R.id.tv_status_name2, "field 'tv_status_name2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these fields inside the activity sees null, so code running
    // after unbind must not touch them.
    target.mapView = null;
    target.nsv_bottom = null;
    target.iv_bottom_arrow = null;
    target.sl_status = null;
    target.tv_status_name = null;
    target.sl_driver_info = null;
    target.iv_driver_avatar = null;
    target.tv_driver_name = null;
    target.tv_driver_num = null;
    target.iv_call = null;
    target.tv_take_time = null;
    target.tv_from_name = null;
    target.tv_from_detail = null;
    target.tv_to_name = null;
    target.tv_to_detail = null;
    target.tv_model = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_fee = null;
    target.tv_banche = null;
    target.tv_note = null;
    target.sl_status2 = null;
    target.tv_status_name2 = null;
    target.tv_ok = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // captured target.
    bottomArrowView.setOnClickListener(null);
    bottomArrowView = null;
    statusNameView.setOnClickListener(null);
    statusNameView = null;
    driverInfoView.setOnClickListener(null);
    driverInfoView = null;
    callView.setOnClickListener(null);
    callView = null;
    feeView.setOnClickListener(null);
    feeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
