package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.Package.SubPack;

/**
 * An event on its way to the server: its type ("m_pv", "m_action" ...), priority (99 is
 * realtime), when it was offered and when it expires, and the sub-pack that carries it. A
 * UBTData already converted from the sub-pack may ride along.
 */
public class Message {
    private final String type;
    private final String version;
    private final short priority;
    private final long offerTime;
    private long expireTime;
    private SubPack subPack;
    private UBTData ubtData;

    public Message(String type, String version, short priority, long offerTime, SubPack subPack) {
        this.type = type;
        this.version = version;
        this.priority = priority;
        this.offerTime = offerTime;
        this.subPack = subPack;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public short getPriority() {
        return priority;
    }

    public long getOfferTime() {
        return offerTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public SubPack getSubPack() {
        return subPack;
    }

    public void setSubPack(SubPack subPack) {
        this.subPack = subPack;
    }

    public UBTData getUbtData() {
        return ubtData;
    }

    public void setUbtData(UBTData ubtData) {
        this.ubtData = ubtData;
    }
}
