package com.prirovik.jiedatuoche;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.feim.common.bean.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

/** Test helper: the in-process backend stand-in, looper idling and a quick login. */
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
