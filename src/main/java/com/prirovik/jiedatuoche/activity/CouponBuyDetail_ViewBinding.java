/*
 * Connects CouponBuyDetail to its layout for ButterKnife. It binds the four TextViews description,
 * num, money and allnum, and wires jian, jia and goumai to the same onClick, which tells them
 * apart by view id. unbind nulls the fields, detaches the three listeners and throws if it is
 * called twice.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class CouponBuyDetail_ViewBinding implements Unbinder {
  private CouponBuyDetail target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View jianView;

  private View jiaView;

  private View goumaiView;

  /**
   * With no source given, views are looked up in the activity window's decor view.
   */
  public CouponBuyDetail_ViewBinding(CouponBuyDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponBuyDetail_ViewBinding(final CouponBuyDetail target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing from the layout, so every
    // bound view must exist in activity_couponbuydetail.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.allnum = Utils.findRequiredViewAsType(source, R.id.allnum, "field 'allnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian, "method 'onClick'");
    jianView = view;
    // The debouncing listener drops repeat clicks that arrive before its re-enable, posted to the
    // main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia, "method 'onClick'");
    jiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "method 'onClick'");
    goumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponBuyDetail target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.num = null;
    target.money = null;
    target.allnum = null;

    // Detaching the listeners stops the buttons from keeping a reference to the released activity.
    jianView.setOnClickListener(null);
    jianView = null;
    jiaView.setOnClickListener(null);
    jiaView = null;
    goumaiView.setOnClickListener(null);
    goumaiView = null;
  }
}
