/*
 * Lets the user enter a company name and address, choose whether they are the legal person, pick
 * and upload a license photo, and submit all of it for enterprise verification. On start it
 * fetches the saved enterprise record. Both that fetch and a submit store the response and its
 * status, update the cached user's enterprise status, and call initAuth. initAuth redraws the form
 * as a read-only summary when details are present and the status is neither 1 nor 4. Text entry
 * goes through ContentActivity with request codes 1 and 2, and the results arrive in
 * onActivityResult.
 */
package com.prirovik.jiedatuoche.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.BusinessResp;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.OnUpdateImgListener;
import com.prirovik.jiedatuoche.utils.UpdateImageUtil;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BusinessActivity extends BaseActivity {
    /**
     * Starts from the "auth_status" extra and is replaced by the status in each fetch or submit
     * response. initAuth locks the form for any value other than 1 and 4.
     */
    int auth_status;

    /**
     * Null until the first fetch or submit succeeds; while it is null, initAuth leaves the form
     * untouched.
     */
    BusinessResp businessResp;
    /**
     * Tracks which of the two choice buttons is highlighted and is sent as is_legal_person "1" or
     * "0". It starts true, and initAuth or a tap on the other button changes it.
     */
    boolean isOwn = true;
    /**
     * Company name and address as returned by ContentActivity. Both stay empty until a result
     * comes back, and submit refuses to send while either is empty.
     */
    String name = "";
    String address = "";
    @BindView(R.id.tv_is_own)
    TextView tv_is_own;
    @BindView(R.id.tv_not_own)
    TextView tv_not_own;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_ok)
    TextView tv_ok;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // The value is -1 when the caller passed no "auth_status" extra.
        auth_status = bundle.getInt("auth_status", -1);
    }

    @Override
    protected void initData() {
        // businessResp is still null here, so this first call changes nothing. The real rendering
        // happens when authInfo's response calls initAuth again.
        initAuth();
        authInfo();
    }

    @OnClick({R.id.tv_is_own, R.id.tv_not_own, R.id.ll_name, R.id.ll_address, R.id.iv, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_is_own:
                // The isOwn guard makes a tap on the already selected button a no-op. Styles, the
                // note and the flag are rewritten only on an actual switch.
                if (!isOwn) {
                    tv_is_own.setBackgroundResource(R.drawable.bt_bg_primary);
                    tv_is_own.setTextColor(getResources().getColor(R.color.white));
                    tv_not_own.setBackgroundResource(R.drawable.bt_bg_back);
                    tv_not_own.setTextColor(getResources().getColor(R.color.textPrimary));
                    tv_note.setText("为确保审核通过，请上传跟你法人身份一致的营业执照");
                    isOwn = true;
                }
                break;
            case R.id.tv_not_own:
                if (isOwn) {
                    tv_is_own.setBackgroundResource(R.drawable.bt_bg_back);
                    tv_is_own.setTextColor(getResources().getColor(R.color.textPrimary));
                    tv_not_own.setBackgroundResource(R.drawable.bt_bg_primary);
                    tv_not_own.setTextColor(getResources().getColor(R.color.white));
                    tv_note.setText("为确保审核通过，请将您的身份证放置在营业执照左上角并拍照上传");
                    isOwn = false;
                }
                break;
            case R.id.ll_name:
                // Opens the editor pre-filled with the current name. Request code 1 routes the
                // edited text back to the name branch of onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("title", "公司名称");
                bundle.putString("hint", "请填写公司名称");
                bundle.putString("text", name);
                ActivityRouter.startActivityForResult(BusinessActivity.this, ContentActivity.class, 1, bundle);
                break;
            case R.id.ll_address:
                bundle = new Bundle();
                bundle.putString("title", "公司地址");
                bundle.putString("hint", "请填写公司地址");
                bundle.putString("text", address);
                ActivityRouter.startActivityForResult(BusinessActivity.this, ContentActivity.class, 2, bundle);
                break;
            case R.id.iv:
                // Proceeds only when ClickUtils.isFastClick() returns true. The listener stores
                // the uploaded image's URL for submit and shows the local file in the image view.
                if(ClickUtils.isFastClick()){
                    UpdateImageUtil.getInstance().startSelector((Activity) mContext, "auth", new OnUpdateImgListener() {
                        @Override
                        public void onSuccess(String url, File file) {
                            BusinessActivity.this.url = url;
                            GlideUtil.showImg(mContext, file, iv);
                        }
                    });
                }
                break;
            case R.id.tv_ok:
                if(ClickUtils.isFastClick()){
                    submit();
                }
                break;
        }
    }

    private void initAuth() {
        // Statuses 1 and 4 keep the form editable; any other status with loaded details shows the
        // saved submission read-only. For example, status 2 selects the stored ownership button,
        // loads the saved picture, name and address, disables every input and sets the OK text to
        // the pending label. Status 3 does the same but sets the approval label.
        if (auth_status != 1 && auth_status != 4) {
            if (businessResp != null && businessResp.getDetails() != null) {
                if (businessResp.getDetails().getIs_legal_person() == 1) {
                    tv_is_own.setBackgroundResource(R.drawable.bt_bg_primary);
                    tv_is_own.setTextColor(getResources().getColor(R.color.white));
                    tv_not_own.setBackgroundResource(R.drawable.bt_bg_back);
                    tv_not_own.setTextColor(getResources().getColor(R.color.textPrimary));
                    tv_note.setText("为确保审核通过，请上传跟你法人身份一致的营业执照");
                    isOwn = true;
                } else {
                    tv_is_own.setBackgroundResource(R.drawable.bt_bg_back);
                    tv_is_own.setTextColor(getResources().getColor(R.color.textPrimary));
                    tv_not_own.setBackgroundResource(R.drawable.bt_bg_primary);
                    tv_not_own.setTextColor(getResources().getColor(R.color.white));
                    tv_note.setText("为确保审核通过，请将您的身份证放置在营业执照左上角并拍照上传");
                    isOwn = false;
                }

                GlideUtil.showImg(mContext,businessResp.getDetails().getEnterprise_pic(),iv);
                tv_name.setText(businessResp.getDetails().getEnterprise_name());
                tv_address.setText(businessResp.getDetails().getEnterprise_address());

                // Disabling clicks is what locks the form, because none of these views can reach
                // onClick afterwards.
                tv_is_own.setClickable(false);
                tv_not_own.setClickable(false);
                iv.setClickable(false);
                ll_name.setClickable(false);
                ll_address.setClickable(false);
                tv_ok.setClickable(false);
                tv_ok.setText(auth_status == 2 ? "待审核" : "认证通过");
            }
        }
    }

    private void authInfo() {
        // Fetches the enterprise record and copies its status into the cached user only when it
        // differs, then re-renders. The loading dialog is tied to this activity's context.
        OkUtil.get("/api/auth/enterpriseInfo", new HashMap<>(), new JsonCallback<ResponseBean<BusinessResp>>() {
            @Override
            public void onSuccess(ResponseBean<BusinessResp> data) {
                businessResp = data.getData();
                auth_status = businessResp.getAuth_status();
                UserBean userBean = UserUtil.getInstance().getUserBean();
                if(auth_status!=userBean.getEnterprise_auth_status()){
                    UserUtil.getInstance().setEnterprise_auth_status(auth_status);
                }
                initAuth();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * URL of the uploaded picture. Only the image selector callback sets it, and submit requires
     * it.
     */
    String url = "";

    private void submit() {
        // Checks run in the order name, address, picture. The first empty one shows its warning
        // and stops the request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.warning("请填写公司地址");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.warning("请上传照片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enterprise_name", name);
        params.put("enterprise_address", address);
        params.put("enterprise_pic", url);
        params.put("is_legal_person", isOwn ? "1" : "0");
        OkUtil.post("/api/auth/enterpriseSubmit", params, new JsonCallback<ResponseBean<BusinessResp>>() {
            @Override
            public void onSuccess(ResponseBean<BusinessResp> data) {
                // After a successful submit the cached status is overwritten without comparing.
                // initAuth then locks the form unless the returned status is 1 or 4.
                businessResp = data.getData();
                auth_status = businessResp.getAuth_status();
                UserUtil.getInstance().setEnterprise_auth_status(auth_status);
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
        // Only RESULT_OK results are used, so a cancelled editor leaves the stored value
        // unchanged. The "content" extra becomes both the stored field and the displayed text.
        if (resultCode == RESULT_OK && requestCode == 1) {
            name = data.getStringExtra("content");
            tv_name.setText(name);
        } else  if (resultCode == RESULT_OK && requestCode == 2) {
            address = data.getStringExtra("content");
            tv_address.setText(address);
        }
    }
}
