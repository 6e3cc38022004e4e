/*
 * Sends the trimmed feedback text to the feedback endpoint and closes on success. Empty or
 * whitespace-only input only shows a warning, and nothing is sent.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: sends the entered text to the server and closes.
 */
public class ReportActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.warning("请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        OkUtil.post("/api/feedback/save", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.success("提交成功");
                // finish is called only in onSuccess, so the text stays on screen unless the post
                // succeeds.
                finish();
            }

            // Supplies the context used for the loading dialog during the post.
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
