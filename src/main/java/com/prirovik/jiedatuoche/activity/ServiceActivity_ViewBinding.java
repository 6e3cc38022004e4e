/*
 * Gives ServiceActivity its phone and hours labels, found in the decor view when only the activity
 * is passed. Taps on the call view go to the activity's onClick through a debouncing listener.
 * unbind may run only once: it clears both labels and the listener, and a second call throws
 * IllegalStateException.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the phone and hours and routes the call button to onClick.
 */
public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View tvCallView;

  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not a TextView, so a layout mismatch shows up as soon as binding runs.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_time = null;

    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
