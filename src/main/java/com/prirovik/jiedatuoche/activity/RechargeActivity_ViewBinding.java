/*
 * Assigns the option group to RechargeActivity and makes the confirm view call the activity's
 * no-argument onClick through a debouncing listener, which drops a quick repeat tap. unbind clears
 * the group field and the listener once, and calling it again throws IllegalStateException.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View tvOkView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.rg_recharge = Utils.findRequiredViewAsType(source, R.id.rg_recharge, "field 'rg_recharge'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view, so the clicked view is not passed on here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_recharge = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
