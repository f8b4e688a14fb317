/*
 * Holds the settings for one tab: image paths for the default and selected states, title text with
 * its colors and size, hint text and size, a page class path, an action string with its flags, a
 * title top margin, and the id of the view that renders it. The JSONObject constructor fills every
 * field except viewId from keys of the same names, and the no-argument constructor plus setters is
 * the other way to build one. Each getter, setter, equals and hashCode first asks PatchDispatcher
 * for a patch keyed by 2963 and the method's own index. When a patch exists, its dispatch result
 * is returned or performed instead of the plain body.
 */
package com.zt.base.widget.tab;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Objects;

import org.json.JSONObject;

public class ZTTabEntity {

    /*default img path */
    private String imgDefault;
    /*selected img path */
    private String imgSelected;
    //button tab title
    private String txtStr;
    //class path of the tab's page
    private String classPath;
    //button tab title default txt color
    private String txtColorDefalult = "#b7b7b7";
    //button tab title when selected txt color
    private String txtColorSelected = "local://color/main_color";
    //button tab txt size
    private int txtSize = 12;
    //is need to change the selected item size
    private boolean needChangeSize;
    //hint message
    private String txtTag;
    //hint message txt size, in dip
    private int txtTagSize;
    // the umengEvent Name
    private String umengEvent;
    // is tab action need shake
    private boolean shake;
    // tab action
    private String action;
    //is tab action need done not only selected one time
    private boolean doActionEveryTime;
    // tab txt top margin, in dip
    private int txtTopMargin;

    /*view id */
    private int viewId;

    public ZTTabEntity() {

    }

    /**
     * Missing keys give "" for strings, 0 for ints and false for booleans, except where a fallback
     * is passed. For example {"txtStr":"Home"} gives txtStr "Home", imgDefault "", txtSize 12 and
     * txtTagSize 0. viewId is not read here and must be set with setViewId before a ZTTabItem is
     * built from this entity.
     */
    public ZTTabEntity(JSONObject jo) {
        this.imgDefault = jo.optString("imgDefault");
        this.imgSelected = jo.optString("imgSelected");
        this.txtStr = jo.optString("txtStr");
        this.classPath = jo.optString("classPath");
        // Passing the field itself as the fallback keeps the field initializer, since initializers
        // run before the constructor body; an absent key leaves "#b7b7b7" in place.
        this.txtColorDefalult = jo.optString("txtColorDefalult", txtColorDefalult);
        this.txtColorSelected = jo.optString("txtColorSelected", txtColorSelected);
        // A missing txtSize keeps 12 rather than dropping to 0.
        this.txtSize = jo.optInt("txtSize", txtSize);
        this.needChangeSize = jo.optBoolean("needChangeSize", false);
        this.txtTag = jo.optString("txtTag");
        this.umengEvent = jo.optString("umengEvent");
        this.shake = jo.optBoolean("shake", false);
        this.action = jo.optString("action");
        this.doActionEveryTime = jo.optBoolean("doActionEveryTime", false);
        // 0 here means "not set": ZTTabItem only changes the hint text size when this is non-zero,
        // so the layout's own size is kept.
        this.txtTagSize = jo.optInt("txtTagSize");
        // Also 0 when absent, in which case ZTTabItem leaves the title's layout margin untouched.
        this.txtTopMargin = jo.optInt("txtTopMargin");
    }

    /**
     * Same shape as every accessor below: a non-null patch for this index wins, and otherwise the
     * field is read or written directly.
     */
    public String getAction() {
        if (PatchDispatcher.getPatch(2963, 1) != null) {
            return (String) PatchDispatcher.getPatch(2963, 1).dispatch(1, new Object[0], this);
        }
        return action;
    }

    /**
     * Returns this for chaining, as do setDoActionEveryTime, setTxtTagSize and setTxtTopMargin;
     * the other setters return void.
     */
    public ZTTabEntity setAction(String action) {
        if (PatchDispatcher.getPatch(2963, 2) != null) {
            return (ZTTabEntity) PatchDispatcher.getPatch(2963, 2).dispatch(2, new Object[]{action}, this);
        }
        this.action = action;
        return this;
    }

    public boolean isShake() {
        if (PatchDispatcher.getPatch(2963, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2963, 3).dispatch(3, new Object[0], this)).booleanValue();
        }
        return shake;
    }

    public void setShake(boolean shake) {
        if (PatchDispatcher.getPatch(2963, 4) != null) {
            // Boolean arguments are passed to the patch as a Byte of 1 or 0, not as a Boolean.
            PatchDispatcher.getPatch(2963, 4).dispatch(4, new Object[]{new Byte(shake ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.shake = shake;
    }

    public String getImgDefault() {
        if (PatchDispatcher.getPatch(2963, 5) != null) {
            return (String) PatchDispatcher.getPatch(2963, 5).dispatch(5, new Object[0], this);
        }
        return imgDefault;
    }

    public void setImgDefault(String imgDefault) {
        if (PatchDispatcher.getPatch(2963, 6) != null) {
            PatchDispatcher.getPatch(2963, 6).dispatch(6, new Object[]{imgDefault}, this);
            return;
        }
        this.imgDefault = imgDefault;
    }

    public String getImgSelected() {
        if (PatchDispatcher.getPatch(2963, 7) != null) {
            return (String) PatchDispatcher.getPatch(2963, 7).dispatch(7, new Object[0], this);
        }
        return imgSelected;
    }

    public void setImgSelected(String imgSelected) {
        if (PatchDispatcher.getPatch(2963, 8) != null) {
            PatchDispatcher.getPatch(2963, 8).dispatch(8, new Object[]{imgSelected}, this);
            return;
        }
        this.imgSelected = imgSelected;
    }

    public String getTxtStr() {
        if (PatchDispatcher.getPatch(2963, 9) != null) {
            return (String) PatchDispatcher.getPatch(2963, 9).dispatch(9, new Object[0], this);
        }
        return txtStr;
    }

    public void setTxtStr(String txtStr) {
        if (PatchDispatcher.getPatch(2963, 10) != null) {
            PatchDispatcher.getPatch(2963, 10).dispatch(10, new Object[]{txtStr}, this);
            return;
        }
        this.txtStr = txtStr;
    }

    /**
     * ZTTabItem hides the hint view when StringUtil.strIsEmpty reports this value empty, so ""
     * from a missing JSON key means no hint is shown.
     */
    public String getTxtTag() {
        if (PatchDispatcher.getPatch(2963, 11) != null) {
            return (String) PatchDispatcher.getPatch(2963, 11).dispatch(11, new Object[0], this);
        }
        return txtTag;
    }

    public void setTxtTag(String txtTag) {
        if (PatchDispatcher.getPatch(2963, 12) != null) {
            PatchDispatcher.getPatch(2963, 12).dispatch(12, new Object[]{txtTag}, this);
            return;
        }
        this.txtTag = txtTag;
    }

    public String getUmengEvent() {
        if (PatchDispatcher.getPatch(2963, 13) != null) {
            return (String) PatchDispatcher.getPatch(2963, 13).dispatch(13, new Object[0], this);
        }
        return umengEvent;
    }

    public void setUmengEvent(String umengEvent) {
        if (PatchDispatcher.getPatch(2963, 14) != null) {
            PatchDispatcher.getPatch(2963, 14).dispatch(14, new Object[]{umengEvent}, this);
            return;
        }
        this.umengEvent = umengEvent;
    }

    /**
     * ZTTabItem passes this to setId, so it stays 0 unless setViewId was called first.
     */
    public int getViewId() {
        if (PatchDispatcher.getPatch(2963, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(2963, 15).dispatch(15, new Object[0], this)).intValue();
        }
        return viewId;
    }

    public void setViewId(int viewId) {
        if (PatchDispatcher.getPatch(2963, 16) != null) {
            // Int arguments are boxed as Integer for the patch's argument array.
            PatchDispatcher.getPatch(2963, 16).dispatch(16, new Object[]{new Integer(viewId)}, this);
            return;
        }
        this.viewId = viewId;
    }

    public String getClassPath() {
        if (PatchDispatcher.getPatch(2963, 17) != null) {
            return (String) PatchDispatcher.getPatch(2963, 17).dispatch(17, new Object[0], this);
        }
        return classPath;
    }

    public void setClassPath(String classPath) {
        if (PatchDispatcher.getPatch(2963, 18) != null) {
            PatchDispatcher.getPatch(2963, 18).dispatch(18, new Object[]{classPath}, this);
            return;
        }
        this.classPath = classPath;
    }

    public String getTxtColorDefalult() {
        if (PatchDispatcher.getPatch(2963, 19) != null) {
            return (String) PatchDispatcher.getPatch(2963, 19).dispatch(19, new Object[0], this);
        }
        return txtColorDefalult;
    }

    public void setTxtColorDefalult(String txtColorDefalult) {
        if (PatchDispatcher.getPatch(2963, 20) != null) {
            PatchDispatcher.getPatch(2963, 20).dispatch(20, new Object[]{txtColorDefalult}, this);
            return;
        }
        this.txtColorDefalult = txtColorDefalult;
    }

    public String getTxtColorSelected() {
        if (PatchDispatcher.getPatch(2963, 21) != null) {
            return (String) PatchDispatcher.getPatch(2963, 21).dispatch(21, new Object[0], this);
        }
        return txtColorSelected;
    }

    public void setTxtColorSelected(String txtColorSelected) {
        if (PatchDispatcher.getPatch(2963, 22) != null) {
            PatchDispatcher.getPatch(2963, 22).dispatch(22, new Object[]{txtColorSelected}, this);
            return;
        }
        this.txtColorSelected = txtColorSelected;
    }

    public int getTxtSize() {
        if (PatchDispatcher.getPatch(2963, 23) != null) {
            return ((Integer) PatchDispatcher.getPatch(2963, 23).dispatch(23, new Object[0], this)).intValue();
        }
        return txtSize;
    }

    public void setTxtSize(int txtSize) {
        if (PatchDispatcher.getPatch(2963, 24) != null) {
            PatchDispatcher.getPatch(2963, 24).dispatch(24, new Object[]{new Integer(txtSize)}, this);
            return;
        }
        this.txtSize = txtSize;
    }

    /**
     * When true, ZTTabItem.select enlarges the icon by its SCALE of 1.1 after showing the selected
     * image.
     */
    public boolean isNeedChangeSize() {
        if (PatchDispatcher.getPatch(2963, 25) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2963, 25).dispatch(25, new Object[0], this)).booleanValue();
        }
        return needChangeSize;
    }

    public void setNeedChangeSize(boolean needChangeSize) {
        if (PatchDispatcher.getPatch(2963, 26) != null) {
            PatchDispatcher.getPatch(2963, 26).dispatch(26, new Object[]{new Byte(needChangeSize ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needChangeSize = needChangeSize;
    }

    public boolean isDoActionEveryTime() {
        if (PatchDispatcher.getPatch(2963, 27) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2963, 27).dispatch(27, new Object[0], this)).booleanValue();
        }
        return doActionEveryTime;
    }

    public ZTTabEntity setDoActionEveryTime(boolean doActionEveryTime) {
        if (PatchDispatcher.getPatch(2963, 28) != null) {
            return (ZTTabEntity) PatchDispatcher.getPatch(2963, 28).dispatch(28, new Object[]{new Byte(doActionEveryTime ? (byte) 1 : (byte) 0)}, this);
        }
        this.doActionEveryTime = doActionEveryTime;
        return this;
    }

    /**
     * Read by ZTTabItem as a size in dip for the hint text; 0 leaves the layout size.
     */
    public int getTxtTagSize() {
        if (PatchDispatcher.getPatch(2963, 29) != null) {
            return ((Integer) PatchDispatcher.getPatch(2963, 29).dispatch(29, new Object[0], this)).intValue();
        }
        return txtTagSize;
    }

    public ZTTabEntity setTxtTagSize(int txtTagSize) {
        if (PatchDispatcher.getPatch(2963, 30) != null) {
            return (ZTTabEntity) PatchDispatcher.getPatch(2963, 30).dispatch(30, new Object[]{new Integer(txtTagSize)}, this);
        }
        this.txtTagSize = txtTagSize;
        return this;
    }

    /**
     * Converted with AppViewUtil.getDipDimenById before being applied as the title's top margin; 0
     * skips the change.
     */
    public int getTxtTopMargin() {
        if (PatchDispatcher.getPatch(2963, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(2963, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return txtTopMargin;
    }

    public ZTTabEntity setTxtTopMargin(int txtTopMargin) {
        if (PatchDispatcher.getPatch(2963, 32) != null) {
            return (ZTTabEntity) PatchDispatcher.getPatch(2963, 32).dispatch(32, new Object[]{new Integer(txtTopMargin)}, this);
        }
        this.txtTopMargin = txtTopMargin;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2963, 33) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2963, 33).dispatch(33, new Object[]{o}, this)).booleanValue();
        }
        // The getClass comparison means an instance of a subclass never equals a plain
        // ZTTabEntity, even with identical fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZTTabEntity that = (ZTTabEntity) o;
        // All sixteen fields take part; Objects.equals lets two null strings compare equal, while
        // primitives are compared with ==.
        return txtTagSize == that.txtTagSize && viewId == that.viewId && needChangeSize == that.needChangeSize && txtSize == that.txtSize && txtTopMargin == that.txtTopMargin && shake == that.shake && doActionEveryTime == that.doActionEveryTime && Objects.equals(imgDefault, that.imgDefault) && Objects.equals(imgSelected, that.imgSelected) && Objects.equals(txtStr, that.txtStr) && Objects.equals(txtTag, that.txtTag) && Objects.equals(umengEvent, that.umengEvent) && Objects.equals(classPath, that.classPath) && Objects.equals(txtColorDefalult, that.txtColorDefalult) && Objects.equals(txtColorSelected, that.txtColorSelected) && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2963, 34) != null) {
            return ((Integer) PatchDispatcher.getPatch(2963, 34).dispatch(34, new Object[0], this)).intValue();
        }
        // Hashes the same sixteen fields that equals compares, so equal entities hash alike. Any
        // setter call changes the hash, so an entity should not be changed while it is stored in a
        // hashed collection.
        return Objects.hash(imgDefault, imgSelected, txtStr, txtTag, txtTagSize, umengEvent, viewId, classPath, needChangeSize, txtColorDefalult, txtColorSelected, txtSize, txtTopMargin, shake, action, doActionEveryTime);
    }
}
