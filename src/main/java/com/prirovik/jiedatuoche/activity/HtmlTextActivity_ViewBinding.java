/*
 * The ButterKnife binding for HtmlTextActivity finds one required TextView under the decor view
 * and attaches no listeners. unbind nulls that field and refuses a second call.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the text view that shows the HTML content.
 */
public class HtmlTextActivity_ViewBinding implements Unbinder {
  private HtmlTextActivity target;

  public HtmlTextActivity_ViewBinding(HtmlTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws at bind time if tv_content is missing from the layout or is not a TextView.
   */
  public HtmlTextActivity_ViewBinding(HtmlTextActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    HtmlTextActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
