// Stand-in for the UBT SDK's protobuf message UserMetric: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only the fields. A generated protobuf message also has encoding, decoding, equals and
 * hashCode; this class has none of them, so two messages with the same fields are not equal here.
 */
public final class UserMetric {
    public final Long pvid;
    public final Long ts;
    public final String page;
    public final String metric_name;
    public final Double metric_value;
    public final List<MapFieldEntry> tags;
    public final Long sequence;
    public final Long sid;
    public final Integer realtime;

    public UserMetric(Builder builder) {
        this.pvid = builder.pvid;
        this.ts = builder.ts;
        this.page = builder.page;
        this.metric_name = builder.metric_name;
        this.metric_value = builder.metric_value;
        this.tags = Collections.unmodifiableList(new ArrayList<>(builder.tags));
        this.sequence = builder.sequence;
        this.sid = builder.sid;
        this.realtime = builder.realtime;
    }

    public static final class Builder {
        public Long pvid;
        public Long ts;
        public String page;
        public String metric_name;
        public Double metric_value;
        public List<MapFieldEntry> tags = new ArrayList<>();
        public Long sequence;
        public Long sid;
        public Integer realtime;

        public Builder() {
        }

        public Builder(UserMetric message) {
            if (message != null) {
                this.pvid = message.pvid;
                this.ts = message.ts;
                this.page = message.page;
                this.metric_name = message.metric_name;
                this.metric_value = message.metric_value;
                this.tags = new ArrayList<>(message.tags);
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

        public Builder metric_name(String metric_name) {
            this.metric_name = metric_name;
            return this;
        }

        public Builder metric_value(Double metric_value) {
            this.metric_value = metric_value;
            return this;
        }

        public Builder tags(List<MapFieldEntry> tags) {
            this.tags = tags == null ? new ArrayList<>() : tags;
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

        public UserMetric build() {
            return new UserMetric(this);
        }
    }
}
