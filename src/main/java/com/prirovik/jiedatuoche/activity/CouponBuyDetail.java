/*
 * Shows one coupon package passed in as "couponBean" and lets the user choose a quantity and buy
 * it. jian and jia step the quantity held in the num TextView, keeping it between 1 and the
 * package's total stock. goumai posts /api/coupon/saveOrderInfo with the package id and count,
 * saves the returned order number in orderid and in SpUtil under KEY_COUPON_ORDER, then opens
 * PayActivity. Whenever the screen resumes with a non-empty orderid, it queries the order state,
 * cancels the order when the state is 1, and then resets orderid and the stored key to "".
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBuyBean;
import com.prirovik.jiedatuoche.bean.CouponBuyDetailBean;
import com.prirovik.jiedatuoche.bean.CouponToBuyBean;

import java.util.HashMap;
import java.util.Map;

public class CouponBuyDetail extends BaseActivity {

    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.allnum)
    TextView allnum;

    /**
     * Required: initView and initData dereference it directly, so the launching bundle must carry
     * "couponBean".
     */
    CouponBuyBean alldata;
    /**
     * Null until a purchase is made; TextUtils.isEmpty treats null and "" alike, so onResume does
     * nothing before then.
     */
    String orderid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponbuydetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        alldata = (CouponBuyBean) extras.getSerializable("couponBean");
        mTitleBar.getCenterTextView().setText(alldata.getMoney() + "元优惠券");
    }

    @Override
    protected void initData() {
        money.setText("杰达拖车" + alldata.getMoney() + "元");
        // The description is HTML and is rendered as styled text.
        description.setText(Html.fromHtml(alldata.getDescription()));
        allnum.setText(alldata.getAmount() + "张打车优惠券");
    }

    @OnClick({R.id.jia, R.id.jian, R.id.goumai})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.jian:
                // The displayed text is the only record of the quantity, so it is parsed on every
                // tap and must hold an integer; for example 3 becomes 2, while 1 stays 1 and shows
                // a toast.
                int nums = Integer.parseInt(num.getText().toString());
                if (nums > 1) {
                    num.setText(nums - 1 + "");
                } else {
                    ToastUtil.show("购买量不能小于1");
                }
                break;
            case R.id.jia:
                int numss = Integer.parseInt(num.getText().toString());
                // total_stock is a string parsed as a double; with a stock of "5", a count of 4
                // becomes 5, and at 5 the check 5 < 5 fails and shows the out-of-stock toast.
                if (numss < Double.parseDouble(alldata.getTotal_stock())) {
                    num.setText(numss + 1 + "");
                } else {
                    ToastUtil.show("库存不足");
                }
                break;
            case R.id.goumai:
                Map<String, String> params = new HashMap<>();
                params.put("coupon_set", String.valueOf(alldata.getId()));
                // The count is sent exactly as displayed.
                params.put("count", num.getText().toString());
                OkUtil.post("/api/coupon/saveOrderInfo", params, new JsonCallback<ResponseBean<CouponBuyDetailBean>>() {
                    @Override
                    public Context showLoadingDialog() {
                        return mContext;
                    }

                    @Override
                    public void onSuccess(ResponseBean<CouponBuyDetailBean> responseBean) {
                        // orderid is set before PayActivity opens, so the onResume that runs after
                        // returning from payment finds it and checks the order.
                        orderid = responseBean.getData().getOrder_no();
                        SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", orderid);
                        Bundle bundle = new Bundle();
                        bundle.putString("couponbuy", orderid);
                        ActivityRouter.startActivity(mContext, PayActivity.class, bundle);
                    }
                });
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cancel the pending order if it is still unpaid when returning to this screen
        if (!TextUtils.isEmpty(orderid)) {
            Map<String, String> params = new HashMap<>();
            params.put("order_no", orderid);
            OkUtil.post("/api/coupon/getOrderState", params, new JsonCallback<ResponseBean<CouponToBuyBean>>() {
                @Override
                public Context showLoadingDialog() {
                    return mContext;
                }

                @Override
                public void onSuccess(ResponseBean<CouponToBuyBean> responseBean) {
                    // A state of 1 leads to a cancel request; any other state only clears the
                    // stored order number.
                    if (1 == responseBean.getData().getState()) {
                        // This map shadows the outer params and is rebuilt with the same order
                        // number for the cancel call.
                        Map<String, String> params = new HashMap<>();
                        params.put("order_no", orderid);
                        OkUtil.post("/api/coupon/orderCancel", params, new JsonCallback<ResponseBean<Object>>() {
                            @Override
                            public Context showLoadingDialog() {
                                return mContext;
                            }

                            @Override
                            public void onSuccess(ResponseBean<Object> responseBean) {
                                // orderid is cleared only when the cancel reaches onSuccess;
                                // otherwise it stays set and the next onResume checks the order
                                // again.
                                orderid = "";
                                SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", orderid);
                            }
                        });
                    } else {
                        orderid = "";
                        SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", orderid);
                    }
                }
            });
        }
    }
}
