package com.ctrip.ubt.mobile.common;

import java.util.List;

/**
 * One event in the SDK's list form: a header of common values and a body of event values.
 */
public class UBTData {
    private final Header header;
    private final Body body = new Body();
    private int id;

    public UBTData(String type, String version) {
        this.header = new Header(type, version);
    }

    public void addCommon(Object value) {
        header.getCommon().add(value);
    }

    public void putBody(List<Object> data) {
        body.setData(data);
    }

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }
}
