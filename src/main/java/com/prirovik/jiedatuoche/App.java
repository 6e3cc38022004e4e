package com.prirovik.jiedatuoche;

import com.feim.common.CommonApp;
import com.feim.common.http.OkUtil;
import com.feim.common.widget.state.ErrorCallback;
import com.feim.common.widget.state.LoadingCallback;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.prirovik.jiedatuoche.utils.HttpConst;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * The application: sets up the server host, the page states and MobSDK, and holds the image folder.
 */
public class App extends CommonApp {
    private static final String BUGLY_APP_ID = "BUGLY_APP_ID";
    /**
     * A writable folder for images picked or taken.
     */
    public static String ImageDir;

    @Override
    public void onCreate() {
        super.onCreate();
        File dir = new File(getFilesDir(), "image");
        dir.mkdirs();
        ImageDir = dir.getPath();
        OkUtil.setHost(HttpConst.HOST);
        LoadSir.beginBuilder().addCallback(new LoadingCallback()).addCallback(new ErrorCallback()).commit();
        MobSDK.init(this);
    }

    /**
     * Starts Bugly crash reporting; called after the user accepts the agreement.
     */
    public void initBugly() {
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
    }
}
