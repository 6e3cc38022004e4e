/*
 * Robolectric tests for the wallet, recharge and payment screens, built on OrderFormTest's static
 * helpers and PayTest's pay and types. Each test logs a fresh random phone in through TestEnv,
 * opens WalletActivity and waits for the balance that login leaves, ¥20.00. The first test follows
 * a recharge rule into PayActivity and stops at the billing reply. The second pays a coupon order
 * from the wallet, then pays the same order again.
 */
package com.prirovik.jiedatuoche;

import static com.prirovik.jiedatuoche.OrderFormTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirovik.jiedatuoche.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @After
    public void close() {
        // Runs OrderFormTest's teardown on a new instance, so activities opened through its
        // helpers are destroyed after each test here.
        new OrderFormTest().close();
    }

    /** Job 8: wallet fields, recharge rules, PayActivity with rechargeno stops unpaid at the billing stand-in. */
    @Test
    public void walletShowsAccountAndRechargeStopsUnpaidAtBilling() throws Exception {
        TestEnv.login(phone());
        WalletActivity w = open(WalletActivity.class, null);
        TestEnv.idleUntil(() -> text(w, R.id.tv_balance).equals("¥20.00"));
        assertEquals("未完成结算：¥0.00|待提现：¥20.00|提现免手续费|提现后1-3个工作日到账", text(w, R.id.tv_unfinished) + "|" + text(w, R.id.tv_pending)
                + "|" + text(w, R.id.tv_fee_info) + "|" + text(w, R.id.tv_transfer_info));
        click(w.findViewById(R.id.tv_recharge));
        RechargeActivity r = open(RechargeActivity.class, next(w, RechargeActivity.class));
        RadioGroup rules = r.findViewById(R.id.rg_recharge);
        TestEnv.idleUntil(() -> rules.getChildCount() == 3);
        // Tapped before any rule is picked, to get the refusal toast.
        click(r.findViewById(R.id.tv_ok));
        assertEquals("请选择充值金额", toast());
        assertEquals("充100送10", ((TextView) rules.getChildAt(0)).getText().toString());
        click(rules.getChildAt(0));
        click(r.findViewById(R.id.tv_ok));
        TestEnv.idleUntil(r::isFinishing);
        // Opens PayActivity for the recharge number that RechargeActivity put in its intent, at
        // the 100.00 of the rule picked above.
        PayActivity p = PayTest.pay("rechargeno", next(r, PayActivity.class).getStringExtra("rechargeno"), "100.00");
        RadioGroup types = PayTest.types(p);
        assertEquals(2, types.getChildCount());
        assertEquals(R.id.rb_wechat, types.getCheckedRadioButtonId());
        // Switches from the preselected WeChat to the second type before paying.
        click(types.getChildAt(1));
        tap(p.findViewById(R.id.tv_pay));
        // The billing reply ends in this toast, and PayActivity stays open, unpaid.
        TestEnv.idleUntil(() -> "取消支付".equals(toast()));
        assertFalse(p.isFinishing());
    }

    /** Wallet pay of a coupon pack closes PayActivity, the wallet reloads lower on resume; paying again takes the paid path. */
    @Test
    public void walletPaymentClosesPayAndWalletReloadsLowerBalanceAndRepayIsAlreadyPaid() throws Exception {
        TestEnv.login(phone());
        ActivityController<WalletActivity> w = ctl(WalletActivity.class, null);
        TestEnv.idleUntil(() -> text(w.get(), R.id.tv_balance).equals("¥20.00"));
        // Paused so that resume() below runs the wallet's reload after the payment.
        w.pause();
        // Creates one coupon-pack order through the backend API and keeps its order number.
        String no = api("/api/coupon/saveOrderInfo", "coupon_set", "1", "count", "1").get("order_no").getAsString();
        PayActivity p = PayTest.pay("couponbuy", no, "8.00");
        assertEquals(R.id.rb_wallet, PayTest.types(p).getCheckedRadioButtonId());
        assertEquals("确认支付", text(p, R.id.tv_pay));
        tap(p.findViewById(R.id.tv_pay));
        TestEnv.idleUntil(p::isFinishing);
        assertEquals("支付成功", toast());
        w.resume();
        // The balance drops by the pack's price: 20.00 - 8.00 = 12.00.
        TestEnv.idleUntil(() -> text(w.get(), R.id.tv_balance).equals("¥12.00"));
        // Paying the same order number again finishes PayActivity with the same success toast,
        // without a tap.
        PayActivity again = open(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("couponbuy", no));
        TestEnv.idleUntil(again::isFinishing);
        assertEquals("支付成功", toast());
    }
}
