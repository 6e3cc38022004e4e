/*
 * One handler serves three views: the two agreement links open HtmlTextActivity with a title, and
 * 获取验证码 validates the phone and the agreement tick before opening VerifyCodeActivity. The screen
 * stays open behind the code screen and finishes itself only from the event callback, which is why
 * event delivery is switched on.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;

/**
 * Login: a phone number and the agreement tick open VerifyCodeActivity, which sends and checks the
 * SMS code. Closes when the login succeeds (event 3001).
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.tv_service, R.id.tv_privacy, R.id.tv_ok})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Any id other than tv_ok counts as a link; tv_service gets 服务协议 and every other link gets
        // 隐私政策.
        if (view.getId() != R.id.tv_ok) {
            bundle.putString("title", view.getId() == R.id.tv_service ? "服务协议" : "隐私政策");
            ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
            return;
        }
        String phone = et_phone.getText().toString().trim();
        // Checks run in order and stop at the first failure, so an empty number warns about
        // emptiness rather than format, and the agreement is only checked once the number is
        // valid.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.warning("请输入手机号");
        } else if (!PhoneUtil.isPhone(phone)) {
            ToastUtil.warning("手机号格式不正确");
        } else if (!cb_agreement.isChecked()) {
            ToastUtil.warning("请先同意服务协议和隐私政策");
        } else {
            bundle.putString("phone", phone);
            bundle.putString("purpose", "1");
            bundle.putInt("action", 1);
            ActivityRouter.startActivity(mContext, VerifyCodeActivity.class, bundle);
        }
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // Every other event code is ignored.
        if (event.getCode() == 3001) {
            finish();
        }
    }
}
