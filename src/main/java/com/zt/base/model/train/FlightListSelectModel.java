/*
 * Wraps a list of FlightInfoModel options and turns them into the FlightModel shape. convertModel
 * walks the list in order, skips options whose segment list is null, and builds one FlightModel
 * per remaining option. Departure comes from the first segment, and arrival from that same segment
 * for stop type 1 or from the last segment otherwise. clone copies the list option by option
 * through FlightInfoModel.clone, which in turn clones each segment. All accessors and both methods
 * defer to PatchDispatcher patches under 2251 when one exists.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表倒签航班模型
 */
public class FlightListSelectModel implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private List<FlightInfoModel> flightInfos;

    public List<FlightInfoModel> getFlightInfos() {
        if (PatchDispatcher.getPatch(2251, 1) != null) {
            return (List<FlightInfoModel>) PatchDispatcher.getPatch(2251, 1).dispatch(1, new Object[0], this);
        }
        return flightInfos;
    }

    public void setFlightInfos(List<FlightInfoModel> flightInfos) {
        if (PatchDispatcher.getPatch(2251, 2) != null) {
            PatchDispatcher.getPatch(2251, 2).dispatch(2, new Object[]{flightInfos}, this);
        } else {
            this.flightInfos = flightInfos;
        }
    }

    /**
     * 行签接口旧数据结构
     */
    public ArrayList<FlightModel> convertModel() {
        if (PatchDispatcher.getPatch(2251, 3) != null) {
            return (ArrayList<FlightModel>) PatchDispatcher.getPatch(2251, 3).dispatch(3, new Object[0], this);
        }
        ArrayList<FlightModel> flightModels = new ArrayList<>();
        // Without a patch the result is never null: a null or empty flightInfos gives an empty
        // ArrayList.
        if (null != flightInfos && flightInfos.size() > 0) {
            // Each element must be non-null, because getSegmentInfos is called on it without a
            // check.
            for (FlightInfoModel flightInfo : flightInfos) {
                if (null != flightInfo.getSegmentInfos()) {
                    FlightModel flightModel = new FlightModel();
                    // The stop type is remapped: input 1 becomes 0, and any other input, such as 2
                    // or 0, becomes 1.
                    if (flightInfo.getStopType() == 1) {//直飞
                        flightModel.setStopType(0);
                        // Index 0 is read without a size check, so a stop-type-1 option needs at
                        // least one segment or get(0) throws IndexOutOfBoundsException. Only the
                        // first segment is used, even if more exist.
                        FlightSegmentInfo first = flightInfo.getSegmentInfos().get(0);
                        flightModel.setDepartTime(first.getDepartureTime());
                        flightModel.setDepartCityCode(first.getDepartureCityCode());
                        flightModel.setDepartCityName(first.getDepartureCityName());
                        flightModel.setDepartAirportCode(first.getDepartureAirportCode());
                        flightModel.setDepartAirportName(first.getDepartureAirportName());
                        flightModel.setDepartTerminal(first.getDepartureTerminal());
                        flightModel.setArriveTime(first.getArrivalTime());
                        flightModel.setArriveCityCode(first.getArrivalCityCode());
                        flightModel.setArriveCityName(first.getArrivalCityName());
                        flightModel.setArriveAirportCode(first.getArrivalAirportCode());
                        flightModel.setArriveAirportName(first.getArrivalAirportName());
                        flightModel.setArriveTerminal(first.getArrivalTerminal());
                    } else {//转机
                        flightModel.setStopType(1);
                        // An empty segment list still adds a model, carrying stop type 1 and no
                        // times or places.
                        if (flightInfo.getSegmentInfos().size() > 0) {
                            // For segments X to Y and then Y to Z, departure fields come from X's
                            // side and arrival fields from Z's. The connection at Y is not carried
                            // into FlightModel.
                            FlightSegmentInfo first = flightInfo.getSegmentInfos().get(0);
                            flightModel.setDepartTime(first.getDepartureTime());
                            flightModel.setDepartCityCode(first.getDepartureCityCode());
                            flightModel.setDepartCityName(first.getDepartureCityName());
                            flightModel.setDepartAirportCode(first.getDepartureAirportCode());
                            flightModel.setDepartAirportName(first.getDepartureAirportName());
                            flightModel.setDepartTerminal(first.getDepartureTerminal());

                            // Arrival fields are read from the last segment.
                            FlightSegmentInfo last = flightInfo.getSegmentInfos().get(flightInfo.getSegmentInfos().size() - 1);
                            flightModel.setArriveTime(last.getArrivalTime());
                            flightModel.setArriveCityCode(last.getArrivalCityCode());
                            flightModel.setArriveCityName(last.getArrivalCityName());
                            flightModel.setArriveAirportCode(last.getArrivalAirportCode());
                            flightModel.setArriveAirportName(last.getArrivalAirportName());
                            flightModel.setArriveTerminal(last.getArrivalTerminal());
                        }
                    }
                    // Output order follows input order, with one model per option that has a
                    // non-null segment list.
                    flightModels.add(flightModel);
                }
            }
        }
        return flightModels;
    }

    /**
     * 克隆，航班列表逐项克隆
     */
    @SuppressWarnings(value = { "unchecked" })
    @Override
    public FlightListSelectModel clone() {
        if (PatchDispatcher.getPatch(2251, 4) != null) {
            return (FlightListSelectModel) PatchDispatcher.getPatch(2251, 4).dispatch(4, new Object[0], this);
        }
        FlightListSelectModel flightListSelectModel = null;
        try {
            flightListSelectModel = (FlightListSelectModel) super.clone();
            // Null options are skipped, so the copy can be shorter than the original, and a null
            // list stays null.
            if (flightInfos != null) {
                flightListSelectModel.flightInfos = new ArrayList<>();
                for (int i = 0; i < flightInfos.size(); i++) {
                    if (flightInfos.get(i) != null) {
                        flightListSelectModel.flightInfos.add(flightInfos.get(i).clone());
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        // This is null only if super.clone threw.
        return flightListSelectModel;
    }
}
