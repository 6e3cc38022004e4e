/*
 * Lets the user enter or edit one line of text and hands it back to the caller as the "content"
 * result extra with RESULT_OK. The launching extras set the title, the hint, the pre-filled text
 * and a flag. On confirm, empty input is rejected with the hint as a warning. With flag 1 the
 * value is first checked by /api/auth/checkNumber and returned only if the server reports it
 * unused; with any other flag it is returned at once.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.IDCheckBean;

import java.util.HashMap;
import java.util.Map;

public class ContentActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;

    String title;
    /**
     * The hint is also the warning toast shown when the confirmed input is empty.
     */
    String hint;
    /**
     * Only 1 turns on the server check in check(); 0, the default when the extra is missing,
     * returns the input directly.
     */
    int flag=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        title = extras.getString("title", "");
        hint = extras.getString("hint", "");
        flag = extras.getInt("flag", 0);
        mTitleBar.getCenterTextView().setText(title);
        et_content.setHint(hint);
        // The "text" extra pre-fills the field so a caller can pass an existing value to be
        // edited.
        et_content.setText(extras.getString("text", ""));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                check();
                break;
        }
    }

    private void check() {
        // Trimming means whitespace-only input counts as empty, so "  " triggers the hint warning
        // instead of returning a blank result.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.warning(hint);
            return;
        }
        if (flag==1){
            submit(content);
        }else {
            finishResult(content);
        }
    }

    private void submit(final String content) {
        Map<String, String> map = new HashMap<>();
        map.put("number", content);
        OkUtil.post("/api/auth/checkNumber", map, new JsonCallback<ResponseBean<IDCheckBean>>() {
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

            @Override
            public void onSuccess(ResponseBean<IDCheckBean> responseBean) {
                // 0 means the number is unused, so the result is returned; any other value shows a
                // warning and keeps the screen open for another entry.
                if (responseBean.getData().getIsNumberUsed() == 0) {
                    finishResult(content);
                } else {
                    ToastUtil.warning("该身份证号已绑定其他账号，暂不支持解绑、更换。");
                }
            }
        });
    }
    /**
     * The caller reads the value back from the "content" extra.
     */
    private void finishResult(String content){
        setResult(RESULT_OK, new Intent().putExtra("content", content));
        finish();
    }

}
