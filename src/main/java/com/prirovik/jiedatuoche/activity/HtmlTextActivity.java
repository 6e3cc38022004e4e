/*
 * The title extra does double duty: it is the text in the title bar and the lookup key sent to
 * /api/agreement/content. The reply's data map is expected to hold a "content" entry, whose HTML
 * is turned into styled text for a single TextView.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.prirovik.jiedatuoche.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a text kept on the server (服务协议, 隐私政策, 使用规则...), looked up by the "title" extra
 * and rendered from HTML.
 */
public class HtmlTextActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;

    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A missing extra gives an empty string, which is still sent as the key.
        title = extras.getString("title", "");
        mTitleBar.getCenterTextView().setText(title);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        OkUtil.get("/api/agreement/content", map, new JsonCallback<ResponseBean<Map<String, String>>>() {
            @Override
            public void onSuccess(ResponseBean<Map<String, String>> bean) {
                // Html.fromHtml turns the markup into a Spanned that the TextView can style; the
                // one-argument form uses the legacy parsing mode.
                tv_content.setText(Html.fromHtml(bean.getData().get("content")));
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
