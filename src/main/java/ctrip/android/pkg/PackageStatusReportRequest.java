/*
 * Builds and sends a status report for one package download. The constructor puts env, app
 * versions, package id, type, code and an optional error code into a one-element JSON array,
 * passes it through EncodeUtil.Encode and Base64, and stores the text as body. reportPackageStatus
 * creates the request and sends it through SOAHTTPHelperV2 with callbacks that only log.
 */
package ctrip.android.pkg;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageStatusReportRequest extends BaseHTTPRequest {
    /**
     * Request payload; holds the exception message instead if building the payload fails.
     */
    private String body;

    private PackageStatusReportRequest(PackageModel model, PackageError error) {
        try {
            Map<String, Object> arrayLs = new HashMap<String, Object>();
            // env is left out when none of the three environment checks match.
            if (Env.isProductEnv()) {
                arrayLs.put("env", "prod");
            } else if (Env.isFAT()) {
                arrayLs.put("env", "fat");
            } else if (Env.isUAT()) {
                arrayLs.put("env", "uat");
            }

            arrayLs.put("appDislayVersion", ctrip.android.basebusiness.env.Package.appDislayVersion(FoundationContextHolder.context));
            arrayLs.put("packageVersion", AppInfoConfig.getAppInnerVersionCode());
            arrayLs.put("pkgId", model.getPkgId());
            arrayLs.put("packageType", model.packageType);
            arrayLs.put("productCode", model.productCode);
            arrayLs.put("platform", "android");
            // errorCode is added only for errors other than PackageError.None.
            if (error != PackageError.None) {
                arrayLs.put("errorCode", error.code);
            }
            List<Map<String, Object>> arrays = new ArrayList<Map<String, Object>>();
            // The single report is wrapped in a list, so the JSON is an array.
            arrays.add(arrayLs);
            String jsonString = JSON.toJSONString(arrays);
            byte[] bytes = EncodeUtil.Encode(jsonString.getBytes());
            // NO_WRAP keeps the Base64 text on one line without line breaks.
            this.body = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            this.body = e.getLocalizedMessage();
        }

        //设置3秒超时
        this.setTimeout(3000);
    }

    @Override
    public String getPath() {
        return "11600/monitorDownload.json";
    }

    /**
     * Fire and forget: nothing is returned or retried, and both outcomes are only logged.
     */
    public static void reportPackageStatus(PackageModel model, PackageError error) {
        PackageStatusReportRequest request = new PackageStatusReportRequest(model, error);
        SOAHTTPHelperV2.getInstance().sendRequest(request, null, new SOAHTTPHelperV2.HttpCallback<BaseHTTPResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest requst, Exception ex) {
                LogUtil.d("dxxx2", "eeee");
            }

            @Override
            public void onSuccess(BaseHTTPResponse responseObject) {
                LogUtil.d("dxxx2", "ffff");
            }
        });
    }
}
