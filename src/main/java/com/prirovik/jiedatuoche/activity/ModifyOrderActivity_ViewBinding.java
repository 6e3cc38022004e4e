/*
 * Connects ModifyOrderActivity to its layout. The constructor finds each view the activity
 * declares, stores it in the matching field, and gives eight clickable views a listener that
 * forwards to the activity's onClick. unbind reverses all of this, clearing every field and
 * listener. It may run only once per binding, because a second call throws.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class ModifyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark this binding as cleared.
   */
  private ModifyOrderActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners; the activity has
   * no fields for them.
   */
  private View llTimeView;
  private View llFromInfoView;
  private View llToInfoView;
  private View llBancheView;
  private View tvMingxiView;
  private View tvPriceBiaozhunView;
  private View vShadeView;
  private View tvOkView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ModifyOrderActivity_ViewBinding(ModifyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyOrderActivity_ViewBinding(final ModifyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing from the source or the view is
    // of another type. A layout mismatch therefore shows up at binding time rather than as a later
    // null.
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_model = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'et_model'", EditText.class);
    target.cb_status = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'cb_status'", CheckBox.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.et_more = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'et_more'", EditText.class);
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // Each listener is a debouncing one, so a second tap that arrives before the first is handled
    // is dropped. Each listener passes the clicked view, so onClick tells the eight views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_info, "method 'onClick'");
    llFromInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_info, "method 'onClick'");
    llToInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banche, "method 'onClick'");
    llBancheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mingxi, "method 'onClick'");
    tvMingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_biaozhun, "method 'onClick'");
    tvPriceBiaozhunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_shade, "method 'onClick'");
    vShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wires the confirm button; onClick applies its own fast-click check before it submits.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyOrderActivity target = this.target;
    // A second unbind throws, so a binding that is already cleared cannot be treated as a live
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code that touches them after unbind
    // fails.
    target.tv_from = null;
    target.tv_from_detail = null;
    target.tv_to = null;
    target.tv_to_detail = null;
    target.tv_time = null;
    target.et_model = null;
    target.cb_status = null;
    target.tv_from_name = null;
    target.tv_to_name = null;
    target.tv_banche = null;
    target.et_more = null;
    target.ll_price_detail = null;
    target.tv_money = null;

    // Each listener captures target, so detaching the listeners drops their references to the
    // activity.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llFromInfoView.setOnClickListener(null);
    llFromInfoView = null;
    llToInfoView.setOnClickListener(null);
    llToInfoView = null;
    llBancheView.setOnClickListener(null);
    llBancheView = null;
    tvMingxiView.setOnClickListener(null);
    tvMingxiView = null;
    tvPriceBiaozhunView.setOnClickListener(null);
    tvPriceBiaozhunView = null;
    vShadeView.setOnClickListener(null);
    vShadeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
