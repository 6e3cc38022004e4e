/*
 * The ButterKnife binding for ContactActivity finds the two inputs and sends history and OK taps
 * to one onClick. It keeps the history button as a field, since the activity anchors its popup
 * there, and unbind clears everything and refuses a second call.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Holds the activity until unbind sets it to null.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View tvHistoryView;

  private View tvOkView;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // One lookup serves both the field and the listener; the description in quotes appears in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onClick'");
    target.tv_history = view;
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ok has no field in the activity, so only this reference to it remains, for removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.tv_history = null;

    // Listeners are removed before the references are dropped, releasing the activity they
    // capture.
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
