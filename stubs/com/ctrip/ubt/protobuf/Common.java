// Stand-in for the UBT SDK's protobuf message Common: plain fields with a builder.
package com.ctrip.ubt.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Common {
    public final List<MapFieldEntry> agent;
    public final String appid;
    public final String cid;
    public final String vid;
    public final List<MapFieldEntry> custvars;

    public Common(Builder builder) {
        this.agent = Collections.unmodifiableList(new ArrayList<>(builder.agent));
        this.appid = builder.appid;
        this.cid = builder.cid;
        this.vid = builder.vid;
        this.custvars = Collections.unmodifiableList(new ArrayList<>(builder.custvars));
    }

    /**
     * Equal when every field is equal, so commons can key a map.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Common)) {
            return false;
        }
        Common o = (Common) other;
        return Objects.equals(agent, o.agent) && Objects.equals(appid, o.appid) && Objects.equals(cid, o.cid)
                && Objects.equals(vid, o.vid) && Objects.equals(custvars, o.custvars);
    }

    @Override
    public int hashCode() {
        return Objects.hash(agent, appid, cid, vid, custvars);
    }

    public static final class Builder {
        public List<MapFieldEntry> agent = new ArrayList<>();
        public String appid;
        public String cid;
        public String vid;
        public List<MapFieldEntry> custvars = new ArrayList<>();

        public Builder() {
        }

        public Builder(Common message) {
            if (message != null) {
                this.agent = new ArrayList<>(message.agent);
                this.appid = message.appid;
                this.cid = message.cid;
                this.vid = message.vid;
                this.custvars = new ArrayList<>(message.custvars);
            }
        }

        public Builder agent(List<MapFieldEntry> agent) {
            this.agent = agent == null ? new ArrayList<>() : agent;
            return this;
        }

        public Builder appid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder custvars(List<MapFieldEntry> custvars) {
            this.custvars = custvars == null ? new ArrayList<>() : custvars;
            return this;
        }

        public Common build() {
            return new Common(this);
        }
    }
}
