// Stand-in for the Baidu face SDK's FaceSDKManager (com.baidu.idl.face.platform): the licence check always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;

/** Holds the config and the licence state; no licence can be verified here, so it is always refused. */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig config = new FaceConfig();
    private String licenseError = "人脸识别未初始化";

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        licenseError = "人脸识别授权校验失败";
    }

    public FaceConfig getFaceConfig() {
        return config;
    }

    public void setFaceConfig(FaceConfig config) {
        this.config = config;
    }

    /** Why liveness cannot run (never null: the licence is always refused). */
    public String getLicenseError() {
        return licenseError;
    }
}
