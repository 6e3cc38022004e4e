/*
 * Binds WalletActivity's five text views and routes taps on tv_recharge to its no-argument
 * onClick. The constructors fill the fields from the root view and fail at once if any required id
 * is missing. unbind nulls them and detaches the listener, so the activity stops holding its
 * views.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * The recharge button is held here only so unbind can remove its listener.
   */
  private View tvRechargeView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_unfinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'tv_unfinished'", TextView.class);
    target.tv_pending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tv_pending'", TextView.class);
    target.tv_fee_info = Utils.findRequiredViewAsType(source, R.id.tv_fee_info, "field 'tv_fee_info'", TextView.class);
    target.tv_transfer_info = Utils.findRequiredViewAsType(source, R.id.tv_transfer_info, "field 'tv_transfer_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    tvRechargeView = view;
    // Debounced: a tap arriving before the previous one has been handled is dropped, so a fast
    // double tap does not open RechargeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Throws on a second unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.tv_unfinished = null;
    target.tv_pending = null;
    target.tv_fee_info = null;
    target.tv_transfer_info = null;

    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
