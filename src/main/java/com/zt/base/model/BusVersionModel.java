/*
 * Carries eight client descriptors (product, two channels, system, two terminal types, version and
 * id) as public String fields that each start out as the empty string. Every getter and setter
 * first asks PatchDispatcher for an interface under class id 2031 and the method's index from 1 to
 * 16, and if one is found returns or forwards the dispatch result instead of using the field.
 * Because the fields are public, code that reads or writes them directly skips that check
 * altogether.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusVersionModel implements Serializable {
    /**
     * The empty-string defaults mean a new instance reports "" rather than null for every field
     * until a setter stores something else, including null.
     */
    public String app = "";            //产品标识
    public String big_channel = "";    //渠道
    public String small_channel = "";  //渠道
    public String operat_system = "";  //系统
    public String big_client_type = "";    //终端类型
    public String small_client_type = "";  //终端小类
    public String client_version = ""; //客户端版本号
    public String client_id = "";     //客户端标识

    /**
     * Getter and setter indices run in pairs: odd for the getter, the following even number for
     * its setter. A new accessor needs a fresh index, passed to both getPatch and dispatch.
     */
    public String getApp() {
        if (PatchDispatcher.getPatch(2031, 1) != null) {
            // getPatch is looked up twice, once for the null test and again for the call, each
            // time with the same class id and index.
            return (String) PatchDispatcher.getPatch(2031, 1).dispatch(1, new Object[0], this);
        }
        // Example: with no patch under (2031, 1), a new object returns "", and after setApp("x")
        // it returns "x".
        return app;
    }

    public void setApp(String app) {
        if (PatchDispatcher.getPatch(2031, 2) != null) {
            PatchDispatcher.getPatch(2031, 2).dispatch(2, new Object[]{app}, this);
            // With a patch present the field is left untouched, so getApp still returns the old
            // value unless its own index 1 is patched too.
            return;
        }
        this.app = app;
    }

    public String getBig_channel() {
        if (PatchDispatcher.getPatch(2031, 3) != null) {
            return (String) PatchDispatcher.getPatch(2031, 3).dispatch(3, new Object[0], this);
        }
        return big_channel;
    }

    public void setBig_channel(String big_channel) {
        if (PatchDispatcher.getPatch(2031, 4) != null) {
            PatchDispatcher.getPatch(2031, 4).dispatch(4, new Object[]{big_channel}, this);
            return;
        }
        // Setters store the argument as given, with no check for null or empty text.
        this.big_channel = big_channel;
    }

    public String getSmall_channel() {
        if (PatchDispatcher.getPatch(2031, 5) != null) {
            return (String) PatchDispatcher.getPatch(2031, 5).dispatch(5, new Object[0], this);
        }
        return small_channel;
    }

    public void setSmall_channel(String small_channel) {
        if (PatchDispatcher.getPatch(2031, 6) != null) {
            PatchDispatcher.getPatch(2031, 6).dispatch(6, new Object[]{small_channel}, this);
            return;
        }
        this.small_channel = small_channel;
    }

    public String getOperat_system() {
        if (PatchDispatcher.getPatch(2031, 7) != null) {
            return (String) PatchDispatcher.getPatch(2031, 7).dispatch(7, new Object[0], this);
        }
        return operat_system;
    }

    public void setOperat_system(String operat_system) {
        if (PatchDispatcher.getPatch(2031, 8) != null) {
            PatchDispatcher.getPatch(2031, 8).dispatch(8, new Object[]{operat_system}, this);
            return;
        }
        this.operat_system = operat_system;
    }

    public String getBig_client_type() {
        if (PatchDispatcher.getPatch(2031, 9) != null) {
            return (String) PatchDispatcher.getPatch(2031, 9).dispatch(9, new Object[0], this);
        }
        // Returns the field as it is; null is possible only when a setter or direct assignment put
        // it there.
        return big_client_type;
    }

    public void setBig_client_type(String big_client_type) {
        if (PatchDispatcher.getPatch(2031, 10) != null) {
            PatchDispatcher.getPatch(2031, 10).dispatch(10, new Object[]{big_client_type}, this);
            return;
        }
        this.big_client_type = big_client_type;
    }

    public String getSmall_client_type() {
        if (PatchDispatcher.getPatch(2031, 11) != null) {
            return (String) PatchDispatcher.getPatch(2031, 11).dispatch(11, new Object[0], this);
        }
        return small_client_type;
    }

    public void setSmall_client_type(String small_client_type) {
        if (PatchDispatcher.getPatch(2031, 12) != null) {
            PatchDispatcher.getPatch(2031, 12).dispatch(12, new Object[]{small_client_type}, this);
            return;
        }
        this.small_client_type = small_client_type;
    }

    public String getClient_version() {
        if (PatchDispatcher.getPatch(2031, 13) != null) {
            return (String) PatchDispatcher.getPatch(2031, 13).dispatch(13, new Object[0], this);
        }
        return client_version;
    }

    public void setClient_version(String client_version) {
        if (PatchDispatcher.getPatch(2031, 14) != null) {
            PatchDispatcher.getPatch(2031, 14).dispatch(14, new Object[]{client_version}, this);
            return;
        }
        // Overwrites the version text wholesale; nothing here parses or compares version numbers.
        this.client_version = client_version;
    }

    public String getClient_id() {
        if (PatchDispatcher.getPatch(2031, 15) != null) {
            return (String) PatchDispatcher.getPatch(2031, 15).dispatch(15, new Object[0], this);
        }
        return client_id;
    }

    public void setClient_id(String client_id) {
        if (PatchDispatcher.getPatch(2031, 16) != null) {
            PatchDispatcher.getPatch(2031, 16).dispatch(16, new Object[]{client_id}, this);
            return;
        }
        // Last setter, index 16; a further accessor would start at index 17.
        this.client_id = client_id;
    }
}
