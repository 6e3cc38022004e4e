/*
 * Routes each settings row by view id. The phone row and the two text rows open new screens, and
 * for the text rows the page title is picked from the clicked row's id. Logout asks for
 * confirmation first; then it clears the cached user, posts event 3002 and closes the screen, in
 * that order.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.ActivityRouter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.utils.UserUtil;

/**
 * Settings: change phone (NewPhoneActivity), the service agreement and privacy texts, and log out
 * after a confirm (clears the user, posts 3002).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_phone, R.id.tv_service, R.id.tv_privacy, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                ActivityRouter.startActivity(mContext, NewPhoneActivity.class);
                break;
            case R.id.tv_service:
            // Both text rows share one branch, and the title extra is the only thing that tells
            // them apart here.
            case R.id.tv_privacy:
                Bundle bundle = new Bundle();
                bundle.putString("title", view.getId() == R.id.tv_service ? "服务协议" : "隐私政策");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
                break;
            case R.id.tv_logout:
                new XPopup.Builder(mContext).asConfirm("", "确定退出登录？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The user is cleared before the event is posted, so any handler of 3002
                        // already finds no logged-in user.
                        UserUtil.getInstance().setUserBean(null);
                        postEvent(new MessageEvent<>(3002));
                        finish();
                    }
                }).show();
                break;
        }
    }
}
