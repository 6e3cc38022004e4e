/*
 * Runs the payment screen for one of three kinds of bill: an order, a recharge or a coupon
 * purchase, chosen by which extra is non-empty. getData posts the bill to a pay-info endpoint and
 * shows the price. It also adds one radio row per allowed channel and loads the pay modes. The
 * radio listener and the mode picker keep the button label and the wallet check current through
 * checkChange. A button press reaches submitOrderPay, which either launches the WeChat or Alipay
 * SDK with the returned order string or, for the wallet, reports success at once. Success is
 * posted as event 3005 carrying a bill or trade number, and onEventComing finishes the screen when
 * that number matches this payment.
 */
package com.prirovik.jiedatuoche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.MyException;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.JsonUtil;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.AliPayResp;
import com.prirovik.jiedatuoche.bean.PayBean;
import com.prirovik.jiedatuoche.bean.PayModeBean;
import com.prirovik.jiedatuoche.bean.PayResp;
import com.prirovik.jiedatuoche.bean.PayResult;
import com.prirovik.jiedatuoche.bean.PayString;
import com.prirovik.jiedatuoche.bean.WeChatPay;
import com.prirovik.jiedatuoche.utils.UserUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayActivity extends BaseActivity {

    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rg_pay)
    RadioGroup rg_pay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    /**
     * Channel rows inflated by getData. A non-null value means the row is already in rg_pay, so a
     * refresh on resume does not add it twice.
     */
    View wechatItem, aliItem, walletItem;
    /**
     * Wallet balance as a decimal string from the balancepay entry. checkChange parses it with
     * Double.parseDouble, so it has to stay numeric.
     */
    String balance = "0";
    /**
     * Selected pay mode. 0 means none was given, and getData turns that into 1 when modes exist.
     * The branches in onClick treat 2 as deposit and 3 as pay on arrival. It is sent as paymode.
     */
    int payModeId = 0;

    /**
     * Id of the last checked radio button, or 0 before any check. checkChange compares it with
     * R.id.rb_wallet.
     */
    int checkedID = 0;
    /**
     * Label the button shows when payment can go ahead. The mode picker swaps it for each mode.
     */
    String okString = "确认支付";
    /**
     * 1 is an order, 2 a recharge, 3 a coupon purchase. The value picks the endpoints and the
     * parameter keys in getData and submitOrderPay.
     */
    String payOrderType = "1";
    /**
     * Number of the bill being paid. It is sent to the server and is also the payload that
     * onEventComing matches.
     */
    String pay_no="";
    /**
     * Amount due, set in getData before any channel row is added or checked. checkChange compares
     * the wallet with it when no deposit applies.
     */
    String price;
    /**
     * Result of the last wallet comparison in checkChange. pay() reads it instead of comparing
     * again.
     */
    boolean canWalletPay = false;
    TextView tv_account;

    /**
     * WeChat prepay id of the last launched payment. onEventComing also accepts it as a match, and
     * it stays empty for the other channels.
     */
    String prepayId = "";

    /**
     * The what code that tags the Alipay result message handled by mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    List<PayBean> payBeanList;
    List<PayModeBean> payModeBeanList;
    /**
     * Titles of the pay modes, built in list order the first time the picker opens and then
     * reused.
     */
    String[] payModeStrs;
    /**
     * Full price for orders and coupon purchases. The picker puts it back on screen when it leaves
     * deposit mode. It is never set for recharges.
     */
    String totalPrice;
    /** The deposit of mode 2 once it is known; the wallet then only has to cover it. */
    String deposit;
    /**
     * Passed from the extras into every request without change.
     */
    String is_paylater = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The first non-empty value among orderno, rechargeno and couponbuy decides the bill kind.
        // If all are empty, payOrderType stays 1 and pay_no stays empty.
        String orderno = extras.getString("orderno", "");
        String rechargeno = extras.getString("rechargeno", "");
        String couponbuy = extras.getString("couponbuy", "");
        is_paylater = extras.getString("is_paylater", "");
        payModeId = extras.getInt("payModeId", 0);
        if (!TextUtils.isEmpty(orderno)) {
            payOrderType = "1";
            pay_no = orderno;
        } else if (!TextUtils.isEmpty(rechargeno)) {
            payOrderType = "2";
            pay_no = rechargeno;
        } else if (!TextUtils.isEmpty(couponbuy)) {
            payOrderType = "3";
            pay_no = couponbuy;
        }
        // Fires on every check, including the ones getData makes. This keeps the label and
        // canWalletPay in step with the selection.
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                checkedID = i;
                checkChange();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }


    @Override
    protected void onTitleListener(View v, int i, String s) {
        // Title bar presses ask before leaving, the same as the back key.
        showConfirm();
    }

    @OnClick({R.id.tv_pay, R.id.ll_pay_type})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_pay) {
            // Presses that ClickUtils rejects do nothing.
            if (ClickUtils.isFastClick()) {
                // Mode 3 does not use a channel. When auth_status is not 1, it submits with
                // paytype 1. When the status is 1, it shows a dialog whose confirm opens
                // CertificationActivity with that status in the bundle.
                if(payModeId == 3){
                    if (UserUtil.getInstance().getUserBean().getAuth_status() != 1){
                        submitOrderPay(1);
                    }else {
                        new XPopup.Builder(mContext)
                                .asConfirm("", "实名后方可选择到付", "取消",
                                        "去实名", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("auth_status",UserUtil.getInstance().getUserBean().getAuth_status());
                                                ActivityRouter.startActivity(mContext, CertificationActivity.class,bundle);
                                            }
                                        }, null, false)
                                .show();
                    }
                }else {
                    pay();
                }
            }
        } else if (id == R.id.ll_pay_type) {
            // Reads payModeBeanList, which getData loads. getData makes this row visible only when
            // that list is non-empty.
            if (payModeStrs == null) {
                payModeStrs = new String[payModeBeanList.size()];
                for (int i = 0; i < payModeBeanList.size(); i++) {
                    payModeStrs[i] = payModeBeanList.get(i).getTitle();
                }
            }
            new XPopup.Builder(mContext)
                    .asCenterList("", payModeStrs, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tv_pay_type.setText(text);
                            // position indexes payModeStrs, which was built in the same order as
                            // payModeBeanList, so it picks the matching bean.
                            payModeId = payModeBeanList.get(position).getId();
                            // Deposit mode shows that mode's money and records it as deposit, so
                            // checkChange compares the wallet with it and not with price.
                            if(payModeId == 2){//定金支付
                                rg_pay.setVisibility(View.VISIBLE);
                                tv_price.setText(payModeBeanList.get(position).getMoney());
                                deposit = payModeBeanList.get(position).getMoney();
                                okString = "支付定金";
                            }else if(payModeId == 3){//到付
                                // Pay on arrival hides the channels. The next press then skips
                                // pay() and goes to submitOrderPay.
                                rg_pay.setVisibility(View.GONE);
                                tv_price.setText(totalPrice);
                                okString = "确认发布";
                            }else {
                                rg_pay.setVisibility(View.VISIBLE);
                                tv_price.setText(totalPrice);
                                okString = "确认支付";
                            }
                            // Re-evaluates the label and the wallet check for the new mode and
                            // amount.
                            checkChange();
                        }
                    })
                    .show();
        }
    }

    /**
     * Sets the pay button label. For the wallet it compares balance with the amount due (the
     * deposit in mode 2, else price) as doubles, so balance "50.00" against "80.00" gives false
     * and the label "去充值". pay() relies on canWalletPay from the last run.
     */
    private void checkChange() {
        if (checkedID == R.id.rb_wallet) {
            String due = payModeId == 2 && deposit != null ? deposit : price;
            canWalletPay = Double.parseDouble(balance) >= Double.parseDouble(due);
            if (canWalletPay)
                tv_pay.setText(okString);
            else
                tv_pay.setText("去充值");
        } else {
            tv_pay.setText(okString);
        }
    }

    /**
     * Maps the checked radio to a paytype: WeChat 2 (only if its app is installed), Alipay 3,
     * wallet 1. With nothing checked, the press does nothing.
     */
    private void pay() {
        if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wechat) {
            if (isWeixinAvilible(mContext)) {
                submitOrderPay(2);
            } else {
                ToastUtil.warning("您未安装微信");
            }

        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay) {
            submitOrderPay(3);
        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wallet) {
            // A wallet short of the amount due opens RechargeActivity instead of submitting.
            if (canWalletPay)
                submitOrderPay(1);
            else
                ActivityRouter.startActivity(mContext, RechargeActivity.class);
        }
    }

    /**
     * The endpoint and bill key depend on the kind: orderPaySubmit with orderno, rechargePaySubmit
     * with rechargeno, or coupon/orderPay with order_no plus an extra pay_type. paytype, paymode
     * and is_paylater are added for every kind.
     */
    private void submitOrderPay(int payType) {
        String url = "/api/order/orderPaySubmit";
        Map<String, String> map = new HashMap<>();
        if ("1".equals(payOrderType)) {
            map.put("orderno", pay_no);
        } else if ("2".equals(payOrderType)) {
            map.put("rechargeno", pay_no);
            url = "/api/order/rechargePaySubmit";
        }else if ("3".equals(payOrderType)) {
            map.put("order_no", pay_no);
            map.put("pay_type", String.valueOf(payType));
            url = "/api/coupon/orderPay";
        }
        map.put("paytype", String.valueOf(payType));
        // paymode is sent empty when no modes were loaded, even though payModeId may hold a value
        // from the extras.
        map.put("paymode", payModeBeanList != null && payModeBeanList.size()>0?String.valueOf(payModeId):"");
        map.put("is_paylater", is_paylater);
        OkUtil.post(url, map, new JsonCallback<ResponseBean<PayString>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<PayString> bean) {
                // Paytypes 2 and 3 only return an SDK order string, and the payment finishes
                // through the SDK. Paytype 1 is settled by this call, so success is posted at once
                // with pay_no, which onEventComing matches.
                if (payType == 2)
                    wechatPay(bean.getData().getWxpayOrderString());
                else if (payType == 3)
                    aliPay(bean.getData().getAlipayOrderString());
                else if (payType == 1) {
                    ToastUtil.success("支付成功");
                    postEvent(new MessageEvent<>(3005, pay_no));
                } else {
                    ToastUtil.warning(bean.getMsg());
                }

            }
        });
    }


    /**
     * Copies the server's signed fields into a PayReq and hands it to the WeChat app. Nothing here
     * waits for the outcome. prepayId is kept so that an event carrying it finishes this screen.
     */
    private void wechatPay(WeChatPay weChatPay) {
        PayReq req = new PayReq();
        //微信appid
        req.appId = weChatPay.getAppid();
        req.partnerId = weChatPay.getPartnerid();
        req.prepayId = weChatPay.getPrepayid();
        req.nonceStr = weChatPay.getNoncestr();
        // PayReq takes the timestamp as a string.
        req.timeStamp = String.valueOf(weChatPay.getTimestamp());
        req.packageValue = weChatPay.getPackageX();
        req.sign = weChatPay.getSign();
        req.extData = "";
        WXAPIFactory.createWXAPI(this, weChatPay.getAppid()).sendReq(req);
        prepayId = weChatPay.getPrepayid();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The thread hands the
     * result map back to mHandler under SDK_PAY_FLAG.
     */
    private void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the Alipay result map on the handler's thread, where toasts and events are raised.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    AliPayResp aliPayResp = JsonUtil.toBean(payResult.getResult(), AliPayResp.class);
                    // The event carries the trade number parsed from the result JSON, not pay_no.
                    // onEventComing finishes the screen only if it equals pay_no or prepayId.
                    postEvent(new MessageEvent<>(3005, aliPayResp.getAlipay_trade_app_pay_response().getOut_trade_no()));

                } else {
                    if (TextUtils.equals(resultInfo, "6001")) {
                        ToastUtil.warning("取消支付");
                    } else {
                        // 其他值就可以判断为支付失败，包括系统错误
                        ToastUtil.error("支付失败，错误码：" + resultInfo);
                        LogUtil.e(payResult.toString());
                    }
                }
            }
        }
    };

    /**
     * Runs once from initData and again on every resume after the first load, so each step below
     * has to tolerate running twice. The endpoint and bill key follow payOrderType, as in
     * submitOrderPay.
     */
    private void getData() {
        String url = "/api/order/orderPayInfo";
        Map<String, String> map = new HashMap<>();
        if ("1".equals(payOrderType)) {
            map.put("orderno", pay_no);
        } else if ("2".equals(payOrderType)) {
            url = "/api/order/rechargePayInfo";
            map.put("rechargeno", pay_no);
        }else if ("3".equals(payOrderType)) {
            url = "/api/coupon/orderPayInfo";
            map.put("order_no", pay_no);
        }
        map.put("is_paylater", is_paylater);
        OkUtil.post(url, map, new JsonCallback<ResponseBean<PayResp>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<PayResp> bean) {
                // Recharges set only price, so totalPrice stays null for them.
                if ("1".equals(payOrderType)) {
                    totalPrice = price = bean.getData().getOrder().getTotal();
                } else if ("2".equals(payOrderType)) {
                    price = bean.getData().getRecharge().getTotal();
                }else if ("3".equals(payOrderType)) {
                    totalPrice = price = bean.getData().getOrder().getTotal();
                }
                // In deposit mode the deposit shown by the picker or below stays on screen, not
                // the total.
                if(payModeId != 2)
                    tv_price.setText(price);
                payBeanList = bean.getData().getPaytype();
                // Rows are added in server order. Only the entry at index 0 is checked by default,
                // so if that entry is a disabled wallet nothing is preselected.
                for (int i = 0; i < payBeanList.size(); i++) {
                    PayBean payBean = payBeanList.get(i);
                    switch (payBean.getAlias()) {
                        case "wechat":
                            // Only the first load inflates and adds the row. Later loads keep the
                            // existing row and its selection.
                            if (wechatItem == null) {
                                wechatItem = LayoutInflater.from(mContext).inflate(R.layout.item_wechat_pay, null);
                                wechatItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rg_pay.check(R.id.rb_wechat);
                                    }
                                });
                                rg_pay.addView(wechatItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                                if (i == 0)
                                    rg_pay.check(R.id.rb_wechat);
                            }
                            break;
                        case "alipay":
                            if (aliItem == null) {
                                aliItem = LayoutInflater.from(mContext).inflate(R.layout.item_ali_pay, null);
                                aliItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rg_pay.check(R.id.rb_alipay);
                                    }
                                });
                                rg_pay.addView(aliItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                                if (i == 0)
                                    rg_pay.check(R.id.rb_alipay);
                            }
                            break;
                        case "balancepay":
                            // The balance is refreshed on every load. On later loads the else
                            // branch re-runs checkChange against it, and the row text is updated
                            // below either way.
                            balance = payBean.getBalance();
                            if (walletItem == null) {
                                walletItem = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_pay, null);
                                tv_account = walletItem.findViewById(R.id.tv_account);
                                //是否启用余额支付
                                if(!payBean.isEnabled()){
                                    TextView enabledtext = walletItem.findViewById(R.id.enabledtext);
                                    TextView yuezhifu = walletItem.findViewById(R.id.yuezhifu);
                                    enabledtext.setVisibility(View.VISIBLE);
                                    yuezhifu.setTextColor(getResources().getColor(R.color.textSecondary));
                                    RadioButton rb_wallet = walletItem.findViewById(R.id.rb_wallet);
                                    rb_wallet.setVisibility(View.GONE);
                                    rg_pay.addView(walletItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 64));
                                }else {
                                    walletItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rg_pay.check(R.id.rb_wallet);
                                        }
                                    });
                                    rg_pay.addView(walletItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                                    if (i == 0)
                                        rg_pay.check(R.id.rb_wallet);
                                }
                            } else {
                                checkChange();
                            }
                            tv_account.setText("剩余¥" + balance);
                            break;
                    }
                }
                // Pay modes are read only on the first load, so later refreshes leave the user's
                // choice alone.
                if(payModeBeanList == null){
                    payModeBeanList = bean.getData().getPaymode();
                    if(payModeBeanList != null && payModeBeanList.size()>0){
                        ll_pay_type.setVisibility(View.VISIBLE);
                        // With no mode in the extras, mode 1 becomes the default. A mode 2 passed
                        // in shows its deposit and title and sets deposit.
                        if(payModeId == 0){
                            payModeId = 1;
                        }else if(payModeId == 2){
                            for (PayModeBean payModeBean : payModeBeanList) {
                                if(payModeBean.getId() == payModeId){
                                    tv_price.setText(payModeBean.getMoney());
                                    tv_pay_type.setText(payModeBean.getTitle());
                                    deposit = payModeBean.getMoney();
                                }
                            }
                            // The wallet check above ran before the deposit was known.
                            checkChange();
                        }
                    }
                }
            }

            // A MyException whose error bean has status 2 is treated as already paid: it posts
            // event 3005 with pay_no and shows success. Every other error goes to the default
            // handling.
            @Override
            protected void onError(Exception e) {
                if (e instanceof MyException) {
                    ResponseBean responseBean = ((MyException) e).getErrorBean();
                    if (responseBean.status == 2) {
                        postEvent(new MessageEvent<>(3005, pay_no));
                        ToastUtil.success("支付成功");
                    } else {
                        super.onError(e);
                    }
                } else {
                    super.onError(e);
                }
            }
        });
    }

    /**
     * Confirming posts event 3012 and finishes the screen. Cancelling only dismisses the dialog.
     */
    private void showConfirm() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("", "是否放弃支付？", "否", "是", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        postEvent(new MessageEvent<>(3012));
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * Scans the installed packages for the WeChat package name. It returns false when the list is
     * null or has no match.
     */
    public boolean isWeixinAvilible(Context context) {

        final PackageManager packageService = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageService.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        showConfirm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the screen comes back, for example from RechargeActivity, so the balance
        // and the wallet check are current. Before the first load the reload is skipped, because
        // initData does that load.
        if(payBeanList!=null)
            getData();
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Event 3005 finishes the screen only when its payload equals this payment's prepay id or
        // bill number. Every event first goes to the base handler.
        if (event.getCode() == 3005) {
            String result = (String) event.getData();
            if (prepayId.equals(result) || pay_no.equals(result)) {
                finish();
            }
        }
    }
}
