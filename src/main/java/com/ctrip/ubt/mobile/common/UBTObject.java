/*
 * Collects tag values under a fixed code and priority and forwards them to the trace call of
 * UBTMobileAgent when send is invoked. attach may be called any number of times before sending.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为信息采集
 */
public class UBTObject {
    private static final String LOG_TAG = "UBTMobileAgent-" + UBTObject.class.getSimpleName();
    private String code;
    private short priority;
    private Map<String, String> tagData;

    public UBTObject(String ubtCode, short ubtDefaultPriority) {
        this.code = ubtCode;
        this.priority = ubtDefaultPriority;
        this.tagData = new HashMap<>();
    }

    public void setPriority(short ubtPriority) {
        this.priority = ubtPriority;
    }

    /**
     * Null or empty maps are ignored; otherwise entries are merged, with a repeated key
     * overwriting the earlier value. The debug log is written either way.
     */
    public void attach(Map<String, String> data) {
        try {
            if (data != null && data.size() >= 1) {
                this.tagData.putAll(data);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }
        LogCatUtil.d(LOG_TAG, "UBTObject attach data");
    }

    public void send() {
        UBTMobileAgent.getInstance().trace(this.code, this.tagData, this.priority);
        LogCatUtil.d(LOG_TAG, "UBTObject send data。 code:" + code);
    }
}
