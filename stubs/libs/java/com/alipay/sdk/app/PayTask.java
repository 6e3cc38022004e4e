// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing, always unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** payV2 answers like a payment the user cancelled: resultStatus 6001, empty result. */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "6001");
        m.put("memo", "用户取消");
        m.put("result", "");
        return m;
    }
}
