/*
 * Loads one order from /api/order/customerOrderInfo, adds its fee rows to ll_fee through
 * PriceStandardActivity.addRows and shows the total. The paid line is chosen from paymode and
 * three timestamps, where a value above 0 means that payment was made.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.OrderBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Fee details of one order ("orderno" extra): the fee rows, the total and what is paid so far
 * under the order's pay mode ("paymode" extra: 1 full, 2 deposit, 3 on arrival).
 */
public class FeeActivity extends BaseActivity {
    @BindView(R.id.ll_fee)
    LinearLayout ll_fee;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_paid)
    TextView tv_paid;

    String orderno;
    /**
     * A missing extra gives 0, which is handled like any mode other than 1, 2 or 3, and ends up
     * showing 未支付 unless reach_paytime is set.
     */
    int paymode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        orderno = extras.getString("orderno");
        paymode = extras.getInt("paymode");
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The order number is sent as given, even when the extra was missing.
        map.put("orderno", orderno);
        OkUtil.post("/api/order/customerOrderInfo", map, new JsonCallback<ResponseBean<OrderBean>>() {
            @Override
            public void onSuccess(ResponseBean<OrderBean> bean) {
                OrderBean order = bean.getData();
                PriceStandardActivity.addRows(ll_fee, order.getFee_details().getFee_val());
                // The total is shown as returned, after a yuan sign, with no formatting.
                tv_total.setText("合计 ¥" + order.getTotal());
                // Full payment is settled by paytime, the other modes by the final payment.
                if (paymode == 1 ? order.getPaytime() > 0 : order.getReach_paytime() > 0) {
                    tv_paid.setText("已付清 ¥" + order.getTotal());
                } else if (paymode == 2 && order.getEarnest_paytime() > 0) {
                    // Reached only for mode 2 with the deposit paid and the final payment still at
                    // 0.
                    tv_paid.setText("已付定金，尾款待付");
                } else {
                    // Examples: mode 3 with reach_paytime 0 shows 到付，未支付, while mode 1 with
                    // paytime 0, or mode 2 with neither payment made, shows 未支付.
                    tv_paid.setText(paymode == 3 ? "到付，未支付" : "未支付");
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
