/*
 * Groups an order number, the train of the rescheduled trip and a list of TicketInfoModel entries.
 * Each getter and setter defers to a PatchDispatcher patch under 2255 when one exists and
 * otherwise reads or assigns its field.
 */
package com.zt.base.model.train;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 改签订单实体类
 */
public class ReScheduleOrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * fastjson maps this field to the JSON key eOrderNo. The Java field and its getter differ from
     * that key in case, so without the annotation the key would not match.
     */
    @JSONField(name = "eOrderNo")
    private String eorderNo; // 订单号
    private TrainInfoModel trainInfo; // 改签车次信息
    private ArrayList<TicketInfoModel> ticketInfos; // 退、改票信息

    public String getEorderNo() {
        if (PatchDispatcher.getPatch(2255, 1) != null) {
            return (String) PatchDispatcher.getPatch(2255, 1).dispatch(1, new Object[0], this);
        }
        return eorderNo;
    }

    public void setEorderNo(String eorderNo) {
        if (PatchDispatcher.getPatch(2255, 2) != null) {
            PatchDispatcher.getPatch(2255, 2).dispatch(2, new Object[]{eorderNo}, this);
        } else {
            this.eorderNo = eorderNo;
        }
    }

    public TrainInfoModel getTrainInfo() {
        if (PatchDispatcher.getPatch(2255, 3) != null) {
            return (TrainInfoModel) PatchDispatcher.getPatch(2255, 3).dispatch(3, new Object[0], this);
        }
        return trainInfo;
    }

    public void setTrainInfo(TrainInfoModel trainInfo) {
        if (PatchDispatcher.getPatch(2255, 4) != null) {
            PatchDispatcher.getPatch(2255, 4).dispatch(4, new Object[]{trainInfo}, this);
        } else {
            this.trainInfo = trainInfo;
        }
    }

    public ArrayList<TicketInfoModel> getTicketInfos() {
        if (PatchDispatcher.getPatch(2255, 5) != null) {
            // Returns the stored list itself, so callers that add or remove tickets change this
            // order.
            return (ArrayList<TicketInfoModel>) PatchDispatcher.getPatch(2255, 5).dispatch(5, new Object[0], this);
        }
        return ticketInfos;
    }

    public void setTicketInfos(ArrayList<TicketInfoModel> ticketInfos) {
        if (PatchDispatcher.getPatch(2255, 6) != null) {
            PatchDispatcher.getPatch(2255, 6).dispatch(6, new Object[]{ticketInfos}, this);
        } else {
            // The caller's list is kept by reference, not copied, so later edits to it show
            // through getTicketInfos.
            this.ticketInfos = ticketInfos;
        }
    }
}
