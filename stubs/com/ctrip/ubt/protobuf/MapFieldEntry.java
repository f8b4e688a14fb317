// Stand-in for the UBT SDK's protobuf MapFieldEntry: one key/value pair.
package com.ctrip.ubt.protobuf;

import java.util.Objects;

public final class MapFieldEntry {
    public final String key;
    public final String value;

    public MapFieldEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapFieldEntry && Objects.equals(key, ((MapFieldEntry) other).key)
                && Objects.equals(value, ((MapFieldEntry) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
