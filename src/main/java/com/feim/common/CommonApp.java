package com.feim.common;

import android.app.Application;

/**
 * Application base that keeps the running instance in {@link #mInstance} for the common utilities.
 */
public class CommonApp extends Application {
    public static CommonApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
