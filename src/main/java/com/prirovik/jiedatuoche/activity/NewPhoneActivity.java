/*
 * Lets the user enter a new phone number and check it before verification. Clicks on tv_ok reach
 * onClick, which calls submit. submit validates the number locally, then asks the server whether
 * the number is registered. It opens VerifyCodeActivity only when the reply says the number is
 * unregistered. The screen also finishes itself when a bus event with code 3011 arrives.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.RegisterBean;

import java.util.HashMap;
import java.util.Map;

public class NewPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by NewPhoneActivity_ViewBinding before submit can run, and set back to null by its
     * unbind.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_phone;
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

    @OnClick(R.id.tv_ok)
    @Override
    public void onClick(View view) {
        // Only tv_ok is wired to this method, so that id is the only case handled.
        if (view.getId() == R.id.tv_ok) {
            submit();
        }
    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty and gets the "enter a
        // phone number" warning.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.warning("请输入手机号");
            return;
        }
        // The format check runs only after the empty check, so blank input gets its own message
        // rather than the format one.
        if (!PhoneUtil.isPhone(phone)) {
            ToastUtil.warning("手机号格式不正确");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("usertype", "customer");
        map.put("phone", phone);
        // The body sends the phone with usertype "customer", and only onSuccess handles the reply.
        OkUtil.post("/api/user/checkPhoneInfo", map, new JsonCallback<ResponseBean<RegisterBean>>() {
            @Override
            public void onSuccess(final ResponseBean<RegisterBean> bean) {
                // Only an is_registered of exactly 0 continues to code verification; any other
                // value shows the "already registered" warning and stays here.
                if (bean.getData().getIs_registered() == 0) {
                    Bundle bundle = new Bundle();
                    // phone is final, so the callback can still use it after submit returns.
                    // purpose "2" and action 4 are passed through unchanged for VerifyCodeActivity
                    // to read.
                    bundle.putString("phone", phone);
                    bundle.putString("purpose", "2");
                    bundle.putInt("action", 4);
                    ActivityRouter.startActivity(NewPhoneActivity.this.mContext, VerifyCodeActivity.class, bundle);
                } else {
                    ToastUtil.warning("手机号已被注册");
                }
            }

            @Override
            public Context showLoadingDialog() {
                return NewPhoneActivity.this.mContext;
            }
        });
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // Any event code other than 3011 is ignored.
        if (event.getCode() == 3011) {
            finish();
        }
    }

}
