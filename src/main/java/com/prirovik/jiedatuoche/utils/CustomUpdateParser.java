/*
 * Turns the server's update JSON into an UpdateEntity and flags an update only when the server's
 * version code exceeds the installed one.
 */
package com.prirovik.jiedatuoche.utils;

import android.content.Context;

import com.feim.common.CommonApp;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

/**
 * Reads the update reply (data: version_code, version_name, content); newer than the installed version means an update.
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // A missing data object or key makes these JSON calls throw, and the exception passes out
        // of parseJson to its caller.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        Context c = CommonApp.mInstance;
        int code = data.getInt("version_code");
        // E.g. server code 12 against installed 11 gives an update; an equal code gives none.
        return new UpdateEntity()
                .setHasUpdate(code > c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode)
                .setVersionCode(code)
                .setVersionName(data.getString("version_name"))
                .setUpdateContent(data.getString("content"));
    }
}
