/*
 * Helpers for HTTP handling: readFully copies a response stream into an in-memory buffer,
 * extractCharset takes the charset parameter out of a parsed content-type list, and
 * reportRedirectError sends a log entry for a 301/302 redirect with header and form values masked.
 * The three methods share no state and can be called in any order.
 */
package com.zt.base6.net;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.NameValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 功能描述：Http网络辅助工具类 <br>
 * </p>
 */
public class NetUtils {
    public static final String ENCODING_UTF8 = "UTF-8";
    /**
     * 读取输入流数据
     */
    public static ByteArrayOutputStream readFully(InputStream entityContent)
            throws IOException {
        // When a patch is registered under id 2980 and this method's number, the call is handed to
        // it and its result returned in place of the body below; the other methods here begin the
        // same way with their own numbers.
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 1) != null){
            return (ByteArrayOutputStream) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 1).dispatch(1, new Object[]{entityContent}, null);
        }
        // Stays null when the stream is null, so callers get null rather than an empty buffer.
        ByteArrayOutputStream responseBuffer = null;
        // 读取数据
        if (entityContent != null) {
            byte[] buffer = new byte[1024];
            boolean hasRead = false;
            responseBuffer = new ByteArrayOutputStream();
            try {
                int len;
                // Copies in 1024-byte chunks until read returns -1, so a 2500-byte stream takes
                // writes of 1024, 1024 and 452 bytes. A read failure is logged and the bytes
                // copied so far are still returned, and the stream is not closed here.
                while ((len = entityContent.read(buffer)) > -1) {
                    responseBuffer.write(buffer, 0, len);
                    if (len > 0) {
                        hasRead = true;
                    }
                }
                if (hasRead) {
                    responseBuffer.flush();
                }

            } catch (Exception e) {
                SYLog.error(e);
            }
        }
        return responseBuffer;
    }

    public static String extractCharset(List<NameValue> contentTypeArrayList) {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 2) != null){
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 2).dispatch(2, new Object[]{contentTypeArrayList}, null);
        }
        // Returns the value of the first entry named charset in any letter case and removes that
        // entry from the caller's list, so [type=text/html, charset=GBK] yields GBK and leaves
        // [type=text/html]. A null list or no match yields UTF-8 and leaves the list as it was.
        if (contentTypeArrayList != null) {
            for (int i = 0; i < contentTypeArrayList.size(); i++) {
                NameValue nameValueModel = contentTypeArrayList.get(i);
                String key = nameValueModel.getName();
                String value = nameValueModel.getValue();
                if ("charset".equalsIgnoreCase(key)) {
                    contentTypeArrayList.remove(i);
                    return value;
                }
            }
        }
        return ENCODING_UTF8;
    }

    /**
     * 上报301 302异常
     */
    public static void reportRedirectError(HttpRequestConfig httpRequestConfig) {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 3) != null){
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2980, 3).dispatch(3, new Object[]{httpRequestConfig}, null);
            return;
        }
        // Any failure while building or sending the report, including a null config, is printed
        // and kept from reaching the caller.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("url", httpRequestConfig.getUrl());
            map.put("method", httpRequestConfig.getMethod());
            if (httpRequestConfig.getHeaders() != null) {
                // Headers and form fields share one map with url and method, with their values
                // masked, so a repeated name keeps the last entry: a form field overrides a
                // same-named header, and either can replace url or method.
                for (NameValue nameValue : httpRequestConfig.getHeaders()) {
                    map.put(nameValue.getName(), "***");
                }
            }
            if (httpRequestConfig.getForm() != null) {
                for (NameValue nameValue : httpRequestConfig.getForm()) {
                    map.put(nameValue.getName(), "***");
                }
            }
            BaseService.getInstance()
                    .pushLog("connect_301_302_error", JsonTools.map2JsonString(map),
                            new ZTCallbackBase<JSONObject>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
