/*
 * Assigns the ll_fee container that PriceStandardActivity fills with fee rows, looking it up in
 * the window's decor view when only the activity is passed, and clears it on unbind. A missing
 * view, or one that is not a LinearLayout, fails at binding time, and a second unbind throws.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class PriceStandardActivity_ViewBinding implements Unbinder {
  private PriceStandardActivity target;

  public PriceStandardActivity_ViewBinding(PriceStandardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceStandardActivity_ViewBinding(PriceStandardActivity target, View source) {
    this.target = target;

    target.ll_fee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'll_fee'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PriceStandardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_fee = null;
  }
}
