/*
 * The ButterKnife binding for FeeActivity looks up the fee row container, the total and the paid
 * line, and attaches no listeners. unbind nulls the three fields and throws if it runs twice.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class FeeActivity_ViewBinding implements Unbinder {
  private FeeActivity target;

  public FeeActivity_ViewBinding(FeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has another type, so a layout mismatch
   * fails when the screen opens.
   */
  public FeeActivity_ViewBinding(FeeActivity target, View source) {
    this.target = target;

    target.ll_fee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'll_fee'", LinearLayout.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_paid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tv_paid'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_fee = null;
    target.tv_total = null;
    target.tv_paid = null;
  }
}
