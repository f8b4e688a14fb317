/*
 * Carries one ticket-grabbing order: its stations, train, seat, date and time windows, status code
 * with its texts, permission flags, prices and grab statistics. The object is serializable and
 * cloneable. Callers fill it through setters and read it through getters. Each method except the
 * constructor first looks up a patch with PatchDispatcher under 6141 and its own index from 1 to
 * 66, and passes that index on to dispatch. isGrabingOrder derives a yes-or-no answer from
 * monitorStatus. clone yields a copy whose two Station fields hold separate Station clones.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Station;

import java.io.Serializable;

/**
 * 抢票信息
 */
public class OrderInfo implements Serializable, Cloneable{

	/**
	 * These codes are compared against monitorStatus; isGrabingOrder counts only
	 * GRAB_ORDER_GRABING (2) and GRAB_ORDER_WAIT_SALE (9) as grabbing. No constant is declared for
	 * 7 or 8.
	 */
	public static final int GRAB_ORDER_WAIT_PAY = 1;
	public static final int GRAB_ORDER_GRABING = 2;
	public static final int GRAB_ORDER_MISSION_OUT_OF_DATE = 3;
	public static final int GRAB_ORDER_CANCEL = 4;
	public static final int GRAB_ORDER_PAY_OUT_OF_DATE = 5;
	public static final int GRAB_ORDER_GRAB_FAIL = 6;
	public static final int GRAB_ORDER_WAIT_SALE = 9;			// 放票任务待开售
	public static final int GRAB_ORDER_RESIGN_GRABING = 10;		// 改签票任务抢票中
	
	private String electronicNum;		// 票号
	private String mobile;
	private String passenger;
	/**
	 * These two are the only fields that clone replaces with their own clones; every other
	 * reference field is shared between an order and its copy.
	 */
	private Station fromStation;
	private Station toStation;
	private String trainNo;
	private String seatType;
	private String trainType;
	/**
	 * Dates and times are held as strings; this class does no parsing or format check, so without
	 * a patch a getter returns exactly what its setter received.
	 */
	private String leaveDate;
	private String timeRangeBegin;		// 指定出发时间范围
	private String timeRangeEnd;		// 指定出发时间范围
	private String stopBuyTime;			// 停止购票时间
	private String createTime;
	private String saleTime;			// 发售时间
	private String changeTime;			// 更改之后的"修改时间"
	private String monitorStatusDesc;
	private String monitorStatusDetial;
	private String refundUrl;
	
	/**
	 * monitorStatus is tested by isGrabingOrder; this int and the flags below default to 0 until
	 * set.
	 */
	private int monitorStatus;
	private int speedPacks;
	private int cancelFlag;				// 可取消标识
	private int deleteFlag;				// 可删除标识
	private int payFlag;				// 可支付标识
	private int crossStationFlag;
	/**
	 * payPrice is an int while packPrice is a double; the class converts nothing between them and
	 * stores each as given.
	 */
	private int payPrice;
	private int seckillFlag;			// 是否为秒杀任务
	private int updateFlag;             // 	是否升级任务
	private int nearTrainFlag;          //	是否接邻站车次任务
	private int bookType;
	
	private double packPrice ;			// 提速包的服务费用
	private int grabCount;
	private int grabRate;				// 抢票成功概率
	
	/**
	 * Leaves every field at its Java default: null references, 0 for ints and 0.0 for packPrice.
	 */
	public OrderInfo() {
	}

    // Every accessor hands over to a hot-fix patch when one is registered for it
    public int getNearTrainFlag() {
        // Int getters cast the patch result to Integer and unbox it, so a patch returning null
        // throws NullPointerException and one returning another type throws ClassCastException.
        return PatchDispatcher.getPatch(6141, 1) != null ? ((Integer) PatchDispatcher.getPatch(6141, 1).dispatch(1, new Object[0], this)).intValue() : nearTrainFlag;
    }

    public void setNearTrainFlag(int nearTrainFlag) {
        if (PatchDispatcher.getPatch(6141, 2) != null) {
            // Setters box the argument into a one-element Object array for the patch, and when a
            // patch is present the assignment in the else branch is skipped.
            PatchDispatcher.getPatch(6141, 2).dispatch(2, new Object[]{new Integer(nearTrainFlag)}, this);
        } else {
            this.nearTrainFlag = nearTrainFlag;
        }
    }

    public boolean isGrabingOrder() {
        // Reads the monitorStatus field directly rather than through getMonitorStatus, so a patch
        // on index 50 does not change this answer. It compares against the literals 2 and 9, not
        // the constants, so renumbering those constants would leave this test as it is. Example: a
        // status of 2 or 9 gives true, while 10 (GRAB_ORDER_RESIGN_GRABING), 1 and every other
        // value give false.
        return PatchDispatcher.getPatch(6141, 3) != null ? ((Boolean) PatchDispatcher.getPatch(6141, 3).dispatch(3, new Object[0], this)).booleanValue() : monitorStatus == 2 || monitorStatus == 9;
    }

	public int getSeckillFlag() {
		return PatchDispatcher.getPatch(6141, 4) != null ? ((Integer) PatchDispatcher.getPatch(6141, 4).dispatch(4, new Object[0], this)).intValue() : seckillFlag;
	}

    public void setSeckillFlag(int seckillFlag) {
        if (PatchDispatcher.getPatch(6141, 5) != null) {
            PatchDispatcher.getPatch(6141, 5).dispatch(5, new Object[]{new Integer(seckillFlag)}, this);
        } else {
            this.seckillFlag = seckillFlag;
        }
    }

	public String getSaleTime() {
		// String getters cast the patch result to String, so a null result is returned as null and
		// any other type throws ClassCastException.
		return PatchDispatcher.getPatch(6141, 6) != null ? (String) PatchDispatcher.getPatch(6141, 6).dispatch(6, new Object[0], this) : saleTime;
	}

    public void setSaleTime(String saleTime) {
        if (PatchDispatcher.getPatch(6141, 7) != null) {
            PatchDispatcher.getPatch(6141, 7).dispatch(7, new Object[]{saleTime}, this);
        } else {
            this.saleTime = saleTime;
        }
    }

	public int getGrabRate() {
		// grabRate is an int, so it holds no fraction; the class stores and returns it unchanged.
		return PatchDispatcher.getPatch(6141, 8) != null ? ((Integer) PatchDispatcher.getPatch(6141, 8).dispatch(8, new Object[0], this)).intValue() : grabRate;
	}

    public void setGrabRate(int grabRate) {
        if (PatchDispatcher.getPatch(6141, 9) != null) {
            PatchDispatcher.getPatch(6141, 9).dispatch(9, new Object[]{new Integer(grabRate)}, this);
        } else {
            this.grabRate = grabRate;
        }
    }

	public int getGrabCount() {
		return PatchDispatcher.getPatch(6141, 10) != null ? ((Integer) PatchDispatcher.getPatch(6141, 10).dispatch(10, new Object[0], this)).intValue() : grabCount;
	}

    public void setGrabCount(int grabCount) {
        if (PatchDispatcher.getPatch(6141, 11) != null) {
            PatchDispatcher.getPatch(6141, 11).dispatch(11, new Object[]{new Integer(grabCount)}, this);
        } else {
            this.grabCount = grabCount;
        }
    }

	public int getBookType() {
		return PatchDispatcher.getPatch(6141, 12) != null ? ((Integer) PatchDispatcher.getPatch(6141, 12).dispatch(12, new Object[0], this)).intValue() : bookType;
	}

    public void setBookType(int bookType) {
        if (PatchDispatcher.getPatch(6141, 13) != null) {
            PatchDispatcher.getPatch(6141, 13).dispatch(13, new Object[]{new Integer(bookType)}, this);
        } else {
            this.bookType = bookType;
        }
    }

    public int getUpdateFlag() {
        return PatchDispatcher.getPatch(6141, 14) != null ? ((Integer) PatchDispatcher.getPatch(6141, 14).dispatch(14, new Object[0], this)).intValue() : updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        if (PatchDispatcher.getPatch(6141, 15) != null) {
            PatchDispatcher.getPatch(6141, 15).dispatch(15, new Object[]{new Integer(updateFlag)}, this);
        } else {
            this.updateFlag = updateFlag;
        }
    }

	public Station getFromStation() {
		// Returns the stored reference itself, so the caller and this order share the same Station
		// object; only clone gives a copy its own.
		return PatchDispatcher.getPatch(6141, 16) != null ? (Station) PatchDispatcher.getPatch(6141, 16).dispatch(16, new Object[0], this) : fromStation;
	}

    public void setFromStation(Station fromStation) {
        if (PatchDispatcher.getPatch(6141, 17) != null) {
            PatchDispatcher.getPatch(6141, 17).dispatch(17, new Object[]{fromStation}, this);
        } else {
            // Stores the given reference without copying it; null is accepted, and clone keeps it
            // null in the copy.
            this.fromStation = fromStation;
        }
    }

	public Station getToStation() {
		return PatchDispatcher.getPatch(6141, 18) != null ? (Station) PatchDispatcher.getPatch(6141, 18).dispatch(18, new Object[0], this) : toStation;
	}

    public void setToStation(Station toStation) {
        if (PatchDispatcher.getPatch(6141, 19) != null) {
            PatchDispatcher.getPatch(6141, 19).dispatch(19, new Object[]{toStation}, this);
        } else {
            this.toStation = toStation;
        }
    }

	public String getTrainNo() {
		return PatchDispatcher.getPatch(6141, 20) != null ? (String) PatchDispatcher.getPatch(6141, 20).dispatch(20, new Object[0], this) : trainNo;
	}

    public void setTrainNo(String trainNo) {
        if (PatchDispatcher.getPatch(6141, 21) != null) {
            PatchDispatcher.getPatch(6141, 21).dispatch(21, new Object[]{trainNo}, this);
        } else {
            this.trainNo = trainNo;
        }
    }

	public String getSeatType() {
		return PatchDispatcher.getPatch(6141, 22) != null ? (String) PatchDispatcher.getPatch(6141, 22).dispatch(22, new Object[0], this) : seatType;
	}

    public void setSeatType(String seatType) {
        if (PatchDispatcher.getPatch(6141, 23) != null) {
            PatchDispatcher.getPatch(6141, 23).dispatch(23, new Object[]{seatType}, this);
        } else {
            this.seatType = seatType;
        }
    }

	public String getTrainType() {
		return PatchDispatcher.getPatch(6141, 24) != null ? (String) PatchDispatcher.getPatch(6141, 24).dispatch(24, new Object[0], this) : trainType;
	}

    public void setTrainType(String trainType) {
        if (PatchDispatcher.getPatch(6141, 25) != null) {
            PatchDispatcher.getPatch(6141, 25).dispatch(25, new Object[]{trainType}, this);
        } else {
            this.trainType = trainType;
        }
    }

	public String getLeaveDate() {
		return PatchDispatcher.getPatch(6141, 26) != null ? (String) PatchDispatcher.getPatch(6141, 26).dispatch(26, new Object[0], this) : leaveDate;
	}

    public void setLeaveDate(String leaveDate) {
        if (PatchDispatcher.getPatch(6141, 27) != null) {
            PatchDispatcher.getPatch(6141, 27).dispatch(27, new Object[]{leaveDate}, this);
        } else {
            this.leaveDate = leaveDate;
        }
    }

	public String getTimeRangeBegin() {
		// timeRangeBegin and timeRangeEnd are set independently; nothing here checks that both are
		// present or that the beginning comes before the end.
		return PatchDispatcher.getPatch(6141, 28) != null ? (String) PatchDispatcher.getPatch(6141, 28).dispatch(28, new Object[0], this) : timeRangeBegin;
	}

    public void setTimeRangeBegin(String timeRangeBegin) {
        if (PatchDispatcher.getPatch(6141, 29) != null) {
            PatchDispatcher.getPatch(6141, 29).dispatch(29, new Object[]{timeRangeBegin}, this);
        } else {
            this.timeRangeBegin = timeRangeBegin;
        }
    }

	public String getTimeRangeEnd() {
		return PatchDispatcher.getPatch(6141, 30) != null ? (String) PatchDispatcher.getPatch(6141, 30).dispatch(30, new Object[0], this) : timeRangeEnd;
	}

    public void setTimeRangeEnd(String timeRangeEnd) {
        if (PatchDispatcher.getPatch(6141, 31) != null) {
            PatchDispatcher.getPatch(6141, 31).dispatch(31, new Object[]{timeRangeEnd}, this);
        } else {
            this.timeRangeEnd = timeRangeEnd;
        }
    }

	public String getStopBuyTime() {
		return PatchDispatcher.getPatch(6141, 32) != null ? (String) PatchDispatcher.getPatch(6141, 32).dispatch(32, new Object[0], this) : stopBuyTime;
	}

    public void setStopBuyTime(String stopBuyTime) {
        if (PatchDispatcher.getPatch(6141, 33) != null) {
            PatchDispatcher.getPatch(6141, 33).dispatch(33, new Object[]{stopBuyTime}, this);
        } else {
            this.stopBuyTime = stopBuyTime;
        }
    }

	public String getCreateTime() {
		// Index 34 here and 37 in setCreateTime are not adjacent because the indexes follow the
		// order in which methods appear, and the packPrice pair, 35 and 36, sits between them.
		return PatchDispatcher.getPatch(6141, 34) != null ? (String) PatchDispatcher.getPatch(6141, 34).dispatch(34, new Object[0], this) : createTime;
	}

	public double getPackPrice() {
		// The patch result is cast to Double and unboxed for this double field, so a null or an
		// Integer result throws.
		return PatchDispatcher.getPatch(6141, 35) != null ? ((Double) PatchDispatcher.getPatch(6141, 35).dispatch(35, new Object[0], this)).doubleValue() : packPrice;
	}

    public void setPackPrice(double packPrice) {
        if (PatchDispatcher.getPatch(6141, 36) != null) {
            // The argument is boxed as a Double, so a patch reading it gets a Double here, not an
            // Integer.
            PatchDispatcher.getPatch(6141, 36).dispatch(36, new Object[]{new Double(packPrice)}, this);
        } else {
            this.packPrice = packPrice;
        }
    }

    public void setCreateTime(String createTime) {
        if (PatchDispatcher.getPatch(6141, 37) != null) {
            PatchDispatcher.getPatch(6141, 37).dispatch(37, new Object[]{createTime}, this);
        } else {
            this.createTime = createTime;
        }
    }

	public String getChangeTime() {
		return PatchDispatcher.getPatch(6141, 38) != null ? (String) PatchDispatcher.getPatch(6141, 38).dispatch(38, new Object[0], this) : changeTime;
	}

    public void setChangeTime(String changeTime) {
        if (PatchDispatcher.getPatch(6141, 39) != null) {
            PatchDispatcher.getPatch(6141, 39).dispatch(39, new Object[]{changeTime}, this);
        } else {
            this.changeTime = changeTime;
        }
    }

	public int getPayPrice() {
		return PatchDispatcher.getPatch(6141, 40) != null ? ((Integer) PatchDispatcher.getPatch(6141, 40).dispatch(40, new Object[0], this)).intValue() : payPrice;
	}

    public void setPayPrice(int payPrice) {
        if (PatchDispatcher.getPatch(6141, 41) != null) {
            PatchDispatcher.getPatch(6141, 41).dispatch(41, new Object[]{new Integer(payPrice)}, this);
        } else {
            this.payPrice = payPrice;
        }
    }

	public int getSpeedPacks() {
		// speedPacks and packPrice are set independently; nothing here computes one from the
		// other.
		return PatchDispatcher.getPatch(6141, 42) != null ? ((Integer) PatchDispatcher.getPatch(6141, 42).dispatch(42, new Object[0], this)).intValue() : speedPacks;
	}

    public void setSpeedPacks(int speedPacks) {
        if (PatchDispatcher.getPatch(6141, 43) != null) {
            PatchDispatcher.getPatch(6141, 43).dispatch(43, new Object[]{new Integer(speedPacks)}, this);
        } else {
            this.speedPacks = speedPacks;
        }
    }

	public String getElectronicNum() {
		return PatchDispatcher.getPatch(6141, 44) != null ? (String) PatchDispatcher.getPatch(6141, 44).dispatch(44, new Object[0], this) : electronicNum;
	}

    public void setElectronicNum(String electronicNum) {
        if (PatchDispatcher.getPatch(6141, 45) != null) {
            PatchDispatcher.getPatch(6141, 45).dispatch(45, new Object[]{electronicNum}, this);
        } else {
            this.electronicNum = electronicNum;
        }
    }

	public String getMobile() {
		return PatchDispatcher.getPatch(6141, 46) != null ? (String) PatchDispatcher.getPatch(6141, 46).dispatch(46, new Object[0], this) : mobile;
	}

    public void setMobile(String mobile) {
        if (PatchDispatcher.getPatch(6141, 47) != null) {
            PatchDispatcher.getPatch(6141, 47).dispatch(47, new Object[]{mobile}, this);
        } else {
            this.mobile = mobile;
        }
    }

	public String getPassenger() {
		return PatchDispatcher.getPatch(6141, 48) != null ? (String) PatchDispatcher.getPatch(6141, 48).dispatch(48, new Object[0], this) : passenger;
	}

    public void setPassenger(String passenger) {
        if (PatchDispatcher.getPatch(6141, 49) != null) {
            PatchDispatcher.getPatch(6141, 49).dispatch(49, new Object[]{passenger}, this);
        } else {
            this.passenger = passenger;
        }
    }

	public int getMonitorStatus() {
		return PatchDispatcher.getPatch(6141, 50) != null ? ((Integer) PatchDispatcher.getPatch(6141, 50).dispatch(50, new Object[0], this)).intValue() : monitorStatus;
	}

    public void setMonitorStatus(int monitorStatus) {
        if (PatchDispatcher.getPatch(6141, 51) != null) {
            PatchDispatcher.getPatch(6141, 51).dispatch(51, new Object[]{new Integer(monitorStatus)}, this);
        } else {
            // Writing 2 or 9 here makes isGrabingOrder return true when that method has no patch
            // of its own.
            this.monitorStatus = monitorStatus;
        }
    }

	public String getMonitorStatusDesc() {
		return PatchDispatcher.getPatch(6141, 52) != null ? (String) PatchDispatcher.getPatch(6141, 52).dispatch(52, new Object[0], this) : monitorStatusDesc;
	}

    public void setMonitorStatusDesc(String monitorStatusDesc) {
        if (PatchDispatcher.getPatch(6141, 53) != null) {
            PatchDispatcher.getPatch(6141, 53).dispatch(53, new Object[]{monitorStatusDesc}, this);
        } else {
            this.monitorStatusDesc = monitorStatusDesc;
        }
    }

	public String getMonitorStatusDetial() {
		return PatchDispatcher.getPatch(6141, 54) != null ? (String) PatchDispatcher.getPatch(6141, 54).dispatch(54, new Object[0], this) : monitorStatusDetial;
	}

    public void setMonitorStatusDetial(String monitorStatusDetial) {
        if (PatchDispatcher.getPatch(6141, 55) != null) {
            PatchDispatcher.getPatch(6141, 55).dispatch(55, new Object[]{monitorStatusDetial}, this);
        } else {
            this.monitorStatusDetial = monitorStatusDetial;
        }
    }

	public int getCrossStationFlag() {
		return PatchDispatcher.getPatch(6141, 56) != null ? ((Integer) PatchDispatcher.getPatch(6141, 56).dispatch(56, new Object[0], this)).intValue() : crossStationFlag;
	}

    public void setCrossStationFlag(int crossStationFlag) {
        if (PatchDispatcher.getPatch(6141, 57) != null) {
            PatchDispatcher.getPatch(6141, 57).dispatch(57, new Object[]{new Integer(crossStationFlag)}, this);
        } else {
            this.crossStationFlag = crossStationFlag;
        }
    }

	/**
	 * cancelFlag, deleteFlag and payFlag are plain ints stored as given; this class reads no
	 * meaning from their values and does not tie them to monitorStatus.
	 */
	public int getCancelFlag() {
		return PatchDispatcher.getPatch(6141, 58) != null ? ((Integer) PatchDispatcher.getPatch(6141, 58).dispatch(58, new Object[0], this)).intValue() : cancelFlag;
	}

    public void setCancelFlag(int cancelFlag) {
        if (PatchDispatcher.getPatch(6141, 59) != null) {
            PatchDispatcher.getPatch(6141, 59).dispatch(59, new Object[]{new Integer(cancelFlag)}, this);
        } else {
            this.cancelFlag = cancelFlag;
        }
    }

	public int getDeleteFlag() {
		return PatchDispatcher.getPatch(6141, 60) != null ? ((Integer) PatchDispatcher.getPatch(6141, 60).dispatch(60, new Object[0], this)).intValue() : deleteFlag;
	}

    public void setDeleteFlag(int deleteFlag) {
        if (PatchDispatcher.getPatch(6141, 61) != null) {
            PatchDispatcher.getPatch(6141, 61).dispatch(61, new Object[]{new Integer(deleteFlag)}, this);
        } else {
            this.deleteFlag = deleteFlag;
        }
    }

	public int getPayFlag() {
		return PatchDispatcher.getPatch(6141, 62) != null ? ((Integer) PatchDispatcher.getPatch(6141, 62).dispatch(62, new Object[0], this)).intValue() : payFlag;
	}

    public void setPayFlag(int payFlag) {
        if (PatchDispatcher.getPatch(6141, 63) != null) {
            PatchDispatcher.getPatch(6141, 63).dispatch(63, new Object[]{new Integer(payFlag)}, this);
        } else {
            this.payFlag = payFlag;
        }
    }

	public String getRefundUrl() {
		return PatchDispatcher.getPatch(6141, 64) != null ? (String) PatchDispatcher.getPatch(6141, 64).dispatch(64, new Object[0], this) : refundUrl;
	}

    public void setRefundUrl(String refundUrl) {
        if (PatchDispatcher.getPatch(6141, 65) != null) {
            PatchDispatcher.getPatch(6141, 65).dispatch(65, new Object[]{refundUrl}, this);
        } else {
            this.refundUrl = refundUrl;
        }
    }

    @Override
    public OrderInfo clone() {
        // A patch at index 66 supplies the whole copy, and its result is cast to OrderInfo.
        if (PatchDispatcher.getPatch(6141, 66) != null) {
            return (OrderInfo) PatchDispatcher.getPatch(6141, 66).dispatch(66, new Object[0], this);
        } else {
            OrderInfo o = null;
            try {
                // Object.clone copies every field shallowly. Ints, doubles and immutable strings
                // need nothing more, but the Station fields would otherwise be shared with the
                // original.
                o = (OrderInfo) super.clone();
                // Both stations are swapped for the result of Station.clone. A station that
                // was never set stays null in the copy.
                o.fromStation = fromStation != null ? fromStation.clone() : null;
                o.toStation = toStation != null ? toStation.clone() : null;
            } catch (CloneNotSupportedException e) {
            }
            // If an exception is caught, o keeps whatever it held before the throw, so a failure
            // in super.clone makes this return null.
            return o;
        }
    }
	
}
