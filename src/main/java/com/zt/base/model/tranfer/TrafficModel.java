/*
 * Holds one leg of a multi-leg trip, which can be a train, plane or bus segment chosen by the Type
 * string, with its times, places, seat or cabin choice and any order placed for it. The isTrain,
 * isPlane and isBus checks steer the name builders, the order checks isHaveOrder and
 * isOrderEnable, and needPay. The two static updateTrafficModel overloads refill a leg from a new
 * Train or FlightModel. They keep or reset the selected seat index by comparing against the old
 * data, and they clear order state through resetOrder. trainOrder and orderStr form a pair:
 * setTrainOrder writes both, and recoveryTrainOrder rebuilds the object from the string.
 * getTrainQuery, getQueryModel, getFlightSegment and getFlightDetailRequest turn the stored fields
 * into request objects.
 */
package com.zt.base.model.tranfer;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.model.train.BookItemModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// Every method first hands the call to an installed hotfix patch, if there is one.
public class TrafficModel implements Serializable, Cloneable {
    /**
     * setSeatStatus stores any int without checking it against these four values, so keeping
     * seatStatus within them is up to callers.
     */
    public static final int SEAT_STATUS_EMPTY = 2;
    public static final int SEAT_STATUS_FAILED = -1;
    public static final int SEAT_STATUS_REQUESTING = 0;
    public static final int SEAT_STATUS_SUCCESS = 1;
    /**
     * isT6Transfer compares this with dataType ignoring case, so a dataType of "t6" also matches.
     */
    public static final String TYPE_T6 = "T6";
    /**
     * For plane legs the name builders join the airport name and terminal fields. Train and bus
     * legs use the station fields instead.
     */
    private String ArrivalAirportName;
    private String ArrivalCity;
    private String ArrivalStation;
    private String ArrivalTime;
    /**
     * Both city-code fields are filled lazily. When the stored code is empty, their getters look
     * the code up from the city name and keep the result here.
     */
    private String ArriveCityCode;
    public String ArriveStationCode;
    private String ArriveTerminal;
    private String DepartAirportName;
    private String DepartTerminal;
    private String DepartureCity;
    private String DepartureCityCode;
    private String DepartureStation;
    private String DepartureStationCode;
    private String DepartureTime;
    /**
     * Index and position are separate values. The query builders getTrainQuery and getQueryModel
     * send position, not Index.
     */
    private int Index;
    private boolean IsInStationTransfer;
    private String JumpUrl;
    private int LeftTicketCount;
    private String LeftTicketDesc;
    /**
     * Number holds the train code or flight number. Both update methods write it, and the flight
     * update first compares it to decide whether the seat choice is reset.
     */
    private String Number;
    private double Price;
    private String SeatName;
    public String Source;
    private String TicketPriceDesc;
    private String TrafficType;
    /**
     * TransferMinutes is stored exactly as given; no code in this class derives it from the
     * departure and arrival times.
     */
    private long TransferMinutes;
    /**
     * Type decides the kind of leg. isTrain, isPlane and isBus match it, ignoring case, against
     * "Train", "Plane" and "Bus". Any other value, null included, makes all three false, so the
     * name builders return "" and the order checks return false.
     */
    private String Type;
    private String UseTime;
    /**
     * bookItem maps seat codes to parsed BookItemModel objects. It stays null until setLingDaiInfo
     * first runs; after that it is always a map, possibly empty.
     */
    private HashMap<String, BookItemModel> bookItem;
    /**
     * busOrderJson is the only order data checked for bus legs, and resetOrder leaves it as it is.
     */
    private JSONObject busOrderJson;
    private List<CabinSimpleModel> cabinList;
    private String dataType;
    /**
     * dgOrderDetailModel is the order source when trainOrderType is 2.
     */
    public IDGTransferSingleModel dgOrderDetailModel;
    private FlightDetailModel flightDetailModel;
    public FlightOrderDetailModel flightOrderDetailModel;
    /**
     * Once isPaySuccess is true, needPay returns false before any order is examined. resetOrder
     * does not clear it.
     */
    public boolean isPaySuccess;
    private String nextTransferStationName;
    public String orderNo;
    /**
     * orderStr is the string form of trainOrder as produced by Order.getDataStr. setTrainOrder
     * keeps it in step, and recoveryTrainOrder reads it back.
     */
    public String orderStr;
    private int position;
    private int seatStatus;
    /**
     * selectedSeatIndex survives an update only while the same train or flight is kept. Both
     * updateTrafficModel overloads reset it when the identifying fields change.
     */
    private int selectedSeatIndex;
    public int showSeatIndex;
    /**
     * trainOrder is public. Assigning it directly, unlike calling setTrainOrder, leaves orderStr
     * holding the string of the previous order.
     */
    public Order trainOrder;
    /**
     * trainOrderType picks the train order source: 1 uses trainOrder and 2 uses
     * dgOrderDetailModel. resetOrder sets it to 0, and any value other than 1 or 2 makes the train
     * branches of isHaveOrder, isOrderEnable and needPay return false.
     */
    public int trainOrderType;
    /**
     * trainSeats is the last Train given to updateTrafficModel. Its seat list drives
     * setLingDaiInfo, and its code and departure decide whether the selected seat is kept on the
     * next update.
     */
    private Train trainSeats;
    private String trainStr;
    public String transferLineShortDes;

    public int getSelectedSeatIndex() {
        if (PatchDispatcher.getPatch(2310, 1) != null) {
            // The patch result is cast to Integer and unboxed, so a patch for this getter must
            // return an Integer.
            return ((Integer) PatchDispatcher.getPatch(2310, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.selectedSeatIndex;
    }

    public void setSelectedSeatIndex(int selectedSeatIndex) {
        if (PatchDispatcher.getPatch(2310, 2) != null) {
            PatchDispatcher.getPatch(2310, 2).dispatch(2, new Object[]{new Integer(selectedSeatIndex)}, this);
            return;
        }
        this.selectedSeatIndex = selectedSeatIndex;
    }

    public String getTransferLineShortDes() {
        if (PatchDispatcher.getPatch(2310, 3) != null) {
            return (String) PatchDispatcher.getPatch(2310, 3).dispatch(3, new Object[0], this);
        }
        return this.transferLineShortDes;
    }

    public void setTransferLineShortDes(String transferLineShortDes) {
        if (PatchDispatcher.getPatch(2310, 4) != null) {
            PatchDispatcher.getPatch(2310, 4).dispatch(4, new Object[]{transferLineShortDes}, this);
            return;
        }
        this.transferLineShortDes = transferLineShortDes;
    }

    public void setIsPaySuccess(boolean isPaySuccess) {
        if (PatchDispatcher.getPatch(2310, 5) != null) {
            // The boolean is handed to the patch boxed as a Byte of 1 or 0, the same form
            // setIsInStationTransfer uses.
            PatchDispatcher.getPatch(2310, 5).dispatch(5, new Object[]{new Byte(isPaySuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isPaySuccess = isPaySuccess;
    }

    public boolean getIsPaySuccess() {
        if (PatchDispatcher.getPatch(2310, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        return this.isPaySuccess;
    }

    public int getShowSeatIndex() {
        if (PatchDispatcher.getPatch(2310, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return this.showSeatIndex;
    }

    public void setShowSeatIndex(int showSeatIndex) {
        if (PatchDispatcher.getPatch(2310, 8) != null) {
            PatchDispatcher.getPatch(2310, 8).dispatch(8, new Object[]{new Integer(showSeatIndex)}, this);
            return;
        }
        this.showSeatIndex = showSeatIndex;
    }

    public int getPosition() {
        if (PatchDispatcher.getPatch(2310, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 9).dispatch(9, new Object[0], this)).intValue();
        }
        return this.position;
    }

    public void setPosition(int position) {
        if (PatchDispatcher.getPatch(2310, 10) != null) {
            PatchDispatcher.getPatch(2310, 10).dispatch(10, new Object[]{new Integer(position)}, this);
            return;
        }
        this.position = position;
    }

    public int getIndex() {
        if (PatchDispatcher.getPatch(2310, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return this.Index;
    }

    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(2310, 12) != null) {
            PatchDispatcher.getPatch(2310, 12).dispatch(12, new Object[]{new Integer(index)}, this);
            return;
        }
        this.Index = index;
    }

    public String getType() {
        if (PatchDispatcher.getPatch(2310, 13) != null) {
            return (String) PatchDispatcher.getPatch(2310, 13).dispatch(13, new Object[0], this);
        }
        return this.Type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(2310, 14) != null) {
            PatchDispatcher.getPatch(2310, 14).dispatch(14, new Object[]{type}, this);
            return;
        }
        this.Type = type;
    }

    public String getTrafficType() {
        if (PatchDispatcher.getPatch(2310, 15) != null) {
            return (String) PatchDispatcher.getPatch(2310, 15).dispatch(15, new Object[0], this);
        }
        return this.TrafficType;
    }

    public void setTrafficType(String trafficType) {
        if (PatchDispatcher.getPatch(2310, 16) != null) {
            PatchDispatcher.getPatch(2310, 16).dispatch(16, new Object[]{trafficType}, this);
            return;
        }
        this.TrafficType = trafficType;
    }

    public String getNumber() {
        if (PatchDispatcher.getPatch(2310, 17) != null) {
            return (String) PatchDispatcher.getPatch(2310, 17).dispatch(17, new Object[0], this);
        }
        return this.Number;
    }

    public void setNumber(String number) {
        if (PatchDispatcher.getPatch(2310, 18) != null) {
            PatchDispatcher.getPatch(2310, 18).dispatch(18, new Object[]{number}, this);
            return;
        }
        this.Number = number;
    }

    public String getDepartTerminal() {
        if (PatchDispatcher.getPatch(2310, 19) != null) {
            return (String) PatchDispatcher.getPatch(2310, 19).dispatch(19, new Object[0], this);
        }
        return this.DepartTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        if (PatchDispatcher.getPatch(2310, 20) != null) {
            PatchDispatcher.getPatch(2310, 20).dispatch(20, new Object[]{departTerminal}, this);
            return;
        }
        this.DepartTerminal = departTerminal;
    }

    public String getArriveTerminal() {
        if (PatchDispatcher.getPatch(2310, 21) != null) {
            return (String) PatchDispatcher.getPatch(2310, 21).dispatch(21, new Object[0], this);
        }
        return this.ArriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        if (PatchDispatcher.getPatch(2310, 22) != null) {
            PatchDispatcher.getPatch(2310, 22).dispatch(22, new Object[]{arriveTerminal}, this);
            return;
        }
        this.ArriveTerminal = arriveTerminal;
    }

    public String getDepartAirportName() {
        if (PatchDispatcher.getPatch(2310, 23) != null) {
            return (String) PatchDispatcher.getPatch(2310, 23).dispatch(23, new Object[0], this);
        }
        return this.DepartAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        if (PatchDispatcher.getPatch(2310, 24) != null) {
            PatchDispatcher.getPatch(2310, 24).dispatch(24, new Object[]{departAirportName}, this);
            return;
        }
        this.DepartAirportName = departAirportName;
    }

    public String getArrivalAirportName() {
        if (PatchDispatcher.getPatch(2310, 25) != null) {
            return (String) PatchDispatcher.getPatch(2310, 25).dispatch(25, new Object[0], this);
        }
        return this.ArrivalAirportName;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        if (PatchDispatcher.getPatch(2310, 26) != null) {
            PatchDispatcher.getPatch(2310, 26).dispatch(26, new Object[]{arrivalAirportName}, this);
            return;
        }
        this.ArrivalAirportName = arrivalAirportName;
    }

    public String getSeatName() {
        if (PatchDispatcher.getPatch(2310, 27) != null) {
            return (String) PatchDispatcher.getPatch(2310, 27).dispatch(27, new Object[0], this);
        }
        return this.SeatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(2310, 28) != null) {
            PatchDispatcher.getPatch(2310, 28).dispatch(28, new Object[]{seatName}, this);
            return;
        }
        this.SeatName = seatName;
    }

    public String getUseTime() {
        if (PatchDispatcher.getPatch(2310, 29) != null) {
            return (String) PatchDispatcher.getPatch(2310, 29).dispatch(29, new Object[0], this);
        }
        return this.UseTime;
    }

    public void setUseTime(String useTime) {
        if (PatchDispatcher.getPatch(2310, 30) != null) {
            PatchDispatcher.getPatch(2310, 30).dispatch(30, new Object[]{useTime}, this);
            return;
        }
        this.UseTime = useTime;
    }

    public String getDepartureTime() {
        if (PatchDispatcher.getPatch(2310, 31) != null) {
            return (String) PatchDispatcher.getPatch(2310, 31).dispatch(31, new Object[0], this);
        }
        return this.DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        if (PatchDispatcher.getPatch(2310, 32) != null) {
            PatchDispatcher.getPatch(2310, 32).dispatch(32, new Object[]{departureTime}, this);
            return;
        }
        this.DepartureTime = departureTime;
    }

    public String getArrivalTime() {
        if (PatchDispatcher.getPatch(2310, 33) != null) {
            return (String) PatchDispatcher.getPatch(2310, 33).dispatch(33, new Object[0], this);
        }
        return this.ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        if (PatchDispatcher.getPatch(2310, 34) != null) {
            PatchDispatcher.getPatch(2310, 34).dispatch(34, new Object[]{arrivalTime}, this);
            return;
        }
        this.ArrivalTime = arrivalTime;
    }

    /**
     * Builds the departure label from the kind of leg. Train and bus legs give the station; plane
     * legs give the airport name followed directly by the terminal, so airport "X" with terminal
     * "T2" gives "XT2". Unknown kinds give "". Fields are read directly here, while
     * getDepartureNameByType reads them through the getters. Java string joining turns a null
     * terminal into the text null.
     */
    public String getDepartureName() {
        if (PatchDispatcher.getPatch(2310, 35) != null) {
            return (String) PatchDispatcher.getPatch(2310, 35).dispatch(35, new Object[0], this);
        }
        if (isTrain()) {
            return this.DepartureStation;
        }
        if (isPlane()) {
            return this.DepartAirportName + this.DepartTerminal;
        }
        if (isBus()) {
            return this.DepartureStation;
        }
        return "";
    }

    /**
     * Arrival-side counterpart of getDepartureName, with the same branch order and the same ""
     * result for unknown kinds.
     */
    public String getArrivalName() {
        if (PatchDispatcher.getPatch(2310, 36) != null) {
            return (String) PatchDispatcher.getPatch(2310, 36).dispatch(36, new Object[0], this);
        }
        if (isTrain()) {
            return this.ArrivalStation;
        }
        if (isPlane()) {
            return this.ArrivalAirportName + this.ArriveTerminal;
        } else if (isBus()) {
            return this.ArrivalStation;
        } else {
            return "";
        }
    }

    public String getDepartureStation() {
        if (PatchDispatcher.getPatch(2310, 37) != null) {
            return (String) PatchDispatcher.getPatch(2310, 37).dispatch(37, new Object[0], this);
        }
        return this.DepartureStation;
    }

    public void setDepartureStation(String departureStation) {
        if (PatchDispatcher.getPatch(2310, 38) != null) {
            PatchDispatcher.getPatch(2310, 38).dispatch(38, new Object[]{departureStation}, this);
            return;
        }
        this.DepartureStation = departureStation;
    }

    public String getArrivalStation() {
        if (PatchDispatcher.getPatch(2310, 39) != null) {
            return (String) PatchDispatcher.getPatch(2310, 39).dispatch(39, new Object[0], this);
        }
        return this.ArrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        if (PatchDispatcher.getPatch(2310, 40) != null) {
            PatchDispatcher.getPatch(2310, 40).dispatch(40, new Object[]{arrivalStation}, this);
            return;
        }
        this.ArrivalStation = arrivalStation;
    }

    public String getDepartureCity() {
        if (PatchDispatcher.getPatch(2310, 41) != null) {
            return (String) PatchDispatcher.getPatch(2310, 41).dispatch(41, new Object[0], this);
        }
        return this.DepartureCity;
    }

    public void setDepartureCity(String departureCity) {
        if (PatchDispatcher.getPatch(2310, 42) != null) {
            PatchDispatcher.getPatch(2310, 42).dispatch(42, new Object[]{departureCity}, this);
            return;
        }
        this.DepartureCity = departureCity;
    }

    public String getArrivalCity() {
        if (PatchDispatcher.getPatch(2310, 43) != null) {
            return (String) PatchDispatcher.getPatch(2310, 43).dispatch(43, new Object[0], this);
        }
        return this.ArrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        if (PatchDispatcher.getPatch(2310, 44) != null) {
            PatchDispatcher.getPatch(2310, 44).dispatch(44, new Object[]{arrivalCity}, this);
            return;
        }
        this.ArrivalCity = arrivalCity;
    }

    /**
     * If no arrival city code is stored but a city name is, the code is looked up by name through
     * TrainDBUtil and cached in the field. Later calls then skip the lookup, unless the looked-up
     * result itself counts as empty. A code set by setArriveCityCode is returned as it is, even
     * when it does not match ArrivalCity.
     */
    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2310, 45) != null) {
            return (String) PatchDispatcher.getPatch(2310, 45).dispatch(45, new Object[0], this);
        }
        if (StringUtil.strIsEmpty(this.ArriveCityCode) && !StringUtil.strIsEmpty(this.ArrivalCity)) {
            this.ArriveCityCode = TrainDBUtil.getInstance().getFlightCityCode(this.ArrivalCity);
        }
        return this.ArriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2310, 46) != null) {
            PatchDispatcher.getPatch(2310, 46).dispatch(46, new Object[]{arriveCityCode}, this);
            return;
        }
        this.ArriveCityCode = arriveCityCode;
    }

    /**
     * Same lazy lookup and caching as getArriveCityCode, on the departure side.
     */
    public String getDepartureCityCode() {
        if (PatchDispatcher.getPatch(2310, 47) != null) {
            return (String) PatchDispatcher.getPatch(2310, 47).dispatch(47, new Object[0], this);
        }
        if (StringUtil.strIsEmpty(this.DepartureCityCode) && !StringUtil.strIsEmpty(this.DepartureCity)) {
            this.DepartureCityCode = TrainDBUtil.getInstance().getFlightCityCode(this.DepartureCity);
        }
        return this.DepartureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        if (PatchDispatcher.getPatch(2310, 48) != null) {
            PatchDispatcher.getPatch(2310, 48).dispatch(48, new Object[]{departureCityCode}, this);
            return;
        }
        this.DepartureCityCode = departureCityCode;
    }

    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(2310, 49) != null) {
            return (String) PatchDispatcher.getPatch(2310, 49).dispatch(49, new Object[0], this);
        }
        return this.JumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(2310, 50) != null) {
            PatchDispatcher.getPatch(2310, 50).dispatch(50, new Object[]{jumpUrl}, this);
            return;
        }
        this.JumpUrl = jumpUrl;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2310, 51) != null) {
            return ((Double) PatchDispatcher.getPatch(2310, 51).dispatch(51, new Object[0], this)).doubleValue();
        }
        return this.Price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2310, 52) != null) {
            PatchDispatcher.getPatch(2310, 52).dispatch(52, new Object[]{new Double(price)}, this);
            return;
        }
        this.Price = price;
    }

    /**
     * The value is a long stored as given; nothing here checks its sign or size.
     */
    public long getTransferMinutes() {
        if (PatchDispatcher.getPatch(2310, 53) != null) {
            return ((Long) PatchDispatcher.getPatch(2310, 53).dispatch(53, new Object[0], this)).longValue();
        }
        return this.TransferMinutes;
    }

    public void setTransferMinutes(long transferMinutes) {
        if (PatchDispatcher.getPatch(2310, 54) != null) {
            PatchDispatcher.getPatch(2310, 54).dispatch(54, new Object[]{new Long(transferMinutes)}, this);
            return;
        }
        this.TransferMinutes = transferMinutes;
    }

    public boolean isInStationTransfer() {
        if (PatchDispatcher.getPatch(2310, 55) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 55).dispatch(55, new Object[0], this)).booleanValue();
        }
        return this.IsInStationTransfer;
    }

    public void setIsInStationTransfer(boolean isInStationTransfer) {
        if (PatchDispatcher.getPatch(2310, 56) != null) {
            PatchDispatcher.getPatch(2310, 56).dispatch(56, new Object[]{new Byte(isInStationTransfer ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.IsInStationTransfer = isInStationTransfer;
    }

    public void setDepartureStationCode(String departureStationCode) {
        if (PatchDispatcher.getPatch(2310, 57) != null) {
            PatchDispatcher.getPatch(2310, 57).dispatch(57, new Object[]{departureStationCode}, this);
            return;
        }
        this.DepartureStationCode = departureStationCode;
    }

    public String getDepartureStationCode() {
        if (PatchDispatcher.getPatch(2310, 58) != null) {
            return (String) PatchDispatcher.getPatch(2310, 58).dispatch(58, new Object[0], this);
        }
        return this.DepartureStationCode;
    }

    public void setArriveStationCode(String arriveStationCode) {
        if (PatchDispatcher.getPatch(2310, 59) != null) {
            PatchDispatcher.getPatch(2310, 59).dispatch(59, new Object[]{arriveStationCode}, this);
            return;
        }
        this.ArriveStationCode = arriveStationCode;
    }

    public String getArriveStationCode() {
        if (PatchDispatcher.getPatch(2310, 60) != null) {
            return (String) PatchDispatcher.getPatch(2310, 60).dispatch(60, new Object[0], this);
        }
        return this.ArriveStationCode;
    }

    /**
     * Returns the stored Train object itself. Changes made through it affect setLingDaiInfo and
     * the comparison in updateTrafficModel.
     */
    public Train getTrainSeats() {
        if (PatchDispatcher.getPatch(2310, 61) != null) {
            return (Train) PatchDispatcher.getPatch(2310, 61).dispatch(61, new Object[0], this);
        }
        return this.trainSeats;
    }

    public void setTrainSeats(Train trainSeats) {
        if (PatchDispatcher.getPatch(2310, 62) != null) {
            PatchDispatcher.getPatch(2310, 62).dispatch(62, new Object[]{trainSeats}, this);
            return;
        }
        this.trainSeats = trainSeats;
    }

    /**
     * The list object handed to setCabinList, for example by the flight update, is kept and
     * returned as it is.
     */
    public List<CabinSimpleModel> getCabinList() {
        if (PatchDispatcher.getPatch(2310, 63) != null) {
            return (List<CabinSimpleModel>) PatchDispatcher.getPatch(2310, 63).dispatch(63, new Object[0], this);
        }
        return this.cabinList;
    }

    public void setCabinList(List<CabinSimpleModel> cabinList) {
        if (PatchDispatcher.getPatch(2310, 64) != null) {
            PatchDispatcher.getPatch(2310, 64).dispatch(64, new Object[]{cabinList}, this);
            return;
        }
        this.cabinList = cabinList;
    }

    public FlightDetailModel getFlightDetailModel() {
        if (PatchDispatcher.getPatch(2310, 65) != null) {
            return (FlightDetailModel) PatchDispatcher.getPatch(2310, 65).dispatch(65, new Object[0], this);
        }
        return this.flightDetailModel;
    }

    public void setFlightDetailModel(FlightDetailModel flightDetailModel) {
        if (PatchDispatcher.getPatch(2310, 66) != null) {
            PatchDispatcher.getPatch(2310, 66).dispatch(66, new Object[]{flightDetailModel}, this);
            return;
        }
        this.flightDetailModel = flightDetailModel;
    }

    public int getSeatStatus() {
        if (PatchDispatcher.getPatch(2310, 67) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 67).dispatch(67, new Object[0], this)).intValue();
        }
        return this.seatStatus;
    }

    public void setSeatStatus(int seatStatus) {
        if (PatchDispatcher.getPatch(2310, 68) != null) {
            PatchDispatcher.getPatch(2310, 68).dispatch(68, new Object[]{new Integer(seatStatus)}, this);
            return;
        }
        this.seatStatus = seatStatus;
    }

    public String getNextTransferStationName() {
        if (PatchDispatcher.getPatch(2310, 69) != null) {
            return (String) PatchDispatcher.getPatch(2310, 69).dispatch(69, new Object[0], this);
        }
        return this.nextTransferStationName;
    }

    public void setNextTransferStationName(String nextTransferStationName) {
        if (PatchDispatcher.getPatch(2310, 70) != null) {
            PatchDispatcher.getPatch(2310, 70).dispatch(70, new Object[]{nextTransferStationName}, this);
            return;
        }
        this.nextTransferStationName = nextTransferStationName;
    }

    /**
     * Always replaces bookItem with a new map first. A null argument, a missing trainSeats or a
     * null seat list therefore leave an empty map, which is how updateTrafficModel clears old
     * entries by passing null. For each seat, the JSON object is searched under the seat's ztcode
     * and then under its code, and each object found is parsed into a BookItemModel stored under
     * that same key. Example: a seat with ztcode "a" and code "b", and JSON holding only "b",
     * yields one entry keyed "b".
     */
    public void setLingDaiInfo(JSONObject failedSeatObject) {
        if (PatchDispatcher.getPatch(2310, 71) != null) {
            PatchDispatcher.getPatch(2310, 71).dispatch(71, new Object[]{failedSeatObject}, this);
            return;
        }
        this.bookItem = new HashMap<>();
        if (failedSeatObject != null && this.trainSeats != null && this.trainSeats.getSeats() != null) {
            int len = this.trainSeats.getSeats().size();
            for (int i = 0; i < len; i++) {
                Seat item = (Seat) this.trainSeats.getSeats().get(i);
                // optJSONObject returns null for a missing key or a value that is not an object,
                // so such seats are skipped instead of raising an error.
                JSONObject jo = failedSeatObject.optJSONObject(item.getZtcode());
                if (jo != null) {
                    this.bookItem.put(item.getZtcode(), JsonTools.getBean(jo.toString(), BookItemModel.class));
                }
                // The code lookup runs after the ztcode lookup. When both keys are the same
                // string, the second parse replaces the first under that key.
                JSONObject jo1 = failedSeatObject.optJSONObject(item.getCode());
                if (jo1 != null) {
                    this.bookItem.put(item.getCode(), JsonTools.getBean(jo1.toString(), BookItemModel.class));
                }
            }
        }
    }

    public HashMap<String, BookItemModel> getLingDaiInfo() {
        if (PatchDispatcher.getPatch(2310, 72) != null) {
            return (HashMap<String, BookItemModel>) PatchDispatcher.getPatch(2310, 72).dispatch(72, new Object[0], this);
        }
        return this.bookItem;
    }

    /**
     * Returns null both before setLingDaiInfo has ever run and when the code has no entry in the
     * map.
     */
    public BookItemModel getLingDaiInfo(String code) {
        if (PatchDispatcher.getPatch(2310, 73) != null) {
            return (BookItemModel) PatchDispatcher.getPatch(2310, 73).dispatch(73, new Object[]{code}, this);
        }
        if (this.bookItem != null) {
            return this.bookItem.get(code);
        }
        return null;
    }

    public void setOrderNo(String orderNo) {
        if (PatchDispatcher.getPatch(2310, 74) != null) {
            PatchDispatcher.getPatch(2310, 74).dispatch(74, new Object[]{orderNo}, this);
            return;
        }
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        if (PatchDispatcher.getPatch(2310, 75) != null) {
            return (String) PatchDispatcher.getPatch(2310, 75).dispatch(75, new Object[0], this);
        }
        return this.orderNo;
    }

    public void setTrainOrderType(int trainOrderType) {
        if (PatchDispatcher.getPatch(2310, 76) != null) {
            PatchDispatcher.getPatch(2310, 76).dispatch(76, new Object[]{new Integer(trainOrderType)}, this);
            return;
        }
        this.trainOrderType = trainOrderType;
    }

    public int getTrainOrderType() {
        if (PatchDispatcher.getPatch(2310, 77) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 77).dispatch(77, new Object[0], this)).intValue();
        }
        return this.trainOrderType;
    }

    /**
     * Keeps orderStr in step with the order object. A non-null order stores its getDataStr output;
     * null stores "", so a later recoveryTrainOrder does nothing.
     */
    public void setTrainOrder(Order trainOrder) {
        if (PatchDispatcher.getPatch(2310, 78) != null) {
            PatchDispatcher.getPatch(2310, 78).dispatch(78, new Object[]{trainOrder}, this);
            return;
        }
        this.trainOrder = trainOrder;
        if (trainOrder != null) {
            this.orderStr = trainOrder.getDataStr();
        } else {
            this.orderStr = "";
        }
    }

    /**
     * Sets only the string. trainOrder is not rebuilt until recoveryTrainOrder is called.
     */
    public void setOrderStr(String orderStr) {
        if (PatchDispatcher.getPatch(2310, 79) != null) {
            PatchDispatcher.getPatch(2310, 79).dispatch(79, new Object[]{orderStr}, this);
            return;
        }
        this.orderStr = orderStr;
    }

    public String getOrderStr() {
        if (PatchDispatcher.getPatch(2310, 80) != null) {
            return (String) PatchDispatcher.getPatch(2310, 80).dispatch(80, new Object[0], this);
        }
        return this.orderStr;
    }

    /**
     * Rebuilds trainOrder by creating a new Order and feeding it orderStr through setData. When
     * orderStr is empty, the current trainOrder, possibly null, stays. Call it after orderStr has
     * been filled, for example through setOrderStr, and before reading trainOrder.
     */
    public void recoveryTrainOrder() {
        if (PatchDispatcher.getPatch(2310, 81) != null) {
            PatchDispatcher.getPatch(2310, 81).dispatch(81, new Object[0], this);
            return;
        }
        if (!StringUtil.strIsEmpty(this.orderStr)) {
            this.trainOrder = new Order();
            this.trainOrder.setData(this.orderStr);
        }
    }

    public Order getTrainOrder() {
        if (PatchDispatcher.getPatch(2310, 82) != null) {
            return (Order) PatchDispatcher.getPatch(2310, 82).dispatch(82, new Object[0], this);
        }
        return this.trainOrder;
    }

    public String getSource() {
        if (PatchDispatcher.getPatch(2310, 83) != null) {
            return (String) PatchDispatcher.getPatch(2310, 83).dispatch(83, new Object[0], this);
        }
        return this.Source;
    }

    public void setSource(String source) {
        if (PatchDispatcher.getPatch(2310, 84) != null) {
            PatchDispatcher.getPatch(2310, 84).dispatch(84, new Object[]{source}, this);
            return;
        }
        this.Source = source;
    }

    public void setDgOrderDetailModel(IDGTransferSingleModel dgOrderDetailModel) {
        if (PatchDispatcher.getPatch(2310, 85) != null) {
            PatchDispatcher.getPatch(2310, 85).dispatch(85, new Object[]{dgOrderDetailModel}, this);
            return;
        }
        this.dgOrderDetailModel = dgOrderDetailModel;
    }

    public IDGTransferSingleModel getDGOrderDetailModel() {
        if (PatchDispatcher.getPatch(2310, 86) != null) {
            return (IDGTransferSingleModel) PatchDispatcher.getPatch(2310, 86).dispatch(86, new Object[0], this);
        }
        return this.dgOrderDetailModel;
    }

    public void setFlightOrderDetailModel(FlightOrderDetailModel flightOrderDetailModel) {
        if (PatchDispatcher.getPatch(2310, 87) != null) {
            PatchDispatcher.getPatch(2310, 87).dispatch(87, new Object[]{flightOrderDetailModel}, this);
            return;
        }
        this.flightOrderDetailModel = flightOrderDetailModel;
    }

    public FlightOrderDetailModel getFlightOrderDetailModel() {
        if (PatchDispatcher.getPatch(2310, 88) != null) {
            return (FlightOrderDetailModel) PatchDispatcher.getPatch(2310, 88).dispatch(88, new Object[0], this);
        }
        return this.flightOrderDetailModel;
    }

    /**
     * The constant sits on the left of equalsIgnoreCase, so a null Type gives false instead of
     * throwing, and "train" or "TRAIN" also count.
     */
    public boolean isTrain() {
        if (PatchDispatcher.getPatch(2310, 89) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 89).dispatch(89, new Object[0], this)).booleanValue();
        }
        return "Train".equalsIgnoreCase(getType());
    }

    public boolean isPlane() {
        if (PatchDispatcher.getPatch(2310, 90) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 90).dispatch(90, new Object[0], this)).booleanValue();
        }
        return "Plane".equalsIgnoreCase(getType());
    }

    public boolean isBus() {
        if (PatchDispatcher.getPatch(2310, 91) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 91).dispatch(91, new Object[0], this)).booleanValue();
        }
        return "Bus".equalsIgnoreCase(getType());
    }

    /**
     * Reports whether an order object is present for the leg's kind, without looking inside it.
     * Example: a train leg with trainOrderType 2 and dgOrderDetailModel set counts as having an
     * order even when trainOrder is null. A plane leg needs flightOrderDetailModel and a bus leg
     * needs busOrderJson.
     */
    public boolean isHaveOrder() {
        if (PatchDispatcher.getPatch(2310, 92) != null) {
            // The Boolean from the patch is unboxed on return, so a patch for this method must
            // return a Boolean.
            return (Boolean) PatchDispatcher.getPatch(2310, 92).dispatch(92, new Object[0], this);
        }
        if (isTrain()) {
            return (this.trainOrderType == 1 && this.trainOrder != null) || (this.trainOrderType == 2 && this.dgOrderDetailModel != null);
        } else if (isPlane()) {
            return this.flightOrderDetailModel != null;
        } else {
            if (isBus()) {
                return this.busOrderJson != null;
            }
            return false;
        }
    }

    /**
     * Stricter than isHaveOrder: the train and plane cases also need a non-empty ticket or segment
     * list. Example: trainOrderType 1 with a trainOrder whose ticket list is empty gives
     * isHaveOrder true but isOrderEnable false. The bus case is the same in both methods.
     */
    public boolean isOrderEnable() {
        if (PatchDispatcher.getPatch(2310, 93) != null) {
            return (Boolean) PatchDispatcher.getPatch(2310, 93).dispatch(93, new Object[0], this);
        }
        if (isTrain()) {
            return (this.trainOrderType == 1 && this.trainOrder != null && this.trainOrder.getTickets() != null && this.trainOrder.getTickets().size() > 0) || (this.trainOrderType == 2 && this.dgOrderDetailModel != null && this.dgOrderDetailModel.getTicketList() != null && this.dgOrderDetailModel.getTicketList().size() > 0);
        } else if (isPlane()) {
            return this.flightOrderDetailModel != null && this.flightOrderDetailModel.getFlightSegments() != null && this.flightOrderDetailModel.getFlightSegments().size() > 0;
        } else {
            if (isBus()) {
                return this.busOrderJson != null;
            }
            return false;
        }
    }

    /**
     * The checks run in a fixed order. A recorded payment success returns false first. Train legs
     * are then judged by their order type. Finally, any other leg with flightOrderDetailModel set
     * takes its pay flag.
     */
    public boolean needPay() {
        if (PatchDispatcher.getPatch(2310, 94) != null) {
            return (Boolean) PatchDispatcher.getPatch(2310, 94).dispatch(94, new Object[0], this);
        }
        if (getIsPaySuccess()) {
            return false;
        }
        if (isTrain()) {
            if (this.trainOrderType == 1 && this.trainOrder != null) {
                // A type 1 train order needs payment when its pay mode is exactly "Y", or when its
                // pay price is above zero and candPay() also holds. Pay mode "N" with a price of 0
                // gives false.
                return "Y".equals(this.trainOrder.getPay_mode()) || (this.trainOrder.getpayPrice() > 0.0d && this.trainOrder.candPay());
            }
            if (this.trainOrderType == 2 && this.dgOrderDetailModel != null) {
                return this.dgOrderDetailModel.getPayFlag() == 1;
            }
            return false;
        }
        // This branch does not test isPlane, so any non-train leg that carries a flight order
        // detail takes its answer from isPayFlag.
        if (this.flightOrderDetailModel != null) {
            return this.flightOrderDetailModel.isPayFlag();
        }
        if (isBus()) {
            // bus orders are not checked for payment here
            return false;
        }
        return false;
    }

    /**
     * Refreshes a leg from a new Train, copying stations, times, number and duration and clearing
     * seat-related and order state. trafficModel and train must both be non-null, because both are
     * dereferenced.
     */
    public static void updateTrafficModel(TrafficModel trafficModel, Train train) {
        if (PatchDispatcher.getPatch(2310, 95) != null) {
            PatchDispatcher.getPatch(2310, 95).dispatch(95, new Object[]{trafficModel, train}, null);
            return;
        }
        // This comparison must run before setTrainSeats below replaces the old train. The seat
        // index resets to the train's optimal index when no train was stored yet, or when the code
        // or departure value differs; the same train keeps the user's pick. Example: old and new
        // both coded "G1" with equal departure keep the index, while a change to "G3" resets it.
        Train trainSeat = trafficModel.getTrainSeats();
        if (trainSeat != null) {
            if (!TextUtils.equals(train.getCode(), trainSeat.getCode()) || !TextUtils.equals(train.getDeparture_at(), trainSeat.getDeparture_at())) {
                trafficModel.setSelectedSeatIndex(train.optimalSeatIndex());
            }
        } else {
            trafficModel.setSelectedSeatIndex(train.optimalSeatIndex());
        }
        trafficModel.setTrainSeats(train);
        trafficModel.setArrivalStation(train.getTo_name());
        // Arrival time is the arrival date and the arrival time joined by one space, while
        // departure time is copied as a single value from the train.
        trafficModel.setArrivalTime(train.getArrival_date() + " " + train.getArrival_time());
        trafficModel.setDepartureStation(train.getFrom_name());
        trafficModel.setDepartureTime(train.getDeparture_at());
        trafficModel.setNumber(train.getCode());
        trafficModel.setUseTime(train.getLishi_desc());
        // Passing null empties the seat map, and resetOrder drops any order tied to the previous
        // train. After that the type label is derived from the new code and the shown seat index
        // goes back to 0.
        trafficModel.setLingDaiInfo(null);
        trafficModel.resetOrder();
        trafficModel.setTrafficType(getTrafficType(train));
        trafficModel.setShowSeatIndex(0);
    }

    /**
     * Picks a fixed label from the first letter of the upper-cased train code. A null train or an
     * empty code gives the default label. 'G' has its own label, 'C' and 'D' share one, and 'T',
     * 'K' and 'Z' each get one; any other letter falls back to the default. Example: code "d312"
     * becomes 'D' and gets the label shared with 'C'.
     */
    public static String getTrafficType(Train train) {
        if (PatchDispatcher.getPatch(2310, 96) != null) {
            return (String) PatchDispatcher.getPatch(2310, 96).dispatch(96, new Object[]{train}, null);
        }
        String traficType = "火车";
        if (train == null || StringUtil.strIsEmpty(train.getCode())) {
            return traficType;
        }
        char type = train.getCode().toUpperCase().charAt(0);
        if (type == 'G') {
            return "高铁";
        }
        if (type != 'Z') {
            return (type == 'C' || type == 'D') ? "动车" : type == 'T' ? "火车(T)" : type == 'K' ? "火车(K)" : traficType;
        }
        return "火车(Z)";
    }

    /**
     * Same branching as getDepartureName, but every part is read through its getter, so patches
     * installed on those getters affect the result.
     */
    public String getDepartureNameByType() {
        if (PatchDispatcher.getPatch(2310, 97) != null) {
            return (String) PatchDispatcher.getPatch(2310, 97).dispatch(97, new Object[0], this);
        }
        if (isTrain()) {
            return getDepartureStation();
        }
        if (isPlane()) {
            return getDepartAirportName() + getDepartTerminal();
        }
        if (isBus()) {
            return getDepartureStation();
        }
        return "";
    }

    /**
     * Arrival-side counterpart of getDepartureNameByType, also reading through the getters.
     */
    public String getArriveNameByType() {
        if (PatchDispatcher.getPatch(2310, 98) != null) {
            return (String) PatchDispatcher.getPatch(2310, 98).dispatch(98, new Object[0], this);
        }
        if (isTrain()) {
            return getArrivalStation();
        }
        if (isPlane()) {
            return getArrivalAirportName() + getArriveTerminal();
        }
        if (isBus()) {
            return getArrivalStation();
        }
        return "";
    }

    /**
     * Refreshes a plane leg from a FlightModel. The seat index goes back to 0 when the flight
     * number, departure time or arrival time differs from what is stored. The comparison must come
     * before those fields are overwritten below. Example: the same number and times keep the
     * chosen cabin index.
     */
    public static void updateTrafficModel(TrafficModel trafficModel, FlightModel flightModel) {
        if (PatchDispatcher.getPatch(2310, 99) != null) {
            PatchDispatcher.getPatch(2310, 99).dispatch(99, new Object[]{trafficModel, flightModel}, null);
            return;
        }
        if (!TextUtils.equals(trafficModel.getNumber(), flightModel.getFlightNumber()) || !TextUtils.equals(trafficModel.getDepartureTime(), flightModel.getDepartTime()) || !TextUtils.equals(trafficModel.getArrivalTime(), flightModel.getArriveTime())) {
            trafficModel.setSelectedSeatIndex(0);
        }
        trafficModel.setCabinList(flightModel.getCabinList());
        // Detail held for the previous flight is cleared instead of being carried over to the new
        // one.
        trafficModel.setFlightDetailModel(null);
        trafficModel.setArrivalAirportName(flightModel.getArriveAirportShortName());
        trafficModel.setDepartAirportName(flightModel.getDepartAirportShortName());
        trafficModel.setDepartureTime(flightModel.getDepartTime());
        trafficModel.setArrivalTime(flightModel.getArriveTime());
        trafficModel.setNumber(flightModel.getFlightNumber());
        trafficModel.setDepartTerminal(flightModel.getDepartTerminal());
        trafficModel.setArriveTerminal(flightModel.getArriveTerminal());
        trafficModel.setArriveCityCode(flightModel.getArriveCityCode());
        trafficModel.setDepartureCityCode(flightModel.getDepartCityCode());
        // City names are blanked while the codes are copied from the flight. The city-code getters
        // therefore return the copied codes and skip the name lookup as long as those codes are
        // non-empty.
        trafficModel.setArrivalCity("");
        trafficModel.setDepartureCity("");
        trafficModel.setUseTime(flightModel.getCostTime());
        trafficModel.resetOrder();
    }

    /**
     * Builds a train search request for this leg. The date is the departure time reformatted by
     * DateUtil as yyyy-MM-dd, the index comes from position, and the transfer state is fixed to
     * "transferDetail".
     */
    public TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(2310, 100) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(2310, 100).dispatch(100, new Object[0], this);
        }
        TrainQuery result = new TrainQuery();
        result.setIndex(getPosition());
        result.setDate(DateUtil.formatDate(getDepartureTime(), "yyyy-MM-dd"));
        result.setTrainNo(getNumber());
        // Stations are looked up by name in the local database. When no station is found, a
        // Station is built from the stored name and the stored station code instead.
        Station from = TrainDBUtil.getInstance().getTrainStation(getDepartureStation());
        if (from == null) {
            from = new Station();
            from.setName(getDepartureStation());
            from.setCode(getDepartureStationCode());
        }
        Station to = TrainDBUtil.getInstance().getTrainStation(getArrivalStation());
        if (to == null) {
            to = new Station();
            to.setName(getArrivalStation());
            to.setCode(getArriveStationCode());
        }
        result.setFrom(from);
        result.setTo(to);
        result.setTransferState("transferDetail");
        // Source is read from the field directly, so a patch on getSource does not change it.
        result.setSource(this.Source);
        return result;
    }

    /**
     * The departure date is passed as the raw departure time, unformatted. Reading the city codes
     * may trigger the database lookup inside their getters.
     */
    public QueryFlightSegmentModel getFlightSegment() {
        if (PatchDispatcher.getPatch(2310, 101) != null) {
            return (QueryFlightSegmentModel) PatchDispatcher.getPatch(2310, 101).dispatch(101, new Object[0], this);
        }
        QueryFlightSegmentModel result = new QueryFlightSegmentModel();
        result.setFlightNumber(getNumber());
        result.setDepartDate(getDepartureTime());
        result.setDepartCityCode(getDepartureCityCode());
        result.setArriveCityCode(getArriveCityCode());
        return result;
    }

    /**
     * Builds a flight search request using the airport names as the from and to stations, a
     * yyyy-MM-dd departure date, the two city codes, position as the index, and Source as the
     * source page.
     */
    public FlightQueryModel getQueryModel() {
        if (PatchDispatcher.getPatch(2310, 102) != null) {
            return (FlightQueryModel) PatchDispatcher.getPatch(2310, 102).dispatch(102, new Object[0], this);
        }
        FlightQueryModel result = new FlightQueryModel();
        result.setIndex(getPosition());
        result.setDepartDate(DateUtil.formatDate(getDepartureTime(), "yyyy-MM-dd"));
        result.setFromStation(getDepartAirportName());
        result.setToStation(getArrivalAirportName());
        result.setArriveCityCode(getArriveCityCode());
        result.setDepartCityCode(getDepartureCityCode());
        result.setTransferState("transferDetail");
        result.setFromPage(this.Source);
        return result;
    }

    /**
     * Wraps one segment in a new list. It starts from getFlightSegment, then overwrites the date
     * with the yyyy-MM-dd form and sets the city codes again. Unlike getFlightSegment, the request
     * therefore carries a date without its time part.
     */
    public List<QueryFlightSegmentModel> getFlightDetailRequest() {
        if (PatchDispatcher.getPatch(2310, 103) != null) {
            return (List<QueryFlightSegmentModel>) PatchDispatcher.getPatch(2310, 103).dispatch(103, new Object[0], this);
        }
        List<QueryFlightSegmentModel> result = new ArrayList<>();
        QueryFlightSegmentModel model = getFlightSegment();
        model.setArriveCityCode(getArriveCityCode());
        model.setDepartCityCode(getDepartureCityCode());
        model.setDepartDate(DateUtil.formatDate(getDepartureTime(), "yyyy-MM-dd"));
        result.add(model);
        return result;
    }

    /**
     * Clears the order fields except busOrderJson and isPaySuccess. Going through
     * setTrainOrder(null) also empties orderStr, so a later recoveryTrainOrder cannot bring the
     * old order back.
     */
    public void resetOrder() {
        if (PatchDispatcher.getPatch(2310, 104) != null) {
            PatchDispatcher.getPatch(2310, 104).dispatch(104, new Object[0], this);
            return;
        }
        this.orderNo = "";
        setTrainOrder(null);
        this.trainOrderType = 0;
        this.dgOrderDetailModel = null;
        this.flightOrderDetailModel = null;
    }

    public int getLeftTicketCount() {
        if (PatchDispatcher.getPatch(2310, 105) != null) {
            return ((Integer) PatchDispatcher.getPatch(2310, 105).dispatch(105, new Object[0], this)).intValue();
        }
        return this.LeftTicketCount;
    }

    public void setLeftTicketCount(int leftTicketCount) {
        if (PatchDispatcher.getPatch(2310, 106) != null) {
            PatchDispatcher.getPatch(2310, 106).dispatch(106, new Object[]{new Integer(leftTicketCount)}, this);
            return;
        }
        this.LeftTicketCount = leftTicketCount;
    }

    public String getLeftTicketDesc() {
        if (PatchDispatcher.getPatch(2310, 107) != null) {
            return (String) PatchDispatcher.getPatch(2310, 107).dispatch(107, new Object[0], this);
        }
        return this.LeftTicketDesc;
    }

    public void setLeftTicketDesc(String leftTicketDesc) {
        if (PatchDispatcher.getPatch(2310, 108) != null) {
            PatchDispatcher.getPatch(2310, 108).dispatch(108, new Object[]{leftTicketDesc}, this);
            return;
        }
        this.LeftTicketDesc = leftTicketDesc;
    }

    public String getTicketPriceDesc() {
        if (PatchDispatcher.getPatch(2310, 109) != null) {
            return (String) PatchDispatcher.getPatch(2310, 109).dispatch(109, new Object[0], this);
        }
        return this.TicketPriceDesc;
    }

    public void setTicketPriceDesc(String ticketPriceDesc) {
        if (PatchDispatcher.getPatch(2310, 110) != null) {
            PatchDispatcher.getPatch(2310, 110).dispatch(110, new Object[]{ticketPriceDesc}, this);
            return;
        }
        this.TicketPriceDesc = ticketPriceDesc;
    }

    public JSONObject getBusOrderJson() {
        if (PatchDispatcher.getPatch(2310, 111) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2310, 111).dispatch(111, new Object[0], this);
        }
        return this.busOrderJson;
    }

    public void setBusOrderJson(JSONObject busOrderJson) {
        if (PatchDispatcher.getPatch(2310, 112) != null) {
            PatchDispatcher.getPatch(2310, 112).dispatch(112, new Object[]{busOrderJson}, this);
            return;
        }
        this.busOrderJson = busOrderJson;
    }

    public String getDataType() {
        if (PatchDispatcher.getPatch(2310, 113) != null) {
            return (String) PatchDispatcher.getPatch(2310, 113).dispatch(113, new Object[0], this);
        }
        return this.dataType;
    }

    /**
     * Returns this so calls can be chained. Under a patch, the patch's return value is passed back
     * instead.
     */
    public TrafficModel setDataType(String dataType) {
        if (PatchDispatcher.getPatch(2310, 114) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(2310, 114).dispatch(114, new Object[]{dataType}, this);
        }
        this.dataType = dataType;
        return this;
    }

    public String getTrainStr() {
        if (PatchDispatcher.getPatch(2310, 115) != null) {
            return (String) PatchDispatcher.getPatch(2310, 115).dispatch(115, new Object[0], this);
        }
        return this.trainStr;
    }

    /**
     * Chainable in the same way as setDataType.
     */
    public TrafficModel setTrainStr(String trainStr) {
        if (PatchDispatcher.getPatch(2310, 116) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(2310, 116).dispatch(116, new Object[]{trainStr}, this);
        }
        this.trainStr = trainStr;
        return this;
    }

    /**
     * True only when dataType equals TYPE_T6 ignoring case. A null dataType gives false, because
     * the constant is on the left of the comparison.
     */
    public boolean isT6Transfer() {
        if (PatchDispatcher.getPatch(2310, 117) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2310, 117).dispatch(117, new Object[0], this)).booleanValue();
        }
        return TYPE_T6.equalsIgnoreCase(getDataType());
    }
}
