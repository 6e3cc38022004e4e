/*
 * Adds and removes each screen in the shared AppManager list across its life, and wraps runtime
 * permission requests so that one PermissionListener gets the combined answer. Subclasses give the
 * layout through getLayoutId and fill it in initView and initData. They override onTitleListener,
 * useEventBus and onEventComing to change the default behaviour.
 */
package com.feim.common.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.feim.common.bean.MessageEvent;
import com.feim.common.interfaces.PermissionListener;
import com.feim.common.utils.AppManager;
import com.prirovik.jiedatuoche.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate sets the layout, binds the ButterKnife views, finds the title bar
 * (id titleBar) and sends its clicks to onTitleListener, registers with EventBus when useEventBus()
 * (events reach onEventComing on the main thread), then runs initView (extras never null) and
 * initData. onDestroy unregisters; the bound views stay, since subclasses still use them after super.onDestroy().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected CommonTitleBar mTitleBar;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with remove in onDestroy; AppManager.AppExit finishes whatever screens are listed
        // at that moment.
        AppManager.getAppManager().add(this);
        setContentView(getLayoutId());
        // ButterKnife.bind must come after setContentView, because it looks the annotated views up
        // in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        // Null when the layout has no view with id titleBar; then no listener is set and
        // subclasses see a null mTitleBar.
        mTitleBar = findViewById(R.id.titleBar);
        if (mTitleBar != null) {
            mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    onTitleListener(v, action, extra);
                }
            });
        }
        // useEventBus() is called again in onDestroy, so it must return the same value for the
        // whole life of the screen, or register and unregister go out of step.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        initView(savedInstanceState, extras == null ? new Bundle() : extras);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState, Bundle extras);

    protected abstract void initData();

    /** The left (back) button closes the screen. */
    protected void onTitleListener(View v, int action, String extra) {
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * EventBus delivers a posted MessageEvent here only while this screen is registered, that is
     * when useEventBus() returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventComing(event);
    }

    protected void onEventComing(MessageEvent event) {
    }

    protected void postEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    /** Calls onGranted when all are granted, otherwise onDenied with the refused ones. */
    protected void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        // Kept in a field because the system's answer arrives later in onRequestPermissionsResult;
        // a second request before that answer replaces the listener.
        permissionListener = listener;
        List<String> need = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        // When every permission is already held, no system dialog shows and onGranted runs before
        // this method returns.
        if (need.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, need.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener == null) {
            return;
        }
        // permissions and grantResults are parallel arrays; e.g. camera granted and location
        // refused gives onDenied with only the location entry.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().remove(this);
    }
}
