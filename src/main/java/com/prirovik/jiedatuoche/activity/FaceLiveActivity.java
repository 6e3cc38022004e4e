package com.prirovik.jiedatuoche.activity;

import android.content.Intent;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;

/**
 * The face SDK's liveness screen. A passed check returns the face as a base64 JPEG in "image";
 * otherwise (such as the licence being refused) it shows why and closes with RESULT_CANCELED.
 */
public class FaceLiveActivity extends FaceLivenessActivity {
    @Override
    protected void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                        HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusNewEnum.OK) {
            setResult(RESULT_OK, new Intent().putExtra("image", base64ImageMap.values().iterator().next()));
        } else {
            ToastUtil.warning(message);
        }
        finish();
    }
}
