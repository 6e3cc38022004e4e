// Stand-in for the Baidu face SDK's liveness screen (com.baidu.idl.face.platform.ui).
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.util.HashMap;

/**
 * Liveness screen base. The licence is always refused, so once created (onPostCreate) it reports
 * LicenseError with the reason and no images through onLivenessCompletion, which subclasses override.
 */
public class FaceLivenessActivity extends Activity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onLivenessCompletion(FaceStatusNewEnum.LicenseError, FaceSDKManager.getInstance().getLicenseError(), new HashMap<>());
    }

    /** status OK would come with base64 JPEGs in base64ImageMap; here it is always LicenseError with an empty map. */
    protected void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
