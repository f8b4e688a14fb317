// Stand-in for the UBT SDK's protobuf message Hybrid: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Hybrid {
    public final Long pvid;
    public final Long ts;
    public final String page;
    public final String type;
    public final String common;
    public final String data;
    public final Long sequence;
    public final Long sid;
    public final Integer realtime;

    public Hybrid(Builder builder) {
        this.pvid = builder.pvid;
        this.ts = builder.ts;
        this.page = builder.page;
        this.type = builder.type;
        this.common = builder.common;
        this.data = builder.data;
        this.sequence = builder.sequence;
        this.sid = builder.sid;
        this.realtime = builder.realtime;
    }

    public static final class Builder {
        public Long pvid;
        public Long ts;
        public String page;
        public String type;
        public String common;
        public String data;
        public Long sequence;
        public Long sid;
        public Integer realtime;

        public Builder() {
        }

        public Builder(Hybrid message) {
            if (message != null) {
                this.pvid = message.pvid;
                this.ts = message.ts;
                this.page = message.page;
                this.type = message.type;
                this.common = message.common;
                this.data = message.data;
                this.sequence = message.sequence;
                this.sid = message.sid;
                this.realtime = message.realtime;
            }
        }

        public Builder pvid(Long pvid) {
            this.pvid = pvid;
            return this;
        }

        public Builder ts(Long ts) {
            this.ts = ts;
            return this;
        }

        public Builder page(String page) {
            this.page = page;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder common(String common) {
            this.common = common;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder sequence(Long sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public Builder realtime(Integer realtime) {
            this.realtime = realtime;
            return this;
        }

        public Hybrid build() {
            return new Hybrid(this);
        }
    }
}
