/*
 * Lets the user pick a recharge amount and start paying for it. initData loads the server's
 * recharge options and adds one radio button per option, keeping the money value in the button's
 * tag. The confirm click reads the checked button's tag, posts it to create a recharge order and
 * hands the returned order number to PayActivity. The click depends on the options having loaded:
 * with no buttons nothing can be checked, and only a warning appears.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.RechargeBean;
import com.prirovik.jiedatuoche.bean.RechargeNoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet recharge: the server's recharge rules as choices; 充值 creates a recharge order for the
 * chosen amount and opens PayActivity with its rechargeno.
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.rg_recharge)
    RadioGroup rg_recharge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
        OkUtil.get("/api/recharge/rechargeInfo", new HashMap<>(),
                new JsonCallback<ResponseBean<ListBean<RechargeBean>>>() {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<RechargeBean>> bean) {
                        for (RechargeBean r : bean.getData().getInfos()) {
                            RadioButton rb = new RadioButton(mContext);
                            rb.setText(r.getRecharge());
                            // The label shows the display text while the tag carries the amount
                            // that is actually sent, so the two can differ.
                            rb.setTag(r.getRecharge_money());
                            // The buttons are created in code, so RadioGroup gives each one an id
                            // when it is added. That id is what getCheckedRadioButtonId returns
                            // later.
                            rg_recharge.addView(rb);
                        }
                    }

                    @Override
                    public Context showLoadingDialog() {
                        return mContext;
                    }
                });
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        int id = rg_recharge.getCheckedRadioButtonId();
        // NO_ID (-1) means no option is checked, which is also the case if the option list never
        // loaded.
        if (id == View.NO_ID) {
            ToastUtil.warning("请选择充值金额");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The checked id is looked up in the whole activity to get back the tag that initData set.
        map.put("money", (String) findViewById(id).getTag());
        OkUtil.post("/api/recharge/rechargeSave", map, new JsonCallback<ResponseBean<RechargeNoBean>>() {
            @Override
            public void onSuccess(ResponseBean<RechargeNoBean> bean) {
                Bundle bundle = new Bundle();
                bundle.putString("rechargeno", bean.getData().getRechargeno());
                ActivityRouter.startActivity(mContext, PayActivity.class, bundle);
                // This screen closes once the order exists, so pressing back from PayActivity
                // skips it.
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
