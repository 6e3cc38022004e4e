package com.feim.common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.utils.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply handler of an OkUtil call. Parses the envelope with Gson into the subclass's type argument
 * and answers on the main thread: status 1 goes to onSuccess, any other status to onError with a
 * MyException (status -1 also posts MessageEvent 65462), a failed call to onError with its
 * exception. While the call runs a loading dialog shows on the Context showLoadingDialog() returns.
 */
public abstract class JsonCallback<T> {
    private Dialog dialog;

    public abstract void onSuccess(T t);

    /** The Context to show the loading dialog on; null for none. */
    public Context showLoadingDialog() {
        return null;
    }

    protected void onError(Exception e) {
        ToastUtil.error(e.getMessage());
    }

    protected Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    void start() {
        Context context = showLoadingDialog();
        if (context != null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.show();
        }
    }

    @SuppressWarnings("unchecked")
    void finish(final String body, final IOException failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ResponseBean<?> reply;
                try {
                    if (failure != null) {
                        throw failure;
                    }
                    reply = new Gson().fromJson(body, getType());
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                if (reply.status == 1) {
                    onSuccess((T) reply);
                } else {
                    if (reply.status == -1) {
                        EventBus.getDefault().post(new MessageEvent<>(65462));
                    }
                    onError(new MyException(reply));
                }
            }
        });
    }
}
