// Stand-in for the Baidu face SDK's FaceConfig (com.baidu.idl.face.platform).
package com.baidu.idl.face.platform;

import java.util.List;

/** Liveness settings, kept as set (the stand-in runs no detection that would read them). */
public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypes;
    private boolean livenessRandom, checkFaceQuality, sound;
    private float blurness, brightness, notFace, occlusion;
    private int cropFace, headPitch, headRoll, headYaw, minFaceSize, decodeThreads;

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypes = list;
    }

    public void setLivenessRandom(boolean random) {
        livenessRandom = random;
    }

    public void setBlurnessValue(float v) {
        blurness = v;
    }

    public void setBrightnessValue(float v) {
        brightness = v;
    }

    public void setCropFaceValue(int v) {
        cropFace = v;
    }

    public void setHeadPitchValue(int v) {
        headPitch = v;
    }

    public void setHeadRollValue(int v) {
        headRoll = v;
    }

    public void setHeadYawValue(int v) {
        headYaw = v;
    }

    public void setMinFaceSize(int v) {
        minFaceSize = v;
    }

    public void setNotFaceValue(float v) {
        notFace = v;
    }

    public void setOcclusionValue(float v) {
        occlusion = v;
    }

    public void setCheckFaceQuality(boolean check) {
        checkFaceQuality = check;
    }

    public void setFaceDecodeNumberOfThreads(int n) {
        decodeThreads = n;
    }

    public void setSound(boolean on) {
        sound = on;
    }
}
