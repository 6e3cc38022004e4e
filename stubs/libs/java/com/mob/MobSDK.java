// Stand-in for MobSDK (com.mob): keeps the application context.
package com.mob;

import android.content.Context;

/** Set up in Application.onCreate with init; the policy grant, submitted once the user agrees, has nothing to unlock here. */
public class MobSDK {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
