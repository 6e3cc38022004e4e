/*
 * One instance reads and writes a single SharedPreferences file named sp, looked up through
 * CommonApp.mInstance on each call, so nothing may be read or written before the application's
 * onCreate has set that instance. Writes use apply(), which updates memory at once and saves to
 * disk in the background without reporting success.
 */
package com.feim.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.feim.common.CommonApp;

/**
 * Key-value settings in the app's SharedPreferences; an unset string reads as "", an unset number
 * as 0 and an unset flag as false.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return CommonApp.mInstance.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key) {
        return sp().getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
