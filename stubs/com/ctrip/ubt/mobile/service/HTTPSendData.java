// Stand-in for the UBT SDK's HTTP sender: posts events as JSON to the dispatch address of the
// current environment; true only on an HTTP 200 reply.
package com.ctrip.ubt.mobile.service;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.ProtobufToUBTData;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HTTPSendData {

    public boolean realTimeSendUBTData(UBTData data) {
        if (data == null) {
            return false;
        }
        List<UBTData> list = new ArrayList<UBTData>();
        list.add(data);
        return post(list);
    }

    /**
     * Messages that convert to nothing (such as malfunctions) are skipped.
     */
    public boolean sendMessages(List<Message> messages) {
        List<UBTData> list = new ArrayList<UBTData>();
        for (Message message : messages) {
            UBTData data = message.getUbtData() != null ? message.getUbtData()
                    : ProtobufToUBTData.subpackToUBTData(message.getSubPack(), message.getType());
            if (data != null) {
                list.add(data);
            }
        }
        return list.isEmpty() || post(list);
    }

    private boolean post(List<UBTData> list) {
        String address = UBTInitiator.getInstance().getDefaultDispatchURL();
        if (address == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(list).getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogCatUtil.w("UBTMobileAgent-HTTPSendData", "send failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
