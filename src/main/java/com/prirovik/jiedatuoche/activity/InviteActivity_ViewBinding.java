/*
 * Connects InviteActivity's annotated fields and its click handler to the views in its layout. The
 * constructor looks up each view by id under the source view, which is the window's decor view by
 * default. It assigns the five display fields and wires the three clickable views to the
 * activity's onClick through debouncing listeners, keeping a reference to each of those views.
 * unbind undoes this by clearing the fields and the listeners, and it may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the binding has already been released.
   */
  private InviteActivity target;

  /**
   * Kept only so unbind can remove the listener it set on this view.
   */
  private View tvOkView;
  private View llSuccessView;
  private View llShouyiView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Binding against the decor view finds ids anywhere in the activity's window, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.tv_invite_num = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tv_invite_num'", TextView.class);
    target.tv_success_num = Utils.findRequiredViewAsType(source, R.id.tv_success_num, "field 'tv_success_num'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    // All three listeners forward to the same onClick, which tells the views apart by id; the
    // debouncing base ignores further clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_success, "method 'onClick'");
    llSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouyi, "method 'onClick'");
    llShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second call fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gift = null;
    target.iv_qr_code = null;
    target.tv_invite_num = null;
    target.tv_success_num = null;
    target.tv_amount = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llSuccessView.setOnClickListener(null);
    llSuccessView = null;
    llShouyiView.setOnClickListener(null);
    llShouyiView = null;
  }
}
