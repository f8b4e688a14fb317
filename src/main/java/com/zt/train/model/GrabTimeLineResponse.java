/*
 * Carries a title, subtitle, tag, an int scene and a list of GrabTimeLineType entries as a
 * serializable bean with void setters. Each accessor calls PatchDispatcher.getPatch with 6128 and
 * its own second number from 1 to 10. If an object comes back, the call goes through its dispatch;
 * otherwise the field is read or written.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class GrabTimeLineResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String subTitle;
    private String tag;
    /**
     * Defaults to 0 when never set; no allowed values are checked here.
     */
    private int scene;
    /**
     * Null until setGrabTimeLine runs. Serializing the response also writes this list and its
     * GrabTimeLineType elements, so the list object itself must be serializable too.
     */
    private List<GrabTimeLineType> grabTimeLine;

    public GrabTimeLineResponse() {
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6128, 1) != null) {
            return (String) PatchDispatcher.getPatch(6128, 1).dispatch(1, new Object[0], this);
        } else {
            return this.title;
        }
    }

    /**
     * These setters return void, unlike GrabOrderInfoType's, so calls on this class cannot be
     * chained.
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6128, 2) != null) {
            PatchDispatcher.getPatch(6128, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6128, 3) != null) {
            return (String) PatchDispatcher.getPatch(6128, 3).dispatch(3, new Object[0], this);
        } else {
            return this.subTitle;
        }
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6128, 4) != null) {
            PatchDispatcher.getPatch(6128, 4).dispatch(4, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(6128, 5) != null) {
            return (String) PatchDispatcher.getPatch(6128, 5).dispatch(5, new Object[0], this);
        } else {
            return this.tag;
        }
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(6128, 6) != null) {
            PatchDispatcher.getPatch(6128, 6).dispatch(6, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    /**
     * A patched result must be a non-null Integer, since it is cast and unboxed with intValue.
     */
    public int getScene() {
        if (PatchDispatcher.getPatch(6128, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(6128, 7).dispatch(7, new Object[0], this)).intValue();
        } else {
            return this.scene;
        }
    }

    public void setScene(int scene) {
        if (PatchDispatcher.getPatch(6128, 8) != null) {
            PatchDispatcher.getPatch(6128, 8).dispatch(8, new Object[]{new Integer(scene)}, this);
        } else {
            this.scene = scene;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change the response's contents
     * through it.
     */
    public List<GrabTimeLineType> getGrabTimeLine() {
        if (PatchDispatcher.getPatch(6128, 9) != null) {
            return (List<GrabTimeLineType>) PatchDispatcher.getPatch(6128, 9).dispatch(9, new Object[0], this);
        } else {
            return this.grabTimeLine;
        }
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up through getGrabTimeLine.
     */
    public void setGrabTimeLine(List<GrabTimeLineType> grabTimeLine) {
        if (PatchDispatcher.getPatch(6128, 10) != null) {
            PatchDispatcher.getPatch(6128, 10).dispatch(10, new Object[]{grabTimeLine}, this);
        } else {
            this.grabTimeLine = grabTimeLine;
        }
    }
}
