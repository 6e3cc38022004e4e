/*
 * Robolectric tests of notices, coupon picking and coupon pack purchase, using helpers statically
 * imported from OrderTest. An unread notice is recognised by its bold title. started() reports
 * which screen was launched, with its orderno and couponbuy extras. An unpaid pack order is
 * tracked in SpUtil under KEY_COUPON_ORDER. The key is set when the order is created and emptied
 * once the order is cancelled, which happens when the detail screen resumes or when the main
 * screen starts.
 */
package com.prirovik.jiedatuoche;

import static com.prirovik.jiedatuoche.OrderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.bean.CouponBean;
import com.prirovik.jiedatuoche.bean.CouponBuyBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeCouponTest {
    @After
    public void cleanup() {
        end();
    }

    /**
     * A bold title marks a notice as unread; read notices use the plain style.
     */
    static boolean bold(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getTypeface().getStyle() == Typeface.BOLD;
    }

    /**
     * Consumes the next started intent; absent extras print as null, as in the OrderDetailActivity
     * check below.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("orderno") + " " + i.getStringExtra("couponbuy");
    }

    @Test
    public void noticesBoldUnreadRedDotAndLinks() throws Exception {
        fresh();
        NoticeActivity n = start(NoticeActivity.class, null);
        RecyclerView rv = n.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 1);
        // The single notice starts out unread.
        assertTrue(bold(rowView(rv, 0)));
        Thread.sleep(1100);
        String no = order(1);
        // Marks the agreement as accepted before the main screen starts, as OrderFormTest.main
        // does.
        SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
        MainActivity m = start(MainActivity.class, null);
        View dot = m.findViewById(R.id.v_red_dot);
        TestEnv.home(m);
        click(m.findViewById(R.id.iv_xiaoxi));
        // Opening the notices from home hides the red dot.
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(started(m).contains("NoticeActivity"));
        ((SmartRefreshLayout) n.findViewById(R.id.refreshLayout)).autoRefresh();
        // After a refresh, the new order's notice sits first and unread, while the notice already
        // shown is no longer bold.
        clockUntil(() -> data(rv).size() == 2);
        assertTrue(bold(rowView(rv, 0)));
        assertFalse(bold(rowView(rv, 1)));
        click(rowView(rv, 0));
        // An order notice opens its order detail with the orderno and no couponbuy.
        assertEquals(".activity.OrderDetailActivity " + no + " null", started(n));
        click(rowView(rv, 1));
        assertTrue(started(n).contains("CouponActivity"));
        RecyclerView again = start(NoticeActivity.class, null).findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(again).size() == 2);
        // Once both rows have been opened, nothing is bold on a new list.
        assertFalse(bold(rowView(again, 0)));
    }

    @Test
    public void couponPickerReturnsUsableRefusesOthersShowsRulesAndExpired() {
        fresh();
        // The fee of 150 is the order amount the picker judges coupons against.
        CouponActivity c = start(CouponActivity.class, intent(CouponActivity.class, "fee", "150"));
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 2);
        View ten = rowView(rv, 0), thirty = rowView(rv, 1);
        assertEquals("满300.00可用", ((TextView) thirty.findViewById(R.id.tv_detail)).getText());
        // 150 is below the 300.00 threshold, so the second coupon cannot be used.
        assertFalse(thirty.findViewById(R.id.tv_use).isEnabled());
        click(find(rv, "查看已失效优惠券"));
        assertTrue(started(c).contains("CouponDisableActivity"));
        ((CommonTitleBar) c.findViewById(R.id.titleBar)).getRightImageButton().performClick();
        // The rules intent is taken now and opened later, after the picker has set its result.
        Intent rules = shadowOf(c).getNextStartedActivity();
        click(ten.findViewById(R.id.tv_use));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Choosing the usable coupon returns RESULT_OK with the CouponBean, whose money is 10.00.
        assertEquals("10.00", ((CouponBean) shadowOf(c).getResultIntent().getSerializableExtra("couponBean")).getMoney());
        HtmlTextActivity h = start(HtmlTextActivity.class, rules);
        TestEnv.idleUntil(() -> text(h, R.id.tv_content).contains("优惠券使用规则"));
        // The expired list is checked for the demo account.
        TestEnv.login(TestEnv.DEMO_PHONE);
        CouponDisableActivity d = start(CouponDisableActivity.class, null);
        RecyclerView dr = d.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(dr).size() == 1);
        assertEquals("已失效", ((TextView) rowView(dr, 0).findViewById(R.id.tv_use)).getText());
    }

    @Test
    public void buyPackSortedThroughDetailToPayAndListRecord() throws Exception {
        fresh();
        CouponBuy b = start(CouponBuy.class, null);
        RecyclerView rv = b.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 3);
        click(b.findViewById(R.id.order));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(p.getContentView().findViewById(R.id.jiage));
        assertEquals("按照价格排列", text(b, R.id.order));
        // Sorting by price reorders the rows in ascending order; clockUntil waits for the
        // reordered data.
        clockUntil(() -> "8.00 12.00 45.00".equals(data(rv).stream().map(x -> ((CouponBuyBean) x).getPrice()).reduce((x, y) -> x + " " + y).get()));
        click(rowView(rv, 0).findViewById(R.id.item));
        CouponBuyDetail d = start(CouponBuyDetail.class, shadowOf(b).getNextStartedActivity());
        // jia raises the count from 1 to 2, so the record later shows x2 and 2 × 8.00 = 16.00元.
        click(d.findViewById(R.id.jia));
        click(d.findViewById(R.id.goumai));
        TestEnv.idleUntil(() -> !SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER").isEmpty());
        String no = SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER");
        // PayActivity receives the pack order as couponbuy, with no orderno.
        assertEquals(".activity.PayActivity null " + no, started(d));
        // Paying through the API directly marks the order paid, so it appears in the purchase
        // list.
        assertEquals(1, api("/api/coupon/orderPay", "order_no", no, "paytype", "1").get("status").getAsInt());
        CouponBuyList l = start(CouponBuyList.class, null);
        RecyclerView lr = l.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(lr).size() == 1);
        View r = rowView(lr, 0);
        assertEquals("x2 16.00元 订单编号：" + no, ((TextView) r.findViewById(R.id.shuliang)).getText() + " " + ((TextView) r.findViewById(R.id.price)).getText()
                + " " + ((TextView) r.findViewById(R.id.bianhao)).getText());
    }

    @Test
    public void unpaidPackOrderIsCancelledOnReturnAndAtStart() {
        fresh();
        CouponBuyBean pack = new Gson().fromJson(api("/api/coupon/couponSellList").getAsJsonObject("data").getAsJsonArray("infos").get(0), CouponBuyBean.class);
        // Kept as a controller so pause and resume can play out a return from payment without
        // paying.
        ActivityController<CouponBuyDetail> d = ctl(CouponBuyDetail.class, intent(CouponBuyDetail.class).putExtra("couponBean", pack));
        click(d.get().findViewById(R.id.goumai));
        TestEnv.idleUntil(() -> !SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER").isEmpty());
        String no = SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER");
        // Resuming with an unpaid order cancels it and empties KEY_COUPON_ORDER; state 3 is then
        // read back from the server.
        d.pause().resume();
        TestEnv.idleUntil(() -> SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER").isEmpty());
        assertEquals(3, api("/api/coupon/getOrderState", "order_no", no).getAsJsonObject("data").get("state").getAsInt());
        String no2 = api("/api/coupon/saveOrderInfo", "coupon_set", "1", "count", "1").getAsJsonObject("data").get("order_no").getAsString();
        // Stores a second unpaid order as if the app had left it behind; starting the main screen
        // must cancel it too.
        SpUtil.getInstance().setStringValue("KEY_COUPON_ORDER", no2);
        SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
        MainActivity m = start(MainActivity.class, null);
        TestEnv.idleUntil(() -> SpUtil.getInstance().getStringValue("KEY_COUPON_ORDER").isEmpty());
        TestEnv.home(m);
        assertEquals(3, api("/api/coupon/getOrderState", "order_no", no2).getAsJsonObject("data").get("state").getAsInt());
    }
}
