// Stand-in for the UBT SDK's protobuf message PageView: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageView {
    public final Long pvid;
    public final Long ts;
    public final String page;
    public final Long duration;
    public final Long prevpvid;
    public final String prevpage;
    public final List<MapFieldEntry> extra_data;
    public final Long sequence;
    public final Long sid;
    public final Integer realtime;

    public PageView(Builder builder) {
        this.pvid = builder.pvid;
        this.ts = builder.ts;
        this.page = builder.page;
        this.duration = builder.duration;
        this.prevpvid = builder.prevpvid;
        this.prevpage = builder.prevpage;
        this.extra_data = Collections.unmodifiableList(new ArrayList<>(builder.extra_data));
        this.sequence = builder.sequence;
        this.sid = builder.sid;
        this.realtime = builder.realtime;
    }

    public static final class Builder {
        public Long pvid;
        public Long ts;
        public String page;
        public Long duration;
        public Long prevpvid;
        public String prevpage;
        public List<MapFieldEntry> extra_data = new ArrayList<>();
        public Long sequence;
        public Long sid;
        public Integer realtime;

        public Builder() {
        }

        public Builder(PageView message) {
            if (message != null) {
                this.pvid = message.pvid;
                this.ts = message.ts;
                this.page = message.page;
                this.duration = message.duration;
                this.prevpvid = message.prevpvid;
                this.prevpage = message.prevpage;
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

        public Builder duration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder prevpvid(Long prevpvid) {
            this.prevpvid = prevpvid;
            return this;
        }

        public Builder prevpage(String prevpage) {
            this.prevpage = prevpage;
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

        public PageView build() {
            return new PageView(this);
        }
    }
}
