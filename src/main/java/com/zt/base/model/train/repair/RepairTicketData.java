/*
 * Holds a tip text and a list of repair-ticket solutions. Each accessor first asks PatchDispatcher
 * for a patch under id 2283 and its own method index. When a patch exists, its dispatch result is
 * used, and setters leave the field untouched.
 */
package com.zt.base.model.train.repair;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 补票方案数据
 */
public class RepairTicketData {
    /**
     * 友情提示
     */
    private String tips;

    private List<RepairTicketSolution> repairTicketSoluList;

    public String getTips() {
        if (PatchDispatcher.getPatch(2283, 1) != null) {
            return (String) PatchDispatcher.getPatch(2283, 1).dispatch(1, new Object[0], this);
        }
        return tips;
    }

    public void setTips(String tips) {
        if (PatchDispatcher.getPatch(2283, 2) != null) {
            PatchDispatcher.getPatch(2283, 2).dispatch(2, new Object[]{tips}, this);
        } else {
            this.tips = tips;
        }
    }

    public List<RepairTicketSolution> getRepairTicketSoluList() {

        if (PatchDispatcher.getPatch(2283, 3) != null) {
            return (List<RepairTicketSolution>) PatchDispatcher.getPatch(2283, 3).dispatch(3, new Object[0], this);
        } else {
            // A null list comes back as a new empty ArrayList that is not stored, so items added
            // to it are lost.
            return repairTicketSoluList == null ? new ArrayList<>() : repairTicketSoluList;
        }
    }

    public void setRepairTicketSoluList(List<RepairTicketSolution> repairTicketSoluList) {
        if (PatchDispatcher.getPatch(2283, 4) != null) {
            PatchDispatcher.getPatch(2283, 4).dispatch(4, new Object[]{repairTicketSoluList}, this);
        } else {
            this.repairTicketSoluList = repairTicketSoluList;
        }
    }
}
