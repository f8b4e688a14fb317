/*
 * Describes a login request through a mutable builder: LoginModelBuilder collects a login type,
 * tag, username, three flags and an optional URI through chained setters, and creat() wraps the
 * builder in a model. The model keeps the builder itself rather than copying its values, and every
 * getter reads the builder's public fields at call time, so builder changes made after creat()
 * show up in the model. Each getter and builder setter first asks PatchDispatcher for a patch,
 * with keys (828, n) for the model and (829, n) for the builder, and returns the dispatch result
 * when one exists.
 */
package com.weltarex.bus.model;

import android.net.Uri;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Unlike its builder, this class does not implement Serializable.
 */
public class CtripLoginModel {

    /**
     * Getters dereference whatever builder this field holds on every call.
     */
    public LoginModelBuilder builder;

    /**
     * Assigns the builder, then throws a RuntimeException when it is null, so construction never
     * completes without a builder.
     */
    public CtripLoginModel(LoginModelBuilder builder) {
        this.builder = builder;
        if (this.builder == null) {
            throw new RuntimeException("LoginModelBuilder can't be null");
        }
    }

    /**
     * The dispatch result is unboxed, so it must be a non-null Integer; without a patch, this
     * returns the loginType given to the builder's constructor.
     */
    public int getLoginType() {
        if (PatchDispatcher.getPatch(828, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(828, 1).dispatch(1, new Object[0], this);
        }
        return builder.loginType;
    }

    public String getUsername() {
        if (PatchDispatcher.getPatch(828, 2) != null) {
            return (String) PatchDispatcher.getPatch(828, 2).dispatch(2, new Object[0], this);
        }
        return builder.username;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(828, 3) != null) {
            return (String) PatchDispatcher.getPatch(828, 3).dispatch(3, new Object[0], this);
        }
        return builder.tag;
    }

    /**
     * The boolean getters unbox their dispatch results, so a patch must return a non-null Boolean.
     */
    public boolean isShowMemberOrNot() {
        if (PatchDispatcher.getPatch(828, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(828, 4).dispatch(4, new Object[0], this);
        }
        return builder.showMemberOrNot;
    }

    public boolean isBFromFlightList() {
        if (PatchDispatcher.getPatch(828, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(828, 5).dispatch(5, new Object[0], this);
        }
        return builder.bFromFlightList;
    }

    public boolean isBWithExtraTask() {
        if (PatchDispatcher.getPatch(828, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(828, 6).dispatch(6, new Object[0], this);
        }
        return builder.bWithExtraTask;
    }

    /**
     * Rebuilds a Uri from the stored string with Uri.parse on each call, and returns null when
     * setUri was never called.
     */
    public Uri getUri() {
        if (PatchDispatcher.getPatch(828, 7) != null) {
            return (Uri) PatchDispatcher.getPatch(828, 7).dispatch(7, new Object[0], this);
        }
        return builder.uri == null ? null : Uri.parse(builder.uri);
    }

    /**
     * Exposes plain public fields that the model reads directly; loginType and tag come only from
     * a constructor, while the other values have chained setters.
     */
    public static class LoginModelBuilder implements Serializable {

        private static final long serialVersionUID = -8838071011406616655L;
        /**
         * Both constructors overwrite this, so the "" default never survives, and a null tag
         * argument is stored as null.
         */
        public String tag = "";
        public int loginType = 0;
        public String username = "";
        public boolean showMemberOrNot = false;
        public boolean bFromFlightList = false;
        public boolean bWithExtraTask = false;
        /**
         * Kept as a String and null until setUri runs; getUri turns it back into a Uri.
         */
        public String uri;

        public LoginModelBuilder(int loginType, String tag) {
            this.loginType = loginType;
            this.tag = tag;
        }

        /**
         * Uses "LOGIN" as the tag, so new LoginModelBuilder(2) ends with the same fields as new
         * LoginModelBuilder(2, "LOGIN").
         */
        public LoginModelBuilder(int loginType) {
            this(loginType, "LOGIN");
        }

        /**
         * Returns this for chaining, but under a patch for (829, 1) it returns whatever dispatch
         * gives back and username is not set.
         */
        public LoginModelBuilder setUsername(String username) {
            if (PatchDispatcher.getPatch(829, 1) != null) {
                return (LoginModelBuilder) PatchDispatcher.getPatch(829, 1).dispatch(1, new Object[]{username}, this);
            }
            this.username = username;
            return this;
        }

        /**
         * The flag reaches dispatch as a Byte, 1 for true and 0 for false, so
         * setShowMemberOrNot(true) sends new Object[]{Byte 1}.
         */
        public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
            if (PatchDispatcher.getPatch(829, 2) != null) {
                return (LoginModelBuilder) PatchDispatcher.getPatch(829, 2).dispatch(2, new Object[]{new Byte(showMemberOrNot ? (byte) 1 : (byte) 0)}, this);
            }
            this.showMemberOrNot = showMemberOrNot;
            return this;
        }

        public LoginModelBuilder setBFromFlightList(boolean bFromFlightList) {
            if (PatchDispatcher.getPatch(829, 3) != null) {
                return (LoginModelBuilder) PatchDispatcher.getPatch(829, 3).dispatch(3, new Object[]{new Byte(bFromFlightList ? (byte) 1 : (byte) 0)}, this);
            }
            this.bFromFlightList = bFromFlightList;
            return this;
        }

        public LoginModelBuilder setBWithExtraTask(boolean bWithExtraTask) {
            if (PatchDispatcher.getPatch(829, 4) != null) {
                return (LoginModelBuilder) PatchDispatcher.getPatch(829, 4).dispatch(4, new Object[]{new Byte(bWithExtraTask ? (byte) 1 : (byte) 0)}, this);
            }
            this.bWithExtraTask = bWithExtraTask;
            return this;
        }

        /**
         * Stores uri.toString(), so on the unpatched path a null argument throws
         * NullPointerException.
         */
        public LoginModelBuilder setUri(Uri uri) {
            if (PatchDispatcher.getPatch(829, 5) != null) {
                return (LoginModelBuilder) PatchDispatcher.getPatch(829, 5).dispatch(5, new Object[]{uri}, this);
            }
            this.uri = uri.toString();
            return this;
        }

        /**
         * Wraps this same builder instance, so two calls give two models that share it and both
         * see later setter changes.
         */
        public CtripLoginModel creat() {
            if (PatchDispatcher.getPatch(829, 6) != null) {
                return (CtripLoginModel) PatchDispatcher.getPatch(829, 6).dispatch(6, new Object[0], this);
            }
            return new CtripLoginModel(this);
        }
    }
}
