/*
 * The ButterKnife binding for InvoiceActivity fills nineteen view fields and sets debounced
 * listeners on six views. All six listeners call the one onClick, so onClick must switch on the
 * view id. tv_order is both a field and a click target, while the other five clickable views are
 * kept only for unbinding. unbind nulls every field, detaches all six listeners, and throws if
 * called twice.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the invoice form, title details and success panel, and routes their taps to onClick.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as gone.
   */
  private InvoiceActivity target;

  /**
   * One reference per clicked view, kept so unbind can remove each listener; ll_taitou, tv_ok,
   * tv_home, tv_log and tophone have no field in the activity.
   */
  private View tvOrderView;
  private View llTaitouView;
  private View tvOkView;
  private View tvHomeView;
  private View tvLogView;
  private View tophoneView;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is shared: the listener goes on the raw view, and the field gets a
    // checked cast of the same view.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'onClick'");
    // castView throws if tv_order is not a TextView, naming the field in the message.
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup here is required, so a layout lacking any of these ids fails when the screen
    // binds, not when the view is first used.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_code_title = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tv_code_title'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_taitou_detail = Utils.findRequiredViewAsType(source, R.id.ll_taitou_detail, "field 'll_taitou_detail'", LinearLayout.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // rg_invoice_type is the only RadioGroup, and et_email and remarks are the only EditTexts; a
    // view of the wrong type in the layout throws here.
    target.rg_invoice_type = Utils.findRequiredViewAsType(source, R.id.rg_invoice_type, "field 'rg_invoice_type'", RadioGroup.class);
    target.qiye = Utils.findRequiredViewAsType(source, R.id.qiye, "field 'qiye'", LinearLayout.class);
    target.kaihuhang = Utils.findRequiredViewAsType(source, R.id.kaihuhang, "field 'kaihuhang'", TextView.class);
    target.zhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghao, "field 'zhanghao'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tixiantel = Utils.findRequiredViewAsType(source, R.id.tixiantel, "field 'tixiantel'", TextView.class);
    target.kefutime = Utils.findRequiredViewAsType(source, R.id.kefutime, "field 'kefutime'", TextView.class);
    // From here on, views get listeners but no activity fields.
    view = Utils.findRequiredView(source, R.id.ll_taitou, "method 'onClick'");
    llTaitouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    // Debounced like the others, so a quick double tap on tv_ok calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log, "method 'onClick'");
    tvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the six listeners; any new clickable view also needs a reference field and a
    // matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.tophone, "method 'onClick'");
    tophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding must add its line in
    // both places.
    target.tv_order = null;
    target.tv_name = null;
    target.tv_name_title = null;
    target.tv_code = null;
    target.tv_code_title = null;
    target.et_email = null;
    target.remarks = null;
    target.tv_price = null;
    target.ll_taitou_detail = null;
    target.ll_success = null;
    target.rg_invoice_type = null;
    target.qiye = null;
    target.kaihuhang = null;
    target.zhanghao = null;
    target.dizhi = null;
    target.phone = null;
    target.tv_type = null;
    target.tixiantel = null;
    target.kefutime = null;

    // Each listener is removed before its reference is dropped, releasing the anonymous listeners
    // that capture the activity.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    llTaitouView.setOnClickListener(null);
    llTaitouView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvLogView.setOnClickListener(null);
    tvLogView = null;
    tophoneView.setOnClickListener(null);
    tophoneView = null;
  }
}
