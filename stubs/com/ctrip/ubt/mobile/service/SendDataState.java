// Stand-in for the UBT SDK's realtime socket sender: sends the sub-pack's event over HTTP
// instead; true when it was accepted.
package com.ctrip.ubt.mobile.service;

import com.ctrip.ubt.mobile.common.ProtobufToUBTData;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.protobuf.Package.SubPack;

public class SendDataState {

    public boolean realTimeSendSubPackData(SubPack subPack) {
        if (subPack == null) {
            return false;
        }
        UBTData data = null;
        if (!subPack.trace.isEmpty()) {
            data = ProtobufToUBTData.makeTrace(subPack);
        } else if (!subPack.metric.isEmpty()) {
            data = ProtobufToUBTData.makeMetric(subPack);
        } else if (!subPack.monitor.isEmpty()) {
            data = ProtobufToUBTData.makeMonitor(subPack);
        } else if (!subPack.hybrid.isEmpty()) {
            data = ProtobufToUBTData.makeHybrid(subPack);
        } else if (!subPack.action.isEmpty()) {
            data = ProtobufToUBTData.makeAction(subPack);
        } else if (!subPack.pv.isEmpty()) {
            data = ProtobufToUBTData.makePV(subPack);
        } else if (!subPack.malfunction.isEmpty()) {
            data = ProtobufToUBTData.makeMalfunction(subPack);
        }
        return new HTTPSendData().realTimeSendUBTData(data);
    }
}
