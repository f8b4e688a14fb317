/*
 * Holds a title, subtitle and url for a grab-failure bar as a serializable, cloneable value. Its
 * six accessors and clone each check PatchDispatcher under key 6124 with their own index, 1 to 7.
 * Each forwards the call to a registered handler when present and otherwise reads or writes the
 * field directly.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GrabFailBar implements Serializable, Cloneable
{

    /**
     * 名称
     */
    private String title;
    /**
     * 内容
     */
    private String subTitle;
    /**
     * URL
     */
    private String url;

    public String getTitle() {
        // The return statement spans two lines but is the body of the if, so it runs only when a
        // handler is registered.
        if (PatchDispatcher.getPatch(6124, 1) != null) return 
            (String)PatchDispatcher.getPatch(6124, 1).dispatch(1, new Object[0], this);
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6124, 2) != null) {
            PatchDispatcher.getPatch(6124, 2).dispatch(2, new Object[] { title }, this);
            return;
        }
        this.title = title;
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6124, 3) != null) return (String)PatchDispatcher.getPatch(6124, 3).dispatch(3, new Object[0], this);
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6124, 4) != null) {
            PatchDispatcher.getPatch(6124, 4).dispatch(4, new Object[] { subTitle }, this);
            return;
        }
        this.subTitle = subTitle;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(6124, 5) != null) return (String)PatchDispatcher.getPatch(6124, 5).dispatch(5, new Object[0], this);
        return this.url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(6124, 6) != null) {
            PatchDispatcher.getPatch(6124, 6).dispatch(6, new Object[] { url }, this);
            return;
        }
        this.url = url;
    }

    @Override
    public GrabFailBar clone() {
        if (PatchDispatcher.getPatch(6124, 7) != null) return (GrabFailBar)PatchDispatcher.getPatch(6124, 7).dispatch(7, new Object[0], this);
        // In this shallow clone the three String references are shared, which is harmless since
        // Strings cannot change, and bar is null only on the exception path that Cloneable rules
        // out.
        GrabFailBar bar = null;
        try {
            bar = (GrabFailBar)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return bar;
    }
}
