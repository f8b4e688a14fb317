package com.ctrip.ubt.mobile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Type, version and the positional common values of an event. Headers with equal values are
 * equal, so events can be grouped under one header.
 */
public class Header {
    private final String type;
    private final String version;
    private final List<Object> common = new ArrayList<Object>();

    public Header(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public List<Object> getCommon() {
        return common;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Header)) {
            return false;
        }
        Header other = (Header) o;
        return String.valueOf(type).equals(String.valueOf(other.type))
                && String.valueOf(version).equals(String.valueOf(other.version)) && common.equals(other.common);
    }

    @Override
    public int hashCode() {
        return (String.valueOf(type) + String.valueOf(version)).hashCode() * 31 + common.hashCode();
    }
}
