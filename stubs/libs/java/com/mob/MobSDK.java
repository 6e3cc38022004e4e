// Stand-in for MobSDK (com.mob): keeps the application context and the privacy-policy grant.
package com.mob;

import android.content.Context;

/** Set up in Application.onCreate with init; the policy grant is submitted once the user agrees. */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }
}
