/*
 * Carries the parameters of a train ticket search: stations, one or several dates, train numbers,
 * seat names, a time window, passengers and several flags. Each accessor first asks
 * PatchDispatcher.getPatch(2304, n) for a patch. When one exists, its dispatch(n, args, this)
 * result replaces the plain field read or write, with ints boxed as Integer and booleans passed as
 * a Byte of 1 or 0. clone gives the copy its own stations, passenger list and collections.
 * getTrainNums and getMultDate fill an empty collection from trainNo and date when read, so those
 * fields should be set before the getters are called.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;
import com.zt.base.model.Station;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TrainQuery implements Serializable, Cloneable {

    /**
     * Declared explicitly so that serialized queries keep matching this class while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private int Type;
    private int ticketprice;

    private Station from;
    private Station to;
    private String date;
    private boolean isStudent = false;
    private String trainNo;
    /**
     * The two defaults span the whole day, from "00:00" to "24:00". Both ends are plain strings,
     * and nothing in this class checks their format or order.
     */
    private String timeRangBegin = "00:00";// 时间范围
    private String timeRangEnd = "24:00";
    /**
     * Starts as "E" and changes only through setOrderType.
     */
    private String orderType = "E";
    /**
     * Null until set. The getter hands out the stored list itself, so edits through it change this
     * query; only clone builds a separate list.
     */
    private List<Passenger> passengers;
    private boolean isGaotie = false;
    private int queryType;
    private boolean isResign = false;// 改签标识
    private String source;
    private String returnDate;
    private boolean isOnlyWoPu = false;// 只买卧铺 true表示只买卧铺，默认false
    /**
     * May stay null until getTrainNums, which replaces a null or empty set with one holding
     * trainNo.
     */
    private HashSet<String> trainNums; // 同一方向多车次查询时候的车次参数
    /**
     * Unlike trainNums, this is never filled on read, so getSeatNames can return null.
     */
    private HashSet<String> seatNames; // 同一方向多坐席情况查询时
    private int queryFromCtrip = 0;// 查询来源标识 0标识默认查询流程
    /**
     * getMultDate stores its fallback list into this field, so later reads return that same
     * one-element list until setMultDate replaces it.
     */
    private List<String> multDate; // 多日期查询，为空时取 date
    /** 是否推荐中转 **/
    private boolean recommend;
    /**
     * Public, so other code can assign it directly, bypassing setTransferState and any patch.
     * isFromTransfer compares it with "transferDetail".
     */
    public String transferState; // 中转联程 二次查询进来的标识
    /**
     * Public like transferState; it defaults to 0 and is also reachable through getIndex and
     * setIndex.
     */
    public int index; // 选择的是第几个区间的中转城市标识

    /**
     * Defaults to false and, like every primitive field, is carried over by value in clone.
     */
    private boolean isSupportResignRob;

    public int getType() {
        // getPatch is looked up twice, once for the null test and once to dispatch. The patch
        // result is cast to Integer and unboxed, so a patch that returns null or another type
        // throws here.
        return PatchDispatcher.getPatch(2304, 1) != null ? ((Integer) PatchDispatcher.getPatch(2304, 1)
                .dispatch(1, new Object[0], this)).intValue() : this.Type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(2304, 2) != null) {
            // The primitive argument travels boxed in the Object array. When a patch exists, the
            // field is left untouched unless the patch writes it itself.
            PatchDispatcher.getPatch(2304, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.Type = type;
        }
    }

    public int getTicketprice() {
        // Same lookup-then-dispatch shape as getType, under index 3.
        return PatchDispatcher.getPatch(2304, 3) != null ? ((Integer) PatchDispatcher.getPatch(2304, 3)
                .dispatch(3, new Object[0], this)).intValue() : this.ticketprice;
    }

    public void setTicketprice(int ticketprice) {
        if (PatchDispatcher.getPatch(2304, 4) != null) {
            PatchDispatcher.getPatch(2304, 4).dispatch(4, new Object[]{new Integer(ticketprice)}, this);
        } else {
            this.ticketprice = ticketprice;
        }
    }

    /**
     * 设置中转标识
     *
     * @param transferState void
     */
    public void setTransferState(String transferState) {
        // The index passed to getPatch always matches the one passed to dispatch (5 here). Each
        // accessor in the class owns its own number, from 1 to 58.
        if (PatchDispatcher.getPatch(2304, 5) != null) {
            PatchDispatcher.getPatch(2304, 5).dispatch(5, new Object[]{transferState}, this);
        } else {
            this.transferState = transferState;
        }
    }

    /**
     * 获取中转标识
     *
     * @return String
     */
    public String getTransferState() {
        return PatchDispatcher.getPatch(2304, 6) != null ? (String) PatchDispatcher.getPatch(2304, 6)
                .dispatch(6, new Object[0], this) : this.transferState;
    }

    public boolean isFromTransfer() {
        // Calling equals on the literal means a null transferState gives false instead of a
        // NullPointerException. Only the exact, case-sensitive string "transferDetail" returns
        // true.
        return PatchDispatcher.getPatch(2304, 7) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 7)
                .dispatch(7, new Object[0], this)).booleanValue()
                : "transferDetail".equals(this.transferState);
    }

    public Station getFrom() {
        // Returns the stored Station object rather than a copy. Changes made to it are seen by
        // every holder of this query.
        return PatchDispatcher.getPatch(2304, 8) != null ? (Station) PatchDispatcher.getPatch(2304, 8)
                .dispatch(8, new Object[0], this) : from;
    }

    public void setFrom(Station from) {
        if (PatchDispatcher.getPatch(2304, 9) != null) {
            PatchDispatcher.getPatch(2304, 9).dispatch(9, new Object[]{from}, this);
        } else {
            this.from = from;
        }
    }

    public Station getTo() {
        return PatchDispatcher.getPatch(2304, 10) != null ? (Station) PatchDispatcher.getPatch(2304, 10)
                .dispatch(10, new Object[0], this) : to;
    }

    public void setTo(Station to) {
        if (PatchDispatcher.getPatch(2304, 11) != null) {
            PatchDispatcher.getPatch(2304, 11).dispatch(11, new Object[]{to}, this);
        } else {
            this.to = to;
        }
    }

    public String getDate() {
        return PatchDispatcher.getPatch(2304, 12) != null ? (String) PatchDispatcher.getPatch(2304, 12)
                .dispatch(12, new Object[0], this) : date;
    }

    public void setDate(String date) {
        if (PatchDispatcher.getPatch(2304, 13) != null) {
            PatchDispatcher.getPatch(2304, 13).dispatch(13, new Object[]{date}, this);
        } else {
            this.date = date;
        }
    }

    public boolean isStudent() {
        return PatchDispatcher.getPatch(2304, 14) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 14)
                .dispatch(14, new Object[0], this)).booleanValue() : isStudent;
    }

    public void setStudent(boolean isStudent) {
        if (PatchDispatcher.getPatch(2304, 15) != null) {
            // Booleans reach the patch as a Byte, 1 for true and 0 for false, not as a Boolean.
            PatchDispatcher.getPatch(2304, 15).dispatch(15, new Object[]{new Byte(isStudent ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isStudent = isStudent;
        }
    }

    public String getTrainNo() {
        return PatchDispatcher.getPatch(2304, 16) != null ? (String) PatchDispatcher.getPatch(2304, 16)
                .dispatch(16, new Object[0], this) : trainNo;
    }

    public void setTrainNo(String trainNo) {
        if (PatchDispatcher.getPatch(2304, 17) != null) {
            PatchDispatcher.getPatch(2304, 17).dispatch(17, new Object[]{trainNo}, this);
        } else {
            this.trainNo = trainNo;
        }
    }

    /**
     * Returns "00:00" unless set, including on queries built by any constructor.
     */
    public String getTimeRangBegin() {
        return PatchDispatcher.getPatch(2304, 18) != null ? (String) PatchDispatcher.getPatch(2304, 18)
                .dispatch(18, new Object[0], this) : this.timeRangBegin;
    }

    public void setTimeRangBegin(String timeRangBegin) {
        if (PatchDispatcher.getPatch(2304, 19) != null) {
            PatchDispatcher.getPatch(2304, 19).dispatch(19, new Object[]{timeRangBegin}, this);
        } else {
            this.timeRangBegin = timeRangBegin;
        }
    }

    public String getTimeRangEnd() {
        // Defaults to "24:00"; together with the begin default, the window covers the whole day
        // unless narrowed.
        return PatchDispatcher.getPatch(2304, 20) != null ? (String) PatchDispatcher.getPatch(2304, 20)
                .dispatch(20, new Object[0], this) : this.timeRangEnd;
    }

    public void setTimeRangEnd(String timeRangEnd) {
        if (PatchDispatcher.getPatch(2304, 21) != null) {
            PatchDispatcher.getPatch(2304, 21).dispatch(21, new Object[]{timeRangEnd}, this);
        } else {
            this.timeRangEnd = timeRangEnd;
        }
    }

    public String getOrderType() {
        return PatchDispatcher.getPatch(2304, 22) != null ? (String) PatchDispatcher.getPatch(2304, 22)
                .dispatch(22, new Object[0], this) : orderType;
    }

    public void setOrderType(String orderType) {
        if (PatchDispatcher.getPatch(2304, 23) != null) {
            PatchDispatcher.getPatch(2304, 23).dispatch(23, new Object[]{orderType}, this);
        } else {
            this.orderType = orderType;
        }
    }

    public boolean isGaotie() {
        return PatchDispatcher.getPatch(2304, 24) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 24)
                .dispatch(24, new Object[0], this)).booleanValue() : isGaotie;
    }

    public void setGaotie(boolean isGaotie) {
        if (PatchDispatcher.getPatch(2304, 25) != null) {
            PatchDispatcher.getPatch(2304, 25).dispatch(25, new Object[]{new Byte(isGaotie ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isGaotie = isGaotie;
        }
    }

    public int getQueryType() {
        return PatchDispatcher.getPatch(2304, 26) != null ? ((Integer) PatchDispatcher.getPatch(2304, 26)
                .dispatch(26, new Object[0], this)).intValue() : queryType;
    }

    public void setQueryType(int queryType) {
        if (PatchDispatcher.getPatch(2304, 27) != null) {
            PatchDispatcher.getPatch(2304, 27).dispatch(27, new Object[]{new Integer(queryType)}, this);
        } else {
            this.queryType = queryType;
        }
    }

    public boolean isResign() {
        return PatchDispatcher.getPatch(2304, 28) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 28)
                .dispatch(28, new Object[0], this)).booleanValue() : isResign;
    }

    public void setResign(boolean isResign) {
        if (PatchDispatcher.getPatch(2304, 29) != null) {
            PatchDispatcher.getPatch(2304, 29).dispatch(29, new Object[]{new Byte(isResign ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isResign = isResign;
        }
    }

    public boolean isOnlyWoPu() {
        return PatchDispatcher.getPatch(2304, 30) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 30)
                .dispatch(30, new Object[0], this)).booleanValue() : isOnlyWoPu;
    }

    public void setOnlyWoPu(boolean isOnlyWoPu) {
        if (PatchDispatcher.getPatch(2304, 31) != null) {
            PatchDispatcher.getPatch(2304, 31).dispatch(31, new Object[]{new Byte(isOnlyWoPu ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isOnlyWoPu = isOnlyWoPu;
        }
    }

    public String getSource() {
        return PatchDispatcher.getPatch(2304, 32) != null ? (String) PatchDispatcher.getPatch(2304, 32)
                .dispatch(32, new Object[0], this) : source;
    }

    public void setSource(String source) {
        if (PatchDispatcher.getPatch(2304, 33) != null) {
            PatchDispatcher.getPatch(2304, 33).dispatch(33, new Object[]{source}, this);
        } else {
            this.source = source;
        }
    }

    public String getReturnDate() {
        return PatchDispatcher.getPatch(2304, 34) != null ? (String) PatchDispatcher.getPatch(2304, 34)
                .dispatch(34, new Object[0], this) : returnDate;
    }

    public void setReturnDate(String returnDate) {
        if (PatchDispatcher.getPatch(2304, 35) != null) {
            PatchDispatcher.getPatch(2304, 35).dispatch(35, new Object[]{returnDate}, this);
        } else {
            this.returnDate = returnDate;
        }
    }

    public List<Passenger> getPassengers() {
        // The patch result is cast to a raw List, so its element types are not checked here. Wrong
        // elements fail only when they are used as Passenger.
        return PatchDispatcher.getPatch(2304, 36) != null ? (List) PatchDispatcher.getPatch(2304, 36)
                .dispatch(36, new Object[0], this) : passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(2304, 37) != null) {
            PatchDispatcher.getPatch(2304, 37).dispatch(37, new Object[]{passengers}, this);
        } else {
            this.passengers = passengers;
        }
    }

    /**
     * Leaves from, to and date null. On such a query, getMultDate yields a list holding a single
     * null.
     */
    public TrainQuery() {}

    /**
     * 克隆方法
     * <p>
     * 表示深拷贝
     *
     * @return TrainQuery
     */
    @Override
    public TrainQuery clone() {
        // A registered patch produces the whole copy, so none of the copying below runs.
        if (PatchDispatcher.getPatch(2304, 38) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(2304, 38).dispatch(38, new Object[0], this);
        }
        TrainQuery o = null;
        try {
            // super.clone copies every field by reference. From, to, passengers, trainNums,
            // seatNames and multDate are replaced below; middleStation stays shared with
            // the original.
            o = (TrainQuery) super.clone();
            // 拷贝对象
            if (from != null) {
                // The copy gets the results of Station.clone() for from and to instead of the
                // shared references.
                o.from = from.clone();
            }
            if (to != null) {
                o.to = to.clone();
            }

            // 深拷贝passengers
            if (passengers != null) {
                // A fresh ArrayList with initial capacity 5 is used whatever List type the
                // original held, and it grows as needed. A null element in passengers would throw
                // at p.clone().
                o.passengers = new ArrayList<Passenger>(5);
                for (Passenger p : passengers) {
                    o.passengers.add(p.clone());
                }
            }
            if (trainNums != null) {
                // The copy constructors give each object its own set holding the same strings.
                // Because String is immutable, adding to or removing from one set cannot change
                // the other.
                o.trainNums = new HashSet<String>(trainNums);
            }
            if (seatNames != null) {
                o.seatNames = new HashSet<String>(seatNames);
            }
            if (multDate != null) {
                // An empty multDate is copied as empty; getMultDate on either object later fills
                // its own list.
                o.multDate = new ArrayList<String>(multDate);
            }
        } catch (CloneNotSupportedException e) {
            // This cannot occur while the class implements Cloneable. If it did, the original
            // itself would be returned instead of a copy.
            o = this;
        }
        return o;
    }

    /**
     * 获取trainNums，为空时以当前车次初始化
     *
     * @return HashSet<String>
     */
    public HashSet<String> getTrainNums() {
        if (PatchDispatcher.getPatch(2304, 39) != null) {
            return (HashSet) PatchDispatcher.getPatch(2304, 39).dispatch(39, new Object[0], this);
        }
        // An empty set counts as missing: it is replaced, not filled, so an empty set given to
        // setTrainNums is left unchanged and no longer referenced. Example: with trainNo "K1" and
        // trainNums null, the result is {"K1"}, and it stays stored. A later setTrainNo does not
        // update it.
        if (trainNums == null || trainNums.isEmpty()) {
            trainNums = new HashSet<>();
            // If trainNo is null, the set holds a single null, which HashSet allows.
            trainNums.add(trainNo);
        }
        // Returns the stored set itself, so additions by the caller change this query.
        return trainNums;
    }

    public void setTrainNums(HashSet<String> trainNums) {
        if (PatchDispatcher.getPatch(2304, 40) != null) {
            PatchDispatcher.getPatch(2304, 40).dispatch(40, new Object[]{trainNums}, this);
        } else {
            this.trainNums = trainNums;
        }
    }

    public HashSet<String> getSeatNames() {
        // There is no fallback here: this returns null when nothing was set.
        return PatchDispatcher.getPatch(2304, 41) != null ? (HashSet) PatchDispatcher.getPatch(2304, 41)
                .dispatch(41, new Object[0], this) : seatNames;
    }

    public void setSeatNames(HashSet<String> seatNames) {
        if (PatchDispatcher.getPatch(2304, 42) != null) {
            PatchDispatcher.getPatch(2304, 42).dispatch(42, new Object[]{seatNames}, this);
        } else {
            this.seatNames = seatNames;
        }
    }

    public List<String> getMultDate() {
        if (PatchDispatcher.getPatch(2304, 43) != null) {
            return (List) PatchDispatcher.getPatch(2304, 43).dispatch(43, new Object[0], this);
        }
        // Same fallback rule as getTrainNums: with multDate null or empty, the result is a
        // one-element list holding the current date, kept for later calls. A later setDate does
        // not change that stored list.
        if (multDate == null || multDate.isEmpty()) {
            multDate = new ArrayList<>();
            multDate.add(date);
        }
        return multDate;
    }

    public void setMultDate(List<String> multDate) {
        if (PatchDispatcher.getPatch(2304, 44) != null) {
            PatchDispatcher.getPatch(2304, 44).dispatch(44, new Object[]{multDate}, this);
        } else {
            this.multDate = multDate;
        }
    }

    public boolean isRecommend() {
        return PatchDispatcher.getPatch(2304, 45) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 45)
                .dispatch(45, new Object[0], this)).booleanValue() : recommend;
    }

    public void setRecommend(boolean recommend) {
        if (PatchDispatcher.getPatch(2304, 46) != null) {
            PatchDispatcher.getPatch(2304, 46).dispatch(46, new Object[]{new Byte(recommend ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.recommend = recommend;
        }
    }

    /**
     * Writes the public index field; a direct assignment to index skips this setter and any patch.
     */
    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(2304, 47) != null) {
            PatchDispatcher.getPatch(2304, 47).dispatch(47, new Object[]{new Integer(index)}, this);
        } else {
            this.index = index;
        }
    }

    public int getIndex() {
        return PatchDispatcher.getPatch(2304, 48) != null ? ((Integer) PatchDispatcher.getPatch(2304, 48)
                .dispatch(48, new Object[0], this)).intValue() : index;
    }

    /**
     * The constructors assign fields directly, so no patch runs for these values, and every other
     * field keeps its declared default.
     */
    public TrainQuery(Station from, Station to, String date) {
        this.from = from;
        this.to = to;
        this.date = date;
    }

    /**
     * Same as the three-argument form, plus isStudent.
     */
    public TrainQuery(Station from, Station to, String date, boolean isStudent) {
        this.from = from;
        this.to = to;
        this.date = date;
        this.isStudent = isStudent;
    }

    public int getQueryFromCtrip() {
        return PatchDispatcher.getPatch(2304, 49) != null ? ((Integer) PatchDispatcher.getPatch(2304, 49)
                .dispatch(49, new Object[0], this)).intValue() : queryFromCtrip;
    }

    public void setQueryFromCtrip(int queryFromCtrip) {
        if (PatchDispatcher.getPatch(2304, 50) != null) {
            PatchDispatcher.getPatch(2304, 50).dispatch(50, new Object[]{new Integer(queryFromCtrip)}, this);
        } else {
            this.queryFromCtrip = queryFromCtrip;
        }
    }

    /**
     * Plain string kept apart from middleStation; nothing in this class keeps the two in step.
     */
    private String middle;

    public String getMiddle() {
        return PatchDispatcher.getPatch(2304, 51) != null ? (String) PatchDispatcher.getPatch(2304, 51)
                .dispatch(51, new Object[0], this) : middle;
    }

    /**
     * Returns this so calls can be chained. When a patch is present, the patch's result is
     * returned instead, and it may not be this query.
     */
    public TrainQuery setMiddle(String middle) {
        if (PatchDispatcher.getPatch(2304, 52) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(2304, 52).dispatch(52, new Object[]{middle}, this);
        }
        this.middle = middle;
        return this;
    }

    private Station middleStation;

    public Station getMiddleStation() {
        return PatchDispatcher.getPatch(2304, 53) != null ? (Station) PatchDispatcher.getPatch(2304, 53)
                .dispatch(53, new Object[0], this) : middleStation;
    }

    public void setMiddleStation(Station middleStation) {
        if (PatchDispatcher.getPatch(2304, 54) != null) {
            PatchDispatcher.getPatch(2304, 54).dispatch(54, new Object[]{middleStation}, this);
        } else {
            this.middleStation = middleStation;
        }
    }

    private String dataSource; // 数据来源

    public void setDataSource(String dataSource) {
        if (PatchDispatcher.getPatch(2304, 55) != null) {
            PatchDispatcher.getPatch(2304, 55).dispatch(55, new Object[]{dataSource}, this);
        } else {
            this.dataSource = dataSource;
        }
    }

    public String getDataSource() {
        return PatchDispatcher.getPatch(2304, 56) != null ? (String) PatchDispatcher.getPatch(2304, 56)
                .dispatch(56, new Object[0], this) : dataSource;
    }

    /**
     * JavaBeans introspection derives the property name isSupportResignRob from this getIs/setIs
     * pair, whereas isResign maps to the property resign.
     */
    public boolean getIsSupportResignRob() {
        return PatchDispatcher.getPatch(2304, 57) != null ? ((Boolean) PatchDispatcher.getPatch(2304, 57)
                .dispatch(57, new Object[0], this)).booleanValue() : this.isSupportResignRob;
    }

    public void setIsSupportResignRob(boolean isSupportResignRob) {
        if (PatchDispatcher.getPatch(2304, 58) != null) {
            PatchDispatcher.getPatch(2304, 58).dispatch(58, new Object[]{new Byte(isSupportResignRob ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isSupportResignRob = isSupportResignRob;
        }
    }
}
