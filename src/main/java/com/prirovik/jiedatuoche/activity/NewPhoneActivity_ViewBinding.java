/*
 * Attaches NewPhoneActivity to its layout under a given root view. The constructor assigns
 * et_phone and routes tv_ok clicks to the activity's onClick. unbind undoes both and may run only
 * once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class NewPhoneActivity_ViewBinding implements Unbinder {
  private NewPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener after the target reference is dropped.
   */
  private View tvOkView;

  public NewPhoneActivity_ViewBinding(NewPhoneActivity activity) {
    // Uses the window's decor view as the root, so both ids must exist somewhere in the activity's
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  public NewPhoneActivity_ViewBinding(final NewPhoneActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NewPhoneActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
