package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.feim.common.base.BaseActivity;
import com.prirovik.jiedatuoche.R;

/**
 * Opens the page at the "url" extra (a banner link) in a WebView, following its links in place.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(extras.getString("url", ""));
    }

    @Override
    protected void initData() {
    }
}
