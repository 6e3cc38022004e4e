/*
 * Runs the home screen where the user fills in and submits a vehicle transport order: origin and
 * destination, a three-level vehicle choice, a loading time window, contacts, an optional coupon
 * and driver, and a payment mode. Route and vehicle changes go through fromBeanChanged,
 * toBeanChanged or bancheChanged, which can call orderFee for a server quote; submitClick requires
 * that quote before orderSave posts the form. Picks made in other screens return through
 * onActivityResult under request codes 1 to 6. Event bus codes in onEventComing refresh the header
 * after login or logout and clear the form after an order. Network loads in initData start only
 * once the agreement check calls agree().
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.feim.common.CommonApp;
import com.feim.common.adapter.MyLeftMenuAdapter;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.LeftMenuBean;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.AgreementUtil;
import com.feim.common.utils.AppManager;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.utils.VisibleUtils;
import com.feim.common.widget.NoScrollListView;
import com.flyco.tablayout.SegmentTabLayout;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.prirovik.jiedatuoche.App;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.adapter.NoticeAdapter;
import com.prirovik.jiedatuoche.bean.BanCheBean;
import com.prirovik.jiedatuoche.bean.ContactBean;
import com.prirovik.jiedatuoche.bean.CouponBean;
import com.prirovik.jiedatuoche.bean.CouponResp;
import com.prirovik.jiedatuoche.bean.CouponToBuyBean;
import com.prirovik.jiedatuoche.bean.DriverBean;
import com.prirovik.jiedatuoche.bean.LocationBean;
import com.prirovik.jiedatuoche.bean.NoticeBean;
import com.prirovik.jiedatuoche.bean.NoticeResp;
import com.prirovik.jiedatuoche.bean.OrderBean;
import com.prirovik.jiedatuoche.bean.OrderFeeBean;
import com.prirovik.jiedatuoche.bean.PayModeBean;
import com.prirovik.jiedatuoche.bean.PayModeResp;
import com.prirovik.jiedatuoche.bean.PayString;
import com.prirovik.jiedatuoche.bean.PickBean;
import com.prirovik.jiedatuoche.bean.ServiceBean;
import com.prirovik.jiedatuoche.bean.UrlBean;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.CustomUpdateParser;
import com.prirovik.jiedatuoche.utils.HttpConst;
import com.prirovik.jiedatuoche.utils.PushHelper;
import com.prirovik.jiedatuoche.utils.PushUtil;
import com.prirovik.jiedatuoche.utils.UserUtil;
import com.prirovik.jiedatuoche.widget.BanChePopup;
import com.prirovik.jiedatuoche.widget.CouponPopup;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.xuexiang.xupdate.XUpdate;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Builds on BaseActivity, which supplies mContext, mTitleBar, postEvent and the initView, initData
 * and getLayoutId hooks overridden here; views marked with BindView are bound from activity_main
 * before initView runs.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.titleBar1)
    CommonTitleBar titleBar1;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.banner_notice)
    Banner banner_notice;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    /**
     * Drawer menu adapter, created again on every initData call over list1; getKeFu later passes
     * it the service number once that request succeeds.
     */
    MyLeftMenuAdapter myLeftMenuAdapter;
    @BindView(R.id.gridview1)
    NoScrollListView gridview1;
    @BindView(R.id.ll_from)
    LinearLayout ll_from;
    @BindView(R.id.ll_to)
    LinearLayout ll_to;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    /**
     * Unread-message marker inside the title bar's right custom view. It is not bound by
     * ButterKnife, so it is looked up in initView, which must run before getMsg or event 3006
     * touch it.
     */
    View redDot;
    @BindView(R.id.et_tip)
    EditText et_tip;
    @BindView(R.id.iv_kuohao)
    ImageView iv_kuohao;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.v_bottom_line)
    View v_bottom_line;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.et_model)
    EditText et_model;
    @BindView(R.id.et_more)
    EditText et_more;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.v_driver_line)
    View v_driver_line;
    @BindView(R.id.ll_driver)
    LinearLayout ll_driver;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.tv_driver)
    TextView tv_driver;
    @BindView(R.id.ll_banner_notice)
    LinearLayout ll_banner_notice;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Chosen origin, from MapActivity (request 1) or an existing order in initOrder; null until
     * then and again after clearData.
     */
    LocationBean fromBean;
    /**
     * Chosen destination, from LocationActivity (request 2) or initOrder; fromBeanChanged
     * re-quotes only when this is already set.
     */
    LocationBean toBean;
    /**
     * Sender contact from ContactActivity (request 3); submitClick refuses to submit while it is
     * null.
     */
    ContactBean fromContact;
    /**
     * Receiver contact from ContactActivity (request 4), checked the same way as fromContact
     * before submitting.
     */
    ContactBean toContact;
    /**
     * Coupon picked in CouponActivity (request 5). orderFee(false) drops it, so any route or
     * vehicle change re-quotes without a coupon and the user must pick one again.
     */
    CouponBean couponBean;
    /**
     * Driver picked in DriverActivity (request 6) or passed in through onNewIntent; sent as
     * driver_id, or as an empty string when null.
     */
    DriverBean driverBean;
    /**
     * Built as "lon,lat" by fromBeanChanged, so lon 116.4 and lat 39.9 give "116.4,39.9";
     * submitClick treats null or empty as no origin.
     */
    String origin_lola;//起点经纬度
    /**
     * Built the same way by toBeanChanged and checked the same way in submitClick.
     */
    String destination_lola;//终点经纬度

    /**
     * Lowest start hour offered for any day other than today.
     */
    final int min = 0;//起
    /**
     * Upper hour bound: start hours run up to max - 1 and end hours up to max, so 24:00 appears
     * only as an end time.
     */
    final int max = 24;//终
    /**
     * Number of day entries; showTimeDialog keeps adding days until the list holds this many,
     * whether or not today is offered.
     */
    final int dayCount = 30;//可选天数

    /**
     * Month-and-day label shown for days after tomorrow.
     */
    final SimpleDateFormat SDF = new SimpleDateFormat("MM月dd日");
    /**
     * Full date with year kept as each day's value; the select listener appends "HH:00" to it and
     * parses the result back into seconds.
     */
    final SimpleDateFormat YEAR_SDF = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Start of the loading window in Unix seconds (millis / 1000); 0 means no time chosen, which
     * submitClick rejects.
     */
    long fromSeconds = 0;//精确到分 秒为0
    /**
     * End of the loading window in Unix seconds, set together with fromSeconds and also checked
     * for 0.
     */
    long toSeconds = 0;
    /**
     * Index into banCheBeanList.
     */
    int banChePosition1 = 0;//一级分类，车系
    /**
     * Index into getVehicle_type() of the entry at banChePosition1.
     */
    int banChePosition2 = 0;//二级分类，车型
    /**
     * Index into getLicense_plate() of the chosen vehicle type; ignored when that list is null or
     * empty.
     */
    int banChePosition3 = 0;//三级分类，车牌
    /**
     * Day column of the time picker; its entries are parallel to options2List and options3List.
     */
    List<PickBean> options1List = null;
    /**
     * Start hours per day: options2List.get(i) holds the hours offered for day i.
     */
    List<List<PickBean>> options2List = null;
    /**
     * End hours per day and start hour: options3List.get(i).get(j) holds every hour after start j
     * on day i up to max.
     */
    List<List<List<PickBean>>> options3List = null;
    /**
     * Vehicle tree from getBanChe; null until it succeeds, during which orderFee returns without a
     * request and tapping the vehicle row only starts a load.
     */
    List<BanCheBean> banCheBeanList;
    /**
     * Clock hour the picker lists were last built for; -1, together with a null calendar, forces
     * the first build.
     */
    int hour = -1;

    /**
     * Drawer entries, cleared and refilled in initData; the item click handler dispatches on the
     * entry's name text, so names here and there must match.
     */
    List<LeftMenuBean> list1 = new ArrayList<>();

    /**
     * Set by the first back press and reset by a timer 2000 ms later; a second press while set
     * exits the app.
     */
    boolean mBackKeyPressed = false;  //记录是否有首次按键

    /**
     * Wires the listeners that need setting only once; all data loading is left to initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Right button of this title bar opens settings and also closes the drawer, so it is not
        // still open on return.
        titleBar1.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    ActivityRouter.startActivity(MainActivity.this, SettingActivity.class);
                    mDrawerLayout.closeDrawers();
                }
            }
        });
        // mTitleBar comes from BaseActivity; its right custom view holds the order list icon, the
        // message icon and the red dot.
        View rightCustomView = mTitleBar.getRightCustomView();
        rightCustomView.findViewById(R.id.tv_my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mContext, OrderListActivity.class);
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
            }
        });
        View view = rightCustomView.findViewById(R.id.iv_xiaoxi);
        redDot = rightCustomView.findViewById(R.id.v_red_dot);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening notices hides the dot at once; getMsg decides visibility again from
                // KEY_READ_TIME on the next load.
                if (UserUtil.getInstance().isLogin()) {
                    ActivityRouter.startActivity(mContext, NoticeActivity.class);
                    redDot.setVisibility(View.GONE);
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
            }
        });
        // setCompoundDrawables draws nothing without bounds, so the selector is given an explicit
        // 18 by 18 dp box.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_radio_button);
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 18), AutoSizeUtils.dp2px(mContext, 18));
        cb_agreement.setCompoundDrawables(drawable, null, null, null);
        // Range 5 to 14, end exclusive, starts at the opening bracket after three spaces and two
        // characters and ends just before the closing bracket; changing this text means moving
        // both span ranges.
        SpannableString ss = new SpannableString("   同意《杰达拖车用户协议》 ");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline of a ClickableSpan; the colour comes from the
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 5, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), 5, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb_agreement.setText(ss);
        // Without LinkMovementMethod the ClickableSpan never receives taps, and taps on the text
        // would only toggle the box.
        cb_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, scrolls to the bottom only if the content's measured height
                // extends past the current scroll position plus the visible height.
                if (isChecked) {
                    if (sv_content.getChildAt(0).getMeasuredHeight() > sv_content.getScrollY() + sv_content.getHeight()) {
                        sv_content.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns initData in full, including the agreement check and every
                // load, and ends the animation after 2000 ms whatever the requests return.
                initData();
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    /**
     * Builds the drawer menu straight away, but every network load waits for the agreement
     * listener's agree() callback.
     */
    @Override
    protected void initData() {
        // agree() holds the startup work; click(no) opens the service agreement for no == 1 and
        // the privacy policy for any other value.
        AgreementUtil.checkAgree(this, new AgreementUtil.AgreementListener() {
            @Override
            public void agree() {
                ((App) CommonApp.mInstance).initBugly();
                // Reports policy consent to MobSDK only after agreement, right after the Bugly
                // setup above.
                MobSDK.submitPolicyGrantResult(true, null);
                // Profile, messages, vehicle list, notices and service number load only when
                // logged in; otherwise the login screen opens and those wait for event 3001.
                if (UserUtil.getInstance().isLogin()) {
                    showUser();
                    getUser_2();
                    getMsg();
                    getBanChe();
                    getHomeNotice();
                    getKeFu();
                } else {
                    ActivityRouter.startActivity(mContext, LoginActivity.class);
                }
                // Payment modes and the XUpdate update check run whether or not the user is logged
                // in.
                getPayType();
                //更新接口
                XUpdate.newBuild(mContext)
                        .updateUrl(HttpConst.HOST + "/api/update/updateInfo")
                        .updateParser(new CustomUpdateParser())
                        .update();
                getServiceInfo();
                // The notification prompt and PushHelper.init run once; the flag set afterwards
                // skips both on later calls.
                if (!SpUtil.getInstance().getBooleanValue("KEY_NO_CHECK_NOTIFICATION")) {
                    checkNotification();
                    PushHelper.init(MainActivity.this);
                    SpUtil.getInstance().setBooleanValue("KEY_NO_CHECK_NOTIFICATION", true);
                }
                // A stored coupon purchase order is checked on start: with state 1 it is cancelled
                // and the key is cleared only after the cancel succeeds, and any other state
                // clears the key at once.
                String order = SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER");
                if (!TextUtils.isEmpty(order)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("order_no", order);
                    OkUtil.post("/api/coupon/getOrderState", map, new JsonCallback<ResponseBean<CouponToBuyBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<CouponToBuyBean> bean) {
                            if (1 == bean.getData().getState()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("order_no", order);
                                OkUtil.post("/api/coupon/orderCancel", map, new JsonCallback<ResponseBean<Object>>() {
                                    @Override
                                    public void onSuccess(ResponseBean<Object> bean) {
                                        SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", "");
                                    }
                                });
                            } else {
                                SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", "");
                            }
                        }
                    });
                }
            }

            @Override
            public void click(int no) {
                Bundle bundle = new Bundle();
                bundle.putString("title", no == 1 ? "服务协议" : "隐私政策");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
            }
        });
        // Cleared first because initData runs again on each pull-to-refresh, which would otherwise
        // append duplicate entries.
        list1.clear();
        list1.add(new LeftMenuBean("我的订单", R.mipmap.img28));
        list1.add(new LeftMenuBean("我的钱包", R.mipmap.img29));
        // All three branches add the same four entries, so the menu is orders, wallet, invoice,
        // invite, feedback, service and settings whether or not the user is logged in or what the
        // role is.
        if (UserUtil.getInstance().isLogin()) {
            if (1 != UserUtil.getInstance().getUserBean().getUser_role()) {
                list1.add(new LeftMenuBean("发票申请", R.mipmap.img16));
                list1.add(new LeftMenuBean("邀请有奖", R.mipmap.img19));
                list1.add(new LeftMenuBean("意见反馈", R.mipmap.img22));
                list1.add(new LeftMenuBean("联系客服", R.mipmap.img18));
            } else {
                list1.add(new LeftMenuBean("发票申请", R.mipmap.img16));
                list1.add(new LeftMenuBean("邀请有奖", R.mipmap.img19));
                list1.add(new LeftMenuBean("意见反馈", R.mipmap.img22));
                list1.add(new LeftMenuBean("联系客服", R.mipmap.img18));
            }
        } else {
            list1.add(new LeftMenuBean("发票申请", R.mipmap.img16));
            list1.add(new LeftMenuBean("邀请有奖", R.mipmap.img19));
            list1.add(new LeftMenuBean("意见反馈", R.mipmap.img22));
            list1.add(new LeftMenuBean("联系客服", R.mipmap.img18));
        }

        list1.add(new LeftMenuBean("设置", R.mipmap.img30));
        myLeftMenuAdapter = new MyLeftMenuAdapter(MainActivity.this, list1);
        gridview1.setAdapter(myLeftMenuAdapter);
        // Matches the tapped entry's name against fixed strings; some entries send a logged-out
        // user to LoginActivity instead, and a name with no branch does nothing.
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("购买优惠券".equals(list1.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(MainActivity.this, CouponBuy.class);
                    } else {
                        ActivityRouter.startActivity(MainActivity.this, LoginActivity.class);
                    }
                } else if ("发票申请".equals(list1.get(position).getName())) {
                    ActivityRouter.startActivity(MainActivity.this, InvoiceActivity.class);
                } else if ("优惠卡券".equals(list1.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(MainActivity.this, CouponActivity.class);
                    } else {
                        ActivityRouter.startActivity(MainActivity.this, LoginActivity.class);
                    }
                } else if ("联系客服".equals(list1.get(position).getName())) {
                    ActivityRouter.startActivity(MainActivity.this, ServiceActivity.class);
                } else if ("邀请有奖".equals(list1.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(MainActivity.this, InviteActivity.class);
                    } else {
                        ActivityRouter.startActivity(MainActivity.this, LoginActivity.class);
                    }
                } else if ("意见反馈".equals(list1.get(position).getName())) {
                    ActivityRouter.startActivity(MainActivity.this, ReportActivity.class);
                } else if ("司机位置".equals(list1.get(position).getName())) {
                    ActivityRouter.startActivity(MainActivity.this, DriverMapActivity.class);
                } else if ("我的订单".equals(list1.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 0);
                        // OrderListActivity is opened with index 0 from the drawer; the title bar
                        // icon opens it without a bundle.
                        ActivityRouter.startActivity(MainActivity.this, OrderListActivity.class, bundle);
                    } else {
                        ActivityRouter.startActivity(MainActivity.this, LoginActivity.class);
                    }
                } else if ("我的钱包".equals(list1.get(position).getName())) {
                    if (UserUtil.getInstance().isLogin()) {
                        ActivityRouter.startActivity(MainActivity.this, WalletActivity.class);
                    } else {
                        ActivityRouter.startActivity(MainActivity.this, LoginActivity.class);
                    }
                } else if ("设置".equals(list1.get(position).getName())) {
                    ActivityRouter.startActivity(MainActivity.this, SettingActivity.class);
                }
            }
        });
    }

    /**
     * Requests the same service info as getServiceInfo, but hands the number to the drawer
     * adapter; a failed request leaves the adapter without it.
     */
    private void getKeFu() {
        OkUtil.get("/api/service/serviceInfo", new HashMap<>(), new JsonCallback<ResponseBean<ServiceBean>>() {
            @Override
            public void onSuccess(ResponseBean<ServiceBean> bean) {
                myLeftMenuAdapter.setKeFu(bean.getData().getNumber());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Left button of the main title bar opens the drawer, which openLeftMenu allows only when
     * logged in.
     */
    @Override
    protected void onTitleListener(View view, int type, String title) {
        if (type == CommonTitleBar.ACTION_LEFT_BUTTON) {
            openLeftMenu();
        }
    }


    /**
     * One handler for all form rows; each startActivityForResult here uses the request code that
     * onActivityResult reads back.
     */
    @OnClick({R.id.ll_from, R.id.ll_to, R.id.ll_time, R.id.ll_from_info, R.id.ll_to_info, R.id.tv_mingxi,
            R.id.v_shade, R.id.ll_banche, R.id.tv_price_biaozhun, R.id.tv_ok, R.id.ll_login, R.id.ll_driver,
            R.id.ll_coupon})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_from) {
            if (UserUtil.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationBean", fromBean);
                // Request 1: the current origin is passed in so the map can start from it; null on
                // the first pick.
                ActivityRouter.startActivityForResult(this, MapActivity.class, 1, bundle);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (i == R.id.ll_to) {
            if (UserUtil.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putSerializable("locationBean", toBean);
                // Request 2 goes to LocationActivity with flag 1, unlike the origin which uses
                // MapActivity.
                ActivityRouter.startActivityForResult(this, LocationActivity.class, 2, bundle);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (i == R.id.ll_time) {
            showTimeDialog();
        } else if (i == R.id.ll_from_info) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "发车人信息");
            bundle.putSerializable("contact", fromContact);
            // Requests 3 and 4 share ContactActivity and differ only in title and the contact
            // passed in.
            ActivityRouter.startActivityForResult(this, ContactActivity.class, 3, bundle);
        } else if (i == R.id.ll_to_info) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "接车人信息");
            bundle.putSerializable("contact", toContact);
            ActivityRouter.startActivityForResult(this, ContactActivity.class, 4, bundle);
        } else if (i == R.id.ll_driver) {
            // Request 6; this row is visible only for service staff, as set in showUser and by
            // event 3015.
            ActivityRouter.startActivityForResult(this, DriverActivity.class, 6);
        } else if (i == R.id.ll_banche) {
            if (UserUtil.getInstance().isLogin()) {
                // With no vehicle list yet, the tap only starts getBanChe; the popup opens on a
                // later tap once the list has loaded.
                if (banCheBeanList == null) {
                    getBanChe();
                } else {
                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .asCustom(new BanChePopup(mContext, new BanChePopup.SelectListener() {
                                @Override
                                public void selectOK(int position1, int position2, int position3) {
                                    // Only a changed selection calls bancheChanged(true), so
                                    // picking the same entries again neither re-quotes nor drops
                                    // the coupon.
                                    if (banChePosition1 != position1 || banChePosition2 != position2 || banChePosition3 != position3) {
                                        banChePosition1 = position1;
                                        banChePosition2 = position2;
                                        banChePosition3 = position3;
                                        bancheChanged(true);
                                    }
                                }
                            }, banCheBeanList, banChePosition1, banChePosition2, banChePosition3))
                            .show();
                }
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        } else if (i == R.id.tv_mingxi) {
            // Toggles the fee breakdown; opening it needs a quote, and v_bottom_line is shown
            // exactly when the breakdown is hidden.
            if (VisibleUtils.isVisible(ll_price_detail)) {
                ll_price_detail.setVisibility(View.GONE);
                v_bottom_line.setVisibility(View.VISIBLE);
            } else {
                if (orderFee == null) {
                    ToastUtil.warning("价格尚未计算");
                    return;
                }
                ll_price_detail.setVisibility(View.VISIBLE);
                v_bottom_line.setVisibility(View.GONE);
            }
        } else if (i == R.id.tv_price_biaozhun) {
            if (orderFee == null) {
                ToastUtil.warning("价格尚未计算");
                return;
            }
            Bundle bundle = new Bundle();
            // The fee_set value is cast to Serializable so it can go into the bundle for
            // PriceStandardActivity.
            bundle.putSerializable("fee_set", (Serializable) orderFee.getFee_set());
            ActivityRouter.startActivity(this, PriceStandardActivity.class, bundle);
        } else if (i == R.id.ll_coupon) {
            if (orderFee == null) {
                ToastUtil.warning("价格尚未计算");
                return;
            }
            Bundle bundle = new Bundle();
            // Request 5: CouponActivity receives the fee string the quote provides for choosing
            // coupons.
            bundle.putString("fee", orderFee.getFee_for_couponchoose());
            ActivityRouter.startActivityForResult(this, CouponActivity.class, 5, bundle);
        } else if (i == R.id.v_shade) {
            ll_price_detail.setVisibility(View.GONE);
            v_bottom_line.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_ok) {
            // submitClick runs only when ClickUtils.isFastClick() returns true, which gates
            // repeated taps on the submit button.
            if (ClickUtils.isFastClick()) {
                submitClick();
            }
        } else if (i == R.id.ll_login) {
            if (UserUtil.getInstance().isLogin()) {
                ActivityRouter.startActivity(this, PersonalActivity.class);
            } else {
                ActivityRouter.startActivity(this, LoginActivity.class);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when this activity is brought back with new extras: an order number refills the
        // form through initOrder, and a driver replaces the current one.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Defaults to "" so a missing key and an empty value both skip initOrder.
                String orderno = extras.getString("orderno", "");
                if (!TextUtils.isEmpty(orderno)) {
                    initOrder(orderno);
                }
                if (extras.containsKey("driverBean")) {
                    driverBean = (DriverBean) extras.getSerializable("driverBean");
                }
                // Runs whenever a driver is held, so the label is rewritten even when this intent
                // carried none; type 3 shows VIP, 1 internal, anything else ordinary.
                if (driverBean != null) {
                    String tag;
                    if (driverBean.getType() == 3) {
                        tag = "VIP";
                    } else if (driverBean.getType() == 1) {
                        tag = "内部";
                    } else {
                        tag = "普通";
                    }
                    tv_driver.setText(driverBean.getName() + "（" + driverBean.getPhone() + "） " + tag);
                }
            }
        }
        // super.onNewIntent is called after the extras are handled.
        super.onNewIntent(intent);
    }

    /**
     * Copies an existing order into the form so it can be placed again; the loaded values replace
     * the current route, contacts, vehicle, model and remark.
     */
    private void initOrder(String orderno) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        OkUtil.post("/api/order/customerOrderInfo", map, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderBean> bean) {
                OrderBean orderBean = bean.getData();
                fromBean = new LocationBean();
                // Origin text of the form "city·title" splits into two parts, e.g. "A·B" gives
                // city "A" and title "B"; text with no dot becomes the title and the city comes
                // from getOrigin_city().
                String[] split = orderBean.getOrigin().split("·");
                fromBean.setTitle(split.length == 1 ? orderBean.getOrigin() : split[1]);
                fromBean.setSnippet(orderBean.getOrigin_address());
                fromBean.setCity(split.length == 1 ? orderBean.getOrigin_city() : split[0]);
                // Coordinates are stored as "lon,lat", so index 0 is the longitude and index 1 the
                // latitude.
                String[] split1 = orderBean.getOrigin_lola().split(",");
                fromBean.setLon(Double.parseDouble(split1[0]));
                fromBean.setLat(Double.parseDouble(split1[1]));
                // false keeps fromBeanChanged from re-quoting; toBeanChanged and bancheChanged
                // below get false too, so the shown fee is not recomputed for the loaded order.
                fromBeanChanged(false);

                toBean = new LocationBean();
                String[] split2 = orderBean.getDestination().split("·");
                toBean.setTitle(split2.length == 1 ? orderBean.getDestination() : split2[1]);
                toBean.setSnippet(orderBean.getDestination_address());
                toBean.setCity(split2.length == 1 ? orderBean.getDestination_city() : split2[0]);
                String[] split3 = orderBean.getDestination_lola().split(",");
                toBean.setLon(Double.parseDouble(split3[0]));
                toBean.setLat(Double.parseDouble(split3[1]));
                toBeanChanged(false);

                fromContact = new ContactBean();
                fromContact.setName(orderBean.getStartman());
                fromContact.setPhone(orderBean.getStartphone());
                tv_from_name.setText(fromContact.getName());

                toContact = new ContactBean();
                toContact.setName(orderBean.getPickman());
                toContact.setPhone(orderBean.getPickphone());
                tv_to_name.setText(toContact.getName());

                // Positions are found by matching ids at each level, once banCheBeanList is loaded.
                // Where the vehicle matches, a lower level whose id finds no match takes its first
                // entry; where it does not, all keep their previous positions. Among plates the last
                // match wins.
                for (int i = 0; banCheBeanList != null && i < banCheBeanList.size(); i++) {
                    // Vehicle ids are compared with ==, so the matching entry is found by id
                    // value, not by position.
                    if (banCheBeanList.get(i).getId() == orderBean.getVehicle().getId()) {
                        banChePosition1 = i;
                        banChePosition2 = 0;
                        banChePosition3 = 0;
                        BanCheBean banCheBean = banCheBeanList.get(banChePosition1);
                        for (int j = 0; j < banCheBean.getVehicle_type().size(); j++) {
                            if (banCheBean.getVehicle_type().get(j).getId() == orderBean.getVehicle_type().getId()) {
                                banChePosition2 = j;
                                BanCheBean vehicleType = banCheBean.getVehicle_type().get(banChePosition2);
                                List<BanCheBean> plateList = vehicleType.getLicense_plate();

                                // A vehicle type with a null plate list is treated as having no
                                // plates, leaving banChePosition3 at 0.
                                int size = plateList == null ? 0 : plateList.size();

                                for (int k = 0; k < size; k++) {
                                    if (banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getLicense_plate()
                                            .get(k).getId() == orderBean.getLicense_plate().getId()) {
                                        banChePosition3 = k;
                                    }
                                }
                            }
                        }
                    }
                }
                // With no vehicle list loaded, the positions keep their previous values and the
                // vehicle label is not touched.
                if (banCheBeanList != null) {
                    bancheChanged(false);
                }

                // Model and remark come from the order; the time window, coupon and driver are not
                // taken from it.
                et_model.setText(orderBean.getCartype());
                et_more.setText(orderBean.getRemark());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * 更新车型显示
     */
    private void bancheChanged(boolean isRefreshFee) {
        // The label joins the type's combined name and the plate name, each followed by a space;
        // any part equal to "无要求" is left out, so that type with plate "P" shows "P ".
        String line = banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getCombine_name();
        List<BanCheBean> plateList = banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getLicense_plate();
        String s;
        // A type with no plates shows "黄牌", matching the "3" that orderFee and orderSave send as
        // license_plate for such a type.
        if (plateList == null || plateList.size() == 0) {
            s = "黄牌";
        } else {
            s = plateList.get(banChePosition3).getName();
        }
        tv_banche.setText((line.equals("无要求") ? "" : line + " ") + (s.equals("无要求") ? "" : s + " "));
        // Re-quotes only when both ends are chosen and the caller asks; orderFee(false) also drops
        // any chosen coupon.
        if (fromBean != null && toBean != null && isRefreshFee) {
            orderFee(false);
        }
    }

    /**
     * Prompts only when notifications are disabled; confirming opens a settings page picked by API
     * level, with the app details page as the fallback.
     */
    private void checkNotification() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();
        if (!isOpened) {
            new XPopup.Builder(mContext).isDestroyOnDismiss(true).asConfirm(
                            "", "请在“通知”中打开通知权限", "取消", "去设置",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    try {
                                        Intent intent = new Intent();
                                        // From Android O the per-app notification settings take
                                        // the package through EXTRA_APP_PACKAGE.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            // From Lollipop up to before O the same action is
                                            // given the package and uid as plain extras.
                                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                            intent.putExtra("app_package", getPackageName());
                                            intent.putExtra("app_uid", getApplicationInfo().uid);
                                        } else {
                                            // Before Lollipop only the app details page is opened,
                                            // addressed by a package URI.
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        }
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // If starting the chosen settings page throws, the app
                                        // details page is opened instead.
                                        e.printStackTrace();
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }
                            }, null, false)
                    .show();
        }
    }

    /**
     * Refreshes the cached user by writing each changed field through its own UserUtil setter; the
     * header is not redrawn here, so it keeps the values showUser drew until showUser runs again.
     */
    private void getUser_2() {
        OkUtil.get("/api/user/profileCustomer", new HashMap<>(), new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> bean) {
                UserBean userBean = UserUtil.getInstance().getUserBean();
                UserBean newUser = bean.getData();
                if (userBean.getUser_role() != newUser.getUser_role()) {
                    UserUtil.getInstance().setUser_role(newUser.getUser_role());
                }
                if (!TextUtils.equals(userBean.getPic(), newUser.getPic())) {
                    UserUtil.getInstance().setPic(newUser.getPic());
                }
                if (!userBean.getShowname().equals(newUser.getShowname())) {
                    UserUtil.getInstance().setShowname(newUser.getShowname());
                }
                if (!userBean.getNickname().equals(newUser.getNickname())) {
                    UserUtil.getInstance().setNickname(newUser.getNickname());
                }
                if (!userBean.getPhone().equals(newUser.getPhone())) {
                    UserUtil.getInstance().setPhone(newUser.getPhone());
                }
                if (userBean.getAuth_status() != newUser.getAuth_status()) {
                    UserUtil.getInstance().setAuth_status(newUser.getAuth_status());
                }
                if (userBean.getEnterprise_auth_status() != newUser.getEnterprise_auth_status()) {
                    UserUtil.getInstance().setEnterprise_auth_status(newUser.getEnterprise_auth_status());
                }
                // VIP is written only when one side is null and the other is not; two non-null
                // values that differ are left as they were.
                if (userBean.getVip() == null && newUser.getVip() != null || userBean.getVip() != null && newUser.getVip() == null) {
                    UserUtil.getInstance().setVip(newUser.getVip());
                }
                if (userBean.getIs_service_staff() != newUser.getIs_service_staff()) {
                    UserUtil.getInstance().setIsService(newUser.getIs_service_staff());
                }
                // Push tags are set from the fresh profile on every successful load, whether or
                // not anything else changed.
                PushUtil.getInstance().initTags(newUser.getTag());
            }
        });
    }

    /**
     * Stores the service phone and hours under KEY_SERVICE_PHONE and KEY_SERVICE_TIME; it runs
     * whether or not the user is logged in.
     */
    private void getServiceInfo() {
        OkUtil.get("/api/service/serviceInfo", new HashMap<>(), new JsonCallback<ResponseBean<ServiceBean>>() {
            @Override
            public void onSuccess(ResponseBean<ServiceBean> bean) {
                ServiceBean serviceBean = bean.getData();
                SpUtil.getInstance().setStringValue("KEY_SERVICE_PHONE", serviceBean.getNumber());
                SpUtil.getInstance().setStringValue("KEY_SERVICE_TIME", serviceBean.getTime());
            }
        });
    }

    private void getBanChe() {
        Map<String, String> map = new HashMap<>();
        // purpose "1" is sent as is; the response's infos list replaces banCheBeanList even when
        // empty.
        map.put("purpose", "1");
        OkUtil.post("/api/vehicle/vehicleInfo", map, new JsonCallback<ResponseBean<ListBean<BanCheBean>>>() {
            @Override
            public void onSuccess(ResponseBean<ListBean<BanCheBean>> bean) {
                banCheBeanList = bean.getData().getInfos();
                // Resets to the first vehicle, type and plate and re-quotes only when the first
                // vehicle has a type with at least one plate; otherwise the new list is kept but
                // the old positions remain.
                if (banCheBeanList != null && banCheBeanList.size() > 0
                        && banCheBeanList.get(0).getVehicle_type() != null
                        && banCheBeanList.get(0).getVehicle_type().size() > 0
                        && banCheBeanList.get(0).getVehicle_type().get(0).getLicense_plate() != null
                        && banCheBeanList.get(0).getVehicle_type().get(0).getLicense_plate().size() > 0) {
                    banChePosition1 = 0;
                    banChePosition2 = 0;
                    banChePosition3 = 0;
                    bancheChanged(true);
                }
            }
        });
    }

    /**
     * Called on login event 3001; shows a popup of the coupons the response lists, and shows
     * nothing for a null or empty list.
     */
    private void getNewCoupon() {
        OkUtil.get("/api/coupon/newRegisterCoupon", new HashMap<>(), new JsonCallback<ResponseBean<CouponResp>>() {
            @Override
            public void onSuccess(ResponseBean<CouponResp> bean) {
                List<CouponBean> infos = bean.getData().getCoupon();
                if (infos != null && infos.size() > 0) {
                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .asCustom(new CouponPopup(mContext, infos))
                            .show();
                }
            }
        });
    }

    /**
     * Payment modes in server order; the tab index equals the list index, which submitClick and
     * orderSave rely on to read the chosen mode's id.
     */
    List<PayModeBean> payModeBeanList;

    private void getPayType() {
        OkUtil.get("/api/order/orderPaymode", new HashMap<>(), new JsonCallback<ResponseBean<PayModeResp>>() {
            @Override
            public void onSuccess(ResponseBean<PayModeResp> bean) {
                payModeBeanList = bean.getData().getPaymode();
                String[] tabs = new String[payModeBeanList.size()];
                // The default tab is the last mode with is_default 1, or tab 0 when none has it.
                int defaultTab = 0;
                for (int i = 0; i < payModeBeanList.size(); i++) {
                    tabs[i] = payModeBeanList.get(i).getTitle();
                    if (payModeBeanList.get(i).getIs_default() == 1) {
                        defaultTab = i;
                    }
                }
                tabLayout.setTabData(tabs);
                tabLayout.setCurrentTab(defaultTab);
            }
        });
    }

    /**
     * Requests a single message (page 1, size 1) and shows the dot when its time is later than
     * KEY_READ_TIME, e.g. 1700 against 1600 shows it and 1600 against 1600 hides it.
     */
    private void getMsg() {
        if (UserUtil.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("page", "1");
            map.put("number", "1");
            OkUtil.post("/api/message/messageInfo", map, new JsonCallback<ResponseBean<NoticeResp>>() {
                @Override
                public void onSuccess(ResponseBean<NoticeResp> bean) {
                    List<NoticeBean> infos = bean.getData().getInfos();
                    if (infos.size() > 0) {
                        if (infos.get(0).getTime() > SpUtil.getInstance().getLongValue("KEY_READ_TIME")) {
                            redDot.setVisibility(View.VISIBLE);
                        } else {
                            redDot.setVisibility(View.GONE);
                        }
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Current quote; null means none, which the detail, price standard, coupon and submit actions
     * all check.
     */
    OrderFeeBean orderFee;

    private void orderFee(boolean hasCoupon) {
        // Cleared before the request, so while a quote is in flight or after it fails every action
        // that needs a quote reports that the price is not yet computed.
        orderFee = null;
        if (banCheBeanList == null) {
            return;
        }
        // A fresh quote for a changed route or vehicle drops the coupon; only a coupon pick in
        // onActivityResult passes true to keep it.
        if (!hasCoupon) {
            couponBean = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("origin_lola", origin_lola);
        map.put("destination_lola", destination_lola);
        map.put("vehicle", String.valueOf(banCheBeanList.get(banChePosition1).getId()));
        map.put("vehicle_type", String.valueOf(banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getId()));
        List<BanCheBean> plateList = banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getLicense_plate();
        // A type with no plates sends "3", as orderSave does; otherwise the id of the plate at
        // banChePosition3.
        map.put("license_plate", plateList == null || plateList.size() == 0 ? "3" : String.valueOf(plateList.get(banChePosition3).getId()));
        map.put("is_invoice", "0");
        // The quote always uses tip "0" and no invoice, while orderSave sends the tip typed in
        // et_tip.
        map.put("tip", "0");
        map.put("coupon_id", couponBean == null ? "" : String.valueOf(couponBean.getId()));
        OkUtil.post("/api/order/orderFee", map, new JsonCallback<ResponseBean<OrderFeeBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderFeeBean> bean) {
                orderFee = bean.getData();
                iv_kuohao.setVisibility(View.VISIBLE);
                tv_juli.setVisibility(View.VISIBLE);
                tv_juli.setText(orderFee.getDistance() + "km");
                tv_money.setText("¥" + orderFee.getFee());
                // The first two children of the detail panel are kept and every row after them is
                // removed before this quote's fee rows are added.
                if (ll_price_detail.getChildCount() >= 2) {
                    ll_price_detail.removeViews(2, ll_price_detail.getChildCount() - 2);
                }
                for (int i = 0; i < orderFee.getFee_val().size(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_fee, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(orderFee.getFee_val().get(i).getName());
                    ((TextView) view.findViewById(R.id.tv_value)).setText(orderFee.getFee_val().get(i).getVal());
                    // Each fee row is added at a fixed 360 by 42 dp size converted with
                    // AutoSizeUtils.
                    ll_price_detail.addView(view, AutoSizeUtils.dp2px(mContext, 360), AutoSizeUtils.dp2px(mContext, 42));
                }
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                // A failed quote leaves orderFee null and shows ¥0.00 with the distance hidden.
                orderFee = null;
                iv_kuohao.setVisibility(View.GONE);
                tv_juli.setVisibility(View.GONE);
                tv_money.setText("¥0.00");
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void getHomeNotice() {
        if (UserUtil.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            // Notice type "1"; the banner shows only when the list is non-empty and is hidden when
            // logged out.
            map.put("type", "1");
            OkUtil.post("/api/notice/getRollNoticeList", map, new JsonCallback<ResponseBean<ListBean<UrlBean>>>() {
                @Override
                public void onSuccess(ResponseBean<ListBean<UrlBean>> bean) {
                    List<UrlBean> urlList = bean.getData().getInfos();
                    if (urlList != null && urlList.size() > 0) {
                        ll_banner_notice.setVisibility(View.VISIBLE);

                        // The banner scrolls vertically every 3000 ms and is tied to this
                        // activity's lifecycle through addBannerLifecycleObserver.
                        banner_notice.setAdapter(new NoticeAdapter(urlList))
                                .addBannerLifecycleObserver(MainActivity.this)
                                .setLoopTime(3000)
                                .setOrientation(Banner.VERTICAL)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // link_type 2 opens an in-app screen named by package +
                                        // ".activity." + the given name, link_type 3 opens the
                                        // given URL in WebActivity, and any other type does
                                        // nothing.
                                        if (urlList.get(position).getLink_type() == 2) {
                                            ActivityRouter.toPoint(mContext, mContext.getPackageName() + ".activity." + urlList.get(position).getLink_inside_android());
                                        } else if (urlList.get(position).getLink_type() == 3) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", urlList.get(position).getLink_outside());
                                            ActivityRouter.startActivity(mContext, WebActivity.class, bundle);
                                        }
                                    }
                                });
                    } else {
                        ll_banner_notice.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ll_banner_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its warning and stops: agreement,
     * origin, destination, quote, time window, model, sender, receiver, then payment mode.
     */
    private void submitClick() {
        if (!cb_agreement.isChecked()) {
            ToastUtil.warning("请先同意《杰达拖车用户协议》");
            return;
        }
        if (TextUtils.isEmpty(origin_lola)) {
            ToastUtil.warning("请填写起点");
            return;
        }
        if (TextUtils.isEmpty(destination_lola)) {
            ToastUtil.warning("请填写终点");
            return;
        }
        if (orderFee == null) {
            ToastUtil.warning("价格计算失败，请重新选择起点终点");
            return;
        }
        if (fromSeconds == 0 || toSeconds == 0) {
            ToastUtil.warning("请选择装车时间");
            return;
        }
        String cartype = et_model.getText().toString().trim();
        if (TextUtils.isEmpty(cartype)) {
            ToastUtil.warning("请填写车辆型号");
            return;
        }
        if (fromContact == null) {
            ToastUtil.warning("请填写发车人信息");
            return;
        }
        if (toContact == null) {
            ToastUtil.warning("请填写接车人信息");
            return;
        }

        // Payment mode id 3, which the dialog text calls paying on arrival, is refused while
        // auth_status is 1, the value initAuth shows as not verified; confirming opens
        // CertificationActivity.
        if (payModeBeanList.get(tabLayout.getCurrentTab()).getId() == 3
                && UserUtil.getInstance().getUserBean().getAuth_status() == 1) {
            new XPopup.Builder(mContext)
                    .asConfirm("", "实名后方可选择到付", "取消", "去实名", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("auth_status", UserUtil.getInstance().getUserBean().getAuth_status());
                            ActivityRouter.startActivity(mContext, CertificationActivity.class, bundle);
                        }
                    }, null, false)
                    .show();
            return;
        }
        // Receives the trimmed model text already checked as non-empty.
        orderSave(cartype);
    }

    private void orderSave(String cartype) {
        String fromCity = fromBean.getCity();
        String toCity = toBean.getCity();
        // Keeps a comma-separated list of recent cities: the origin city and then the destination
        // city are put in front unless already present as text, and at most six entries are kept.
        String historyCityList = SpUtil.getInstance().getStringValue("LOCAL_CITY_ARRAY");
        // Trace: history "A,B," with origin "C" and destination "D" becomes "C,A,B," then
        // "D,C,A,B,", and is stored as "D,C,A,B," with a comma after each entry.
        if (!historyCityList.contains(fromCity)) {
            fromCity = fromCity + "," + historyCityList;
        } else {
            fromCity = historyCityList;
        }
        if (!fromCity.contains(toCity)) {
            toCity = toCity + "," + fromCity;
        } else {
            toCity = fromCity;
        }
        List<String> list = Arrays.asList(toCity.split(","));
        list.remove("");
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps at most the first six cities, each followed by a comma, so the newest cities
        // survive and the oldest are dropped.
        for (int i = 0; i < Math.min(list.size(), 6); i++) {
            stringBuilder.append(list.get(i)).append(",");
        }
        SpUtil.getInstance().setStringValue("LOCAL_CITY_ARRAY", stringBuilder.toString());

        Map<String, String> map = new HashMap<>();
        map.put("origin_lola", origin_lola);
        // An origin titled "当前位置" is sent as "装车位置"; any other title is sent unchanged.
        map.put("origin_addr", fromBean.getTitle().equals("当前位置") ? "装车位置" : fromBean.getTitle());
        map.put("origin_addr_second", fromBean.getSnippet());
        map.put("destination_lola", destination_lola);
        map.put("destination_addr", toBean.getTitle());
        map.put("destination_addr_second", toBean.getSnippet());
        map.put("carload_time_start", String.valueOf(fromSeconds));
        map.put("carload_time_end", String.valueOf(toSeconds));
        map.put("cartype", cartype);
        map.put("startman", fromContact.getName());
        map.put("startphone", fromContact.getPhone());
        map.put("pickman", toContact.getName());
        map.put("pickphone", toContact.getPhone());
        map.put("vehicle", String.valueOf(banCheBeanList.get(banChePosition1).getId()));
        map.put("vehicle_type", String.valueOf(banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getId()));
        List<BanCheBean> plateList = banCheBeanList.get(banChePosition1).getVehicle_type().get(banChePosition2).getLicense_plate();
        // Vehicle fields are taken from the current positions in the same way as in orderFee.
        map.put("license_plate", plateList == null || plateList.size() == 0 ? "3" : String.valueOf(plateList.get(banChePosition3).getId()));
        map.put("remark", et_more.getText().toString());
        map.put("is_invoice", "0");
        // Spaces are removed from the tip text; an empty field is sent as an empty string.
        map.put("tip", et_tip.getText().toString().replace(" ", ""));
        map.put("coupon_id", couponBean == null ? "" : String.valueOf(couponBean.getId()));
        map.put("driver_id", driverBean == null ? "" : String.valueOf(driverBean.getDriver_id()));

        OkUtil.post("/api/order/orderSave", map, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderBean> bean) {
                // Payment mode id 3 submits the payment at once through submitOrderPay; any other
                // mode opens the order detail and then PayActivity over it with the mode id.
                if (payModeBeanList.get(tabLayout.getCurrentTab()).getId() == 3) {
                    submitOrderPay(bean.getData().getOrderno());
                } else {
                    OrderBean orderBean = new OrderBean();
                    orderBean.setOrderno(bean.getData().getOrderno());
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderBean.getOrderno());
                    bundle.putInt("status", orderBean.getStatus());
                    ActivityRouter.startActivity(mContext, OrderDetailActivity.class, bundle);

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderno", bean.getData().getOrderno());
                    bundle1.putInt("payModeId", payModeBeanList.get(tabLayout.getCurrentTab()).getId());
                    ActivityRouter.startActivity(mContext, PayActivity.class, bundle1);
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void submitOrderPay(String orderno) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        // Posts paytype "1" and paymode "3" with is_paylater left empty.
        map.put("paytype", "1");
        map.put("paymode", "3");
        map.put("is_paylater", "");
        OkUtil.post("/api/order/orderPaySubmit", map, new JsonCallback<ResponseBean<PayString>>() {
            @Override
            public void onSuccess(ResponseBean<PayString> bean) {
                ToastUtil.success("发布成功");
                // Event 3005 carries the order number; this activity handles it in onEventComing
                // by clearing the form.
                postEvent(new MessageEvent<>(3005, orderno));
                OrderBean orderBean = new OrderBean();
                orderBean.setOrderno(orderno);
                Bundle bundle = new Bundle();
                bundle.putString("orderno", orderBean.getOrderno());
                bundle.putInt("status", orderBean.getStatus());
                ActivityRouter.startActivity(mContext, OrderDetailActivity.class, bundle);
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agreement box is unchecked each time the screen becomes visible, so every submission
        // needs the box ticked again.
        cb_agreement.setChecked(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 打开左边menu
     */
    private void openLeftMenu() {
        // The drawer opens only when logged in; otherwise the login screen opens.
        if (UserUtil.getInstance().isLogin()) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            ActivityRouter.startActivity(mContext, LoginActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open drawer and consumes the key, so onBackPressed is not reached
                // for that press.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // An open fee breakdown is closed first and the press goes no further.
        if (ll_price_detail.getVisibility() == View.VISIBLE) {
            ll_price_detail.setVisibility(View.GONE);
            v_bottom_line.setVisibility(View.VISIBLE);
            return;
        }
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            // The reset runs on the Timer's own thread 2000 ms after the first press.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    //2s后把mBackKeyPressed置为false
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {//两次选择back键小于2s
            // A second press within the 2000 ms window exits through AppManager.AppExit().
            AppManager.getAppManager().AppExit();
        }
    }

    /**
     * Built once on first use and reused; showTimeDialog hands it new lists whenever they are
     * rebuilt.
     */
    OptionsPickerView<PickBean> pvOptions;
    /**
     * Set to the current time when the lists are rebuilt, then moved forward a day at a time while
     * the days are listed.
     */
    Calendar calendar;

    /**
     * Builds the three-level pickup time picker: day, start hour, end hour. The option lists are
     * rebuilt only on first use or when the clock hour differs from the hour they were built for,
     * and then handed to the picker again. A dialog opened again within the same hour reuses them.
     */
    private void showTimeDialog() {
        Calendar cal = Calendar.getInstance();
        // Rebuilds only when the clock hour differs from the stored one, since today's start hours
        // depend on it.
        if (calendar == null || cal.get(Calendar.HOUR_OF_DAY) != hour) {
            calendar = cal;
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            //选项1
            if (options1List == null) {
                // The first build creates the three lists; later builds clear them and refill them
                // in place.
                options1List = new ArrayList<>();
                options2List = new ArrayList<>();
                options3List = new ArrayList<>();
            } else {
                options1List.clear();
                options2List.clear();
                options3List.clear();
            }
            // Today is offered only before 23:00, since from 23:00 its first start hour would be
            // 24 and no start hours would be left.
            if (hour < 23) {
                options1List.add(new PickBean("今天", YEAR_SDF.format(calendar.getTime())));
            }
            // calendar is moved forward in place, so after this line it no longer holds the current time.
            calendar.add(Calendar.DATE, 1);
            // Tomorrow always gets the fixed label; later days get the month-and-day label.
            options1List.add(new PickBean("明天", YEAR_SDF.format(calendar.getTime())));
            // Starts from the current count, so the total is always dayCount: 30 entries with or
            // without today.
            for (int i = options1List.size(); i < dayCount; i++) {
                calendar.add(Calendar.DATE, 1);
                options1List.add(new PickBean(SDF.format(calendar.getTime()), YEAR_SDF.format(calendar.getTime())));
            }
            //选项2
            for (int i = 0; i < options1List.size(); i++) {
                List<PickBean> hourList = new ArrayList<>();
                int minHour = min;
                // Only today's entry is limited: at 14:20 the hour is 14, so today offers 15:00 to
                // 23:00, while every other day offers 0:00 to 23:00.
                if (i == 0 && options1List.get(i).getName().equals("今天") && hour >= min && hour < max) {
                    minHour = hour + 1;
                }
                for (int j = minHour; j < max; j++) {
                    hourList.add(new PickBean(j + ":" + "00", j + ":" + "00"));
                }
                options2List.add(hourList);
            }
            //选项3
            for (int i = 0; i < options2List.size(); i++) {
                List<List<PickBean>> timeList = new ArrayList<>();
                for (int j = 0; j < options2List.get(i).size(); j++) {
                    String time = options2List.get(i).get(j).getName();
                    // This local hour hides the field of the same name; it is the start hour
                    // parsed from text such as "15:00", giving 15.
                    int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
                    List<PickBean> endList = new ArrayList<>();
                    // End hours run from one after the start up to max, e.g. start 15 gives 16:00
                    // to 24:00, so the window always lasts at least an hour.
                    for (int k = hour + 1; k <= max; k++) {
                        endList.add(new PickBean(k + ":" + "00", k + ":" + "00"));
                    }
                    timeList.add(endList);
                }
                options3List.add(timeList);
            }
            // A picker built earlier still shows the lists it was given, so it gets the rebuilt ones.
            if (pvOptions != null) {
                pvOptions.setPicker(options1List, options2List, options3List);
            }
        }
        //初始化
        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Guards against a selection arriving while the lists are empty.
                    if (options1List == null || options1List.size() == 0) {
                        ToastUtil.show("请重新选择时间");
                        return;
                    }
                    PickBean date = options1List.get(options1);
                    PickBean time1 = options2List.get(options1).get(options2);
                    PickBean time2 = options3List.get(options1).get(options2).get(options3);
                    tv_time.setText(date.getPickerViewText() + " " + time1.getPickerViewText() + "-" + time2.getPickerViewText());
                    // The day's full date with the chosen hour appended is parsed with the
                    // matching pattern, and milliseconds are divided by 1000 to give seconds.
                    fromSeconds = TimeUtil.string2Millis(date.getValue() + time1.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                    toSeconds = TimeUtil.string2Millis(date.getValue() + time2.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm")) / 1000;
                }
            }).setLayoutRes(R.layout.view_picker_time, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    TextView dialogCancel = v.findViewById(R.id.tv_cancel);
                    TextView dialogOk = v.findViewById(R.id.tv_ok);

                    dialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's OK button closes the picker, and returnData passes the
                            // current selection to the OnOptionsSelectListener above.
                            pvOptions.dismiss();
                            pvOptions.returnData();
                        }
                    });
                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.dismiss();
                        }
                    });
                }
            }).build();

            // Only a newly built picker is given the lists here; later rebuilds hand them over in
            // the block above.
            pvOptions.setPicker(options1List, options2List, options3List);
        }
        pvOptions.show();

    }

    /**
     * 根据用户信息显示用户信息
     */
    private void showUser() {
        UserBean userBean = UserUtil.getInstance().getUserBean();

        // The avatar is replaced only for a non-null, non-empty picture address; otherwise the
        // current image stays.
        if (userBean.getPic() != null && !userBean.getPic().equals("")) {
            GlideUtil.showImgCircle(this, userBean.getPic(), iv_avatar);
        }
        tv_login.setText(UserUtil.getInstance().getUserBean().getShowname());//用户名
        // The VIP badge shows for any non-null VIP value.
        if (userBean.getVip() != null) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        initAuth(userBean.getAuth_status());
        // The driver row is shown only for is_service_staff 1; event 3015 toggles it the same way
        // later.
        if (userBean.getIs_service_staff() == 1) {
            v_driver_line.setVisibility(View.VISIBLE);
            ll_driver.setVisibility(View.VISIBLE);
        } else {
            v_driver_line.setVisibility(View.GONE);
            ll_driver.setVisibility(View.GONE);
        }
    }

    /**
     * Last status passed to initAuth.
     */
    int auth_status;

    private void initAuth(int auth_status) {
        this.auth_status = auth_status;
        // Codes 1, 2 and 4 use the grey style and 3 and 5 the accent style; any other code keeps
        // the previous style and text but still makes the view visible.
        switch (auth_status) {
            case 1://未认证
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("未实名认证，立即认证");
                break;
            case 2://待审核
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("待审核");
                break;
            case 3://通过
                tv_renzheng.setBackgroundResource(R.drawable.r_huangxian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.colorAccentDark));
                tv_renzheng.setText("认证通过");
                break;
            case 4://未通过
                tv_renzheng.setBackgroundResource(R.drawable.r_huixian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.textSecondary));
                tv_renzheng.setText("认证失败");
                break;
            case 5://已认证
                tv_renzheng.setBackgroundResource(R.drawable.r_huangxian30);
                tv_renzheng.setTextColor(getResources().getColor(R.color.colorAccentDark));
                tv_renzheng.setText("已认证");
                break;
        }
        tv_renzheng.setVisibility(View.VISIBLE);
    }

    /**
     * 清空重置地址信息
     */
    private void clearData() {
        // Clears route, quote, contacts, driver, time, model, remark, tip and coupon; the vehicle
        // positions, payment tab and agreement box are left as they were.
        fromBean = null;
        tv_from.setText("");
        tv_from_detail.setVisibility(View.GONE);
        origin_lola = null;
        toBean = null;
        tv_to.setText("");
        tv_to_detail.setVisibility(View.GONE);
        destination_lola = null;
        orderFee = null;
        iv_kuohao.setVisibility(View.GONE);
        tv_juli.setVisibility(View.GONE);
        ll_price_detail.setVisibility(View.GONE);
        v_bottom_line.setVisibility(View.VISIBLE);
        tv_money.setText("¥0.00");
        et_tip.setText("");
        fromContact = null;
        tv_from_name.setText("");
        toContact = null;
        tv_to_name.setText("");
        tv_driver.setText("");
        driverBean = null;
        fromSeconds = 0;
        toSeconds = 0;
        tv_time.setText("");
        et_model.setText("");
        et_more.setText("");

        couponBean = null;
    }

    /**
     * Shows the origin title and hides the detail line when the snippet is empty, then rebuilds
     * origin_lola.
     */
    private void fromBeanChanged(boolean isRefreshFee) {
        tv_from.setText(fromBean.getTitle());
        if (TextUtils.isEmpty(fromBean.getSnippet())) {
            tv_from_detail.setVisibility(View.GONE);
        } else {
            tv_from_detail.setText(fromBean.getSnippet());
            tv_from_detail.setVisibility(View.VISIBLE);
        }
        origin_lola = fromBean.getLon() + "," + fromBean.getLat();
        // Re-quotes only once a destination exists and the caller asks for it.
        if (toBean != null && isRefreshFee) {
            orderFee(false);
        }
    }

    /**
     * Mirrors fromBeanChanged for the destination and rebuilds destination_lola.
     */
    private void toBeanChanged(boolean isRefreshFee) {
        tv_to.setText(toBean.getTitle());
        if (TextUtils.isEmpty(toBean.getSnippet())) {
            tv_to_detail.setVisibility(View.GONE);
        } else {
            tv_to_detail.setText(toBean.getSnippet());
            tv_to_detail.setVisibility(View.VISIBLE);
        }
        destination_lola = toBean.getLon() + "," + toBean.getLat();
        // Re-quotes only once an origin exists and the caller asks for it.
        if (fromBean != null && isRefreshFee) {
            orderFee(false);
        }
    }

    //返回值回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        // A null location in the result keeps the null but skips the label update and quote.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //选择起点位置返回
            fromBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (fromBean != null) {
                fromBeanChanged(true);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //选择终点位置返回
            toBean = (LocationBean) data.getSerializableExtra("locationBean");
            if (toBean != null) {
                toBeanChanged(true);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The contact results are used without a null check, unlike the locations.
            fromContact = (ContactBean) data.getSerializableExtra("contact");
            tv_from_name.setText(fromContact.getName());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            toContact = (ContactBean) data.getSerializableExtra("contact");
            tv_to_name.setText(toContact.getName());
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Keeps the chosen coupon and re-quotes with it only when a quote already exists;
            // otherwise the coupon waits for the next quote, which drops it unless that quote also
            // passes true.
            couponBean = (CouponBean) data.getSerializableExtra("couponBean");
            if (orderFee != null) {
                orderFee(true);
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // The tag follows the same rule as in onNewIntent: type 3 VIP, 1 internal, anything
            // else ordinary.
            driverBean = (DriverBean) data.getSerializableExtra("driverBean");
            String tag;
            if (driverBean.getType() == 3) {
                tag = "VIP";
            } else if (driverBean.getType() == 1) {
                tag = "内部";
            } else {
                tag = "普通";
            }
            tv_driver.setText(driverBean.getName() + "（" + driverBean.getPhone() + "） " + tag);
        }
    }

    /**
     * Returning true makes BaseActivity deliver events to onEventComing.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // 65462 only clears the cached user in UserUtil; the header is not changed here.
        if (event.getCode() == 65462) {
            UserUtil.getInstance().setUserBean(null);
        } else if (event.getCode() == 3001) {
            // 3001 redraws the header and loads messages, vehicles, new-user coupons and notices,
            // the logged-in part of initData apart from the profile refresh and service number.
            showUser();
            getMsg();
            getBanChe();
            getNewCoupon();
            getHomeNotice();
        } else if (event.getCode() == 3002) {
            // 3002 puts the header back to the login prompt and hides the badge, verification
            // status and driver row.
            GlideUtil.showImg(this, R.mipmap.tou, iv_avatar);
            tv_login.setText("立即登录");
            iv_vip.setVisibility(View.GONE);
            tv_renzheng.setVisibility(View.GONE);
            // The first drawer entry is removed only when its name is "司机位置".
            if ("司机位置".equals(list1.get(0).getName())) {
                list1.remove(0);
                myLeftMenuAdapter.notifyDataSetChanged();
            }
            getMsg();
            getHomeNotice();
            v_driver_line.setVisibility(View.GONE);
            ll_driver.setVisibility(View.GONE);
        } else if (event.getCode() == 3015) {
            // 3015 carries an int: 1 shows the driver row and any other value hides it.
            if ((int) event.getData() == 1) {
                v_driver_line.setVisibility(View.VISIBLE);
                ll_driver.setVisibility(View.VISIBLE);
            } else {
                v_driver_line.setVisibility(View.GONE);
                ll_driver.setVisibility(View.GONE);
            }
        } else if (event.getCode() == 3005 || event.getCode() == 3012) {
            // 3005, posted by submitOrderPay after a payment submit, and 3012 both reset the form
            // through clearData.
            clearData();
        } else if (event.getCode() == 3006) {
            redDot.setVisibility(View.VISIBLE);
        } else if (event.getCode() == 3009) {
            GlideUtil.showImgCircle(this, event.getData(), iv_avatar);
        } else if (event.getCode() == 3010) {
            tv_login.setText((String) event.getData());
        } else if (event.getCode() == 3007) {
            if (event.getData() != null) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        } else if (event.getCode() == 3003) {
            // 3003 carries the new verification status as an int and restyles the label through
            // initAuth.
            initAuth((int) event.getData());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers keyboard handling for ll_bottom each time the screen resumes; onPause
        // unregisters it, so the two calls stay paired.
        PreventKeyboardBlockUtil.getInstance(this)
                .setBtnView(ll_bottom)
                .register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters what onResume registered.
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

}
