/*
 * Tests drive PayActivity against the in-process server: the loaded amount, pay types and modes,
 * deposit and on-arrival modes, a wallet too small to pay, the third-party SDK paths, and the
 * confirm shown on leaving. Helpers come from OrderFormTest through a static import, and its
 * cleanup also runs after each test here. The PaidPayTask shadow lets a test supply the Alipay SDK
 * result that the app reads. Each test logs in with a new phone from phone(), or with the demo
 * phone, before it creates orders.
 */
package com.prirovik.jiedatuoche;

import static android.view.View.GONE;
import static com.prirovik.jiedatuoche.OrderFormTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.feim.common.bean.MessageEvent;
import com.prirovik.jiedatuoche.activity.*;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void close() {
        new OrderFormTest().close();
    }

    /** A new unpaid order of the logged-in user: Beijing to Tianjin, 625.00 (deposit 125.00). */
    static String newOrder() throws Exception {
        // The load window is one hour (3600 s) of fixed epoch seconds, so the saved order does not
        // depend on the clock.
        return api("/api/order/orderSave", "origin_lola", "116.3976,39.903", "destination_lola", "117.200983,39.084158", "vehicle", "1",
                "vehicle_type", "11", "license_plate", "1", "startman", "张三", "startphone", "13800000000", "pickman", "李四",
                "pickphone", "13700000000", "carload_time_start", "1900000000", "carload_time_end", "1900003600").get("orderno").getAsString();
    }

    static PayActivity pay(String key, String no, String price) {
        // Opens in full-payment mode (payModeId 1) and waits until the price is shown. key names
        // the extra that carries no.
        PayActivity p = open(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(key, no).putExtra("payModeId", 1));
        TestEnv.idleUntil(() -> text(p, R.id.tv_price).equals(price));
        return p;
    }

    static RadioGroup types(PayActivity p) {
        return p.findViewById(R.id.rg_pay);
    }

    static String status(String no) throws Exception {
        // Reads the order status as a string, e.g. "1" unpaid and "2" paid, as the tests below
        // expect.
        return api("/api/order/customerOrderInfo", "orderno", no).get("status").getAsString();
    }

    /** Job 4: pay types and modes from the server, deposit mode, a short wallet leads to RechargeActivity. */
    @Test
    public void orderPayShowsServerTypesAndModesAndSendsShortWalletToRecharge() throws Exception {
        TestEnv.login(phone());
        String no = newOrder();
        PayActivity p = pay("orderno", no, "625.00");
        assertEquals(3, types(p).getChildCount());
        assertEquals(R.id.rb_wallet, types(p).getCheckedRadioButtonId());
        assertEquals("剩余¥20.00", text(p, R.id.tv_account));
        assertEquals("去充值", text(p, R.id.tv_pay));
        assertEquals("全款支付", text(p, R.id.tv_pay_type));
        click(p.findViewById(R.id.ll_pay_type));
        clickIn("定金支付");
        assertEquals("125.00", text(p, R.id.tv_price));
        click(types(p).getChildAt(1));
        assertEquals("支付定金", text(p, R.id.tv_pay));
        click(types(p).getChildAt(0));
        // The wallet holds 20.00, less than the deposit of 125.00, so paying leads to recharge and
        // the status stays "1".
        tap(p.findViewById(R.id.tv_pay));
        next(p, RechargeActivity.class);
        assertEquals("1", status(no));
        // Finds the order's owner through its _uid and sets that user's wallet to 200 in the
        // server's row, enough for the deposit.
        OrderTest.row("users", "id", OrderTest.row("orders", "orderno", no).get("_uid").getAsString()).addProperty("_wallet", 200);
        PayActivity deposit = open(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderno", no).putExtra("payModeId", 2));
        TestEnv.idleUntil(() -> text(deposit, R.id.tv_price).equals("125.00") && TestEnv.loaded());
        assertEquals("确认支付", text(deposit, R.id.tv_pay));
        tap(deposit.findViewById(R.id.tv_pay));
        TestEnv.idleUntil(deposit::isFinishing);
        assertEquals("2", status(no));
    }

    /** Test code alone answers paid: the billing stand-in's own answer unless {@code paid} is set. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        static Map<String, String> paid;
        @RealObject
        PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // A null paid falls through to the real payV2 through the @Direct reflector, which
            // skips this shadow.
            return paid != null ? paid : reflector(PayTaskReflector.class, real).payV2(orderInfo, showLoading);
        }

        @Resetter
        public static void reset() {
            paid = null;
        }
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }

    /** WeChat not installed; Alipay stand-in unpaid keeps the order unpaid; a paid answer (test shadow) closes. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void weChatMissingWarnsAndAlipayStandInLeavesOrderUnpaid() throws Exception {
        TestEnv.login(phone());
        String no = newOrder();
        PayActivity p = pay("orderno", no, "625.00");
        click(types(p).getChildAt(1));
        tap(p.findViewById(R.id.tv_pay));
        assertEquals("您未安装微信", toast());
        click(types(p).getChildAt(2));
        tap(p.findViewById(R.id.tv_pay));
        TestEnv.idleUntil(() -> "取消支付".equals(toast()));
        assertFalse(p.isFinishing());
        assertEquals("1", status(no));
        // Status 9000 with out_trade_no equal to this order makes the activity finish.
        PaidPayTask.paid = Map.of("resultStatus", "9000", "result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + no + "\"}}");
        tap(p.findViewById(R.id.tv_pay));
        TestEnv.idleUntil(p::isFinishing);
    }

    /** 到付: a new phone gets the real-name prompt, the verified demo user publishes the order. */
    @Test
    public void payOnArrivalNeedsRealNameAndPublishesForVerifiedUser() throws Exception {
        // A new phone first, then the demo user, so the same steps are checked both without and
        // with real-name status.
        for (String ph : new String[]{phone(), TestEnv.DEMO_PHONE}) {
            TestEnv.login(ph);
            String no = newOrder();
            PayActivity p = pay("orderno", no, "625.00");
            click(p.findViewById(R.id.ll_pay_type));
            clickIn("到付");
            // On-arrival payment hides the pay-type choice.
            assertEquals(GONE, types(p).getVisibility());
            tap(p.findViewById(R.id.tv_pay));
            if (ph.equals(TestEnv.DEMO_PHONE)) {
                TestEnv.idleUntil(p::isFinishing);
                assertEquals("支付成功", toast());
                assertEquals("2", status(no));
                // paymode 3 is stored for on-arrival orders.
                assertEquals("3", api("/api/order/customerOrderInfo", "orderno", no).get("paymode").getAsString());
            } else {
                assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名后方可选择到付"));
                clickIn("去实名");
                assertEquals(1, next(p, CertificationActivity.class).getIntExtra("auth_status", 0));
                assertEquals("1", status(no));
            }
        }
    }

    public static class Events {
        /**
         * Codes of the MessageEvents posted while the instance is registered, in the order they
         * arrive.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            codes.add(e.getCode());
        }
    }

    /** Abandon confirm: 否 stays, 是 posts 3012 and closes. */
    @Test
    public void leavingPayAsksAndOnlyYesAbandons() throws Exception {
        TestEnv.login(phone());
        PayActivity p = pay("orderno", newOrder(), "625.00");
        Events ev = new Events();
        EventBus.getDefault().register(ev);
        try {
            click(((CommonTitleBar) p.findViewById(R.id.titleBar)).getLeftImageButton());
            assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否放弃支付？"));
            clickIn("否");
            assertFalse(p.isFinishing());
            // The back press shows the same confirm. Only 是 finishes, and it posts exactly one
            // event, code 3012.
            p.onBackPressed();
            clickIn("是");
            assertTrue(p.isFinishing());
            assertEquals(List.of(3012), ev.codes);
        } finally {
            EventBus.getDefault().unregister(ev);
        }
    }
}
