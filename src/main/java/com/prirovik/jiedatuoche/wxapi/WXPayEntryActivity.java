/*
 * Receives the WeChat payment result. A successful payment becomes a 3005 event carrying the
 * prepay id, and the screen closes after any response.
 */
package com.prirovik.jiedatuoche.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.feim.common.bean.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback: a successful payment posts 3005 with the prepay id, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the result in the launching intent to onResp through this handler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0 && resp instanceof PayResp) {
            EventBus.getDefault().post(new MessageEvent<>(3005, ((PayResp) resp).prepayId));
        }
        // Finishing on every response, success or not, means this screen never stays shown.
        finish();
    }
}
