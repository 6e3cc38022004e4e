// Stand-in for the Baidu face SDK's FaceConfig (com.baidu.idl.face.platform).
package com.baidu.idl.face.platform;

import java.util.List;

/** Liveness settings; the stand-in runs no detection, so the setters keep nothing. */
public class FaceConfig {
    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
    }

    public void setLivenessRandom(boolean random) {
    }

    public void setBlurnessValue(float v) {
    }

    public void setBrightnessValue(float v) {
    }

    public void setCropFaceValue(int v) {
    }

    public void setHeadPitchValue(int v) {
    }

    public void setHeadRollValue(int v) {
    }

    public void setHeadYawValue(int v) {
    }

    public void setMinFaceSize(int v) {
    }

    public void setNotFaceValue(float v) {
    }

    public void setOcclusionValue(float v) {
    }

    public void setCheckFaceQuality(boolean check) {
    }

    public void setFaceDecodeNumberOfThreads(int n) {
    }

    public void setSound(boolean on) {
    }
}
