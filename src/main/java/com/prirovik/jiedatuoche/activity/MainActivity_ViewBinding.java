/*
 * Connects MainActivity to its layout in one pass: 37 views are stored into the activity's fields,
 * and 13 tappable views get a debouncing listener that forwards the tapped view to the single
 * onClick(View). unbind must mirror the constructor, nulling every field it filled and detaching
 * every listener it set. A view added to one side without the other leaks a listener or leaves a
 * stale field. Each lookup throws during construction if its id is missing, so the layout must
 * contain every view named here.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.feim.common.widget.NoScrollListView;
import com.flyco.tablayout.SegmentTabLayout;
import com.prirovik.jiedatuoche.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;

/**
 * Binds the home screen's drawer, header, notice banner and order form views, and routes
 * the form's taps to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; its null value is what makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * The views with click listeners, held here so unbind can detach them even where the activity
   * has no field for the view.
   */
  private View llFromView;
  private View llToView;
  private View llTimeView;
  private View llDriverView;
  private View llFromInfoView;
  private View llToInfoView;
  private View tvMingxiView;
  private View vShadeView;
  private View llBancheView;
  private View tvPriceBiaozhunView;
  private View tvOkView;
  private View llLoginView;
  private View llCouponView;

  /**
   * Without a source view, lookups start from the window's decor view, which holds the activity's
   * content once it is set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup; it only lives long enough to be stored and given
    // its listener.
    View view;
    // findRequiredViewAsType both finds and casts; the quoted text only names the field in the
    // exception thrown when the view is absent or of another type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.titleBar1 = Utils.findRequiredViewAsType(source, R.id.titleBar1, "field 'titleBar1'", CommonTitleBar.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.banner_notice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'banner_notice'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", NoScrollListView.class);
    // Views that are both a field and a click target are looked up once: findRequiredView returns
    // a plain View, castView checks it against LinearLayout for the field, and the same instance
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_from, "field 'll_from' and method 'onClick'");
    target.ll_from = Utils.castView(view, R.id.ll_from, "field 'll_from'", LinearLayout.class);
    llFromView = view;
    // All 13 listeners call the same onClick(View) with the tapped view, so onClick must branch on
    // its id; the debouncing base class drops a repeat tap that arrives before the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to, "field 'll_to' and method 'onClick'");
    target.ll_to = Utils.castView(view, R.id.ll_to, "field 'll_to'", LinearLayout.class);
    llToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable fields are bound in layout order between the clickable ones; the order only
    // decides which missing view is reported first.
    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", EditText.class);
    target.iv_kuohao = Utils.findRequiredViewAsType(source, R.id.iv_kuohao, "field 'iv_kuohao'", ImageView.class);
    target.tv_juli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tv_juli'", TextView.class);
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // Bound with findRequiredView, so no class is checked and any view under this id is accepted.
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.et_model = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'et_model'", EditText.class);
    target.et_more = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'et_more'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.v_driver_line = Utils.findRequiredView(source, R.id.v_driver_line, "field 'v_driver_line'");
    // Bound and clickable like ll_from; its field and its listener refer to the same view
    // instance.
    view = Utils.findRequiredView(source, R.id.ll_driver, "field 'll_driver' and method 'onClick'");
    target.ll_driver = Utils.castView(view, R.id.ll_driver, "field 'll_driver'", LinearLayout.class);
    llDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_divider, like v_bottom_line and v_driver_line, is kept as a plain View with no class
    // check.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
    target.ll_banner_notice = Utils.findRequiredViewAsType(source, R.id.ll_banner_notice, "field 'll_banner_notice'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // From here on the views only get a listener; the activity has no field for them, so
    // llFromInfoView and the rest are the only references to them held here.
    view = Utils.findRequiredView(source, R.id.ll_from_info, "method 'onClick'");
    llFromInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_info, "method 'onClick'");
    llToInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mingxi, "method 'onClick'");
    tvMingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_shade is tappable too, so taps on it reach onClick like any button.
    view = Utils.findRequiredView(source, R.id.v_shade, "method 'onClick'");
    vShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banche, "method 'onClick'");
    llBancheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_biaozhun, "method 'onClick'");
    tvPriceBiaozhunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ok reaches the same onClick as the rest; nothing here separates the submit tap from the
    // others.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_login and ll_coupon are click-only as well; onClick gets them with no matching field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Mirrors the constructor in two halves: fields first, then listeners.
   */
  @Override
  public void unbind() {
    // Copying target to a local lets this.target be nulled before the fields are cleared, so a
    // second call fails the check.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mDrawerLayout = null;
    target.titleBar1 = null;
    target.tv_login = null;
    target.iv_avatar = null;
    target.tv_renzheng = null;
    target.iv_vip = null;
    target.banner_notice = null;
    target.tabLayout = null;
    target.gridview1 = null;
    target.ll_from = null;
    target.ll_to = null;
    target.ll_time = null;
    target.et_tip = null;
    target.iv_kuohao = null;
    target.tv_juli = null;
    target.ll_price_detail = null;
    target.tv_money = null;
    target.cb_agreement = null;
    target.v_bottom_line = null;
    target.tv_from_name = null;
    target.tv_to_name = null;
    target.refreshLayout = null;
    target.sv_content = null;
    target.tv_banche = null;
    target.tv_from = null;
    target.tv_from_detail = null;
    target.tv_to = null;
    target.tv_to_detail = null;
    target.et_model = null;
    target.et_more = null;
    target.tv_time = null;
    target.v_driver_line = null;
    target.ll_driver = null;
    target.v_divider = null;
    target.tv_driver = null;
    target.ll_banner_notice = null;
    target.ll_bottom = null;

    // Each listener is removed before the reference is dropped, because the listener's inner class
    // holds the final target and would keep the activity reachable from the view.
    llFromView.setOnClickListener(null);
    llFromView = null;
    llToView.setOnClickListener(null);
    llToView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llDriverView.setOnClickListener(null);
    llDriverView = null;
    llFromInfoView.setOnClickListener(null);
    llFromInfoView = null;
    llToInfoView.setOnClickListener(null);
    llToInfoView = null;
    tvMingxiView.setOnClickListener(null);
    tvMingxiView = null;
    vShadeView.setOnClickListener(null);
    vShadeView = null;
    llBancheView.setOnClickListener(null);
    llBancheView = null;
    tvPriceBiaozhunView.setOnClickListener(null);
    tvPriceBiaozhunView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    // After this every stored view reference is null, so the binding itself no longer holds the
    // layout.
    llCouponView.setOnClickListener(null);
    llCouponView = null;
  }
}
