/*
 * Carries an action type and five strings: a VIP name, icon, title, jump URL and description, as
 * the field comments label them. Accessors use patch slots 1 to 12 under class key 2109. isVipExp,
 * on slot 13, derives a flag from actionType rather than storing one.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class UserPaySucExpValueInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 on a new instance, which isVipExp treats as the VIP experience case, so an
     * unset response already reports true.
     */
    private int actionType;// 0代表vip体验
    private String vipName;// Vip名字
    private String icon;// 图标地址
    private String title;// 标题
    private String jumpUrl;// 跳转url
    private String desc;// 描述信息

    public int getActionType() {
        if (PatchDispatcher.getPatch(2109, 1) != null) {
            // Cast to Integer and unboxed, so the patch must return a non-null Integer.
            return ((Integer) PatchDispatcher.getPatch(2109, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.actionType;
    }

    public void setActionType(int actionType) {
        if (PatchDispatcher.getPatch(2109, 2) != null) {
            // The int is boxed as an Integer inside a one-element array before dispatch.
            PatchDispatcher.getPatch(2109, 2).dispatch(2, new Object[]{new Integer(actionType)}, this);
        } else {
            this.actionType = actionType;
        }
    }

    public String getVipName() {
        if (PatchDispatcher.getPatch(2109, 3) != null) {
            return (String) PatchDispatcher.getPatch(2109, 3).dispatch(3, new Object[0], this);
        }
        return this.vipName;
    }

    public void setVipName(String vipName) {
        if (PatchDispatcher.getPatch(2109, 4) != null) {
            PatchDispatcher.getPatch(2109, 4).dispatch(4, new Object[]{vipName}, this);
        } else {
            this.vipName = vipName;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2109, 5) != null) {
            return (String) PatchDispatcher.getPatch(2109, 5).dispatch(5, new Object[0], this);
        }
        return this.icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2109, 6) != null) {
            PatchDispatcher.getPatch(2109, 6).dispatch(6, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2109, 7) != null) {
            return (String) PatchDispatcher.getPatch(2109, 7).dispatch(7, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2109, 8) != null) {
            PatchDispatcher.getPatch(2109, 8).dispatch(8, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    /**
     * The URL is stored and returned as given; nothing here checks its form.
     */
    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(2109, 9) != null) {
            return (String) PatchDispatcher.getPatch(2109, 9).dispatch(9, new Object[0], this);
        }
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(2109, 10) != null) {
            PatchDispatcher.getPatch(2109, 10).dispatch(10, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2109, 11) != null) {
            return (String) PatchDispatcher.getPatch(2109, 11).dispatch(11, new Object[0], this);
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2109, 12) != null) {
            PatchDispatcher.getPatch(2109, 12).dispatch(12, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    /**
     * Without a patch, returns true only when actionType is 0: 0 gives true, while 1 or -1 give
     * false. When slot 13 is patched, the patch result decides instead.
     */
    public boolean isVipExp() {
        if (PatchDispatcher.getPatch(2109, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2109, 13).dispatch(13, new Object[0], this)).booleanValue();
        } else if (this.actionType == 0) {
            return true;
        } else {
            return false;
        }
    }
}
