// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing, always unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** payV2 answers like a payment the user cancelled: resultStatus 6001, empty result. */
public class PayTask {
    /** Tests only: when set, payV2 returns this answer instead. Main code never sets it. */
    public static Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testAnswer != null) return testAnswer;
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "6001");
        m.put("memo", "用户取消");
        m.put("result", "");
        return m;
    }
}
