/*
 * Carries the same eight client descriptors as BusVersionModel, under camelCase names, each a
 * public String starting as the empty string. Its 16 getters and setters consult PatchDispatcher
 * with class id 2032 and indices 1 to 16, so a patch registered for one class never reaches the
 * other even where the fields match up. When getPatch yields an interface the method returns or
 * forwards the dispatch result and skips the field; otherwise it reads or writes the field
 * directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusVersionModel2 implements Serializable {
    /**
     * Direct reads and writes of these public fields bypass the PatchDispatcher check that the
     * accessors perform.
     */
    public String app = "";            //产品标识
    public String bigChannel = "";    //渠道
    public String smallChannel = "";  //渠道
    public String operatSystem = "";  //系统
    public String bigClientType = "";    //终端类型
    public String smallClientType = "";  //终端小类
    public String clientVersion = ""; //客户端版本号
    public String clientId = "";     //客户端标识

    /**
     * Each getter and setter pair uses consecutive indices, odd for the getter and even for the
     * setter. Any new accessor needs an unused index passed to both getPatch and dispatch.
     */
    public String getApp() {
        if (PatchDispatcher.getPatch(2032, 1) != null) {
            // The Object result is cast to String, so a patch for index 1 has to return a String
            // or null; anything else throws ClassCastException here.
            return (String) PatchDispatcher.getPatch(2032, 1).dispatch(1, new Object[0], this);
        }
        return app;
    }

    public void setApp(String app) {
        if (PatchDispatcher.getPatch(2032, 2) != null) {
            // The argument array carries the new value in slot 0, and the field keeps its old
            // content while a patch is present.
            PatchDispatcher.getPatch(2032, 2).dispatch(2, new Object[]{app}, this);
            return;
        }
        this.app = app;
    }

    public String getBigChannel() {
        if (PatchDispatcher.getPatch(2032, 3) != null) {
            return (String) PatchDispatcher.getPatch(2032, 3).dispatch(3, new Object[0], this);
        }
        // Example: on a new instance with no patch at (2032, 3) this returns "", not null.
        return bigChannel;
    }

    public void setBigChannel(String bigChannel) {
        if (PatchDispatcher.getPatch(2032, 4) != null) {
            PatchDispatcher.getPatch(2032, 4).dispatch(4, new Object[]{bigChannel}, this);
            return;
        }
        // No validation: null or empty text is stored as given and returned as such by
        // getBigChannel.
        this.bigChannel = bigChannel;
    }

    public String getSmallChannel() {
        if (PatchDispatcher.getPatch(2032, 5) != null) {
            return (String) PatchDispatcher.getPatch(2032, 5).dispatch(5, new Object[0], this);
        }
        return smallChannel;
    }

    public void setSmallChannel(String smallChannel) {
        if (PatchDispatcher.getPatch(2032, 6) != null) {
            PatchDispatcher.getPatch(2032, 6).dispatch(6, new Object[]{smallChannel}, this);
            return;
        }
        this.smallChannel = smallChannel;
    }

    public String getOperatSystem() {
        if (PatchDispatcher.getPatch(2032, 7) != null) {
            return (String) PatchDispatcher.getPatch(2032, 7).dispatch(7, new Object[0], this);
        }
        return operatSystem;
    }

    public void setOperatSystem(String operatSystem) {
        if (PatchDispatcher.getPatch(2032, 8) != null) {
            PatchDispatcher.getPatch(2032, 8).dispatch(8, new Object[]{operatSystem}, this);
            return;
        }
        this.operatSystem = operatSystem;
    }

    public String getBigClientType() {
        if (PatchDispatcher.getPatch(2032, 9) != null) {
            return (String) PatchDispatcher.getPatch(2032, 9).dispatch(9, new Object[0], this);
        }
        return bigClientType;
    }

    public void setBigClientType(String bigClientType) {
        if (PatchDispatcher.getPatch(2032, 10) != null) {
            PatchDispatcher.getPatch(2032, 10).dispatch(10, new Object[]{bigClientType}, this);
            return;
        }
        this.bigClientType = bigClientType;
    }

    public String getSmallClientType() {
        if (PatchDispatcher.getPatch(2032, 11) != null) {
            return (String) PatchDispatcher.getPatch(2032, 11).dispatch(11, new Object[0], this);
        }
        // Returns whatever was last stored, by setter or by direct field assignment.
        return smallClientType;
    }

    public void setSmallClientType(String smallClientType) {
        if (PatchDispatcher.getPatch(2032, 12) != null) {
            PatchDispatcher.getPatch(2032, 12).dispatch(12, new Object[]{smallClientType}, this);
            return;
        }
        this.smallClientType = smallClientType;
    }

    public String getClientVersion() {
        if (PatchDispatcher.getPatch(2032, 13) != null) {
            return (String) PatchDispatcher.getPatch(2032, 13).dispatch(13, new Object[0], this);
        }
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        if (PatchDispatcher.getPatch(2032, 14) != null) {
            PatchDispatcher.getPatch(2032, 14).dispatch(14, new Object[]{clientVersion}, this);
            return;
        }
        // Stores the version text as is; no parsing or comparison happens in this class.
        this.clientVersion = clientVersion;
    }

    public String getClientId() {
        if (PatchDispatcher.getPatch(2032, 15) != null) {
            return (String) PatchDispatcher.getPatch(2032, 15).dispatch(15, new Object[0], this);
        }
        return clientId;
    }

    public void setClientId(String clientId) {
        if (PatchDispatcher.getPatch(2032, 16) != null) {
            PatchDispatcher.getPatch(2032, 16).dispatch(16, new Object[]{clientId}, this);
            return;
        }
        // Index 16 is the last in use; a new accessor would take 17 onward.
        this.clientId = clientId;
    }
}
