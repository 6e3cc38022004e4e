/*
 * Robolectric tests of the tow-order form on the main screen and of the screens it opens for
 * places, contacts, drivers, coupons and load time. Most steps skip the child screen: back() taps
 * a form row, checks the request code and feeds a RESULT_OK intent straight into the form. A few
 * tests open the child with the started intent and relay its result instead. Every screen built
 * through ctl() is recorded in the static open list and destroyed after each test. Server calls
 * reach TestEnv's local server both through the app and directly through api() with the saved
 * token.
 */
package com.prirovik.jiedatuoche;

import static android.os.Looper.getMainLooper;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.bean.BanCheBean;
import com.prirovik.jiedatuoche.bean.ContactBean;
import com.prirovik.jiedatuoche.bean.LocationBean;
import com.prirovik.jiedatuoche.widget.BanChePopup;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {
    /**
     * Static so the helpers can register controllers. close() destroys and clears them after each
     * test, so no screen outlives its test.
     */
    static final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void close() {
        open.forEach(ActivityController::destroy);
        open.clear();
    }

    /**
     * setup() runs the activity through create, start, resume and visible; idling the main looper
     * then runs anything posted during those steps.
     */
    static <T extends Activity> ActivityController<T> ctl(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        open.add(a);
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return ctl(c, i).get();
    }

    /** Waits until the latest started screen is c; returns its intent. */
    static Intent next(Activity a, Class<?> c) {
        // Only the head of the started queue is checked. Callers must therefore ask for screens in
        // the order they were started, as the first test does with PayActivity and then
        // OrderDetailActivity.
        TestEnv.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && c.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click runs the handlers the click posted, so the caller sees their
        // effects at once.
        shadowOf(getMainLooper()).idle();
    }

    /** For buttons that drop taps within 500 ms of the last one. */
    static void tap(View v) throws InterruptedException {
        // 510 ms is just over the 500 ms window.
        Thread.sleep(510);
        click(v);
    }

    static String text(Object a, int id) {
        // Accepts an Activity or a View, so it reads text from screens, list rows and dialogs
        // alike. It throws ClassCastException if the id is not a TextView.
        return ((TextView) (a instanceof Activity ? ((Activity) a).findViewById(id) : ((View) a).findViewById(id))).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View find(View v, String text) {
        // Searches depth-first and returns the first TextView whose whole text matches, or null
        // when none does.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Taps the text in the latest dialog or popup. */
    static void clickIn(String text) {
        // The text doubles as the assertion message, so a failure names the missing label.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        click(v);
    }

    static View row(RecyclerView rv, int at) {
        // Measuring and laying out at 1000×10000 px makes the RecyclerView bind its rows; without
        // a layout pass the holder lookup returns null.
        rv.measure(1000, 10000);
        rv.layout(0, 0, 1000, 10000);
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    static String phone() {
        // Returns an 11-digit number: 139 plus 8 zero-padded digits, e.g. nextInt 4521 gives
        // 13900004521. Tests use it to act as an account other than the demo one.
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Calls the backend stand-in as the logged-in user; returns the reply's data. */
    static JsonObject api(String path, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        // A blocking call on the test thread, so the reply is in hand before the next step.
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + TestEnv.server().getPort() + path)
                .header("token", SpUtil.getInstance().getStringValue("token")).post(f.build()).build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
    }

    static MainActivity main(String phone) {
        // The agreement flag is set before login and opening, so the main screen starts with the
        // agreement already accepted.
        SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
        TestEnv.login(phone);
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        return m;
    }

    /** Taps a form row and hands the value back as the screen it opened would; returns the started intent. */
    static Intent back(Activity a, int id, int req, String key, Serializable v) {
        // Only the launch is checked: the target screen is never opened, and the value is
        // delivered as if it had returned. Request codes used by the form are 1 origin, 2
        // destination, 3 sender, 4 receiver, 5 coupon and 6 driver.
        click(a.findViewById(id));
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(req, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra(key, v));
        return r.intent;
    }

    static LocationBean place(String title, String city, double lon, double lat) {
        LocationBean b = new LocationBean();
        b.setTitle(title);
        // The snippet is derived from the city, e.g. 北京市 gives 北京市某区某路.
        b.setSnippet(city + "某区某路");
        b.setCity(city);
        b.setLon(lon);
        b.setLat(lat);
        return b;
    }

    static ContactBean contact(String name, String phone) {
        ContactBean c = new ContactBean();
        c.setName(name);
        c.setPhone(phone);
        return c;
    }

    static void contacts(MainActivity m) {
        // Fills the sender (code 3) and the receiver (code 4) with fixed names and numbers.
        back(m, R.id.ll_from_info, 3, "contact", contact("张三", "13800000000"));
        back(m, R.id.ll_to_info, 4, "contact", contact("李四", "13700000000"));
    }

    static Dialog picker(MainActivity m) {
        click(m.findViewById(R.id.ll_time));
        // Returns the latest dialog, which is the time picker the tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    static WheelView wheel(Dialog d, int id) {
        return d.findViewById(id);
    }

    /** Picks day, start and end positions in the time picker. */
    static void time(MainActivity m, int day, int start, int end) {
        Dialog d = picker(m);
        // A negative day or start selects the last entry, e.g. day -1 with 30 days picks position
        // 29; end is taken as given. Wheels are set in the order day, start, end because the start
        // list depends on the chosen day, as the picker test shows.
        if (day < 0) day = wheel(d, R.id.options1).getCount() - 1;
        wheel(d, R.id.options1).setCurrentItem(day);
        if (start < 0) start = wheel(d, R.id.options2).getCount() - 1;
        wheel(d, R.id.options2).setCurrentItem(start);
        wheel(d, R.id.options3).setCurrentItem(end);
        click(d.findViewById(R.id.tv_ok));
    }

    /**
     * The agreement box is checked first; otherwise submit stops at the agreement toast.
     */
    static void submit(MainActivity m) throws InterruptedException {
        ((android.widget.CheckBox) m.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(m.findViewById(R.id.tv_ok));
    }

    /** Job 3: places (当前位置 on MapActivity, LocationActivity with a typed city), contacts, 23:00-24:00 load time, vehicle popup, submit to pay. */
    @Test
    public void orderFormFilledOnItsScreensIsSubmittedToPay() throws Exception {
        MainActivity m = main(TestEnv.DEMO_PHONE);
        click(m.findViewById(R.id.ll_from));
        IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        // The permission and a last known GPS fix are set before MapActivity opens, so it can
        // report the current position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.903);
        here.setLongitude(116.3976);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapActivity map = open(MapActivity.class, r.intent);
        TestEnv.idleUntil(() -> text(map, R.id.tv_title).equals("当前位置"));
        click(map.findViewById(R.id.tv_ok));
        // The map's own result intent is relayed, so the form sees exactly what MapActivity
        // returned.
        shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("当前位置", text(m, R.id.tv_from));
        click(m.findViewById(R.id.ll_to));
        r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(2, r.requestCode);
        LocationActivity to = open(LocationActivity.class, r.intent);
        // The destination screen starts with an empty city, and the typed city scopes the keyword
        // search.
        assertEquals("", text(to, R.id.tv_city));
        ((EditText) to.findViewById(R.id.tv_city)).setText("上海市");
        ((EditText) to.findViewById(R.id.et_keyword)).setText("外滩");
        click(to.findViewById(R.id.tv_search));
        RecyclerView places = to.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(places).size() == 1);
        click(row(places, 0));
        shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(to).getResultIntent());
        assertEquals("外滩", text(m, R.id.tv_to));
        // Distance and price arrive asynchronously once both places are set: 1068km and ¥5390.00,
        // with four fee rows.
        TestEnv.idleUntil(() -> m.findViewById(R.id.tv_juli).getVisibility() == VISIBLE);
        assertEquals("1068km", text(m, R.id.tv_juli));
        assertEquals("¥5390.00", text(m, R.id.tv_money));
        ViewGroup rows = m.findViewById(R.id.ll_price_detail);
        assertEquals(4, rows.getChildCount());
        click(m.findViewById(R.id.ll_banche));
        Dialog d = ShadowDialog.getLatestDialog();
        // Picks the second vehicle label; the summary joins the choices with spaces and ends in a
        // trailing space.
        click(((ViewGroup) d.findViewById(R.id.labels1)).getChildAt(1));
        click(d.findViewById(R.id.tv_ok));
        assertEquals("单车位轿运车 黄牌 ", text(m, R.id.tv_banche));
        // A separately built popup checks a category with no vehicle_type children. Choosing 其他
        // hides tv_type, and confirming never calls back, so picked stays -1.
        List<BanCheBean> tree = new Gson().fromJson("[{\"id\":1,\"name\":\"平板拖车\",\"vehicle_type\":[{\"id\":11,"
                + "\"name\":\"小型平板\"}]},{\"id\":4,\"name\":\"其他\"}]", new TypeToken<List<BanCheBean>>() { }.getType());
        int[] picked = {-1};
        new XPopup.Builder(m).asCustom(new BanChePopup(m, (a, b, c) -> picked[0] = a, tree, 0, 0, 0)).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(((ViewGroup) sheet.findViewById(R.id.labels1)).getChildAt(1));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.tv_type).getVisibility());
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals(-1, picked[0]);
        click(sheet.findViewById(R.id.tv_cancel));
        // The vehicle chosen earlier re-prices the trip to ¥4402.00 and adds a fifth fee row.
        TestEnv.idleUntil(() -> text(m, R.id.tv_money).equals("¥4402.00"));
        assertEquals(5, rows.getChildCount());
        contacts(m);
        assertEquals("李四", text(m, R.id.tv_to_name));
        // The last day, the last start hour and the first end hour give the 23:00-24:00 slot.
        time(m, -1, -1, 0);
        assertTrue(text(m, R.id.tv_time), text(m, R.id.tv_time).endsWith(" 23:00-24:00"));
        ((EditText) m.findViewById(R.id.et_model)).setText("奥迪A4");
        submit(m);
        Intent pay = next(m, PayActivity.class);
        // Submit starts PayActivity with payModeId 1, then OrderDetailActivity for the same order.
        assertEquals(1, pay.getIntExtra("payModeId", 0));
        assertEquals(pay.getStringExtra("orderno"), next(m, OrderDetailActivity.class).getStringExtra("orderno"));
        JsonObject o = api("/api/order/customerOrderInfo", "orderno", pay.getStringExtra("orderno"));
        // Stored times are in seconds, so the one-hour slot spans 3600.
        assertEquals(3600, o.get("carload_time_end").getAsLong() - o.get("carload_time_start").getAsLong());
        // The origin saved for a current-position pick reads 北京市·装车位置 rather than the title shown
        // on the form.
        assertEquals("北京市·装车位置", o.get("origin").getAsString());
    }

    static List<?> data(RecyclerView rv) {
        // Reads the adapter's backing list, so checks see loaded data whether or not the rows are
        // laid out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Driver pick for service staff: history, search, empty search, back to history; VIP/内部/普通 tags. */
    @Test
    public void driverPickedFromHistoryOrSearchIsTaggedOnTheForm() throws Exception {
        MainActivity m = main(TestEnv.DEMO_PHONE);
        assertEquals(VISIBLE, m.findViewById(R.id.ll_driver).getVisibility());
        // Each entry holds the keyword to search (empty means pick from history) and the expected
        // form label with the driver's tag.
        String[][] picks = {{"", "王建国（13900000001） VIP"}, {"李", "李强（13900000002） 内部"}, {"13900000003", "张伟（13900000003） 普通"}};
        for (String[] p : picks) {
            click(m.findViewById(R.id.ll_driver));
            IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
            assertEquals(6, r.requestCode);
            DriverActivity d = open(DriverActivity.class, r.intent);
            RecyclerView rv = d.findViewById(R.id.recyclerView);
            // The history holds three drivers before any search.
            TestEnv.idleUntil(() -> data(rv).size() == 3);
            if (!p[0].isEmpty()) {
                ((EditText) d.findViewById(R.id.et_keyword)).setText(p[0]);
                click(d.findViewById(R.id.tv_search));
                TestEnv.idleUntil(() -> data(rv).size() == 1);
                assertEquals("从搜索中选择", text(d, R.id.tv_list_title));
            }
            click(row(rv, 0));
            // Relays the driver screen's result into the form for request code 6.
            shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
            assertEquals(p[1], text(m, R.id.tv_driver));
        }
        DriverActivity d = open(DriverActivity.class, null);
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 3);
        ((EditText) d.findViewById(R.id.et_keyword)).setText("赵");
        click(d.findViewById(R.id.tv_search));
        // A search with no match toasts and empties the list; clearing the keyword restores the
        // history and its title.
        TestEnv.idleUntil(() -> "没有搜索到相关司机".equals(toast()));
        assertEquals(0, data(rv).size());
        click(d.findViewById(R.id.iv_clear));
        TestEnv.idleUntil(() -> data(rv).size() == 3);
        assertEquals("从历史记录中选择", text(d, R.id.tv_list_title));
    }

    /** Contact screen: its checks, the history popup fills the fields, the contact reaches the form. */
    @Test
    public void contactScreenChecksFieldsFillsFromHistoryAndReturnsToForm() {
        MainActivity m = main(TestEnv.DEMO_PHONE);
        click(m.findViewById(R.id.ll_to_info));
        IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(4, r.requestCode);
        ContactActivity c = open(ContactActivity.class, r.intent);
        // Request code 4 opens the screen titled for the receiver.
        assertEquals("接车人信息", ((CommonTitleBar) c.findViewById(R.id.titleBar)).getCenterTextView().getText().toString());
        click(c.findViewById(R.id.tv_ok));
        assertEquals("请输入姓名", toast());
        ((EditText) c.findViewById(R.id.et_name)).setText("王");
        ((EditText) c.findViewById(R.id.et_phone)).setText("1380000");
        // Once a name is present, seven digits fail the phone check.
        click(c.findViewById(R.id.tv_ok));
        assertEquals("请输入正确的手机号", toast());
        click(c.findViewById(R.id.tv_history));
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        Dialog pop = ShadowDialog.getLatestDialog();
        // The popup's first history entry fills the name and phone and closes the popup. The name
        // is read before the click so it can be compared later.
        View first = row(pop.findViewById(R.id.recyclerView), 0);
        String name = text(first, R.id.tv_name);
        click(first);
        assertFalse(pop.isShowing());
        assertEquals(text(first, R.id.tv_phone), text(c, R.id.et_phone));
        click(c.findViewById(R.id.tv_ok));
        shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals(name, text(m, R.id.tv_to_name));
    }

    /** Coupon row (issue 10), price standard, fee rows replaced on a re-price, coupon_id sent with the order. */
    @Test
    public void couponNeedsPriceThenLowersItReplacesFeeRowsAndGoesWithTheOrder() throws Exception {
        MainActivity m = main(phone());
        click(m.findViewById(R.id.ll_coupon));
        assertEquals("价格尚未计算", toast());
        // Without a price, the coupon row only shows a toast and starts nothing.
        assertNull(shadowOf(m).getNextStartedActivityForResult());
        back(m, R.id.ll_from, 1, "locationBean", place("天安门", "北京市", 116.3976, 39.903));
        back(m, R.id.ll_to, 2, "locationBean", place("外滩", "上海市", 121.4903, 31.24));
        TestEnv.idleUntil(() -> text(m, R.id.tv_money).equals("¥5390.00"));
        click(m.findViewById(R.id.tv_mingxi));
        ViewGroup rows = m.findViewById(R.id.ll_price_detail);
        assertEquals(VISIBLE, rows.getVisibility());
        assertEquals(4, rows.getChildCount());
        click(m.findViewById(R.id.tv_price_biaozhun));
        PriceStandardActivity ps = open(PriceStandardActivity.class, next(m, PriceStandardActivity.class));
        assertEquals(3, ((ViewGroup) ps.findViewById(R.id.ll_fee)).getChildCount());
        click(m.findViewById(R.id.ll_coupon));
        IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(5, r.requestCode);
        // The current price goes to the picker as the fee string, without the ¥ sign.
        assertEquals("5390.00", r.intent.getStringExtra("fee"));
        CouponActivity c = open(CouponActivity.class, r.intent);
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 2);
        // Row 1 is the 30.00 coupon; using it lowers 5390.00 to 5360.00 and appends a -¥30.00
        // fifth row.
        View v = row(rv, 1);
        assertEquals("30.00", text(v, R.id.tv_money));
        click(v.findViewById(R.id.tv_use));
        shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        TestEnv.idleUntil(() -> text(m, R.id.tv_money).equals("¥5360.00"));
        assertEquals(5, rows.getChildCount());
        assertEquals("-¥30.00", text(rows.getChildAt(4), R.id.tv_value));
        contacts(m);
        time(m, 0, 0, 0);
        ((EditText) m.findViewById(R.id.et_model)).setText("大众");
        submit(m);
        // The order's stored total includes the discount: 5360.00.
        assertEquals("5360.00", api("/api/order/customerOrderInfo", "orderno", next(m, PayActivity.class).getStringExtra("orderno")).get("total").getAsString());
    }

    /** Submit checks in order, 到付 refused without real-name, recent cities (trip first, at most 6, offered on the place screen). */
    @Test
    public void submitWarnsUntilFormCompleteRefusesArrivalPayUnverifiedAndKeepsSixRecentCities() throws Exception {
        // Stores six recent cities, comma-separated with a trailing comma.
        SpUtil.getInstance().setStringValue("LOCAL_CITY_ARRAY", "杭州市,深圳市,广州市,上海市,天津市,重庆市,");
        MainActivity m = main(phone());
        // Without the agreement box checked, submit stops at the agreement message before any
        // field check.
        tap(m.findViewById(R.id.tv_ok));
        assertEquals("请先同意《杰达拖车用户协议》", toast());
        submit(m);
        assertEquals("请填写起点", toast());
        back(m, R.id.ll_from, 1, "locationBean", place("天安门", "北京市", 116.3976, 39.903));
        submit(m);
        assertEquals("请填写终点", toast());
        back(m, R.id.ll_to, 2, "locationBean", place("外滩", "上海市", 121.4903, 31.24));
        // Submitting right after the destination is set comes before the price arrives, hence the
        // price failure message.
        submit(m);
        assertEquals("价格计算失败，请重新选择起点终点", toast());
        TestEnv.idleUntil(() -> text(m, R.id.tv_money).equals("¥5390.00"));
        submit(m);
        assertEquals("请选择装车时间", toast());
        time(m, 0, 0, 0);
        submit(m);
        assertEquals("请填写车辆型号", toast());
        ((EditText) m.findViewById(R.id.et_model)).setText("大众");
        submit(m);
        assertEquals("请填写发车人信息", toast());
        back(m, R.id.ll_from_info, 3, "contact", contact("张三", "13800000000"));
        submit(m);
        assertEquals("请填写接车人信息", toast());
        back(m, R.id.ll_to_info, 4, "contact", contact("李四", "13700000000"));
        ViewGroup tabs = m.findViewById(R.id.tabLayout);
        // Tab 2 is the pay-on-arrival option. An unverified user gets a dialog whose 去实名 button
        // opens CertificationActivity with auth_status 1.
        click(tabs.getChildAt(2));
        submit(m);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名后方可选择到付"));
        clickIn("去实名");
        assertEquals(1, next(m, CertificationActivity.class).getIntExtra("auth_status", 0));
        // Back on tab 0, the order goes to payment.
        click(tabs.getChildAt(0));
        submit(m);
        next(m, PayActivity.class);
        // The trip's origin city is put first and the oldest entry, 重庆市, falls off, keeping six;
        // 上海市 was already listed and keeps its place.
        assertEquals("北京市,杭州市,深圳市,广州市,上海市,天津市,", SpUtil.getInstance().getStringValue("LOCAL_CITY_ARRAY"));
        LocationActivity to = open(LocationActivity.class, null);
        assertEquals("北京市", text(to, R.id.tv_city));
        // The place screen offers the recent cities in stored order, so child 5 is 天津市, and
        // tapping it sets the city.
        click(((ViewGroup) to.findViewById(R.id.ll_city)).getChildAt(5));
        assertEquals("天津市", text(to, R.id.tv_city));
    }

    /** Time picker bounds: 30 days, today only from the next hour (or from 明天 at 23:xx), ends up to 24:00. */
    @Test
    public void timePickerOffersOnlyTodaysRemainingHoursThenWholeDays() {
        MainActivity m = main(phone());
        // The expected wheel contents are computed from the current hour h.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Dialog d = picker(m);
        WheelView days = wheel(d, R.id.options1), starts = wheel(d, R.id.options2), ends = wheel(d, R.id.options3);
        assertEquals(30, days.getCount());
        assertEquals(h < 23 ? "今天" : "明天", days.getItemAtPosition(0));
        // For h below 23, today offers starts from h+1:00 to 23:00, i.e. 23-h entries; h = 10
        // gives 13 entries, 11:00 first, with ends from 12:00. At 23:xx, day 0 is 明天 with all 24
        // starts from 0:00.
        assertEquals(h < 23 ? 23 - h : 24, starts.getCount());
        assertEquals((h < 23 ? h + 1 : 0) + ":00", starts.getItemAtPosition(0));
        assertEquals((h < 23 ? h + 2 : 1) + ":00", ends.getItemAtPosition(0));
        assertEquals("24:00", ends.getItemAtPosition(ends.getCount() - 1));
        // Any later day offers every start hour.
        days.setCurrentItem(1);
        assertEquals(24, starts.getCount());
        assertEquals("0:00", starts.getItemAtPosition(0));
        click(d.findViewById(R.id.tv_cancel));
        // Saves the default time zone so finally can restore it after moveClockHour, keeping later
        // tests on the original zone.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            int later = TestEnv.moveClockHour();
            Dialog again = picker(m);
            assertEquals((later + 1) + ":00", wheel(again, R.id.options2).getItemAtPosition(0));
            // Confirming without moving the wheels takes the first start and end, from later+1 to
            // later+2.
            click(again.findViewById(R.id.tv_ok));
            assertTrue(text(m, R.id.tv_time).endsWith(" " + (later + 1) + ":00-" + (later + 2) + ":00"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
