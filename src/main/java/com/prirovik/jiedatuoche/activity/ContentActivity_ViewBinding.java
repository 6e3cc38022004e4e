/*
 * Connects ContentActivity to its layout for ButterKnife. It looks up et_content and tv_ok in the
 * given source view, or in the window's decor view when none is given. Debounced tv_ok clicks are
 * forwarded to target.onClick, and unbind undoes both links.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  private View tvOkView;

  public ContentActivity_ViewBinding(ContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(final ContentActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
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
    ContentActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    // Removing the listener stops the button from keeping a reference to the released activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
