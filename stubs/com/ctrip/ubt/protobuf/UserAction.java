// Stand-in for the UBT SDK's protobuf message UserAction: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserAction {
    public final Long pvid;
    public final Long ts;
    public final String page;
    public final String action_code;
    public final String target;
    public final String category;
    public final List<MapFieldEntry> extra_data;
    public final Long sequence;
    public final Long sid;
    public final Integer realtime;

    public UserAction(Builder builder) {
        this.pvid = builder.pvid;
        this.ts = builder.ts;
        this.page = builder.page;
        this.action_code = builder.action_code;
        this.target = builder.target;
        this.category = builder.category;
        this.extra_data = Collections.unmodifiableList(new ArrayList<>(builder.extra_data));
        this.sequence = builder.sequence;
        this.sid = builder.sid;
        this.realtime = builder.realtime;
    }

    public static final class Builder {
        public Long pvid;
        public Long ts;
        public String page;
        public String action_code;
        public String target;
        public String category;
        public List<MapFieldEntry> extra_data = new ArrayList<>();
        public Long sequence;
        public Long sid;
        public Integer realtime;

        public Builder() {
        }

        public Builder(UserAction message) {
            if (message != null) {
                this.pvid = message.pvid;
                this.ts = message.ts;
                this.page = message.page;
                this.action_code = message.action_code;
                this.target = message.target;
                this.category = message.category;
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

        public Builder action_code(String action_code) {
            this.action_code = action_code;
            return this;
        }

        public Builder target(String target) {
            this.target = target;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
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

        public UserAction build() {
            return new UserAction(this);
        }
    }
}
