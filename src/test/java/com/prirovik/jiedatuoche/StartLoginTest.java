/*
 * Robolectric tests that drive MainActivity, LoginActivity, VerifyCodeActivity and SettingActivity
 * against the in-process backend from TestEnv, covering consent, SMS login and logout, the header
 * setters and a refused token. The static helpers open activities through controllers collected in
 * OPEN, which close() destroys after each test. tap() resets ButterKnife's static click guard
 * around every click. next() pops and checks the next started activity. The tests also share state
 * through SpUtil preferences and the UserUtil singleton, so each test sets up the login and
 * consent it needs before opening MainActivity.
 */
package com.prirovik.jiedatuoche;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.feim.common.bean.LeftMenuBean;
import com.feim.common.utils.SpUtil;
import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    static final Random RND = new Random();
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static String phone() {
        // Always 11 digits: the random part is zero-padded to eight, so 42 becomes "13900000042".
        return "139" + String.format("%08d", RND.nextInt(100000000));
    }

    static <A extends Activity> A open(Class<A> c, Intent i) {
        // setup() runs create, start, postCreate, resume and visible, so the activity's first
        // loads are already queued on the main looper when this returns.
        ActivityController<A> a = Robolectric.buildActivity(c, i).setup();
        // Recorded so that close() can destroy it after the test; a controller not added here
        // would outlive its test.
        OPEN.add(a);
        return a.get();
    }

    @After
    public void close() {
        // Clearing after destroying keeps one test's controllers from being destroyed again after
        // the next test.
        OPEN.forEach(ActivityController::destroy);
        OPEN.clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view with ButterKnife's debounce flag reset (a looper reset between tests can drop its re-enable post). */
    static void tap(Activity a, int id) {
        // Reset before the click so that this tap is not dropped by a guard left closed by an
        // earlier click.
        debounce();
        a.findViewById(id).performClick();
        // Reset again because performClick closes the guard until its re-enable post runs on the
        // looper, which the next tap may come before.
        debounce();
    }

    static void debounce() {
        try {
            // The field is static, so set(null, ...) needs no listener instance.
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so consecutive calls check started
        // activities in order; if nothing was started, i is null and getComponent() throws.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Clicks every item whose name matches, passing the position as the id; if no item matches,
     * nothing happens and no assertion fails.
     */
    static void menu(MainActivity m, String name) {
        ListView l = m.findViewById(R.id.gridview1);
        for (int p = 0; p < l.getCount(); p++)
            if (name.equals(((LeftMenuBean) l.getItemAtPosition(p)).getName())) l.performItemClick(null, p, p);
    }

    /**
     * Depth-first from v itself, returning the first TextView (buttons included) whose text equals
     * s, or null if none does.
     */
    static View find(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    static void agreed() {
        // Tests that call this before opening MainActivity go straight to TestEnv.home without
        // tapping the consent dialog.
        SpUtil.getInstance().setBooleanValue("KEY_AGREE", true);
    }

    // Job 1: consent (links; nothing loads before 同意), then header, tabs, notices, drawer; a second start asks no more.
    @Test
    public void consentOnceThenHomeLoads() {
        // Logged in before opening, so that after consent the header shows the demo user.
        TestEnv.login(TestEnv.DEMO_PHONE);
        MainActivity m = open(MainActivity.class, null);
        ViewGroup tabs = m.findViewById(R.id.tabLayout);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        TextView msg = d.findViewById(android.R.id.message);
        // By the titles asserted below, the first span opens the service terms and the second
        // opens the privacy policy.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        links[0].onClick(msg);
        assertEquals("服务协议", next(m, HtmlTextActivity.class).getStringExtra("title"));
        links[1].onClick(msg);
        // The privacy page is opened for real, so its content load runs while the consent is still
        // pending.
        HtmlTextActivity h = open(HtmlTextActivity.class, next(m, HtmlTextActivity.class));
        assertEquals("隐私政策", h.getIntent().getStringExtra("title"));
        TestEnv.idleUntil(() -> text(h, R.id.tv_content).length() > 0);
        shadowOf(getMainLooper()).idle();
        // With the looper idle and the page loaded, no tabs and the logged-out header show that
        // nothing loaded before 同意.
        assertEquals(0, tabs.getChildCount());
        assertEquals("立即登录", text(m, R.id.tv_login));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.home(m);
        assertEquals("演示用户", text(m, R.id.tv_login));
        assertEquals("认证通过", text(m, R.id.tv_renzheng));
        tap(m, R.id.ll_login);
        next(m, PersonalActivity.class);
        menu(m, "设置");
        next(m, SettingActivity.class);
        // cleared, so that the second start's profile and service replies are waited for as well
        SpUtil.getInstance().setStringValue("KEY_PUSH_TAGS", "");
        SpUtil.getInstance().setStringValue("KEY_SERVICE_TIME", "");
        MainActivity again = open(MainActivity.class, null);
        AlertDialog l = ShadowAlertDialog.getLatestAlertDialog();
        // Passes if no new dialog appeared (the latest is still d) or the new one does not carry
        // the consent title.
        assertFalse(l != d && "服务协议和隐私政策".contentEquals(shadowOf(l).getTitle()));
        TestEnv.home(again);
    }

    // Job 2: phone + SMS code logs in (header shows the user, LoginActivity closes); logout clears it.
    @Test
    public void smsLoginThenLogout() {
        agreed();
        String ph = phone();
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        // For a logged-out user, the first activity MainActivity starts must be LoginActivity.
        LoginActivity l = open(LoginActivity.class, next(m, LoginActivity.class));
        type(l, R.id.et_phone, ph);
        ((CheckBox) l.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(l, R.id.tv_ok);
        Intent i = next(l, VerifyCodeActivity.class);
        assertEquals(ph, i.getStringExtra("phone"));
        // purpose is passed as the string "1", while action is an int extra.
        assertEquals("1", i.getStringExtra("purpose"));
        assertEquals(1, i.getIntExtra("action", 0));
        VerifyCodeActivity v = open(VerifyCodeActivity.class, i);
        TestEnv.idleUntil(() -> "验证码已发送".equals(toast()));
        // The code is read from the backend for this phone, as the user would read it from the
        // SMS.
        type(v, R.id.et_code, TestEnv.server().codeFor(ph));
        tap(v, R.id.tv_ok);
        TestEnv.idleUntil(() -> l.isFinishing() && v.isFinishing());
        // the login's reloads show: the new user's coupons, the vehicle, the unread dot and the notices
        TestEnv.idleUntil(() -> TestEnv.dialogs(m).stream().anyMatch(p -> p.findViewById(R.id.iv_close) != null)
                && text(m, R.id.tv_banche).length() > 0
                && m.findViewById(R.id.v_red_dot).isShown() && m.findViewById(R.id.ll_banner_notice).isShown());
        assertEquals(ph, UserUtil.getInstance().getUserBean().getPhone());
        // For example, "13912345678" shows as "139" + "****" + "5678" (substring(7) is the last
        // four digits).
        assertEquals(ph.substring(0, 3) + "****" + ph.substring(7), text(m, R.id.tv_login));
        SettingActivity s = open(SettingActivity.class, null);
        tap(s, R.id.tv_logout);
        // The confirm button is found by its text in the latest dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
        assertEquals("立即登录", text(m, R.id.tv_login));
        assertTrue(s.isFinishing());
    }

    // LoginActivity's checks and a wrong code (the server's msg toasted by the envelope) keep the user out.
    @Test
    public void loginChecksAndWrongCodeRefuse() {
        LoginActivity l = open(LoginActivity.class, null);
        String ph = phone();
        // The empty phone is checked first, before the agreement box.
        tap(l, R.id.tv_ok);
        assertEquals("请输入手机号", toast());
        // Seven digits with the box checked, so only the format can be refused.
        type(l, R.id.et_phone, "1390000");
        ((CheckBox) l.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(l, R.id.tv_ok);
        assertEquals("手机号格式不正确", toast());
        type(l, R.id.et_phone, ph);
        ((CheckBox) l.findViewById(R.id.cb_agreement)).setChecked(false);
        tap(l, R.id.tv_ok);
        assertEquals("请先同意服务协议和隐私政策", toast());
        // None of the three refused attempts started VerifyCodeActivity.
        assertNull(shadowOf(l).getNextStartedActivity());
        // Opened directly with the same extras LoginActivity sends, which skips a valid login
        // form.
        VerifyCodeActivity v = open(VerifyCodeActivity.class, new Intent().putExtra("phone", ph).putExtra("purpose", "1").putExtra("action", 1));
        TestEnv.idleUntil(() -> "验证码已发送".equals(toast()));
        // Always differs from the issued code: 111111 if the backend happened to issue 000000,
        // otherwise 000000.
        type(v, R.id.et_code, TestEnv.server().codeFor(ph).equals("000000") ? "111111" : "000000");
        tap(v, R.id.tv_ok);
        TestEnv.idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(v.isFinishing());
        assertFalse(UserUtil.getInstance().isLogin());
    }

    // UserUtil setters reach the home header: name 3010, VIP 3007, auth badge 3003, driver row 3015 (only 1), avatar 3009.
    @Test
    public void userSettersUpdateHeader() {
        agreed();
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        UserUtil u = UserUtil.getInstance();
        // A fresh bean, so each setter below is the only source of the header value it checks.
        u.setUserBean(new UserBean());
        u.setShowname("小王");
        assertEquals("小王", text(m, R.id.tv_login));
        u.setVip("VIP");
        assertEquals(View.VISIBLE, m.findViewById(R.id.iv_vip).getVisibility());
        u.setVip(null);
        assertEquals(View.GONE, m.findViewById(R.id.iv_vip).getVisibility());
        u.setAuth_status(2);
        assertEquals("待审核", text(m, R.id.tv_renzheng));
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_renzheng).getVisibility());
        u.setIsService(1);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_driver).getVisibility());
        u.setIsService(0);
        assertEquals(View.GONE, m.findViewById(R.id.ll_driver).getVisibility());
        View av = m.findViewById(R.id.iv_avatar);
        assertNull(av.getTag(R.id.glide_custom_view_target_tag));
        u.setPic("http://127.0.0.1:1/a.png");
        // Only checks that Glide attached a load target to the view, not that an image arrived.
        assertNotNull(av.getTag(R.id.glide_custom_view_target_tag));
    }

    // A stale token (status -1) posts 65462 and the home screen drops the stored user.
    @Test
    public void staleTokenLogsOut() {
        agreed();
        TestEnv.login(phone());
        // Replaces the token that login stored, so the backend refuses the home screen's user
        // calls.
        SpUtil.getInstance().setStringValue("token", "stale");
        MainActivity m = open(MainActivity.class, null);
        // the profile and messages are refused (a toast each); the open loads still show
        TestEnv.idleUntil(() -> !UserUtil.getInstance().isLogin() && ShadowToast.shownToastCount() == 2);
        TestEnv.home(m);
        TestEnv.idleUntil(() -> text(m, R.id.tv_banche).length() > 0
                && m.findViewById(R.id.ll_banner_notice).isShown());
        // Both refusals are toasted with this message, so the latest one reads it.
        assertEquals("请先登录", toast());
    }
}
