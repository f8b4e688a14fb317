/*
 * Serializable response holding a list of ScenceInfo entries and one URL string, read and written
 * through accessors that hand off to PatchDispatcher when it returns an entry.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class ChatSceneResponse implements Serializable {

    /**
     * This explicit no-argument constructor does nothing, so both fields start as null.
     */
    public ChatSceneResponse() {
    }

    private List<ScenceInfo> ScenceInfos;

    private String ChatScenceUrl;

    public String getChatScenceUrl() {
        if (PatchDispatcher.getPatch(6103, 1) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6103, 1).dispatch(1, new Object[0], this);
        }
        return ChatScenceUrl;
    }

    public void setChatScenceUrl(String chatScenceUrl) {
        if (PatchDispatcher.getPatch(6103, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6103, 2).dispatch(2, new Object[]{chatScenceUrl}, this);
            return;
        }
        ChatScenceUrl = chatScenceUrl;
    }

    public List<ScenceInfo> getScenceInfos() {
        if (PatchDispatcher.getPatch(6103, 3) != null) { //检测是否有补丁
            // The List cast does not check element types, so a dispatched list of other objects
            // fails only when an element is used as a ScenceInfo.
            return (List<ScenceInfo>) PatchDispatcher.getPatch(6103, 3).dispatch(3, new Object[0], this);
        }
        return ScenceInfos;
    }

    public void setScenceInfos(List<ScenceInfo> scenceInfos) {
        if (PatchDispatcher.getPatch(6103, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6103, 4).dispatch(4, new Object[]{scenceInfos}, this);
            return;
        }
        ScenceInfos = scenceInfos;
    }
}
