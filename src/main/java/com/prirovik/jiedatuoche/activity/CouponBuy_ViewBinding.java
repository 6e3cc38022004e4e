/*
 * Binds the CouponBuy screen's views through ButterKnife's helpers. It looks up the order view,
 * stores it in the target's order field, and sends clicks on both the order and liebiao views to
 * the target's onClick. unbind undoes all of this and may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class CouponBuy_ViewBinding implements Unbinder {
  private CouponBuy target;

  private View orderView;

  private View liebiaoView;

  public CouponBuy_ViewBinding(CouponBuy target) {
    // The window's decor view is the search root, so both ids must exist somewhere in the
    // activity's content, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CouponBuy_ViewBinding(final CouponBuy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
    orderView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liebiao, "method 'onClick'");
    liebiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponBuy target = this.target;
    // A second unbind fails at once instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    orderView.setOnClickListener(null);
    orderView = null;
    liebiaoView.setOnClickListener(null);
    liebiaoView = null;
  }
}
