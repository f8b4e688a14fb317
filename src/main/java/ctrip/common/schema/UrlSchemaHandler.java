package ctrip.common.schema;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ctrip.android.bus.Bus;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

public class UrlSchemaHandler implements CtripSchemaUtil.SchemaHandler {
    @Override
    public boolean openUrl(Context activity, String urlPath, final String initParams) {
        if (StringUtil.emptyOrNull(urlPath)) {
            return false;
        }
        Uri uri = Uri.parse(urlPath);
        if (CtripURLUtil.isCRNURL(urlPath)) {
            Object callResult = Bus.callData(activity, "reactnative/START_CRN_CONTAINER", urlPath, initParams);
            // Only a Boolean result counts; null or a result of any other type is treated as not
            // opened.
            if (callResult != null && (callResult instanceof Boolean)) {
                return ((Boolean) callResult).booleanValue();
            }
            return false;
        } else if (urlPath.toLowerCase().startsWith("ctrip://")) {
            return false;
        } else {
            // remote PDF documents are handed to an external viewer
            if (uri != null && urlPath.toLowerCase().startsWith("http") && !StringUtil.emptyOrNull(uri.getPath()) && uri.getPath().endsWith(".pdf")) {
                if (activity == null) {
                    return false;
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return true;
            } else if (!urlPath.toLowerCase().startsWith("http") && !urlPath.toLowerCase().startsWith("/") && urlPath.startsWith("weixin")) {
                return false;
            } else {
                return false;
            }
        }
    }
}
