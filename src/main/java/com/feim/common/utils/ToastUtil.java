/*
 * Wraps Toast.makeText with the application context in CommonApp.mInstance, so any caller can show
 * a short message without passing its own Context.
 */
package com.feim.common.utils;

import android.widget.Toast;

import com.feim.common.CommonApp;

/**
 * Short toasts; success, warning and error show like show.
 */
public class ToastUtil {
    public static void show(String msg) {
        // The application instance stands in for an Activity context, so CommonApp.mInstance must
        // be set before the first call.
        Toast.makeText(CommonApp.mInstance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }
}
