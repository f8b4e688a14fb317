/*
 * Carries six string values and a LoginUserInfoViewModel in a serializable holder, each behind a
 * getter and setter pair. Every accessor first looks up a PatchDispatcher handler under class key
 * 2120, with indices 1 to 14 assigned in declaration order, getters odd and setters even. With no
 * handler, the accessor reads or writes its own field, and each field starts as null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.Serializable;

/**
 * @see LoginUserInfoViewModel
 */
public class ZTUserModel implements Serializable {
    /**
     * Declaring the id pins it instead of letting the runtime derive one from the class shape;
     * changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String syscode;
    private String lang;
    private String cid;
    private String ctok;
    private String cver;
    private String sid;
    /**
     * When non-null, this object is serialized together with the holder, so its class must also be
     * Serializable or writing the whole model fails.
     */
    private LoginUserInfoViewModel userModel;

    /**
     * Each accessor first asks PatchDispatcher for a handler under class key 2120 and its own
     * method index. When a handler is returned, its dispatch result replaces the field read. The
     * index given to getPatch and the first dispatch argument must stay equal.
     */
    public String getSyscode() {
        // On the patched path getPatch runs twice, once to test and once to dispatch, and the
        // result is cast to String, so a handler returning another type throws ClassCastException
        // here.
        return PatchDispatcher.getPatch(2120, 1) != null ? (String) PatchDispatcher.getPatch(2120, 1).dispatch(1, new Object[0], this) : syscode;
    }

    public void setSyscode(String syscode) {
        // When a handler is present the field is not touched here; it changes only if the handler
        // itself writes it.
        if (PatchDispatcher.getPatch(2120, 2) != null) {
            PatchDispatcher.getPatch(2120, 2).dispatch(2, new Object[]{syscode}, this);
        } else {
            this.syscode = syscode;
        }
    }

    public String getLang() {
        return PatchDispatcher.getPatch(2120, 3) != null ? (String) PatchDispatcher.getPatch(2120, 3).dispatch(3, new Object[0], this) : lang;
    }

    public void setLang(String lang) {
        if (PatchDispatcher.getPatch(2120, 4) != null) {
            PatchDispatcher.getPatch(2120, 4).dispatch(4, new Object[]{lang}, this);
        } else {
            this.lang = lang;
        }
    }

    public String getCid() {
        return PatchDispatcher.getPatch(2120, 5) != null ? (String) PatchDispatcher.getPatch(2120, 5).dispatch(5, new Object[0], this) : cid;
    }

    public void setCid(String cid) {
        if (PatchDispatcher.getPatch(2120, 6) != null) {
            PatchDispatcher.getPatch(2120, 6).dispatch(6, new Object[]{cid}, this);
        } else {
            this.cid = cid;
        }
    }

    public String getCtok() {
        return PatchDispatcher.getPatch(2120, 7) != null ? (String) PatchDispatcher.getPatch(2120, 7).dispatch(7, new Object[0], this) : ctok;
    }

    public void setCtok(String ctok) {
        if (PatchDispatcher.getPatch(2120, 8) != null) {
            PatchDispatcher.getPatch(2120, 8).dispatch(8, new Object[]{ctok}, this);
        } else {
            this.ctok = ctok;
        }
    }

    public String getCver() {
        return PatchDispatcher.getPatch(2120, 9) != null ? (String) PatchDispatcher.getPatch(2120, 9).dispatch(9, new Object[0], this) : cver;
    }

    public void setCver(String cver) {
        if (PatchDispatcher.getPatch(2120, 10) != null) {
            PatchDispatcher.getPatch(2120, 10).dispatch(10, new Object[]{cver}, this);
        } else {
            this.cver = cver;
        }
    }

    public String getSid() {
        return PatchDispatcher.getPatch(2120, 11) != null ? (String) PatchDispatcher.getPatch(2120, 11).dispatch(11, new Object[0], this) : sid;
    }

    public void setSid(String sid) {
        if (PatchDispatcher.getPatch(2120, 12) != null) {
            PatchDispatcher.getPatch(2120, 12).dispatch(12, new Object[]{sid}, this);
        } else {
            this.sid = sid;
        }
    }

    public LoginUserInfoViewModel getUserModel() {
        // The cast expects a LoginUserInfoViewModel or null from the handler.
        return PatchDispatcher.getPatch(2120, 13) != null ? (LoginUserInfoViewModel) PatchDispatcher.getPatch(2120, 13).dispatch(13, new Object[0], this) : userModel;
    }

    public void setUserModel(LoginUserInfoViewModel userModel) {
        if (PatchDispatcher.getPatch(2120, 14) != null) {
            PatchDispatcher.getPatch(2120, 14).dispatch(14, new Object[]{userModel}, this);
        } else {
            this.userModel = userModel;
        }
    }
}
