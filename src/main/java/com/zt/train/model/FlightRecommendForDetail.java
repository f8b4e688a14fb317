/*
 * Bundles the display data for a flight recommendation on a detail page: two icons, origin and
 * destination city names, a title, content, a button label and a DescDto description. It is a
 * plain serializable holder with no logic of its own. Each getter and setter first checks
 * PatchDispatcher under key 6120 and, when a handler is registered for its index, forwards the
 * call and skips the field. The fields are independent, so setters may be called in any order, and
 * fields never set read back as null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train6.model.DescDto;

import java.io.Serializable;

/**
 * 详情页机票推荐
 */

public class FlightRecommendForDetail implements Serializable {
    private String flightIcon;
    private String toCityName;
    private String fromCityName;
    private String title;
    private String icon;
    private String content;
    private String buttonName;
    private DescDto desc;
    /**
     * 机票推荐icon
     */
    public String getFlightIcon() {
        // Getters pass an empty argument array and cast the handler's result to String, so a
        // handler returning another type would throw ClassCastException here.
        if (PatchDispatcher.getPatch(6120, 1) != null) return (String)PatchDispatcher.getPatch(6120, 1).dispatch(1, new Object[0], this);
        return this.flightIcon;
    }

    public void setFlightIcon(String flightIcon) {
        // Indices run in pairs, odd for getters and even for setters, up to 16. Each one is passed
        // to both getPatch and dispatch, and the two must agree.
        if (PatchDispatcher.getPatch(6120, 2) != null) {
            PatchDispatcher.getPatch(6120, 2).dispatch(2, new Object[] { flightIcon }, this);
            return;
        }
        // The value is stored as given, null and empty strings included, with no checks.
        this.flightIcon = flightIcon;
    }

    public String getToCityName() {
        if (PatchDispatcher.getPatch(6120, 3) != null) return (String)PatchDispatcher.getPatch(6120, 3).dispatch(3, new Object[0], this);
        return this.toCityName;
    }

    public void setToCityName(String toCityName) {
        if (PatchDispatcher.getPatch(6120, 4) != null) {
            PatchDispatcher.getPatch(6120, 4).dispatch(4, new Object[] { toCityName }, this);
            return;
        }
        this.toCityName = toCityName;
    }

    /**
     * fromCityName and toCityName are separate fields set independently, and nothing here checks
     * that they differ or are non-null.
     */
    public String getFromCityName() {
        if (PatchDispatcher.getPatch(6120, 5) != null) return (String)PatchDispatcher.getPatch(6120, 5).dispatch(5, new Object[0], this);
        return this.fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        if (PatchDispatcher.getPatch(6120, 6) != null) {
            PatchDispatcher.getPatch(6120, 6).dispatch(6, new Object[] { fromCityName }, this);
            return;
        }
        this.fromCityName = fromCityName;
    }

    /**
     * 机票推荐标题
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(6120, 7) != null) return (String)PatchDispatcher.getPatch(6120, 7).dispatch(7, new Object[0], this);
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6120, 8) != null) {
            PatchDispatcher.getPatch(6120, 8).dispatch(8, new Object[] { title }, this);
            return;
        }
        this.title = title;
    }

    /**
     * icon is separate from flightIcon, and each has its own field and its own pair of dispatch
     * indices (9/10 versus 1/2).
     */
    public String getIcon() {
        if (PatchDispatcher.getPatch(6120, 9) != null) return (String)PatchDispatcher.getPatch(6120, 9).dispatch(9, new Object[0], this);
        return this.icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6120, 10) != null) {
            PatchDispatcher.getPatch(6120, 10).dispatch(10, new Object[] { icon }, this);
            return;
        }
        this.icon = icon;
    }

    /**
     * 机票推荐描述内容
     */
    public String getContent() {
        if (PatchDispatcher.getPatch(6120, 11) != null) return (String)PatchDispatcher.getPatch(6120, 11).dispatch(11, new Object[0], this);
        return this.content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(6120, 12) != null) {
            PatchDispatcher.getPatch(6120, 12).dispatch(12, new Object[] { content }, this);
            return;
        }
        this.content = content;
    }

    /**
     * 机票推荐按钮名
     */
    public String getButtonName() {
        if (PatchDispatcher.getPatch(6120, 13) != null) return (String)PatchDispatcher.getPatch(6120, 13).dispatch(13, new Object[0], this);
        return this.buttonName;
    }

    public void setButtonName(String buttonName) {
        if (PatchDispatcher.getPatch(6120, 14) != null) {
            PatchDispatcher.getPatch(6120, 14).dispatch(14, new Object[] { buttonName }, this);
            return;
        }
        this.buttonName = buttonName;
    }

    private int state;

    /**
     * The getter is written on one line but follows the same rule as the others: index 15 goes to
     * both getPatch and dispatch, and the result is cast to DescDto.
     */
    public DescDto getDesc() { if (PatchDispatcher.getPatch(6120, 15) != null) return (DescDto)PatchDispatcher.getPatch(6120, 15).dispatch(15, new Object[0], this); return this.desc; }

    public void setDesc(DescDto desc)
    {
        if (PatchDispatcher.getPatch(6120, 16) != null) {
            PatchDispatcher.getPatch(6120, 16).dispatch(16, new Object[] { desc }, this);
            return;
        }
        // The DescDto reference is stored as it is, so the caller and this object hold the same
        // instance, and later changes made through either are seen by both.
        this.desc = desc;
    }
}
