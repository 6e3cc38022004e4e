/*
 * Connects CouponActivity's quxiao button for ButterKnife, forwarding debounced clicks to
 * target.onClick. unbind removes the listener and releases the activity reference.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View quxiaoView;

  /**
   * With no source given, views are looked up in the activity window's decor view.
   */
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClick'");
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
  }
}
