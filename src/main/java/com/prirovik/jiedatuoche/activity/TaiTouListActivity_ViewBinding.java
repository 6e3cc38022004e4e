/*
 * Connects TaiTouListActivity's views to its fields and its save button to its onClick, and undoes
 * both on unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one does the lookups and attaches a debouncing listener to tv_save. unbind can run
 * only once: it clears the target reference first, so a second call throws, then nulls each bound
 * field and detaches the listener.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class TaiTouListActivity_ViewBinding implements Unbinder {
  private TaiTouListActivity target;

  /**
   * Kept only so unbind can remove the click listener set here; the activity has no field for this
   * button.
   */
  private View tvSaveView;

  public TaiTouListActivity_ViewBinding(TaiTouListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaiTouListActivity_ViewBinding(final TaiTouListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class; the quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.ll_qiye = Utils.findRequiredViewAsType(source, R.id.ll_qiye, "field 'll_qiye'", LinearLayout.class);
    target.et_bank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'et_bank'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaiTouListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_add = null;
    target.rg_type = null;
    target.et_name = null;
    target.et_code = null;
    target.ll_qiye = null;
    target.et_bank = null;
    target.et_account = null;
    target.et_address = null;
    target.et_phone = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
