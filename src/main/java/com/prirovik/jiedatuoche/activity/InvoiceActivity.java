/*
 * Gathers what an invoice request needs: the selected orders, an invoice header, an email address,
 * remarks and an invoice type. The order selection and the header both arrive as extras to
 * onNewIntent. An order selection triggers a price request, whose total fills the price label; a
 * header fills in the personal or enterprise detail block. submit checks the header, the email and
 * the orders in that order, posts the request, and shows the success block when the response is
 * good. An event with code 3016 whose data matches the chosen header's id clears that header and
 * its fields. Separately, initData loads the support phone number and working hours that the call
 * button uses.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.AccountBean;
import com.prirovik.jiedatuoche.bean.InvoiceInfo;
import com.prirovik.jiedatuoche.bean.TaiTouBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class InvoiceActivity extends BaseActivity {
    /**
     * Selected invoice header: null until one arrives through onNewIntent, and set back to null by
     * the 3016 event; submit will not post without it.
     */
    TaiTouBean taiTouBean;


    @BindView(R.id.tv_order)
    TextView tv_order;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_title)
    TextView tv_name_title;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_code_title)
    TextView tv_code_title;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.remarks)
    EditText remarks;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_taitou_detail)
    LinearLayout ll_taitou_detail;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.rg_invoice_type)
    RadioGroup rg_invoice_type;
    @BindView(R.id.qiye)
    LinearLayout qiye;
    @BindView(R.id.kaihuhang)
    TextView kaihuhang;
    @BindView(R.id.zhanghao)
    TextView zhanghao;
    @BindView(R.id.dizhi)
    TextView dizhi;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tixiantel)
    TextView tixiantel;
    @BindView(R.id.kefutime)
    TextView kefutime;





    /**
     * Selected order ids, kept as one string exactly as received; only a non-empty value is ever
     * stored, and submit requires one.
     */
    String order_ids;

    @Override
    protected void initView(Bundle saveInstanceState, Bundle extras) {

    }


    @Override
    protected void initData() {

        getMyData();
    }

    /**
     * Only the support phone number and working hours are taken from the wallet info; the call
     * button dials whatever text the phone label holds, so a tap before this returns dials the
     * label's earlier text.
     */
    private void getMyData() {
        Map<String, String> map = new HashMap<>();

        OkUtil.get("/api/order/driverWalletInfo", map, new JsonCallback<ResponseBean<AccountBean>>() {

            @Override
            public void onSuccess(ResponseBean<AccountBean> responseBean) {
                AccountBean accountBean = responseBean.getData();

                tixiantel.setText(accountBean.getWithdrawal_service_phone());
                kefutime.setText("工作时间：" + accountBean.getWithdrawal_service_time());

            }
        });
    }

    @OnClick({R.id.ll_taitou, R.id.tv_ok, R.id.tv_order, R.id.tv_home, R.id.tv_log,R.id.tophone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_taitou: {
                ActivityRouter.startActivity(mContext, TaiTouListActivity.class);

                break;
            }
            case R.id.tv_order: {
                Bundle bundle = new Bundle();
                bundle.putString("order_ids", order_ids);
                // The current selection is passed on under "order_ids"; it is null if no selection
                // has arrived yet.
                ActivityRouter.startActivity(mContext, InvoiceOrderActivity.class, bundle);
                break;
            }
            case R.id.tv_ok: {
                // submit runs only when isFastClick returns true; any other tap is dropped without
                // a message.
                if (!ClickUtils.isFastClick()) {
                    return;
                }

                submit();
                break;
            }
            case R.id.tv_home: {
                ActivityRouter.startActivity(mContext, MainActivity.class);
                break;
            }
            case R.id.tv_log: {
                // Opening the log from this button closes this screen, while the title-bar button
                // opens it and keeps this screen open.
                ActivityRouter.startActivity(mContext, InvoiceLogActivity.class);
                finish();
                break;
            }
            case R.id.tophone:{
                PhoneUtil.call(mContext, tixiantel.getText().toString());
                break;
            }
        }
    }

    @Override
    protected void onTitleListener(View v, int index, String name) {
        // The right title button opens the invoice log. The base handler still runs for every index.
        if (index == CommonTitleBar.ACTION_RIGHT_BUTTON) {
            ActivityRouter.startActivity(mContext, InvoiceLogActivity.class);
        }
        super.onTitleListener(v, index, name);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // One intent is handled as one kind of selection: a non-empty order_ids takes
                // priority, and a header in the same extras is then ignored.
                String order_ids = extras.getString("order_ids", "");
                TaiTouBean taiTouBean = (TaiTouBean) extras.getSerializable("taiTouBean");
                if (!TextUtils.isEmpty(order_ids)) {
                    this.order_ids = order_ids;
                    // num is shown as given; if it is absent, the label reads "已选择笔订单" with no
                    // count.
                    String num = extras.getString("num", "");
                    tv_order.setText("已选择" + num + "笔订单");

                    // The price request sends the header chosen so far, or an empty rise_id if
                    // none has been chosen.
                    getPrice();
                } else if (taiTouBean != null) {
                    this.taiTouBean = taiTouBean;
                    // Type 1 is shown as personal, with a name and ID number, and hides the
                    // enterprise bank block; any other type value is shown as an enterprise.
                    if (taiTouBean.getType() == 1){
                        tv_type.setText("个人");
                        tv_name_title.setText("个人姓名");
                        tv_code_title.setText("身份证号");
                        tv_name.setText(taiTouBean.getPersonname());
                        tv_code.setText(taiTouBean.getNumber());
                        qiye.setVisibility(View.GONE);
                    }else {
                        tv_type.setText("企业");
                        tv_name_title.setText("企业名称");
                        tv_code_title.setText("税号");
                        tv_name.setText(taiTouBean.getEnterprisename());
                        tv_code.setText(taiTouBean.getTax_number());

                        qiye.setVisibility(View.VISIBLE);
                        kaihuhang.setText(taiTouBean.getBank_deposit());
                        zhanghao.setText(taiTouBean.getBank_account());
                        dizhi.setText(taiTouBean.getBusiness_address());
                        phone.setText(taiTouBean.getBusiness_phone());
                    }
                    ll_taitou_detail.setVisibility(View.VISIBLE);
                }
            }
        }

        super.onNewIntent(intent);
    }

    private void getPrice() {
        Map<String, String> map = new HashMap<>();

        // A missing header or order list is still sent, as an empty string, rather than left out.
        map.put("rise_id", taiTouBean == null ? "" : String.valueOf(taiTouBean.getId()));
        map.put("order_ids", !TextUtils.isEmpty(order_ids) ? order_ids : "");


        OkUtil.post("/api/invoice/applyInvoiceInfo", map, new JsonCallback<ResponseBean<InvoiceInfo>>() {

            @Override
            public void onSuccess(ResponseBean<InvoiceInfo> responseBean) {
                // The total is shown with a ¥ prefix, exactly as sum_total comes back from the
                // server.
                tv_price.setText("¥" + responseBean.getData().getSum_total());

            }


            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void submit() {
        Map<String, String> map = new HashMap<>();
        // Checks run in this order and stop at the first failure, each with its own warning;
        // nothing is posted unless all of them pass.
        if (taiTouBean == null) {
            ToastUtil.warning("请选择抬头");
            return;
        }
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.warning("请填写电子邮箱");
            return;
        }
        if (!PhoneUtil.isEmail(email)) {
            ToastUtil.warning("电子邮箱格式不正确");
            return;
        }
        if (TextUtils.isEmpty(order_ids)) {
            ToastUtil.warning("请选择开票订单");
            return;
        }

        // The header's numeric id is sent as text; for example, id 42 is sent as "42".
        map.put("rise_id", String.valueOf(taiTouBean.getId()));
        map.put("email", email);
        map.put("remarks", remarks.getText().toString());
        map.put("order_ids", order_ids);

        // Sends "2" when rb_invoice_heji is checked; any other state, including no selection (-1),
        // sends "3".
        map.put("invoice_type", rg_invoice_type.getCheckedRadioButtonId() == R.id.rb_invoice_heji ? "2" : "3");


        OkUtil.post("/api/invoice/applyInvoiceSubmit", map, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onSuccess(ResponseBean<Object> responseBean) {
                // Only the success block is shown; the form fields keep their values.
                ll_success.setVisibility(View.VISIBLE);
            }


            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected boolean useEventBus() {
        // Turns on event delivery for this screen, which the 3016 handling in onEventComing relies
        // on.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent eventCenter) {
        // Acts only when a header is selected and the event code is 3016; the event data, read as
        // an int, must equal that header's id, so events about other headers leave the form
        // unchanged.
        if (this.taiTouBean != null && eventCenter.getCode() == 3016) {
            int rise_id = (int) eventCenter.getData();
            if (rise_id == this.taiTouBean.getId()) {
                // With the header cleared, submit asks for a header again and getPrice sends an
                // empty rise_id; the two title labels keep their last text.
                taiTouBean = null;
                ll_taitou_detail.setVisibility(View.GONE);
                tv_name.setText("");
                tv_code.setText("");
                tv_type.setText("个人/企业");
                kaihuhang.setText("");
                zhanghao.setText("");
                dizhi.setText("");
                phone.setText("");

            }
        }
        // The base handler runs for every event, whether or not the header was cleared.
        super.onEventComing(eventCenter);
    }
}
