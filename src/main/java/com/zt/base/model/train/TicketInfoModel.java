/*
 * Holds one ticket's passenger, seat, price, refund and reschedule details as a Serializable bean,
 * and every getter and setter first asks PatchDispatcher for a replacement under the fixed key
 * 2260 and that method's own index. When getPatch returns an object, the accessor passes the call
 * to its dispatch method with the same index, an Object array of arguments and this instance, so
 * the field is neither read nor written. Only when no patch is found does the accessor use its
 * private field directly. Getters take odd indices and their setters the next even one, from 1 to
 * 62 in the order the methods appear, so every method has its own slot and the calls may come in
 * any order.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.order.RefundModel;

import java.io.Serializable;

/**
 * Instances are built with the default constructor, so object fields start as null, int fields at
 * 0 and ticketPrice at 0.0 until their setters run.
 */
public class TicketInfoModel implements Serializable {
	/**
	 * An explicit value keeps the stream identifier from being computed from the class shape;
	 * changing it makes data written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a double, while servicePrice is an int, so a fractional amount survives here but
	 * cannot be held in the service fee.
	 */
	private double ticketPrice;//车票金额
	private String passengerName;//乘客姓名
	private String seatNo;//车厢座位号
	private String passengerType;//乘客类型
	private int servicePrice; //服务费
	/**
	 * Held as an int, so an ID outside the int range cannot be stored here and nothing checks for
	 * it.
	 */
	private int ticketId; // 车票ID
	/**
	 * The flags and state values in this class are plain ints with no range check; any value a
	 * setter receives is stored as it is.
	 */
	private int returnFlag; // 退票标志
	private String returnDesc; // 退票说明
	private int reBtnColorType;
	/**
	 * Status is text here, while TicketModel keeps its ticket state as an int code plus a separate
	 * name, so values cannot be copied between the two without converting them.
	 */
	private String orderStatus;//车票状态
	private int shareFlag; // 分享标志
	private String passportType;
	private String passportCode;
	private String seatType;//座位类型
	private String seatTag;//座位类别
	private String reScheduleDesc;//改签文描
	private int reScheduleFlag;//改签标志
	private int reScheduleGrabDetailFlag;
	private int reScheduleBtnColorType;
	private String reScheduleUrl;
	private int reScheduleState;
	private String packageTag;//产品包标签
	private String packageDesc;//产品包描述
	private String successRate;//成功率
	private String reScheduleGrabOrderNo;//改签抢票 订单号
	private String shareUrl;// 分享链接
	private String electronicLongNum;
	private String idMark;//身份证标识
	/**
	 * When a patch is registered, its dispatch result is cast to String and returned in place of
	 * the field, so the stored value is ignored; a result that is not a String throws
	 * ClassCastException.
	 */
	public String getReScheduleGrabOrderNo() {
		if (PatchDispatcher.getPatch(2260, 1) != null) {
			return (String) PatchDispatcher.getPatch(2260, 1).dispatch(1, new Object[0], this);
		}
		return this.reScheduleGrabOrderNo;
	}

	/**
	 * When a patch exists the else branch is skipped, so the field keeps its old value unless the
	 * patch itself writes it.
	 */
	public void setReScheduleGrabOrderNo(String reScheduleGrabOrderNo) {
		if (PatchDispatcher.getPatch(2260, 2) != null) {
			PatchDispatcher.getPatch(2260, 2).dispatch(2, new Object[]{reScheduleGrabOrderNo}, this);
        } else {
            this.reScheduleGrabOrderNo = reScheduleGrabOrderNo;
        }
	}

	public int getReScheduleGrabDetailFlag() {
		if (PatchDispatcher.getPatch(2260, 3) != null) {
			// The dispatch result is cast to Integer and then unboxed to int, so the patch must
			// return a non-null Integer or the call throws NullPointerException.
			return (Integer) PatchDispatcher.getPatch(2260, 3).dispatch(3, new Object[0], this);
		}
		return this.reScheduleGrabDetailFlag;
	}

	public void setReScheduleGrabDetailFlag(int reScheduleGrabDetailFlag) {
		if (PatchDispatcher.getPatch(2260, 4) != null) {
			// Primitive arguments are boxed because dispatch takes an Object array, so the
			// patch receives an Integer in position 0.
			PatchDispatcher.getPatch(2260, 4).dispatch(4, new Object[]{new Integer(reScheduleGrabDetailFlag)},
					this);
        } else {
            this.reScheduleGrabDetailFlag = reScheduleGrabDetailFlag;
        }
	}

	public int getShareFlag() {
		if (PatchDispatcher.getPatch(2260, 5) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 5).dispatch(5, new Object[0], this);
		}
		return this.shareFlag;
	}

	/**
	 * For example, setShareFlag(1) with no patch at index 6 stores 1, and getShareFlag then
	 * returns 1; with index 6 patched, a new instance keeps 0, and getShareFlag returns 0 unless
	 * index 5 is patched too, because getter and setter slots are looked up separately.
	 */
	public void setShareFlag(int shareFlag) {
		if (PatchDispatcher.getPatch(2260, 6) != null) {
			PatchDispatcher.getPatch(2260, 6).dispatch(6, new Object[]{new Integer(shareFlag)}, this);
        } else {
            this.shareFlag = shareFlag;
        }
	}

	public String getReturnDesc() {
		if (PatchDispatcher.getPatch(2260, 7) != null) {
			return (String) PatchDispatcher.getPatch(2260, 7).dispatch(7, new Object[0], this);
		}
		return this.returnDesc;
	}

	public void setReturnDesc(String returnDesc) {
		if (PatchDispatcher.getPatch(2260, 8) != null) {
			PatchDispatcher.getPatch(2260, 8).dispatch(8, new Object[]{returnDesc}, this);
        } else {
            this.returnDesc = returnDesc;
        }
	}

	public String getOrderStatus() {
		if (PatchDispatcher.getPatch(2260, 9) != null) {
			return (String) PatchDispatcher.getPatch(2260, 9).dispatch(9, new Object[0], this);
		}
		return this.orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		if (PatchDispatcher.getPatch(2260, 10) != null) {
			PatchDispatcher.getPatch(2260, 10).dispatch(10, new Object[]{orderStatus}, this);
        } else {
            this.orderStatus = orderStatus;
        }
	}

	public String getPassengerName() {
		if (PatchDispatcher.getPatch(2260, 11) != null) {
			return (String) PatchDispatcher.getPatch(2260, 11).dispatch(11, new Object[0], this);
		}
		return this.passengerName;
	}

	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(2260, 12) != null) {
			PatchDispatcher.getPatch(2260, 12).dispatch(12, new Object[]{passengerName}, this);
        } else {
            this.passengerName = passengerName;
        }
	}

	public String getPassengerType() {
		if (PatchDispatcher.getPatch(2260, 13) != null) {
			return (String) PatchDispatcher.getPatch(2260, 13).dispatch(13, new Object[0], this);
		}
		return this.passengerType;
	}

	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(2260, 14) != null) {
			PatchDispatcher.getPatch(2260, 14).dispatch(14, new Object[]{passengerType}, this);
        } else {
            this.passengerType = passengerType;
        }
	}

	public String getSeatNo() {
		if (PatchDispatcher.getPatch(2260, 15) != null) {
			return (String) PatchDispatcher.getPatch(2260, 15).dispatch(15, new Object[0], this);
		}
		return this.seatNo;
	}

	public void setSeatNo(String seatNo) {
		if (PatchDispatcher.getPatch(2260, 16) != null) {
			PatchDispatcher.getPatch(2260, 16).dispatch(16, new Object[]{seatNo}, this);
        } else {
            this.seatNo = seatNo;
        }
	}

	public String getSeatType() {
		if (PatchDispatcher.getPatch(2260, 17) != null) {
			return (String) PatchDispatcher.getPatch(2260, 17).dispatch(17, new Object[0], this);
		}
		return this.seatType;
	}

	public void setSeatType(String seatType) {
		if (PatchDispatcher.getPatch(2260, 18) != null) {
			PatchDispatcher.getPatch(2260, 18).dispatch(18, new Object[]{seatType}, this);
        } else {
            this.seatType = seatType;
        }
	}

	public int getTicketId() {
		if (PatchDispatcher.getPatch(2260, 19) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 19).dispatch(19, new Object[0], this);
		}
		return this.ticketId;
	}

	public void setTicketId(int ticketId) {
		if (PatchDispatcher.getPatch(2260, 20) != null) {
			PatchDispatcher.getPatch(2260, 20).dispatch(20, new Object[]{new Integer(ticketId)}, this);
        } else {
            this.ticketId = ticketId;
        }
	}

	public int getReturnFlag() {
		if (PatchDispatcher.getPatch(2260, 21) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 21).dispatch(21, new Object[0], this);
		}
		return this.returnFlag;
	}

	public void setReturnFlag(int returnFlag) {
		if (PatchDispatcher.getPatch(2260, 22) != null) {
			PatchDispatcher.getPatch(2260, 22).dispatch(22, new Object[]{new Integer(returnFlag)}, this);
        } else {
            this.returnFlag = returnFlag;
        }
	}

	public int getReBtnColorType() {
		if (PatchDispatcher.getPatch(2260, 23) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 23).dispatch(23, new Object[0], this);
		}
		return this.reBtnColorType;
	}

	public void setReBtnColorType(int reBtnColorType) {
		if (PatchDispatcher.getPatch(2260, 24) != null) {
			PatchDispatcher.getPatch(2260, 24).dispatch(24, new Object[]{new Integer(reBtnColorType)}, this);
        } else {
            this.reBtnColorType = reBtnColorType;
        }
	}

	public double getTicketPrice() {
		if (PatchDispatcher.getPatch(2260, 25) != null) {
			// The result is cast to Double before it is unboxed, so the patch at index 25 must
			// return a non-null Double; an Integer or another Number fails the cast.
			return (Double) PatchDispatcher.getPatch(2260, 25).dispatch(25, new Object[0], this);
		}
		return this.ticketPrice;
	}

	public void setTicketPrice(double ticketPrice) {
		if (PatchDispatcher.getPatch(2260, 26) != null) {
			PatchDispatcher.getPatch(2260, 26).dispatch(26, new Object[]{new Double(ticketPrice)}, this);
        } else {
            this.ticketPrice = ticketPrice;
        }
	}

	public int getServicePrice() {
		if (PatchDispatcher.getPatch(2260, 27) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 27).dispatch(27, new Object[0], this);
		}
		return this.servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		if (PatchDispatcher.getPatch(2260, 28) != null) {
			PatchDispatcher.getPatch(2260, 28).dispatch(28, new Object[]{new Integer(servicePrice)}, this);
        } else {
            this.servicePrice = servicePrice;
        }
	}

	/**
	 * passportType and passportCode are stored independently; nothing here pairs them or checks
	 * that one fits the other.
	 */
	public String getPassportType() {
		if (PatchDispatcher.getPatch(2260, 29) != null) {
			return (String) PatchDispatcher.getPatch(2260, 29).dispatch(29, new Object[0], this);
		}
		return this.passportType;
	}

	public void setPassportType(String passportType) {
		if (PatchDispatcher.getPatch(2260, 30) != null) {
			PatchDispatcher.getPatch(2260, 30).dispatch(30, new Object[]{passportType}, this);
        } else {
            this.passportType = passportType;
        }
	}

	public String getPassportCode() {
		if (PatchDispatcher.getPatch(2260, 31) != null) {
			return (String) PatchDispatcher.getPatch(2260, 31).dispatch(31, new Object[0], this);
		}
		return this.passportCode;
	}

	public void setPassportCode(String passportCode) {
		if (PatchDispatcher.getPatch(2260, 32) != null) {
			PatchDispatcher.getPatch(2260, 32).dispatch(32, new Object[]{passportCode}, this);
        } else {
            this.passportCode = passportCode;
        }
	}

	public String getSeatTag() {
		if (PatchDispatcher.getPatch(2260, 33) != null) {
			return (String) PatchDispatcher.getPatch(2260, 33).dispatch(33, new Object[0], this);
		}
		return this.seatTag;
	}

	public void setSeatTag(String seatTag) {
		if (PatchDispatcher.getPatch(2260, 34) != null) {
			PatchDispatcher.getPatch(2260, 34).dispatch(34, new Object[]{seatTag}, this);
		}else{
			this.seatTag = seatTag;
		}
	}

	public String getReScheduleDesc() {
		if (PatchDispatcher.getPatch(2260, 35) != null) {
			return (String) PatchDispatcher.getPatch(2260, 35).dispatch(35, new Object[0], this);
		}
		return this.reScheduleDesc;
	}

	public void setReScheduleDesc(String reScheduleDesc) {
		if (PatchDispatcher.getPatch(2260, 36) != null) {
			PatchDispatcher.getPatch(2260, 36).dispatch(36, new Object[]{reScheduleDesc}, this);
        } else {
            this.reScheduleDesc = reScheduleDesc;
        }
	}

	/**
	 * reScheduleFlag, reScheduleState and reScheduleDesc are separate fields, and setting one
	 * never changes the others, so callers must keep them consistent.
	 */
	public int getReScheduleFlag() {
		if (PatchDispatcher.getPatch(2260, 37) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 37).dispatch(37, new Object[0], this);
		}
		return this.reScheduleFlag;
	}

	public void setReScheduleFlag(int reScheduleFlag) {
		if (PatchDispatcher.getPatch(2260, 38) != null) {
			PatchDispatcher.getPatch(2260, 38).dispatch(38, new Object[]{new Integer(reScheduleFlag)}, this);
        } else {
            this.reScheduleFlag = reScheduleFlag;
        }
	}

	public int getReScheduleBtnColorType() {
		if (PatchDispatcher.getPatch(2260, 39) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 39).dispatch(39, new Object[0], this);
		}
		return this.reScheduleBtnColorType;
	}

	public void setReScheduleBtnColorType(int reScheduleBtnColorType) {
		if (PatchDispatcher.getPatch(2260, 40) != null) {
			PatchDispatcher.getPatch(2260, 40).dispatch(40, new Object[]{new Integer(reScheduleBtnColorType)},
					this);
        } else {
            this.reScheduleBtnColorType = reScheduleBtnColorType;
        }
	}

	/**
	 * The URL is stored as plain text; nothing here parses or validates it.
	 */
	public String getReScheduleUrl() {
		if (PatchDispatcher.getPatch(2260, 41) != null) {
			return (String) PatchDispatcher.getPatch(2260, 41).dispatch(41, new Object[0], this);
		}
		return this.reScheduleUrl;
	}

	public void setReScheduleUrl(String reScheduleUrl) {
		if (PatchDispatcher.getPatch(2260, 42) != null) {
			PatchDispatcher.getPatch(2260, 42).dispatch(42, new Object[]{reScheduleUrl}, this);
        } else {
            this.reScheduleUrl = reScheduleUrl;
        }
	}

	public int getReScheduleState() {
		if (PatchDispatcher.getPatch(2260, 43) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 43).dispatch(43, new Object[0], this);
		}
		return this.reScheduleState;
	}

	public void setReScheduleState(int reScheduleState) {
		if (PatchDispatcher.getPatch(2260, 44) != null) {
			PatchDispatcher.getPatch(2260, 44).dispatch(44, new Object[]{new Integer(reScheduleState)}, this);
        } else {
            this.reScheduleState = reScheduleState;
        }
	}

	public String getPackageTag() {
		if (PatchDispatcher.getPatch(2260, 45) != null) {
			return (String) PatchDispatcher.getPatch(2260, 45).dispatch(45, new Object[0], this);
		}
		return this.packageTag;
	}

	public void setPackageTag(String packageTag) {
		if (PatchDispatcher.getPatch(2260, 46) != null) {
			PatchDispatcher.getPatch(2260, 46).dispatch(46, new Object[]{packageTag}, this);
        } else {
            this.packageTag = packageTag;
        }
	}

	public String getPackageDesc() {
		if (PatchDispatcher.getPatch(2260, 47) != null) {
			return (String) PatchDispatcher.getPatch(2260, 47).dispatch(47, new Object[0], this);
		}
		return this.packageDesc;
	}

	public void setPackageDesc(String packageDesc) {
		if (PatchDispatcher.getPatch(2260, 48) != null) {
			PatchDispatcher.getPatch(2260, 48).dispatch(48, new Object[]{packageDesc}, this);
        } else {
            this.packageDesc = packageDesc;
        }
	}

	/**
	 * The rate is kept as a String, so no numeric parsing happens here and whatever text the
	 * setter gets comes back unchanged.
	 */
	public String getSuccessRate() {
		if (PatchDispatcher.getPatch(2260, 49) != null) {
			return (String) PatchDispatcher.getPatch(2260, 49).dispatch(49, new Object[0], this);
		}
		return this.successRate;
	}

	public void setSuccessRate(String successRate) {
		if (PatchDispatcher.getPatch(2260, 50) != null) {
			PatchDispatcher.getPatch(2260, 50).dispatch(50, new Object[]{successRate}, this);
        } else {
            this.successRate = successRate;
        }
	}

	public String getShareUrl() {
		if (PatchDispatcher.getPatch(2260, 51) != null) {
			return (String) PatchDispatcher.getPatch(2260, 51).dispatch(51, new Object[0], this);
		}
		return this.shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		if (PatchDispatcher.getPatch(2260, 52) != null) {
			PatchDispatcher.getPatch(2260, 52).dispatch(52, new Object[]{shareUrl}, this);
        } else {
            this.shareUrl = shareUrl;
        }
	}

	public String getElectronicLongNum() {
		if (PatchDispatcher.getPatch(2260, 53) != null) {
			return (String) PatchDispatcher.getPatch(2260, 53).dispatch(53, new Object[0], this);
		}
		return this.electronicLongNum;
	}

	public void setElectronicLongNum(String electronicLongNum) {
		if (PatchDispatcher.getPatch(2260, 54) != null) {
			PatchDispatcher.getPatch(2260, 54).dispatch(54, new Object[]{electronicLongNum}, this);
        } else {
            this.electronicLongNum = electronicLongNum;
        }
	}

	public String getIdMark() {
		if (PatchDispatcher.getPatch(2260, 55) != null) {
			return (String) PatchDispatcher.getPatch(2260, 55).dispatch(55, new Object[0], this);
		}
		return this.idMark;
	}

	public void setIdMark(String idMark) {
		if (PatchDispatcher.getPatch(2260, 56) != null) {
			PatchDispatcher.getPatch(2260, 56).dispatch(56, new Object[]{idMark}, this);
        } else {
            this.idMark = idMark;
        }
	}
	/**
	 * Declared after the idMark accessors, but it is an ordinary instance field like the others
	 * and is serialized with them; its accessors continue the index sequence at 57 and 58.
	 */
	private int outage;//是否停运
	public int getOutage() {
		if (PatchDispatcher.getPatch(2260, 57) != null) {
			return (Integer) PatchDispatcher.getPatch(2260, 57).dispatch(57, new Object[0], this);
		}
		return this.outage;
	}

	public void setOutage(int outage) {
		if (PatchDispatcher.getPatch(2260, 58) != null) {
			PatchDispatcher.getPatch(2260, 58).dispatch(58, new Object[]{new Integer(outage)}, this);
        } else {
            this.outage = outage;
        }
	}
	/**
	 * Unlike the other fields it holds an object reference. Without a patch the getter returns
	 * that same RefundModel, so changes made through it show in this ticket, and serializing the
	 * ticket also writes it, which needs a non-null RefundModel to be Serializable.
	 */
	private RefundModel refundDesc;
	public RefundModel getRefundDesc() {
		if (PatchDispatcher.getPatch(2260, 59) != null) {
			// The dispatch result is cast to RefundModel, so a patch may return null here without
			// error, but another type throws ClassCastException.
			return (RefundModel) PatchDispatcher.getPatch(2260, 59).dispatch(59, new Object[0], this);
		}
		return this.refundDesc;
	}

	public void setRefundDesc(RefundModel refundDesc) {
		if (PatchDispatcher.getPatch(2260, 60) != null) {
			PatchDispatcher.getPatch(2260, 60).dispatch(60, new Object[]{refundDesc}, this);
        } else {
            this.refundDesc = refundDesc;
        }
	}
	/**
	 * Its accessors use 61 and 62, the highest indices in this class; giving any new method an
	 * index already in use would send two methods to the same patch.
	 */
	private String resignHintTip;
	public String getResignHintTip() {
		if (PatchDispatcher.getPatch(2260, 61) != null) {
			return (String) PatchDispatcher.getPatch(2260, 61).dispatch(61, new Object[0], this);
		}
		return this.resignHintTip;
	}

	public void setResignHintTip(String resignHintTip) {
		if (PatchDispatcher.getPatch(2260, 62) != null) {
			PatchDispatcher.getPatch(2260, 62).dispatch(62, new Object[]{resignHintTip}, this);
        } else {
            this.resignHintTip = resignHintTip;
        }
	}
}
