/*
 * Names three source pages, each constant carrying a fixed page-name string; getPageName returns
 * it unless PatchDispatcher supplies a patch for (2284, 3).
 */
package com.zt.base.model.train.repair;

import com.hotfix.patchdispatcher.PatchDispatcher;

public enum RepairTicketFromPage {
    TRAIN_LIST("trainList"),
    X_PAGE("xPage"),
    REPAIR_LIST("repairList");

    private String pageName;

    RepairTicketFromPage(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        if (PatchDispatcher.getPatch(2284, 3) != null) {
            return (String) PatchDispatcher.getPatch(2284, 3).dispatch(3, new Object[0], this);
        }
        return pageName;
    }
}
