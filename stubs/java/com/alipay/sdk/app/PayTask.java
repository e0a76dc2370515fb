// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): it takes no payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers "8000" (the payment is being processed): nothing is paid here, and the app learns
     * the order's state from its own server.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "8000");
        result.put("result", "");
        result.put("memo", "processing");
        return result;
    }
}
