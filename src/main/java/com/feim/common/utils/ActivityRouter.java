/*
 * Builds an explicit Intent for the target screen, copies any non-null Bundle into its extras and
 * starts it. Plain starts share start(), which adds FLAG_ACTIVITY_NEW_TASK when the Context is not
 * an Activity, because Android needs a new task for a start from a non-Activity Context. The
 * for-result variants need an Activity, which gets requestCode back in onActivityResult.
 */
package com.feim.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens by class or class name, with an optional Bundle of extras.
 */
public class ActivityRouter {
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        start(context, new Intent(context, cls), bundle);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts the activity with this fully qualified class name. */
    public static void toPoint(Context context, String className) {
        // setClassName looks the class up in this Context's own package, so className must name a
        // screen declared there.
        start(context, new Intent().setClassName(context, className), null);
    }

    private static void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
