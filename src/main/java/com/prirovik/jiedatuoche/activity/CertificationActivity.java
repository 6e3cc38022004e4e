/*
 * Collects a person's name and ID number, runs a face liveness check, and submits the three
 * together for identity verification. Name and number are edited in ContentActivity under request
 * codes 1 and 2. The OK button validates them, requests camera and storage permissions, and opens
 * FaceLiveActivity under code 3. The face image that comes back is written to a file and uploaded,
 * and customerSubmit posts its URL with the name and number. Both that submit and the initial info
 * fetch store the returned record and status, update the cached user, and call initAuth to show or
 * hide the status panel.
 */
package com.prirovik.jiedatuoche.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.App;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.AuthBean;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.ImageUtil;
import com.prirovik.jiedatuoche.utils.OnUpdateImgListener;
import com.prirovik.jiedatuoche.utils.UpdateImageUtil;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.ll_status)
    LinearLayout ll_status;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_name_ok)
    TextView tv_name_ok;
    @BindView(R.id.tv_code_ok)
    TextView tv_code_ok;

    /**
     * Name and ID number come from ContentActivity results. urlA holds the uploaded face image URL
     * and is set just before customerSubmit runs.
     */
    private String name,code,urlA;

    int auth_status;
    /**
     * Null until the info fetch or a submit succeeds; initAuth fills the confirmed name and number
     * only once it is set.
     */
    AuthBean authBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        auth_status = bundle.getInt("auth_status", -1);
    }

    @Override
    protected void initData() {
        // Runs with the status from the extras before the fetch, so the status panel's visibility
        // is set at once; authInfo refreshes it later. initFace only configures the face SDK and
        // depends on neither call.
        initAuth();
        authInfo();
        initFace();
    }

    @OnClick({R.id.ll_name, R.id.ll_code,R.id.tv_ok})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_name:
                bundle = new Bundle();
                bundle.putString("title", "姓名");
                bundle.putString("hint", "请填写姓名");
                bundle.putString("text", name);
                ActivityRouter.startActivityForResult(CertificationActivity.this, ContentActivity.class, 1, bundle);
                break;
            case R.id.ll_code:
                bundle = new Bundle();
                bundle.putString("title", "身份证号");
                bundle.putString("hint", "请填写身份证号");
                // Only the ID number entry passes flag 1 to ContentActivity.
                bundle.putInt("flag", 1);
                bundle.putString("text", code);
                ActivityRouter.startActivityForResult(CertificationActivity.this, ContentActivity.class, 2, bundle);
                break;
            case R.id.tv_ok:
                if(ClickUtils.isFastClick()){
                    checkFace();
                }
                break;
        }
    }

    private void initFace() {
        // Liveness asks for the eye and mouth actions in random order, and the quality thresholds
        // below go to the SDK unchanged. The config object is read, modified and set back so the
        // SDK uses the new values.
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        FaceSDKManager.getInstance().initialize(mContext, "YOUR_FACE_LICENSE_ID", "idl-license.faceexample-face-android-1");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(true);
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        config.setSound(false);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void checkFace() {
        // Name is checked before ID number. The liveness screen opens only when both are non-empty
        // and all three permissions are granted.
        if(TextUtils.isEmpty(name)){
            ToastUtil.warning("请填写姓名");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtil.warning("请填写身份证号");
            return;
        }
        requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                // Request code 3 routes the liveness result to the image handling in
                // onActivityResult.
                ActivityRouter.startActivityForResult((Activity) mContext, FaceLiveActivity.class, 3);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        });
    }

    private void authInfo() {
        // Fetches the current identity record and writes its status to the cached user only when
        // it differs, then re-renders.
        OkUtil.get("/api/auth/customerInfo", new HashMap<>(), new JsonCallback<ResponseBean<AuthBean>>() {
            @Override
            public void onSuccess(ResponseBean<AuthBean> data) {
                authBean = data.getData();
                auth_status = authBean.getAuth_status();
                UserBean userBean = UserUtil.getInstance().getUserBean();
                if(auth_status!=userBean.getAuth_status()){
                    UserUtil.getInstance().setAuth_status(auth_status);
                }
                initAuth();
            }
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void initAuth() {
        // Status 1 hides the status panel. Any other status shows it, filled with the record's
        // name and number once a record has loaded.
        if(auth_status == 1){
            ll_status.setVisibility(View.GONE);
        }else {
            ll_status.setVisibility(View.VISIBLE);
            if(authBean!=null){
                tv_name_ok.setText(authBean.getName());
                tv_code_ok.setText(authBean.getNumber());
            }
        }
    }

    private void customerSubmit(){
        // urlA is sent as head_portrait. This method runs only from the upload callback, so urlA
        // is already set by then.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("number", code);
        params.put("head_portrait", urlA);
        OkUtil.post("/api/auth/customerSubmit", params, new JsonCallback<ResponseBean<AuthBean>>() {
            @Override
            public void onSuccess(ResponseBean<AuthBean> data) {
                authBean = data.getData();
                auth_status = authBean.getAuth_status();
                // Unlike authInfo, this overwrites the cached status without comparing.
                UserUtil.getInstance().setAuth_status(auth_status);
                initAuth();
            }
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 store and show the edited name or ID number. Only RESULT_OK results are
        // used, so a cancelled screen keeps the previous values.
        if (resultCode == RESULT_OK && requestCode == 1) {
            name = data.getStringExtra("content");
            tv_name.setText(name);
        }else if (resultCode == RESULT_OK && requestCode == 2) {
            code = data.getStringExtra("content");
            tv_code.setText(code);
        }else if (resultCode == RESULT_OK && requestCode == 3) {
            // The liveness check returns the face image as base64; save it, upload it, then submit
            String filepath = App.ImageDir + "/" + System.currentTimeMillis() + ".jpg";
            // The file name is the current time in milliseconds; a time of 1234567 gives
            // App.ImageDir + "/1234567.jpg". base64ToFile reports whether the write succeeded. A
            // failed write shows a warning and submits nothing.
            final boolean isok = ImageUtil.base64ToFile(data.getStringExtra("image"), filepath);
            if (isok) {
                UpdateImageUtil.getInstance().uploadPic((Activity) mContext,new File(filepath),"auth", new OnUpdateImgListener() {
                    @Override
                    public void onSuccess(String url, File file) {
                        urlA = url;
                        customerSubmit();
                    }
                });
            } else {
                ToastUtil.warning("获取图片失败");
            }
        }
    }

}
