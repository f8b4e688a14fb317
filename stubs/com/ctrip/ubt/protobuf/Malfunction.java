// Stand-in for the UBT SDK's protobuf message Malfunction: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Malfunction {
    public final Long pvid;
    public final Long ts;
    public final String page;
    public final Integer type;
    public final String category;
    public final String message;
    public final String backtrace;
    public final String target;
    public final Integer repeated;
    public final List<MapFieldEntry> extra_data;
    public final Long sequence;
    public final Long sid;
    public final Integer realtime;

    public Malfunction(Builder builder) {
        this.pvid = builder.pvid;
        this.ts = builder.ts;
        this.page = builder.page;
        this.type = builder.type;
        this.category = builder.category;
        this.message = builder.message;
        this.backtrace = builder.backtrace;
        this.target = builder.target;
        this.repeated = builder.repeated;
        this.extra_data = Collections.unmodifiableList(new ArrayList<>(builder.extra_data));
        this.sequence = builder.sequence;
        this.sid = builder.sid;
        this.realtime = builder.realtime;
    }

    public static final class Builder {
        public Long pvid;
        public Long ts;
        public String page;
        public Integer type;
        public String category;
        public String message;
        public String backtrace;
        public String target;
        public Integer repeated;
        public List<MapFieldEntry> extra_data = new ArrayList<>();
        public Long sequence;
        public Long sid;
        public Integer realtime;

        public Builder() {
        }

        public Builder(Malfunction message) {
            if (message != null) {
                this.pvid = message.pvid;
                this.ts = message.ts;
                this.page = message.page;
                this.type = message.type;
                this.category = message.category;
                this.message = message.message;
                this.backtrace = message.backtrace;
                this.target = message.target;
                this.repeated = message.repeated;
                this.extra_data = new ArrayList<>(message.extra_data);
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

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder backtrace(String backtrace) {
            this.backtrace = backtrace;
            return this;
        }

        public Builder target(String target) {
            this.target = target;
            return this;
        }

        public Builder repeated(Integer repeated) {
            this.repeated = repeated;
            return this;
        }

        public Builder extra_data(List<MapFieldEntry> extra_data) {
            this.extra_data = extra_data == null ? new ArrayList<>() : extra_data;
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

        public Malfunction build() {
            return new Malfunction(this);
        }
    }
}
