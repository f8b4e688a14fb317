/*
 * Describes one ticket: price, station names, departure and arrival times, train number, seat
 * name, route sequence, selected seats, pid and a speed-up pack flag. All values are stored as
 * given, with price and times kept as strings, so no arithmetic or date parsing happens here. Each
 * of its 22 accessors consults PatchDispatcher under 6143 with its own index before reading or
 * writing its field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class OrderTicketModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java's UID check from failing when members change compatibly;
     * altering the value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * price is a String, so any formatting it carries is kept as is and no numeric check is
     * applied.
     */
    private String price;           //价格
    private String departStationName;//出发地
    private String arriveStationName;//目的地
    private String departDateTime;  //发车时间
    private String arriveDateTime;  //到达时间
    private String trainNum;        //车次
    private String seatName;        //座位名称
    /**
     * routeSequence defaults to 0, so an unset value reads the same as an explicit 0.
     */
    private int routeSequence;      //占座序号
    private String selectedSeats;   //占座席别

    /**
     * No constructor is declared, so Java supplies a no-argument one that leaves strings null and
     * ints at 0.
     */
    private String pid;
    private int fastPassFlag;       //提速包标识

    // Every accessor hands over to a hot-fix patch when one is registered for it
    public String getPrice() {
        // The patch result is cast to String, so null passes through and a non-String return
        // throws ClassCastException.
        return PatchDispatcher.getPatch(6143, 1) != null ? (String) PatchDispatcher.getPatch(6143, 1).dispatch(1, new Object[0], this) : price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(6143, 2) != null) {
            PatchDispatcher.getPatch(6143, 2).dispatch(2, new Object[]{price}, this);
        } else {
            this.price = price;
        }
    }

    public String getDepartStationName() {
        return PatchDispatcher.getPatch(6143, 3) != null ? (String) PatchDispatcher.getPatch(6143, 3).dispatch(3, new Object[0], this) : departStationName;
    }

    public void setDepartStationName(String departStationName) {
        if (PatchDispatcher.getPatch(6143, 4) != null) {
            PatchDispatcher.getPatch(6143, 4).dispatch(4, new Object[]{departStationName}, this);
        } else {
            this.departStationName = departStationName;
        }
    }

    public String getArriveStationName() {
        return PatchDispatcher.getPatch(6143, 5) != null ? (String) PatchDispatcher.getPatch(6143, 5).dispatch(5, new Object[0], this) : arriveStationName;
    }

    public void setArriveStationName(String arriveStationName) {
        if (PatchDispatcher.getPatch(6143, 6) != null) {
            PatchDispatcher.getPatch(6143, 6).dispatch(6, new Object[]{arriveStationName}, this);
        } else {
            this.arriveStationName = arriveStationName;
        }
    }

    public String getDepartDateTime() {
        return PatchDispatcher.getPatch(6143, 7) != null ? (String) PatchDispatcher.getPatch(6143, 7).dispatch(7, new Object[0], this) : departDateTime;
    }

    public void setDepartDateTime(String departDateTime) {
        if (PatchDispatcher.getPatch(6143, 8) != null) {
            PatchDispatcher.getPatch(6143, 8).dispatch(8, new Object[]{departDateTime}, this);
        } else {
            this.departDateTime = departDateTime;
        }
    }

    public String getArriveDateTime() {
        return PatchDispatcher.getPatch(6143, 9) != null ? (String) PatchDispatcher.getPatch(6143, 9).dispatch(9, new Object[0], this) : arriveDateTime;
    }

    public void setArriveDateTime(String arriveDateTime) {
        if (PatchDispatcher.getPatch(6143, 10) != null) {
            PatchDispatcher.getPatch(6143, 10).dispatch(10, new Object[]{arriveDateTime}, this);
        } else {
            this.arriveDateTime = arriveDateTime;
        }
    }

    public String getTrainNum() {
        return PatchDispatcher.getPatch(6143, 11) != null ? (String) PatchDispatcher.getPatch(6143, 11).dispatch(11, new Object[0], this) : trainNum;
    }

    public void setTrainNum(String trainNum) {
        if (PatchDispatcher.getPatch(6143, 12) != null) {
            PatchDispatcher.getPatch(6143, 12).dispatch(12, new Object[]{trainNum}, this);
        } else {
            this.trainNum = trainNum;
        }
    }

    public String getSeatName() {
        return PatchDispatcher.getPatch(6143, 13) != null ? (String) PatchDispatcher.getPatch(6143, 13).dispatch(13, new Object[0], this) : seatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(6143, 14) != null) {
            PatchDispatcher.getPatch(6143, 14).dispatch(14, new Object[]{seatName}, this);
        } else {
            this.seatName = seatName;
        }
    }

    public int getRouteSequence() {
        // Int getters unbox an Integer returned by the patch, so a null return throws
        // NullPointerException.
        return PatchDispatcher.getPatch(6143, 15) != null ? ((Integer) PatchDispatcher.getPatch(6143, 15).dispatch(15, new Object[0], this)).intValue() : routeSequence;
    }

    public void setRouteSequence(int routeSequence) {
        if (PatchDispatcher.getPatch(6143, 16) != null) {
            // The int is boxed into an Integer inside a one-element array; when a patch is
            // present, the field assignment below is skipped.
            PatchDispatcher.getPatch(6143, 16).dispatch(16, new Object[]{new Integer(routeSequence)}, this);
        } else {
            this.routeSequence = routeSequence;
        }
    }

    public String getSelectedSeats() {
        return PatchDispatcher.getPatch(6143, 17) != null ? (String) PatchDispatcher.getPatch(6143, 17).dispatch(17, new Object[0], this) : selectedSeats;
    }

    public void setSelectedSeats(String selectedSeats) {
        if (PatchDispatcher.getPatch(6143, 18) != null) {
            PatchDispatcher.getPatch(6143, 18).dispatch(18, new Object[]{selectedSeats}, this);
        } else {
            // selectedSeats and seatName are separate fields; nothing here keeps them consistent
            // with each other.
            this.selectedSeats = selectedSeats;
        }
    }

    public String getPid() {
        return PatchDispatcher.getPatch(6143, 19) != null ? (String) PatchDispatcher.getPatch(6143, 19).dispatch(19, new Object[0], this) : pid;
    }

    public void setPid(String pid) {
        if (PatchDispatcher.getPatch(6143, 20) != null) {
            PatchDispatcher.getPatch(6143, 20).dispatch(20, new Object[]{pid}, this);
        } else {
            this.pid = pid;
        }
    }

    public int getFastPassFlag() {
        // fastPassFlag defaults to 0 until set, and the class gives no meaning to its values.
        return PatchDispatcher.getPatch(6143, 21) != null ? ((Integer) PatchDispatcher.getPatch(6143, 21).dispatch(21, new Object[0], this)).intValue() : fastPassFlag;
    }

    public void setFastPassFlag(int fastPassFlag) {
        if (PatchDispatcher.getPatch(6143, 22) != null) {
            PatchDispatcher.getPatch(6143, 22).dispatch(22, new Object[]{new Integer(fastPassFlag)}, this);
        } else {
            // Index 22 is the highest used by this class, so any new accessor would need an index
            // not already taken.
            this.fastPassFlag = fastPassFlag;
        }
    }
}
