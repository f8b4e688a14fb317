// Stand-in for the Alipay SDK's PayTask: no payment service is available here, so every payment
// answers unpaid (resultStatus 4000) and no H5 pay URL is taken over.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String RESULT_UNPAID = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Keys as the SDK gives them: resultStatus, result, memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_UNPAID);
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }

    /**
     * Null: the page is left to load as it is.
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return null;
    }

    /**
     * No return URL: the page stays where it is.
     */
    public H5PayResultModel h5Pay(String orderInfo, boolean showPayLoading) {
        return new H5PayResultModel();
    }
}
