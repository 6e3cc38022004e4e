/*
 * Looks up the feedback EditText in the given root and assigns it to ReportActivity. It then sets
 * a debouncing listener on the submit view that calls the activity's no-argument onClick. unbind
 * runs once: it nulls the field, removes the listener and throws if it is called again.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the feedback field and routes 提交 to onClick.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View tvOkView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    // Taps that arrive before the listener re-enables are ignored, so one quick double press does
    // not post the same feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
