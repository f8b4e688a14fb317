/*
 * Holds one flight's detail: an overview FlightModel, a price-change tip, a bargain-share object
 * and two cabin lists. It picks cabins by grab type, economy flag, vendor type or price. The
 * picking methods scan cabinList, except getZTGrabCabin, which scans grabCabinList. When nothing
 * matches, they return a newly created CabinSimpleModel instead of null, so callers always get an
 * object with default fields. getCabinByVendorInfo chooses between getLowestPriceCabin,
 * getZTGrabCabin and a vendor-type scan. Each method first asks PatchDispatcher under key 2156 and
 * lets a returned handler answer instead.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightDetailModel implements Serializable {

    /**
     * Serialization checks this fixed value when reading saved instances.
     */
    private static final long serialVersionUID = -710655723996276134L;

    private FlightModel flightOverview;

    private FlightPriceChangeInfoModel priceChangeTipInfo;

    //全部舱位列表
    private final List<CabinSimpleModel> cabinList = new ArrayList<CabinSimpleModel>();

    /**
     * getGrabCabinList returns this same list object, so adding to or removing from the returned
     * list changes this model. The class itself has no setter for it.
     */
    private final List<CabinSimpleModel> grabCabinList = new ArrayList<CabinSimpleModel>();

    private FlightBargainShareInfo bargainShareInfo;


    public FlightModel getFlightOverview() {
        if (PatchDispatcher.getPatch(2156, 1) != null) {
            return (FlightModel) PatchDispatcher.getPatch(2156, 1).dispatch(1, new Object[0], this);
        }
        return this.flightOverview;
    }

    public void setFlightOverview(FlightModel flightOverview) {
        if (PatchDispatcher.getPatch(2156, 2) != null) {
            PatchDispatcher.getPatch(2156, 2).dispatch(2, new Object[]{flightOverview}, this);
        } else {
            this.flightOverview = flightOverview;
        }
    }

    public FlightPriceChangeInfoModel getPriceChangeTipInfo() {
        if (PatchDispatcher.getPatch(2156, 3) != null) {
            return (FlightPriceChangeInfoModel) PatchDispatcher.getPatch(2156, 3).dispatch(3, new Object[0], this);
        }
        return this.priceChangeTipInfo;
    }

    public void setPriceChangeTipInfo(FlightPriceChangeInfoModel priceChangeTipInfo) {
        if (PatchDispatcher.getPatch(2156, 4) != null) {
            PatchDispatcher.getPatch(2156, 4).dispatch(4, new Object[]{priceChangeTipInfo}, this);
        } else {
            this.priceChangeTipInfo = priceChangeTipInfo;
        }
    }

    /**
     * 获取非抢购的舱位
     */
    public List<CabinSimpleModel> getNonGrabCabinList() {
        if (PatchDispatcher.getPatch(2156, 5) != null) {
            return (List<CabinSimpleModel>) PatchDispatcher.getPatch(2156, 5).dispatch(5, new Object[0], this);
        }
        // A new list is built on each call, so changing it does not touch cabinList. For example,
        // grab types 0, 1, 0 yield the first and third cabins.
        List<CabinSimpleModel> nonGrabCabins = new ArrayList<>();
        for (CabinSimpleModel model : cabinList) {
            if (model.getGrabType() == 0) {
                nonGrabCabins.add(model);
            }
        }
        return nonGrabCabins;
    }

    public List<CabinSimpleModel> getCabinList() {
        if (PatchDispatcher.getPatch(2156, 6) != null) {
            return (List<CabinSimpleModel>) PatchDispatcher.getPatch(2156, 6).dispatch(6, new Object[0], this);
        }
        // Returns the live list, not a copy, so callers' changes alter this model.
        return this.cabinList;
    }

    public void setCabinList(List<CabinSimpleModel> list) {
        if (PatchDispatcher.getPatch(2156, 7) != null) {
            PatchDispatcher.getPatch(2156, 7).dispatch(7, new Object[]{list}, this);
            return;
        }
        // Without this check, clear() would empty the source list before addAll reads it, and the
        // model would end up with no cabins.
        if (list == this.cabinList) {
            return;
        }
        // The final list is refilled in place rather than replaced. A null argument leaves it
        // empty.
        this.cabinList.clear();
        if (list != null) {
            this.cabinList.addAll(list);
        }
    }

    /**
     * 获取快乐抢购舱位列表
     */
    public List<CabinSimpleModel> getGrabCabinList() {
        if (PatchDispatcher.getPatch(2156, 8) != null) {
            return (List<CabinSimpleModel>) PatchDispatcher.getPatch(2156, 8).dispatch(8, new Object[0], this);
        }
        return this.grabCabinList;
    }

    /**
     * 删除禁售舱位
     */
    public void removeForbidCabin(CabinSimpleModel cabinSimpleModel) {
        if (PatchDispatcher.getPatch(2156, 9) != null) {
            PatchDispatcher.getPatch(2156, 9).dispatch(9, new Object[]{cabinSimpleModel}, this);
        } else if (cabinList != null) {
            // List.remove uses equals, drops only the first matching cabin, and does nothing when
            // the cabin is absent.
            cabinList.remove(cabinSimpleModel);
        }
    }

    /**
     * 获取抢购舱（取最后一个）
     */
    public CabinSimpleModel getGrabCabin() {
        if (PatchDispatcher.getPatch(2156, 10) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2156, 10).dispatch(10, new Object[0], this);
        }
        // This placeholder is returned when no cabin has a non-zero grab type.
        CabinSimpleModel cabin = new CabinSimpleModel();
        // The loop never breaks, so the last matching cabin wins. For example, grab types 0, 2, 1
        // return the third cabin.
        for (CabinSimpleModel model : cabinList) {
            if (model.getGrabType() != 0) {
                cabin = model;
            }
        }
        return cabin;
    }

    /**
     * 获取高等级中最低价舱位
     */
    public CabinSimpleModel getHigherClassLowestPriceCabin() {
        if (PatchDispatcher.getPatch(2156, 11) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2156, 11).dispatch(11, new Object[0], this);
        }
        // Considers only cabins whose isEconomy() is false. The placeholder's price of 0 makes the
        // first such cabin replace it, and after that a cabin replaces the current one only if its
        // price is strictly lower. For example, prices 900, 700, 800 give 700.
        CabinSimpleModel lowestCabin;
        lowestCabin = new CabinSimpleModel();
        for (CabinSimpleModel model : cabinList) {
            if (!model.isEconomy()) {
                if (lowestCabin.getPrice() == 0) {
                    lowestCabin = model;
                }
                if (model.getPrice() < lowestCabin.getPrice()) {
                    lowestCabin = model;
                }
            }
        }
        return lowestCabin;
    }


    public CabinSimpleModel getCabinByVendorInfo(int vendorType, double payPrice) {
        if (PatchDispatcher.getPatch(2156, 12) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2156, 12).dispatch(12, new Object[]{new Integer(vendorType), new Double(payPrice)}, this);
        }

        // Stays as an empty placeholder in case 1 when no cabin has vendor type 1.
        CabinSimpleModel cabinSimpleModel = new CabinSimpleModel();
        switch (vendorType) {
            case 1://机票
                // Takes the first cabin with vendor type 1 in list order. Later matches are
                // ignored.
                for (CabinSimpleModel cabinSimpleModel1 : cabinList) {
                    if (cabinSimpleModel1.getVendorType() == 1) {
                        cabinSimpleModel = cabinSimpleModel1;
                        break;
                    }
                }
                break;
            // Case 2 and the default case both fall back to the lowest-priced non-grab cabin.
            case 2://农旅
                cabinSimpleModel = getLowestPriceCabin();
                break;
            case 3://众通
                // Looks up a grab cabin whose price equals the paid price.
                cabinSimpleModel = getZTGrabCabin(payPrice);
                break;
            default:
                cabinSimpleModel = getLowestPriceCabin();
        }
        return cabinSimpleModel;
    }

    /**
     * 获取最低票价舱位
     */
    public CabinSimpleModel getLowestPriceCabin() {
        if (PatchDispatcher.getPatch(2156, 13) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2156, 13).dispatch(13, new Object[0], this);
        }
        // Only non-grab cabins, grab type 0, count. The first one replaces the placeholder because
        // the placeholder's price is 0, and then strictly lower prices win. For example, prices
        // 500, 300, 400 give 300, and a tie keeps the earlier cabin.
        CabinSimpleModel lowestCabin = new CabinSimpleModel();
        for (CabinSimpleModel model : cabinList) {
            if (model.getGrabType() == 0) {
                if (lowestCabin.getPrice() == 0) {
                    lowestCabin = model;
                }
                if (model.getPrice() < lowestCabin.getPrice()) {
                    lowestCabin = model;
                }
            }
        }
        return lowestCabin;
    }

    /**
     * 获取众通抢购舱位
     */
    private CabinSimpleModel getZTGrabCabin(double payPrice) {
        if (PatchDispatcher.getPatch(2156, 14) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2156, 14).dispatch(14, new Object[]{new Double(payPrice)}, this);
        }
        // This placeholder is returned when the grab list is empty or no price matches.
        CabinSimpleModel supportZTModel = new CabinSimpleModel();
        if (!PubFun.isEmpty(grabCabinList)) {
            for (CabinSimpleModel cabinModel : grabCabinList) {
                // Uses exact double equality, so 299.99 does not match 300.0. The first equal
                // price wins.
                if (cabinModel.getPrice() == payPrice) {
                    supportZTModel = cabinModel;
                    break;
                }
            }
        }
        return supportZTModel;
    }

    /***
     * 是否中转航班
     */
    public boolean isTransferFlight() {
        if (PatchDispatcher.getPatch(2156, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2156, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        // With no overview set, the result is false.
        if (this.flightOverview != null) {
            if (this.flightOverview.isTransferFlight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 砍价信息
     */
    public FlightBargainShareInfo getBargainShareInfo() {
        if (PatchDispatcher.getPatch(2156, 16) != null) {
            return (FlightBargainShareInfo) PatchDispatcher.getPatch(2156, 16).dispatch(16, new Object[0], this);
        }
        return bargainShareInfo;
    }

    public void setBargainShareInfo(FlightBargainShareInfo bargainShareInfo) {
        if (PatchDispatcher.getPatch(2156, 17) != null) {
            PatchDispatcher.getPatch(2156, 17).dispatch(17, new Object[]{bargainShareInfo}, this);
        } else {
            this.bargainShareInfo = bargainShareInfo;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2156, 18) != null) {
            return (String) PatchDispatcher.getPatch(2156, 18).dispatch(18, new Object[0], this);
        }
        // Includes only the overview and cabinList. The price tip, grab list and bargain info are
        // left out.
        return "FlightDetailModel [flightOverview=" + flightOverview
                + ", cabinList=" + cabinList + "]";
    }

}
