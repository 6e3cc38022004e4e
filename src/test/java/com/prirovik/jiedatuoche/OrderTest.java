/*
 * Robolectric tests drive the customer's order screens (list tabs, detail, modify, cancel,
 * receipt, fee breakdown, paging, reorder) against the in-process HTTP server held by TestEnv.
 * Helpers post forms to that server with the shared token tok, reach into the server's JSON lists
 * by reflection to read or rewrite stored rows, and walk view trees to find text and click it.
 * Every activity built through ctl is recorded in started, and cleanup idles and then destroys
 * them after each test. Tests that use api or order must first call fresh, since only fresh sets
 * tok.
 */
package com.prirovik.jiedatuoche;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.bean.OrderBean;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Token from the latest fresh call, sent by api on every request; the TestEnv.login calls with
     * the demo phone leave it unchanged.
     */
    static String tok;

    /**
     * Posts kv as alternating name/value form fields to path on the local server and parses the
     * reply as a JSON object, e.g. api("/p", "a", "1", "b", "2") sends a=1&b=2. An odd-length kv
     * throws at kv[i + 1]. IOException is rethrown unchecked so callers need no throws clause.
     */
    static JsonObject api(String path, String... kv) {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        try {
            return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + TestEnv.server().getPort() + path)
                    .header("token", tok).post(f.build()).build()).execute().body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs a new phone in. */
    static void fresh() {
        // The phone is 137 plus the microsecond clock modulo 10^8, zero-padded to eight digits, so
        // each call almost surely gets a new user. For example, nanoTime 123456789012345 gives
        // 123456789012, then 56789012, so the phone is 13756789012.
        tok = TestEnv.login("137" + String.format("%08d", System.nanoTime() / 1000 % 100000000)).getToken();
    }

    /** A new order of the logged-in user, put in the given status in the stand-in's store. */
    static String order(int status) {
        // The load window opens one day (86400 s) from now in epoch seconds and closes two hours
        // (7200 s) after that.
        long t = System.currentTimeMillis() / 1000 + 86400;
        // This api reply wraps the new order number in a data object, unlike OrderFormTest.api,
        // whose reply carries orderno at the top level.
        String no = api("/api/order/orderSave", "origin_lola", "116.397128,39.916527", "origin_addr", "天安门", "origin_addr_second", "北京市东城区东长安街",
                "destination_lola", "116.427,39.903", "destination_addr", "北京站", "destination_addr_second", "北京市东城区毛家湾胡同", "vehicle", "3",
                "vehicle_type", "31", "license_plate", "2", "cartype", "大众", "startman", "张三", "startphone", "13800000000", "pickman", "李四",
                "pickphone", "13700000000", "carload_time_start", "" + t, "carload_time_end", "" + (t + 7200)).getAsJsonObject("data").get("orderno").getAsString();
        // Saving always creates the order in its first status. The wanted status is then written
        // into the element that row finds in the server's list, so the server's later answers show
        // it.
        JsonObject o = row("orders", "orderno", no);
        o.addProperty("status", status);
        // Statuses above 2 also get a driver phone, which the detail screen's driver panel needs.
        if (status > 2) o.addProperty("driver_phone", "13900000003");
        return no;
    }

    /**
     * Reads the named field of BackendServer from the TestEnv server instance, iterates it as
     * JSON, and returns the first object whose key property equals val as a string, or null if
     * none does. An element without key throws a NullPointerException.
     */
    static JsonObject row(String list, String key, String val) {
        try {
            java.lang.reflect.Field f = stubserver.BackendServer.class.getDeclaredField(list);
            f.setAccessible(true);
            for (JsonElement e : (Iterable<JsonElement>) f.get(TestEnv.server()))
                if (e.getAsJsonObject().get(key).getAsString().equals(val)) return e.getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the text in the latest dialog. */
    static void tap(String text) {
        // Searches the whole decor view of the most recent dialog. The assertion fails with the
        // wanted text as its message when no view matches.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        click(v);
    }

    static void click(View v) {
        v.performClick();
        // The always-true condition lets TestEnv.idleUntil run its idling step once, so work
        // posted by the click runs before the caller asserts.
        TestEnv.idleUntil(() -> true);
    }

    /**
     * Shared across all tests in this JVM; end empties it so that no controller outlives its test.
     */
    static final List<ActivityController<?>> started = new java.util.ArrayList<>();

    static <T extends Activity> ActivityController<T> ctl(Class<T> c, Intent i) {
        // setup() runs the activity through create, start, resume and visible before it is
        // recorded.
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        started.add(a);
        return a;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return ctl(c, i).get();
    }

    @org.junit.After
    public void cleanup() {
        end();
    }

    /**
     * Idles first so that pending posts finish against live activities. Then it destroys each
     * controller in creation order and clears the list.
     */
    static void end() {
        TestEnv.idleUntil(() -> true);
        started.forEach(ActivityController::destroy);
        started.clear();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals text
     * exactly, or null when none does.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    static View rowView(RecyclerView rv, int pos) {
        // Measures and lays out the list in a 1000 by 10000 box so that holders exist for the
        // rows. Asking for a position that was not laid out gives null, and .itemView then throws.
        rv.measure(1000, 10000);
        rv.layout(0, 0, 1000, 10000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Same pairing rule as api, stored as string extras on an intent for c, built on the
     * application context.
     */
    static Intent intent(Class<?> c, String... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    /** Idles until no call of the app is running and the main looper is idle. */
    static void settle() {
        try {
            // Polls the dispatcher of OkUtil's static CLIENT, the client the app's own calls go
            // through. Calls made by api use a separate new OkHttpClient and are not counted.
            java.lang.reflect.Field f = com.feim.common.http.OkUtil.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
            TestEnv.idleUntil(() -> d.runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The title bar text reflects the loaded order's status, so the assertion checks that the
     * right order came back.
     */
    static OrderDetailActivity detail(String no, String title) {
        OrderDetailActivity a = start(OrderDetailActivity.class, intent(OrderDetailActivity.class, "orderno", no));
        settle();
        assertEquals(title, title(a));
        return a;
    }

    static String title(Activity a) {
        return ((CommonTitleBar) a.findViewById(R.id.titleBar)).getCenterTextView().getText().toString();
    }

    static void menu(Activity a) {
        click(((CommonTitleBar) a.findViewById(R.id.titleBar)).getRightImageButton());
    }

    /**
     * Picks the list fragment whose status argument matches; "" is the all-orders tab. A fragment
     * with no arguments would throw a NullPointerException here, and an unmatched status returns
     * null.
     */
    static Fragment tab(ActivityController<OrderListActivity> c, String status) {
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (status.equals(f.getArguments().getString("status"))) return f;
        return null;
    }

    static List<OrderBean> rows(Fragment f) {
        return data(f.getView().findViewById(R.id.recyclerView));
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        // Unchecked cast: the adapter must be a BaseQuickAdapter, and its data list is returned
        // without copying.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Idles the looper with the clock running (for animated refreshes) until the condition holds. */
    static void clockUntil(java.util.function.BooleanSupplier cond) {
        // Each poll moves the main looper clock on by 100 ms, so delayed and animated work
        // advances between checks.
        TestEnv.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    @Test
    public void listTabsFilterAndTransitOrderShowsDriverOnMap() {
        TestEnv.login(TestEnv.DEMO_PHONE);
        ActivityController<OrderListActivity> c = ctl(OrderListActivity.class, new Intent().putExtra("index", 3));
        Map<String, Fragment> tabs = new TreeMap<>();
        // The tab keys are "" for all orders and the status keys 1, 2, 8 and 6. Key 8 holds
        // statuses 3 to 5, as the assertion below checks.
        for (String k : new String[]{"", "1", "2", "8", "6"}) tabs.put(k, tab(c, k));
        // all tabs but 待付款 always hold the demo user's orders; 待付款 may rightly stay empty
        TestEnv.idleUntil(() -> java.util.stream.Stream.of("", "2", "8", "6").noneMatch(k -> rows(tabs.get(k)).isEmpty()));
        StringBuilder all = new StringBuilder();
        // Fingerprint of the all-orders tab: each order number followed by its status. Every
        // filtered row must then show up there with the same status.
        rows(tabs.get("")).forEach(o -> all.append(o.getOrderno()).append(o.getStatus()));
        for (String k : new String[]{"1", "2", "8", "6"})
            for (OrderBean o : rows(tabs.get(k))) {
                // Tab 8 accepts statuses strictly between 2 and 6; every other tab must match its
                // key exactly.
                assertTrue(k + ":" + o.getStatus(), k.equals("8") ? o.getStatus() > 2 && o.getStatus() < 6 : o.getStatus() == Integer.parseInt(k));
                assertTrue(all.indexOf(o.getOrderno() + o.getStatus()) >= 0);
            }
        List<OrderBean> moving = rows(tabs.get("8"));
        // Throws IndexOutOfBoundsException if the seeded order T20240004 is not in the tab.
        int at = 0;
        while (!moving.get(at).getOrderno().equals("T20240004")) at++;
        View r = rowView(tabs.get("8").getView().findViewById(R.id.recyclerView), at);
        assertEquals("运送中", ((TextView) r.findViewById(R.id.tv_status)).getText());
        assertEquals(View.GONE, r.findViewById(R.id.tv_action).getVisibility());
        click(r);
        // Tapping the row starts the detail screen with the row's status, 4, passed as an extra.
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(4, i.getIntExtra("status", 0));
        OrderDetailActivity d = start(OrderDetailActivity.class, i);
        // Waits for the route polyline. The driver is then expected as the third marker (index 2).
        TestEnv.idleUntil(() -> ((MapView) d.findViewById(R.id.mapView)).getMap().getPolylines().size() == 1);
        Marker driver = ((MapView) d.findViewById(R.id.mapView)).getMap().getMarkers().get(2);
        assertEquals("司机位置", driver.getTitle());
        assertTrue(driver.getSnippet(), driver.getSnippet().startsWith("距离终点："));
        assertTrue(shown(d, R.id.sl_driver_info));
        click(d.findViewById(R.id.sl_driver_info));
        // Tapping the driver panel opens a dialog with the driver's phone.
        assertEquals("联系方式：13900000002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone)).getText());
        assertEquals("支付运费", text(d, R.id.tv_ok));
        click(d.findViewById(R.id.tv_ok));
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("T20240004", i.getStringExtra("orderno"));
        // This in-transit order goes to payment with the pay-later flag "1". The unpaid order
        // below sends no such flag.
        assertEquals("1", i.getStringExtra("is_paylater"));
    }

    @Test
    public void detailPanelsAndMenuFollowStatus() {
        fresh();
        // A status-1 order shows neither the driver panel nor the fee row, and its menu offers the
        // edit item.
        OrderDetailActivity a = detail(order(1), "待付款");
        assertFalse(shown(a, R.id.sl_driver_info) || shown(a, R.id.tv_fee));
        click(a.findViewById(R.id.tv_ok));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertNull(i.getStringExtra("is_paylater"));
        menu(a);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改信息"));
        // The demo session is used for the detail calls below; tok still holds the fresh user's
        // token.
        TestEnv.login(TestEnv.DEMO_PHONE);
        a = detail("T20240002", "待接单");
        assertEquals("等待王建国接单 电话：13900000001", text(a, R.id.tv_status_name));
        click(a.findViewById(R.id.tv_fee));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(FeeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("paymode", 0));
        a = detail("T20240003", "待装车");
        assertTrue(shown(a, R.id.sl_driver_info));
        menu(a);
        // Once a driver is assigned (status 3), the edit item is gone and cancelling warns of a
        // 50.00 fee.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改信息"));
        tap("取消订单");
        assertEquals("司机已发车，取消将收取50.00元手续费。是否确定取消？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText());
        // Dismisses the fee warning without cancelling.
        tap("取消");
        a = detail("T20240006", "已完成");
        assertTrue(shown(a, R.id.sl_status2) && shown(a, R.id.iv_call));
        assertFalse(shown(a, R.id.tv_ok) || shown(a, R.id.tv_fee));
        // f is a final copy so the lambda can capture it; a is reassigned and cannot be captured.
        OrderDetailActivity f = a;
        TestEnv.idleUntil(() -> ((MapView) f.findViewById(R.id.mapView)).getMap().getPolylines().size() == 1);
        assertEquals("已完成", ((MapView) a.findViewById(R.id.mapView)).getMap().getMarkers().get(1).getTitle());
    }

    @Test
    public void cancelWithReasonRefundsPaidAmountToWallet() {
        fresh();
        String no = order(2);
        JsonObject o = row("orders", "orderno", no);
        // Marks the order as paid in full in the server's row, so cancelling it has an amount to
        // refund.
        o.addProperty("_paid", o.get("total").getAsString());
        // A null intent is allowed here; the list opens on its default tab.
        Fragment all = tab(ctl(OrderListActivity.class, null), "");
        TestEnv.idleUntil(() -> rows(all).size() == 1);
        OrderDetailActivity a = detail(no, "待接单");
        menu(a);
        tap("取消订单");
        Dialog p = ShadowDialog.getLatestDialog();
        assertEquals("是否确定取消？", ((TextView) p.findViewById(R.id.tv_tip)).getText());
        ((EditText) p.findViewById(R.id.et_reason)).setText("不用了");
        tap("确定");
        TestEnv.idleUntil(() -> title(a).equals("已取消"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("不用了", row("orders", "orderno", no).get("canceled_cause").getAsString());
        assertFalse(shown(a, R.id.sl_driver_info) || shown(a, R.id.tv_ok) || shown(a, R.id.tv_fee));
        // The list refreshes by itself after the cancel, and status 7 rows offer reorder.
        TestEnv.idleUntil(() -> rows(all).get(0).getStatus() == 7);
        assertEquals("再来一单", ((TextView) rowView(all.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_action)).getText());
        WalletActivity w = start(WalletActivity.class, null);
        // The expected balance is 20 plus the refunded total; a total of 100.5 would give ¥120.50.
        String want = "¥" + String.format("%.2f", 20 + o.get("total").getAsDouble());
        TestEnv.idleUntil(() -> text(w, R.id.tv_balance).equals(want));
    }

    @Test
    public void modifyOrderSavesAndDetailReloads() throws Exception {
        fresh();
        OrderDetailActivity a = detail(order(1), "待付款");
        menu(a);
        tap("修改信息");
        // The edit screen is started for a result. Its intent is kept so the result can be fed
        // back to the detail screen later.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        ModifyOrderActivity m = start(ModifyOrderActivity.class, i);
        click(m.findViewById(R.id.ll_time));
        // Opens the time picker and dismisses it once, before the clock is moved.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // moveClockHour may change the default time zone, so the zone is restored in finally even
        // if an assertion fails.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            int later = TestEnv.moveClockHour();
            click(m.findViewById(R.id.ll_time));
            Dialog d = ShadowDialog.getLatestDialog();
            // The picker's first offered slot starts one hour after the hour returned by
            // moveClockHour.
            assertEquals(later + 1 + ":00", ((android.widget.ListView) d.findViewById(R.id.options2)).getItemAtPosition(0));
            click(d.findViewById(R.id.tv_ok));
            // The chosen slot is shown as a one-hour range, e.g. later = 9 ends with "
            // 10:00-11:00".
            assertTrue(text(m, R.id.tv_time).endsWith(" " + (later + 1) + ":00-" + (later + 2) + ":00"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        ((EditText) m.findViewById(R.id.et_model)).setText("奥迪A6");
        // Waits real wall-clock time, not looper time, before tapping save.
        Thread.sleep(510);
        click(m.findViewById(R.id.tv_ok));
        TestEnv.idleUntil(m::isFinishing);
        // The edit activity was built separately, so its result is handed to the detail screen by
        // hand, which makes it reload.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        TestEnv.idleUntil(() -> text(a, R.id.tv_model).equals("车型：奥迪A6"));
    }

    @Test
    public void confirmReceiptFinishesDeliveredOrder() {
        fresh();
        // A status-5 order offers confirm-receipt, which asks for confirmation before it finishes
        // the order.
        OrderDetailActivity a = detail(order(5), "已送达");
        assertEquals("确认收货", text(a, R.id.tv_ok));
        click(a.findViewById(R.id.tv_ok));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已确认车辆到达目的地？"));
        tap("确定");
        TestEnv.idleUntil(() -> title(a).equals("已完成"));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderListAndMessagesPageByTenAndStopAtLastPage() {
        fresh();
        // Eleven orders make one full page of ten and a second page of one.
        for (int i = 0; i < 11; i++) order(1);
        ActivityController<OrderListActivity> c = ctl(OrderListActivity.class, new Intent().putExtra("index", 1));
        Fragment f = tab(c, "1");
        TestEnv.idleUntil(() -> rows(f).size() == 10);
        com.scwang.smart.refresh.layout.SmartRefreshLayout r = f.getView().findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load. After the short last page it returns
        // false, because no more pages are expected.
        assertTrue(r.autoLoadMore());
        clockUntil(() -> rows(f).size() == 11);
        assertFalse(r.autoLoadMore());
        click(rowView(f.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_action));
        assertEquals(rows(f).get(0).getOrderno(), shadowOf(c.get()).getNextStartedActivity().getStringExtra("orderno"));
        NoticeActivity n = start(NoticeActivity.class, null);
        RecyclerView rv = n.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 10);
        com.scwang.smart.refresh.layout.SmartRefreshLayout nr = n.findViewById(R.id.refreshLayout);
        assertTrue(nr.autoLoadMore());
        // The fresh user's messages come to 12, so the second page holds 2.
        clockUntil(() -> data(rv).size() == 12);
        assertFalse(nr.autoLoadMore());
    }

    @Test
    public void feeDetailsShowWhatIsPaidByPayMode() {
        TestEnv.login(TestEnv.DEMO_PHONE);
        // Each case holds an order, its paymode (1 full, 2 deposit, 3 on arrival) and the expected
        // start of the paid line.
        String[][] cases = {{"T20240002", "1", "已付清 ¥"}, {"T20240003", "2", "已付定金，尾款待付"}, {"T20240004", "3", "到付，未支付"}};
        for (String[] k : cases) {
            FeeActivity f = start(FeeActivity.class, intent(FeeActivity.class, "orderno", k[0]).putExtra("paymode", Integer.parseInt(k[1])));
            TestEnv.idleUntil(() -> text(f, R.id.tv_paid).startsWith(k[2]));
            assertTrue(((ViewGroup) f.findViewById(R.id.ll_fee)).getChildCount() >= 2);
            assertTrue(text(f, R.id.tv_total).startsWith("合计 ¥"));
        }
    }

    @Test
    public void reorderRefillsTheOrderForm() throws Exception {
        TestEnv.login(TestEnv.DEMO_PHONE);
        // Sets the agreement flag that the order form checks before it fills itself in.
        com.feim.common.utils.SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
        // Index 4 opens on the tab keyed 6, which holds the finished orders.
        ActivityController<OrderListActivity> c = ctl(OrderListActivity.class, new Intent().putExtra("index", 4));
        Fragment d = tab(c, "6");
        TestEnv.idleUntil(() -> !rows(d).isEmpty());
        int at = 0;
        while (!rows(d).get(at).getOrderno().equals("T20240016")) at++;
        View r = rowView(d.getView().findViewById(R.id.recyclerView), at);
        assertEquals("再来一单", ((TextView) r.findViewById(R.id.tv_action)).getText());
        click(r.findViewById(R.id.tv_action));
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        com.feim.common.utils.SpUtil.getInstance().setBooleanValue("KEY_AGREE", false);
        // With the flag off, the form still fills in the origin but leaves the vehicle text empty.
        ActivityController<MainActivity> early = ctl(MainActivity.class, null);
        early.newIntent(i);
        TestEnv.idleUntil(() -> text(early.get(), R.id.tv_from).equals("天津站") && TestEnv.loaded());
        assertEquals("", text(early.get(), R.id.tv_banche));
        com.feim.common.utils.SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
        ActivityController<MainActivity> m = ctl(MainActivity.class, null);
        m.newIntent(i);
        TestEnv.idleUntil(() -> text(m.get(), R.id.tv_from).equals("天津站") && text(m.get(), R.id.tv_to).equals("天安门"));
        TestEnv.home(m.get());
        click(m.get().findViewById(R.id.ll_banche));
        // Picks the third vehicle label in the picker, then confirms.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.labels3)).getChildAt(2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("小型平板拖车 黄牌 ", text(m.get(), R.id.tv_banche));
        // OrderFormTest.api reads orderno from the top level of the reply, not from data.
        String other = OrderFormTest.api("/api/order/orderSave", "origin_lola", "116.3976,39.903", "destination_lola", "117.200983,39.084158",
                "vehicle", "2", "vehicle_type", "22", "license_plate", "2", "startman", "张三", "startphone", "13800000000", "pickman", "李四",
                "pickphone", "13700000000", "carload_time_start", "1900000000", "carload_time_end", "1900003600").get("orderno").getAsString();
        // A new intent with another order number refills the vehicle from that order.
        m.newIntent(new Intent(i).putExtra("orderno", other));
        TestEnv.idleUntil(() -> text(m.get(), R.id.tv_banche).equals("多车位轿运车 ") && TestEnv.loaded());
    }
}
