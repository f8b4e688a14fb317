// Stand-in for the Alipay face verification SDK: no verification service is available here, so
// every request is answered at once as not verified (an empty face key and no face data).
package com.alipay.zoloz.toyger.util;

import org.json.JSONObject;

public class FaceBlobUtil {

    public interface FaceVerifyCallback {
        void onResult(String faceKey, JSONObject faceData);
    }

    public static void zimFacadeVerify(String zimId, String protocol, FaceVerifyCallback callback) {
        if (callback != null) {
            callback.onResult("", null);
        }
    }
}
