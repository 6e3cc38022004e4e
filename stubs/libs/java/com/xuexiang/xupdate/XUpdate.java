// Stand-in for the XUpdate library (com.xuexiang.xupdate): update check only, no download or install.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** newBuild(ctx).updateUrl(..).updateParser(..).update(): GETs the URL, parses it, and tells of an update in a dialog. */
public class XUpdate {
    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** On a background thread; the dialog (if any) is shown on the main thread. Failures show nothing. */
        public void update() {
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    UpdateEntity e = parser.parseJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    if (e.isHasUpdate()) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                            new AlertDialog.Builder(context).setTitle("发现新版本 " + e.getVersionName())
                                    .setMessage(e.getUpdateContent()).setPositiveButton("知道了", null).show();
                        });
                    }
                } catch (Exception ignored) {
                }
            }).start();
        }
    }
}
