/*
 * Creates the notification channel that pushed messages are posted on.
 */
package com.prirovik.jiedatuoche.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Push set-up on the device: the notification channel for messages (Android 8+).
 */
public class PushHelper {

    public static void init(Context context) {
        // Channels exist only from Android 8.0 (API 26); older versions need none, so nothing is
        // done there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("message", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
