/*
 * Shows the cached user's profile and lets the user change it. onResume redraws every field from
 * UserUtil's UserBean, so changes made on the certification screens appear when the user comes
 * back. Avatar and nickname edits both end in editProfile, which posts one key and value and
 * writes the server's returned values back into UserUtil and the views. The avatar comes from
 * UpdateImageUtil's picker and upload, and the nickname from ContentActivity through request code
 * 1. The certification rows only pass the current status on to their screens.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.GlideUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.OnUpdateImgListener;
import com.prirovik.jiedatuoche.utils.UpdateImageUtil;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile: avatar (picked, uploaded, saved with editProfile), nickname (edited in ContentActivity),
 * phone, and the real-name and enterprise certification rows with their status.
 */
public class PersonalActivity extends BaseActivity {
    /**
     * Labels indexed by status code 1 to 5; slot 0 is an empty placeholder so that each code maps
     * straight to its index.
     */
    private static final String[] STATUS = {"", "未认证", "待审核", "认证通过", "认证失败", "已认证"};

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.tv_business)
    TextView tv_business;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
    }

    /** Shown again on every return, as the certification screens change the statuses. */
    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = UserUtil.getInstance().getUserBean();
        GlideUtil.showImgCircle(mContext, user.getPic(), iv_avatar);
        tv_nickname.setText(user.getShowname());
        tv_phone.setText(user.getPhone());
        tv_auth.setText(status(user.getAuth_status()));
        tv_business.setText(status(user.getEnterprise_auth_status()));
    }

    /**
     * Maps a status code to its label, giving an empty string for 0, for negatives and for codes
     * past the array; e.g. 3 gives 认证通过 and 6 gives an empty string.
     */
    private static String status(int s) {
        return s > 0 && s < STATUS.length ? STATUS[s] : "";
    }

    @OnClick({R.id.iv_avatar, R.id.ll_nickname, R.id.ll_auth, R.id.ll_business})
    public void onClick(View view) {
        UserBean user = UserUtil.getInstance().getUserBean();
        // A fresh bundle is built on each click, and only the branch that needs it fills it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Only the uploaded image's URL is saved to the profile, through editProfile with
                // the key pic.
                UpdateImageUtil.getInstance().startSelector(this, "avatar", new OnUpdateImgListener() {
                    @Override
                    public void onSuccess(String url, File file) {
                        editProfile("pic", url);
                    }
                });
                break;
            case R.id.ll_nickname:
                bundle.putString("title", "昵称");
                bundle.putString("hint", "请输入昵称");
                bundle.putString("text", user.getNickname());
                // onActivityResult checks request code 1 to treat the result as the new nickname.
                // The stored nickname, not the show name, is passed as the starting text.
                ActivityRouter.startActivityForResult(this, ContentActivity.class, 1, bundle);
                break;
            case R.id.ll_auth:
                bundle.putInt("auth_status", user.getAuth_status());
                ActivityRouter.startActivity(mContext, CertificationActivity.class, bundle);
                break;
            case R.id.ll_business:
                bundle.putInt("auth_status", user.getEnterprise_auth_status());
                ActivityRouter.startActivity(mContext, BusinessActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is saved, so a cancelled edit leaves the nickname as it
        // is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            editProfile("nickname", data.getStringExtra("content"));
        }
    }

    /**
     * Sends a single-field edit. The key decides which cached fields and views are refreshed, and
     * they are filled from the user the server returns rather than from the value that was sent.
     */
    private void editProfile(final String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        OkUtil.post("/api/user/editProfile", map, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> bean) {
                UserBean user = bean.getData();
                if ("pic".equals(key)) {
                    UserUtil.getInstance().setPic(user.getPic());
                    GlideUtil.showImgCircle(mContext, user.getPic(), iv_avatar);
                } else {
                    // Any key other than pic is treated as a nickname change. Both the nickname
                    // and the show name are cached, and the label shows the show name, as onResume
                    // does.
                    UserUtil.getInstance().setNickname(user.getNickname());
                    UserUtil.getInstance().setShowname(user.getShowname());
                    tv_nickname.setText(user.getShowname());
                }
            }

            // Supplies the context used for the loading dialog while the request runs.
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
