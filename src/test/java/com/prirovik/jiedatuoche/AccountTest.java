/*
 * Robolectric tests that drive the account screens against the test server reached through
 * TestEnv. They cover the profile and nickname edit, changing the phone number, customer service,
 * feedback and the web page, the double back press, list paging, the driver map and the update
 * check. The helpers open, tap, type, text, next, toast and agreed come from StartLoginTest, whose
 * cleanup runs after each test.
 */
package com.prirovik.jiedatuoche;

import static android.os.Looper.getMainLooper;
import static com.prirovik.jiedatuoche.StartLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.feim.common.utils.SpUtil;
import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.UserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void close() {
        new StartLoginTest().close();
    }

    /** Runs ContentActivity from the caller's request, types the text, confirms and hands the result back. */
    static void content(Activity caller, String s) {
        // Picks up the start-for-result request the caller just made, so that the same intent is
        // opened here and the result is returned to it.
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        ContentActivity c = open(ContentActivity.class, r.intent);
        type(c, R.id.et_content, s);
        tap(c, R.id.tv_ok);
        // The result code and intent are final only once the screen finishes, so the helper waits
        // for that before handing them back.
        TestEnv.idleUntil(c::isFinishing);
        // receiveResult runs the caller's onActivityResult with ContentActivity's result, as the
        // system would.
        shadowOf(caller).receiveResult(r.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    // Job 12: profile shows the user; the nickname edit reaches the header (3010); entries carry auth_status.
    @Test
    public void personalInfoEditsNickname() {
        agreed();
        String ph = phone();
        TestEnv.login(ph);
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        PersonalActivity p = open(PersonalActivity.class, null);
        assertEquals(ph, text(p, R.id.tv_phone));
        assertEquals("未认证", text(p, R.id.tv_auth));
        tap(p, R.id.ll_auth);
        // Both entries must pass auth_status 1; 0 would mean the extra was missing.
        assertEquals(1, next(p, CertificationActivity.class).getIntExtra("auth_status", 0));
        tap(p, R.id.ll_business);
        assertEquals(1, next(p, BusinessActivity.class).getIntExtra("auth_status", 0));
        tap(p, R.id.ll_nickname);
        content(p, "阿强");
        // The main screen's header belongs to a separate activity, so the test waits until the
        // change has reached it.
        TestEnv.idleUntil(() -> "阿强".equals(text(m, R.id.tv_login)));
        assertEquals("阿强", text(p, R.id.tv_nickname));
        // Also checks that the name was stored in UserUtil, not only shown.
        assertEquals("阿强", UserUtil.getInstance().getUserBean().getNickname());
    }

    // Job 12: settings → new phone (a registered one refused) → code (purpose 2, action 4) → 3011 closes it.
    @Test
    public void changePhoneFromSettings() {
        TestEnv.login(phone());
        String ph = phone();
        SettingActivity s = open(SettingActivity.class, null);
        tap(s, R.id.tv_phone);
        NewPhoneActivity n = open(NewPhoneActivity.class, next(s, NewPhoneActivity.class));
        // DEMO_PHONE is already registered, so the server refuses it and no next screen starts.
        type(n, R.id.et_phone, TestEnv.DEMO_PHONE);
        tap(n, R.id.tv_ok);
        TestEnv.idleUntil(() -> "手机号已被注册".equals(toast()));
        assertNull(shadowOf(n).getNextStartedActivity());
        type(n, R.id.et_phone, ph);
        tap(n, R.id.tv_ok);
        // A one-element array lets the lambda below store the intent it finds.
        Intent[] i = new Intent[1];
        TestEnv.idleUntil(() -> (i[0] = shadowOf(n).getNextStartedActivity()) != null);
        // purpose travels as a String and action as an int, so each is read with its matching
        // getter.
        assertEquals("2", i[0].getStringExtra("purpose"));
        assertEquals(4, i[0].getIntExtra("action", 0));
        VerifyCodeActivity v = open(VerifyCodeActivity.class, i[0]);
        TestEnv.idleUntil(() -> "验证码已发送".equals(toast()));
        // The test server hands out the code it sent to this number.
        type(v, R.id.et_code, TestEnv.server().codeFor(ph));
        tap(v, R.id.tv_ok);
        // Confirming the code closes both the code screen and the new-phone screen.
        TestEnv.idleUntil(() -> n.isFinishing() && v.isFinishing());
        assertEquals(ph, UserUtil.getInstance().getUserBean().getPhone());
    }

    // Job 12: drawer → service shows the stored phone/hours (title back closes it); feedback: empty warns, text saves; web loads url.
    @Test
    public void serviceFeedbackAndWeb() {
        agreed();
        TestEnv.login(phone());
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        menu(m, "联系客服");
        ServiceActivity s = open(ServiceActivity.class, next(m, ServiceActivity.class));
        assertEquals("400-000-0000", text(s, R.id.tv_phone));
        assertEquals("每天 08:00-20:00", text(s, R.id.tv_time));
        ((CommonTitleBar) s.findViewById(R.id.titleBar)).getLeftImageButton().performClick();
        assertTrue(s.isFinishing());
        menu(m, "意见反馈");
        ReportActivity r = open(ReportActivity.class, next(m, ReportActivity.class));
        // Submitting with an empty field only warns and keeps the screen open.
        tap(r, R.id.tv_ok);
        assertEquals("请输入反馈内容", toast());
        assertFalse(r.isFinishing());
        type(r, R.id.et_content, "司机很准时");
        tap(r, R.id.tv_ok);
        TestEnv.idleUntil(r::isFinishing);
        assertEquals("提交成功", toast());
        String url = "https://www.example.com/";
        WebActivity w = open(WebActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // Job 12: back first toasts, a second back exits; with the drawer open back only closes it.
    @Test
    public void backTwiceExits() {
        agreed();
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        ((DrawerLayout) m.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        // With the drawer open, back is consumed and shows no toast.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(toast());
        // The first back press only warns; the second finishes the activity.
        m.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    // Lists page by 10 and stop at allPage: 11 messages load as 10 + 1, then no more.
    @Test
    public void noticePagingStopsAtLastPage() throws Exception {
        UserBean u = TestEnv.login(phone());
        FormBody.Builder f = new FormBody.Builder();
        String[] kv = {"origin_lola", "116.39,39.91", "destination_lola", "117.2,39.08", "vehicle", "1", "vehicle_type", "11",
                "startman", "张三", "startphone", "13800000000", "pickman", "李四", "pickphone", "13700000000",
                "carload_time_start", "2000000000", "carload_time_end", "2000007200"};
        // kv alternates keys and values, so the loop steps by 2.
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request q = new Request.Builder().url("http://127.0.0.1:" + TestEnv.server().getPort() + "/api/order/orderSave")
                .header("token", u.getToken()).post(f.build()).build();
        // Orders are saved directly over HTTP with the user's token, and each response is closed
        // so no connection is left open.
        for (int i = 0; i < 10; i++) new OkHttpClient().newCall(q).execute().close();
        NoticeActivity n = open(NoticeActivity.class, null);
        SmartRefreshLayout r = n.findViewById(R.id.refreshLayout);
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) ((RecyclerView) n.findViewById(R.id.recyclerView)).getAdapter();
        TestEnv.idleUntil(() -> a.getData().size() == 10);
        // autoLoadMore returns true when it starts a load-more, here for page 2.
        assertTrue(r.autoLoadMore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestEnv.idleUntil(() -> a.getData().size() == 11);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the last page, autoLoadMore refuses to start another load.
        assertFalse(r.autoLoadMore());
    }
    // Job 12: the driver's position shows start, end and driver markers and the distance left.
    @Test
    public void driverPositionShowsMarkersAndDistance() {
        TestEnv.login(TestEnv.DEMO_PHONE);
        DriverMapActivity d = open(DriverMapActivity.class, new Intent().putExtra("orderno", "T20240004"));
        TestEnv.idleUntil(() -> text(d, R.id.tv_distance).startsWith("距目的地 "));
        // The start, end and driver markers make three.
        assertEquals(3, ((com.tencent.tencentmap.mapsdk.maps.MapView) d.findViewById(R.id.mapView)).getMap().getMarkers().size());
    }

    // Job 12: once the consent is given, the update check offers the server's newer version.
    @Test
    public void updateCheckOffersNewerVersion() {
        agreed();
        MainActivity m = open(MainActivity.class, null);
        // Waits for the update dialog whose title names the server's newer version.
        TestEnv.idleUntil(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "发现新版本 1.1.0".equals(shadowOf(d).getTitle().toString());
        });
        TestEnv.home(m);
    }
}
