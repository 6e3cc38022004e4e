/*
 * Each request goes through send, which adds the token header, lets the JsonCallback show its
 * loading dialog and enqueues the call on one shared OkHttpClient. Both outcomes come back through
 * JsonCallback.finish, which moves to the main thread. setHost must run before the first request,
 * because every method joins host and path as plain strings.
 */
package com.feim.common.http;

import com.feim.common.utils.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP calls (OkHttp) to the host set by setHost: GET with the params in the query, POST
 * as a form, upload as multipart with the file part "file"; sends the stored token as header
 * "token" when there is one.
 */
public class OkUtil {
    /**
     * One client for all calls, so OkHttp shares its connection pool and dispatcher threads across
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String host;

    public static void setHost(String host) {
        OkUtil.host = host;
    }

    public static <T> void get(String path, Map<String, String> params, JsonCallback<T> cb) {
        // HttpUrl.get throws IllegalArgumentException when host + path is not a valid http or
        // https URL.
        HttpUrl.Builder url = HttpUrl.get(host + path).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url.build()), cb);
    }

    public static <T> void post(String path, Map<String, String> params, JsonCallback<T> cb) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(host + path).post(form.build()), cb);
    }

    public static <T> void upload(String path, File file, Map<String, String> params, JsonCallback<T> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, null));
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(host + path).post(body.build()), cb);
    }

    private static void send(Request.Builder request, JsonCallback<?> cb) {
        String token = SpUtil.getInstance().getStringValue("token");
        // SpUtil returns "" for an unset token, so a logged-out request carries no token header.
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        cb.start();
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.finish(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's worker thread whatever the HTTP status is; a
                    // failed read is reported the same way as a network failure.
                    cb.finish(response.body().string(), null);
                } catch (IOException e) {
                    cb.finish(null, e);
                }
            }
        });
    }
}
