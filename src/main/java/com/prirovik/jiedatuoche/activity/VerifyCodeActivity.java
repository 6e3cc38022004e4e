/*
 * Runs the SMS code step. On open it reads phone, purpose and action from the extras and requests
 * a code. On confirm it posts the phone and typed code to one of two endpoints, chosen by action.
 * The success callbacks store the result in UserUtil, then done posts an event code and closes the
 * screen. The three fields set in initView are shared by sendCode and onClick, which both read
 * them.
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
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.UserBean;
import com.prirovik.jiedatuoche.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS code screen. Sends a code to the "phone" extra on open (and on 重新发送). Action 1 logs in
 * (posts 3001), action 4 moves the account to the new phone (posts 3011); both then close.
 */
public class VerifyCodeActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText et_code;

    String phone, purpose;
    int action;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Missing extras fall back to an empty phone, purpose "1" and action 1, so requests are
        // still sent, with an empty phone.
        phone = extras.getString("phone", "");
        purpose = extras.getString("purpose", "1");
        action = extras.getInt("action", 1);
    }

    @Override
    protected void initData() {
        // sendCode reads phone and purpose, so it relies on initView having stored them first.
        sendCode();
    }

    @OnClick({R.id.tv_send, R.id.tv_ok})
    public void onClick(View view) {
        // Any click that is not tv_send is handled as confirm; only tv_send and tv_ok are bound to
        // this method.
        if (view.getId() == R.id.tv_send) {
            sendCode();
            return;
        }
        String code = et_code.getText().toString().trim();
        // The code is trimmed first, so input of only spaces also stops here with a warning and no
        // request.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.warning("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // Only action 4 changes the phone; every other value, not just 1, takes the login branch
        // below.
        if (action == 4) {
            OkUtil.post("/api/user/changePhone", map, new JsonCallback<ResponseBean<Object>>() {
                @Override
                public void onSuccess(ResponseBean<Object> bean) {
                    // The stored phone is updated only after the server accepts the change, and
                    // done then posts 3011.
                    UserUtil.getInstance().setPhone(phone);
                    done(3011);
                }

                @Override
                public Context showLoadingDialog() {
                    return mContext;
                }
            });
        } else {
            // Only the login request adds usertype=customer; the change-phone request carries just
            // phone and code.
            map.put("usertype", "customer");
            OkUtil.post("/api/user/login", map, new JsonCallback<ResponseBean<UserBean>>() {
                @Override
                public void onSuccess(ResponseBean<UserBean> bean) {
                    // The returned user replaces the stored one before 3001 is posted, so event
                    // subscribers already see the logged-in user.
                    UserUtil.getInstance().setUserBean(bean.getData());
                    done(3001);
                }

                @Override
                public Context showLoadingDialog() {
                    return mContext;
                }
            });
        }
    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("purpose", purpose);
        OkUtil.post("/api/sms/sendCode", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.success("验证码已发送");
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void done(int code) {
        // The event is posted before finish is called, so it goes out while this screen is still
        // open.
        postEvent(new MessageEvent<>(code));
        finish();
    }
}
