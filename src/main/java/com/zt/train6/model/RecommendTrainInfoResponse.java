/*
 * Gathers the parts of one recommendation reply: a NoSeatModel, a NearTrainInfo, a list of seat
 * names, a list of RecommendTrain, a ServicePackageModel, a SpeedPointConfig and a tips string. It
 * only stores these. Each getter and setter first calls PatchDispatcher.getPatch with this class's
 * first argument and the method's index, 1 to 14, and delegates to dispatch when a patch exists.
 * There are no defaults, so any part that was never set comes back as null, and callers must check
 * each part before using it.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ServicePackageModel;

import java.io.Serializable;
import java.util.List;

public class RecommendTrainInfoResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized replies readable while the field layout
     * stays compatible. Every nested type must itself be Serializable for serialization to
     * succeed.
     */
    private static final long serialVersionUID = -8669693930067891972L;

    private NoSeatModel noTicketInfo;
    private NearTrainInfo nearTrainInfo;
    /**
     * Nothing ties this list to trainInfos: their lengths and order are not checked against each
     * other.
     */
    private List<String> seatNames;
    /**
     * Unlike RecommendTrain.getSeatInfos, the getter for this list returns null when the list is
     * unset, not an empty list.
     */
    private List<RecommendTrain> trainInfos;
    private ServicePackageModel packageProduct;
    private SpeedPointConfig speedPoint;
    private String tips;

    public NoSeatModel getNoTicketInfo() {
        return PatchDispatcher.getPatch(6829, 1) != null ? (NoSeatModel) PatchDispatcher.getPatch(6829, 1).dispatch(1, new Object[0], this) : noTicketInfo;
    }

    public void setNoTicketInfo(NoSeatModel noTicketInfo) {
        if (PatchDispatcher.getPatch(6829, 2) != null) {
            PatchDispatcher.getPatch(6829, 2).dispatch(2, new Object[]{noTicketInfo}, this);
        } else {
            this.noTicketInfo = noTicketInfo;
        }
    }

    public NearTrainInfo getNearTrainInfo() {
        return PatchDispatcher.getPatch(6829, 3) != null ? (NearTrainInfo) PatchDispatcher.getPatch(6829, 3).dispatch(3, new Object[0], this) : nearTrainInfo;
    }

    public void setNearTrainInfo(NearTrainInfo nearTrainInfo) {
        if (PatchDispatcher.getPatch(6829, 4) != null) {
            PatchDispatcher.getPatch(6829, 4).dispatch(4, new Object[]{nearTrainInfo}, this);
        } else {
            this.nearTrainInfo = nearTrainInfo;
        }
    }

    public List<String> getSeatNames() {
        // The cast to List<String> is unchecked because of erasure, so a wrongly typed patched
        // list fails only later, when an element is read as a String.
        return PatchDispatcher.getPatch(6829, 5) != null ? (List<String>) PatchDispatcher.getPatch(6829, 5).dispatch(5, new Object[0], this) : seatNames;
    }

    public void setSeatNames(List<String> seatNames) {
        if (PatchDispatcher.getPatch(6829, 6) != null) {
            PatchDispatcher.getPatch(6829, 6).dispatch(6, new Object[]{seatNames}, this);
        } else {
            // The list is stored by reference, so later changes made by the caller are visible
            // through the getter.
            this.seatNames = seatNames;
        }
    }

    public List<RecommendTrain> getTrainInfos() {
        // Also an unchecked cast, so the element type is not verified when the list is returned.
        return PatchDispatcher.getPatch(6829, 7) != null ? (List<RecommendTrain>) PatchDispatcher.getPatch(6829, 7).dispatch(7, new Object[0], this) : trainInfos;
    }

    public void setTrainInfos(List<RecommendTrain> trainInfos) {
        if (PatchDispatcher.getPatch(6829, 8) != null) {
            PatchDispatcher.getPatch(6829, 8).dispatch(8, new Object[]{trainInfos}, this);
        } else {
            this.trainInfos = trainInfos;
        }
    }

    public ServicePackageModel getPackageProduct() {
        // ServicePackageModel comes from another package, and here it is only stored and returned.
        return PatchDispatcher.getPatch(6829, 9) != null ? (ServicePackageModel) PatchDispatcher.getPatch(6829, 9).dispatch(9, new Object[0], this) : packageProduct;
    }

    public void setPackageProduct(ServicePackageModel packageProduct) {
        if (PatchDispatcher.getPatch(6829, 10) != null) {
            PatchDispatcher.getPatch(6829, 10).dispatch(10, new Object[]{packageProduct}, this);
        } else {
            this.packageProduct = packageProduct;
        }
    }

    public SpeedPointConfig getSpeedPoint() {
        return PatchDispatcher.getPatch(6829, 11) != null ? (SpeedPointConfig) PatchDispatcher.getPatch(6829, 11).dispatch(11, new Object[0], this) : speedPoint;
    }

    public void setSpeedPoint(SpeedPointConfig speedPoint) {
        if (PatchDispatcher.getPatch(6829, 12) != null) {
            PatchDispatcher.getPatch(6829, 12).dispatch(12, new Object[]{speedPoint}, this);
        } else {
            this.speedPoint = speedPoint;
        }
    }

    public String getTips() {
        return PatchDispatcher.getPatch(6829, 13) != null ? (String) PatchDispatcher.getPatch(6829, 13).dispatch(13, new Object[0], this) : tips;
    }

    public void setTips(String tips) {
        if (PatchDispatcher.getPatch(6829, 14) != null) {
            PatchDispatcher.getPatch(6829, 14).dispatch(14, new Object[]{tips}, this);
        } else {
            // Stored as given, without trimming or a null check.
            this.tips = tips;
        }
    }
}
