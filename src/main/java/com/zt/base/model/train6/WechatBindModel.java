/*
 * Serializable pair of int flags, a binding status and whether to show a binding prompt. Each is
 * read and written through accessors that defer to a PatchDispatcher patch under (2306, n) when
 * one exists.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class WechatBindModel implements Serializable {

    // 公众号绑定状态
    private int status;
    // 是否展示绑定公众号提示
    private int bindSwitch;


    public int getStatus() {
        // The patch result is cast to Integer and unboxed, so it must be a non-null Integer.
        return PatchDispatcher.getPatch(2306, 1) != null ? ((Integer) PatchDispatcher.getPatch(2306, 1)
                .dispatch(1, new Object[0], this)).intValue() : status;
    }

    public void setStatus(int status) {
        if (PatchDispatcher.getPatch(2306, 2) != null) {
            PatchDispatcher.getPatch(2306, 2).dispatch(2, new Object[]{new Integer(status)}, this);
        } else {
            this.status = status;
        }
    }

    public int getBindSwitch() {
        return PatchDispatcher.getPatch(2306, 3) != null ? ((Integer) PatchDispatcher.getPatch(2306, 3)
                .dispatch(3, new Object[0], this)).intValue() : bindSwitch;
    }

    public void setBindSwitch(int bindSwitch) {
        if (PatchDispatcher.getPatch(2306, 4) != null) {
            PatchDispatcher.getPatch(2306, 4).dispatch(4, new Object[]{new Integer(bindSwitch)}, this);
        } else {
            this.bindSwitch = bindSwitch;
        }
    }
}
