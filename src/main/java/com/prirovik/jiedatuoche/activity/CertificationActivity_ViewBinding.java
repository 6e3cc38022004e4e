/*
 * The ButterKnife binding for CertificationActivity looks up five views into the activity's
 * fields. It attaches debounced listeners to three more, and all of them call the same onClick, so
 * onClick must tell the taps apart by view id. unbind reverses the binding and may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the status panel and the name/ID rows, and routes the name, ID and submit taps to onClick.
 */
public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CertificationActivity target;

  /**
   * Kept only so unbind can detach their listeners; the activity has no fields for these three
   * views.
   */
  private View llNameView;
  private View llCodeView;
  private View tvOkView;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in the error.
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name_ok = Utils.findRequiredViewAsType(source, R.id.tv_name_ok, "field 'tv_name_ok'", TextView.class);
    target.tv_code_ok = Utils.findRequiredViewAsType(source, R.id.tv_code_ok, "field 'tv_code_ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    llNameView = view;
    // DebouncingOnClickListener ignores taps that follow each other too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    CertificationActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_status = null;
    target.tv_name = null;
    target.tv_code = null;
    target.tv_name_ok = null;
    target.tv_code_ok = null;

    // Removing each listener drops the anonymous class, which still references the activity.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
