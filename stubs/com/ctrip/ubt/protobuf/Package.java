// Stand-in for the UBT SDK's protobuf Package: the SubPack message that carries one batch of events.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Package {

    public static final class SubPack {
        public final Common common;
        public final List<PageView> pv;
        public final List<UserTrace> trace;
        public final List<UserAction> action;
        public final List<UserMetric> metric;
        public final List<Monitor> monitor;
        public final List<Hybrid> hybrid;
        public final List<Malfunction> malfunction;

        public SubPack(Builder builder) {
            this.common = builder.common;
            this.pv = Collections.unmodifiableList(new ArrayList<>(builder.pv));
            this.trace = Collections.unmodifiableList(new ArrayList<>(builder.trace));
            this.action = Collections.unmodifiableList(new ArrayList<>(builder.action));
            this.metric = Collections.unmodifiableList(new ArrayList<>(builder.metric));
            this.monitor = Collections.unmodifiableList(new ArrayList<>(builder.monitor));
            this.hybrid = Collections.unmodifiableList(new ArrayList<>(builder.hybrid));
            this.malfunction = Collections.unmodifiableList(new ArrayList<>(builder.malfunction));
        }

        public static final class Builder {
            public Common common;
            public List<PageView> pv = new ArrayList<>();
            public List<UserTrace> trace = new ArrayList<>();
            public List<UserAction> action = new ArrayList<>();
            public List<UserMetric> metric = new ArrayList<>();
            public List<Monitor> monitor = new ArrayList<>();
            public List<Hybrid> hybrid = new ArrayList<>();
            public List<Malfunction> malfunction = new ArrayList<>();

            public Builder() {
            }

            public Builder(SubPack message) {
                if (message != null) {
                    this.common = message.common;
                    this.pv = new ArrayList<>(message.pv);
                    this.trace = new ArrayList<>(message.trace);
                    this.action = new ArrayList<>(message.action);
                    this.metric = new ArrayList<>(message.metric);
                    this.monitor = new ArrayList<>(message.monitor);
                    this.hybrid = new ArrayList<>(message.hybrid);
                    this.malfunction = new ArrayList<>(message.malfunction);
                }
            }

            public Builder common(Common common) {
                this.common = common;
                return this;
            }

            public Builder pv(List<PageView> pv) {
                this.pv = pv == null ? new ArrayList<>() : pv;
                return this;
            }

            public Builder trace(List<UserTrace> trace) {
                this.trace = trace == null ? new ArrayList<>() : trace;
                return this;
            }

            public Builder action(List<UserAction> action) {
                this.action = action == null ? new ArrayList<>() : action;
                return this;
            }

            public Builder metric(List<UserMetric> metric) {
                this.metric = metric == null ? new ArrayList<>() : metric;
                return this;
            }

            public Builder monitor(List<Monitor> monitor) {
                this.monitor = monitor == null ? new ArrayList<>() : monitor;
                return this;
            }

            public Builder hybrid(List<Hybrid> hybrid) {
                this.hybrid = hybrid == null ? new ArrayList<>() : hybrid;
                return this;
            }

            public Builder malfunction(List<Malfunction> malfunction) {
                this.malfunction = malfunction == null ? new ArrayList<>() : malfunction;
                return this;
            }

            public SubPack build() {
                return new SubPack(this);
            }
        }
    }
}
