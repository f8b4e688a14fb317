/*
 * Carries the parameters sent when sharing a picture: title, subtitle, description, picture type
 * and picture origin, all as plain strings. Each accessor first looks up
 * PatchDispatcher.getPatch(2090, n), where n runs from 1 to 10 in declaration order, and hands the
 * call to dispatch when that lookup is non-null; otherwise it reads or writes the field directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 分享图片提交参数
 * Package: com.zt.base.model 
 */
public class PicShareContent implements Serializable {

    /**
     * No serialVersionUID is declared, so serialization derives one from the class structure, and
     * adding or renaming members changes it and makes earlier streams fail to load.
     */
    private String title;
    private String subTitle;
    private String desc;
    private String picType;
    private String picOrigin;

    public String getTitle() {
		// A null title is returned as is; nothing here defaults or trims values.
		if (PatchDispatcher.getPatch(2090, 1) != null) return (String) PatchDispatcher.getPatch(2090, 1).dispatch(1, new Object[]{}, this);
        return title;
    }

    public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2090, 2) != null) {
			PatchDispatcher.getPatch(2090, 2).dispatch(2, new Object[]{title}, this);
			return;
		}
        this.title = title;
    }

    public String getSubTitle() {
		if (PatchDispatcher.getPatch(2090, 3) != null) return (String) PatchDispatcher.getPatch(2090, 3).dispatch(3, new Object[]{}, this);
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(2090, 4) != null) {
			PatchDispatcher.getPatch(2090, 4).dispatch(4, new Object[]{subTitle}, this);
			return;
		}
        this.subTitle = subTitle;
    }

    public String getDesc() {
		if (PatchDispatcher.getPatch(2090, 5) != null) return (String) PatchDispatcher.getPatch(2090, 5).dispatch(5, new Object[]{}, this);
        return desc;
    }

    public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(2090, 6) != null) {
			PatchDispatcher.getPatch(2090, 6).dispatch(6, new Object[]{desc}, this);
			return;
		}
        this.desc = desc;
    }

    public String getPicType() {
		if (PatchDispatcher.getPatch(2090, 7) != null) return (String) PatchDispatcher.getPatch(2090, 7).dispatch(7, new Object[]{}, this);
        return picType;
    }

    public void setPicType(String picType) {
		if (PatchDispatcher.getPatch(2090, 8) != null) {
			PatchDispatcher.getPatch(2090, 8).dispatch(8, new Object[]{picType}, this);
			return;
		}
        this.picType = picType;
    }

    public String getPicOrigin() {
		if (PatchDispatcher.getPatch(2090, 9) != null) return (String) PatchDispatcher.getPatch(2090, 9).dispatch(9, new Object[]{}, this);
        return picOrigin;
    }

    /**
     * As in each setter, the return right after dispatch lets a patch fully replace the assignment
     * to picOrigin.
     */
    public void setPicOrigin(String picOrigin) {
		if (PatchDispatcher.getPatch(2090, 10) != null) {
			PatchDispatcher.getPatch(2090, 10).dispatch(10, new Object[]{picOrigin}, this);
			return;
		}
        this.picOrigin = picOrigin;
    }
}
