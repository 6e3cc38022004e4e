/*
 * Reads the service phone and hours from SpUtil under KEY_SERVICE_PHONE and KEY_SERVICE_TIME when
 * the view is set up, and dials whatever the phone label shows when the call view is tapped.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.SpUtil;
import com.prirovik.jiedatuoche.R;

/**
 * Customer service: the phone number and hours stored by MainActivity, with a button that dials it.
 */
public class ServiceActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        tv_phone.setText(SpUtil.getInstance().getStringValue("KEY_SERVICE_PHONE"));
        tv_time.setText(SpUtil.getInstance().getStringValue("KEY_SERVICE_TIME"));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_call)
    public void onClick() {
        // Dials the label's text rather than reading the stored value again, so the number called
        // is always the one on screen.
        PhoneUtil.call(mContext, tv_phone.getText().toString());
    }
}
