/*
 * Describes a service package as a title plus a list of description lines. Its four accessors
 * consult PatchDispatcher under class id 853 with indexes 1 to 4. They fall back to plain field
 * access when no patch is registered.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceDescModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 服务包标题
     */
    private String title;

    /**
     * 服务包描述
     */
    private ArrayList<String> desc;

    public String getTitle() {
        if (PatchDispatcher.getPatch(853, 1) != null) {
            return (String) PatchDispatcher.getPatch(853, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(853, 2) != null) {
            PatchDispatcher.getPatch(853, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    /**
     * The list is returned by reference, not copied, so editing it changes what this model holds;
     * with no patch and no prior setDesc call, it is null.
     */
    public ArrayList<String> getDesc() {
        if (PatchDispatcher.getPatch(853, 3) != null) {
            return (ArrayList<String>) PatchDispatcher.getPatch(853, 3).dispatch(3, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(ArrayList<String> desc) {
        if (PatchDispatcher.getPatch(853, 4) != null) {
            PatchDispatcher.getPatch(853, 4).dispatch(4, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }
}
