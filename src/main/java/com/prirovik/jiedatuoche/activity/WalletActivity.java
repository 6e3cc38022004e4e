/*
 * Shows the driver wallet figures fetched from the server and opens the recharge screen. initView
 * and initData send no request. onResume fetches the wallet info each time the screen comes to the
 * front and fills the five text views in the success callback.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.AccountBean;

import java.util.HashMap;

/**
 * My wallet: balance, unsettled and withdrawable amounts and the withdrawal notes, reloaded on
 * every resume (so after a recharge); 充值 opens RechargeActivity.
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_unfinished)
    TextView tv_unfinished;
    @BindView(R.id.tv_pending)
    TextView tv_pending;
    @BindView(R.id.tv_fee_info)
    TextView tv_fee_info;
    @BindView(R.id.tv_transfer_info)
    TextView tv_transfer_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request carries no parameters; an empty map is passed.
        OkUtil.get("/api/order/driverWalletInfo", new HashMap<>(), new JsonCallback<ResponseBean<AccountBean>>() {
            @Override
            public void onSuccess(ResponseBean<AccountBean> bean) {
                AccountBean a = bean.getData();
                // Amounts are shown as the server sends them, after a ¥ sign. For example, a
                // balance of "12.50" becomes ¥12.50 and an unsettled amount of "3" becomes
                // 未完成结算：¥3.
                tv_balance.setText("¥" + a.getWallet_balance());
                tv_unfinished.setText("未完成结算：¥" + a.getUnfinished_income());
                tv_pending.setText("待提现：¥" + a.getPending_withdraw());
                // The fee and transfer notes are server text, shown without change.
                tv_fee_info.setText(a.getWithdrawal_fee_info());
                tv_transfer_info.setText(a.getTransfer_time_info());
            }
        });
    }

    @OnClick(R.id.tv_recharge)
    public void onClick() {
        ActivityRouter.startActivity(mContext, RechargeActivity.class);
    }
}
