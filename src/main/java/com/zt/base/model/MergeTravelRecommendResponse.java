/*
 * Serializable response for merged travel recommendations. It holds a list of route
 * recommendations, a flag for expanding further routes, and optional repair-ticket, transfer and
 * flight recommendation objects. It only stores and returns these values: getters hand back the
 * held reference and setters replace it. Every accessor first asks PatchDispatcher for a patch
 * under class id 2073 and, when one exists, uses its result instead of touching the field. Object
 * fields left unset stay null, and moreFlag stays 0.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.model.tranfer.TransferModel;

import java.io.Serializable;
import java.util.List;

public class MergeTravelRecommendResponse implements Serializable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private List<RouteRecommend> routeRecommends;//路线推荐
    private int moreFlag;//用于展开相应的route类型中其他的route 0 不需要展开 1需要展开
    private RepairTicketSolution repairTicketTravel;//退票改签跨期产品

    public List<RouteRecommend> getRouteRecommends() {
        if (PatchDispatcher.getPatch(2073, 1) != null) {
            return (List) PatchDispatcher.getPatch(2073, 1).dispatch(1, new Object[0], this);
        }
        // Returns null when no route list was set, so iterate only after a null check.
        return this.routeRecommends;
    }

    public void setRouteRecommends(List<RouteRecommend> routeRecommends) {
        if (PatchDispatcher.getPatch(2073, 2) != null) {
            PatchDispatcher.getPatch(2073, 2).dispatch(2, new Object[]{routeRecommends}, this);
            return;
        }
        this.routeRecommends = routeRecommends;
    }

    public int getMoreFlag() {
        if (PatchDispatcher.getPatch(2073, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(2073, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return this.moreFlag;
    }

    public void setMoreFlag(int moreFlag) {
        if (PatchDispatcher.getPatch(2073, 4) != null) {
            // moreFlag is boxed into an Integer because dispatch takes an Object array.
            PatchDispatcher.getPatch(2073, 4).dispatch(4, new Object[]{new Integer(moreFlag)}, this);
            return;
        }
        this.moreFlag = moreFlag;
    }

    public RepairTicketSolution getRepairTicketTravel() {
        if (PatchDispatcher.getPatch(2073, 5) != null) {
            return (RepairTicketSolution) PatchDispatcher.getPatch(2073, 5).dispatch(5, new Object[0], this);
        }
        return repairTicketTravel;
    }

    public void setRepairTicketTravel(RepairTicketSolution repairTicketTravel) {
        if (PatchDispatcher.getPatch(2073, 6) != null) {
            PatchDispatcher.getPatch(2073, 6).dispatch(6, new Object[]{repairTicketTravel}, this);
            return;
        }
        this.repairTicketTravel = repairTicketTravel;
    }

    /**
     * Returns a field declared at the bottom of the class. Field order has no effect in Java, so
     * this accessor works the same wherever the field sits.
     */
    public TransferModel getTransferRouteTravel() {
        if (PatchDispatcher.getPatch(2073, 7) != null) {
            return (TransferModel) PatchDispatcher.getPatch(2073, 7).dispatch(7, new Object[0], this);
        }
        return transferRouteTravel;
    }

    public void setTransferRouteTravel(TransferModel transferRouteTravel) {
        if (PatchDispatcher.getPatch(2073, 8) != null) {
            PatchDispatcher.getPatch(2073, 8).dispatch(8, new Object[]{transferRouteTravel}, this);
            return;
        }
        this.transferRouteTravel = transferRouteTravel;
    }

    public FlightXTravelRecommend getFlightTravel() {
        if (PatchDispatcher.getPatch(2073, 9) != null) {
            return (FlightXTravelRecommend) PatchDispatcher.getPatch(2073, 9).dispatch(9, new Object[0], this);
        }
        return flightTravel;
    }

    public void setFlightTravel(FlightXTravelRecommend flightTravel) {
        if (PatchDispatcher.getPatch(2073, 10) != null) {
            PatchDispatcher.getPatch(2073, 10).dispatch(10, new Object[]{flightTravel}, this);
            return;
        }
        this.flightTravel = flightTravel;
    }

    /**
     * These two are declared after the accessors but are not transient, so Java serialization
     * writes them just like the fields at the top. Both are null until set.
     */
    private TransferModel transferRouteTravel;// 中转
    private FlightXTravelRecommend flightTravel;
}
