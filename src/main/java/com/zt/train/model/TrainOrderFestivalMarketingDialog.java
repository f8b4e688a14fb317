/*
 * Holds the title, content, button text and URL of a dialog, with setters that return the instance
 * so calls can be chained. Each accessor asks PatchDispatcher for a patch under key 6176. When one
 * is found, the call is delegated, and for setters the patch's return value is cast to this type
 * and returned in place of this.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TrainOrderFestivalMarketingDialog implements Serializable {
    private static final long serialVersionUID = 1;
    private String dialogButton;
    private String dialogContent;
    private String dialogTitle;
    private String url;

    public String getUrl() {
        return PatchDispatcher.getPatch(6176, 1) != null ? (String) PatchDispatcher.getPatch(6176, 1).dispatch(1, new Object[0], this) : this.url;
    }

    /**
     * Returns this after storing the value, so chains like new
     * TrainOrderFestivalMarketingDialog().setUrl(u).setDialogTitle(t) build one object step by
     * step.
     */
    public TrainOrderFestivalMarketingDialog setUrl(String url) {
        if (PatchDispatcher.getPatch(6176, 2) != null) {
            // A chain continues on whatever object the patch returns, which need not be this
            // instance, and the field here is left as the patch leaves it.
            return (TrainOrderFestivalMarketingDialog) PatchDispatcher.getPatch(6176, 2).dispatch(2, new Object[]{url}, this);
        }
        this.url = url;
        return this;
    }

    public String getDialogTitle() {
        return PatchDispatcher.getPatch(6176, 3) != null ? (String) PatchDispatcher.getPatch(6176, 3).dispatch(3, new Object[0], this) : this.dialogTitle;
    }

    public TrainOrderFestivalMarketingDialog setDialogTitle(String dialogTitle) {
        if (PatchDispatcher.getPatch(6176, 4) != null) {
            return (TrainOrderFestivalMarketingDialog) PatchDispatcher.getPatch(6176, 4).dispatch(4, new Object[]{dialogTitle}, this);
        }
        this.dialogTitle = dialogTitle;
        return this;
    }

    public String getDialogContent() {
        return PatchDispatcher.getPatch(6176, 5) != null ? (String) PatchDispatcher.getPatch(6176, 5).dispatch(5, new Object[0], this) : this.dialogContent;
    }

    public TrainOrderFestivalMarketingDialog setDialogContent(String dialogContent) {
        if (PatchDispatcher.getPatch(6176, 6) != null) {
            return (TrainOrderFestivalMarketingDialog) PatchDispatcher.getPatch(6176, 6).dispatch(6, new Object[]{dialogContent}, this);
        }
        this.dialogContent = dialogContent;
        return this;
    }

    public String getDialogButton() {
        return PatchDispatcher.getPatch(6176, 7) != null ? (String) PatchDispatcher.getPatch(6176, 7).dispatch(7, new Object[0], this) : this.dialogButton;
    }

    /**
     * Follows the same chaining rule as the other setters; a null argument is stored as null and
     * still returns this.
     */
    public TrainOrderFestivalMarketingDialog setDialogButton(String dialogButton) {
        if (PatchDispatcher.getPatch(6176, 8) != null) {
            return (TrainOrderFestivalMarketingDialog) PatchDispatcher.getPatch(6176, 8).dispatch(8, new Object[]{dialogButton}, this);
        }
        this.dialogButton = dialogButton;
        return this;
    }
}
