/*
 * Connects PersonalActivity's layout to its fields and its click handler. The avatar view is both
 * a field and a click target, so it is looked up once and then cast; the three rows are click
 * targets only. Each listener passes the clicked view to onClick, which switches on its id. unbind
 * clears the five fields and the four listeners, and it may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

/**
 * Binds the profile views and routes the avatar and the three rows to onClick.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * These click targets are kept so that unbind can remove their listeners. The rows have no
   * fields of their own.
   */
  private View ivAvatarView;
  private View llNicknameView;
  private View llAuthView;
  private View llBusinessView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast because the same view serves both the iv_avatar field and the
    // onClick binding. A missing view or a view of the wrong type fails here, with the quoted
    // description in the error message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables, so one quick
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth, "method 'onClick'");
    llAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "method 'onClick'");
    llBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A null target means unbind has already run, so it throws rather than failing on views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_phone = null;
    target.tv_auth = null;
    target.tv_business = null;

    // Listeners are removed along with the references, so a late click cannot reach an activity
    // whose fields are now null.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llAuthView.setOnClickListener(null);
    llAuthView = null;
    llBusinessView.setOnClickListener(null);
    llBusinessView = null;
  }
}
