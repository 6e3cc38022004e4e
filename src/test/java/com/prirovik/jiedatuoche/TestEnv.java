package com.prirovik.jiedatuoche;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.feim.common.bean.ResponseBean;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovik.jiedatuoche.activity.MainActivity;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Test helper: the in-process backend stand-in, looper idling, waits for what replies show and a quick login. */
public final class TestEnv {
    public static final String DEMO_PHONE = "13800000000";
    private static BackendServer server;

    private TestEnv() {
    }

    /** Starts the backend once per sandbox on a free port and points the app's host setting at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("app.host", "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Whether no loading dialog shows: the app shows one while most of its calls are on their way. */
    public static boolean loaded() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            if (d.isShowing() && content instanceof ProgressBar) {
                return false;
            }
        }
        return true;
    }

    /** The dialogs showing on the activity. */
    public static List<Dialog> dialogs(android.app.Activity a) {
        List<Dialog> on = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c != a && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == a) {
                on.add(d);
            }
        }
        return on;
    }

    /**
     * Idles until the home screen shows what its loads bring once the consent is given: the pay-mode tabs, the
     * stored service hours, its update offer and no loading dialog; for a logged-in user also the vehicle, the
     * notices and the push tags that the profile reply stores. (The unread dot may rightly stay hidden.)
     */
    public static void home(MainActivity m) {
        boolean user = UserUtil.getInstance().isLogin();
        SpUtil sp = SpUtil.getInstance();
        idleUntil(() -> ((ViewGroup) m.findViewById(R.id.tabLayout)).getChildCount() == 3 && loaded()
                && !sp.getStringValue("KEY_SERVICE_TIME").isEmpty() && dialogs(m).stream().anyMatch(d ->
                        d instanceof AlertDialog && "发现新版本 1.1.0".contentEquals(shadowOf((AlertDialog) d).getTitle()))
                && (!user || ((TextView) m.findViewById(R.id.tv_banche)).length() > 0
                && m.findViewById(R.id.ll_banner_notice).getVisibility() == View.VISIBLE
                && !sp.getStringValue("KEY_PUSH_TAGS").isEmpty()));
    }

    /** Moves the default time zone so that the clock hour goes six hours on (before noon) or back; returns that hour. */
    public static int moveClockHour() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY), to = h < 12 ? h + 6 : h - 6;
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", to - utc)));
        return to;
    }

    /** Logs the phone in through the backend (SMS code + login) and stores the user as the app does. */
    public static UserBean login(String phone) {
        String base = "http://127.0.0.1:" + server().getPort();
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(new Request.Builder().url(base + "/api/sms/sendCode")
                    .post(new FormBody.Builder().add("phone", phone).add("purpose", "1").build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "/api/user/login")
                    .post(new FormBody.Builder().add("phone", phone).add("code", server.codeFor(phone))
                            .add("usertype", "customer").build()).build()).execute().body().string();
            ResponseBean<UserBean> reply = new Gson().fromJson(body, new TypeToken<ResponseBean<UserBean>>() { }.getType());
            UserUtil.getInstance().setUserBean(reply.getData());
            return reply.getData();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
