/*
 * Holds the detail of one bus order as a serializable data object. It carries the route, times,
 * fee, tickets, prices, station, contact, invoice, refund and notice data, and a list of payment
 * options. Most fields are private and sit behind getter/setter pairs of one shape. Each accessor
 * first asks PatchDispatcher.getPatch(807, n) for a registered patch; if one exists, it forwards
 * the call with its arguments and this, and skips the field. Otherwise it reads or writes the
 * field. A few public fields have no accessor and bypass that hook; the inner MessageBox uses the
 * same shape under group 808.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class BusOrderDetailModel implements Serializable{
	/**
	 * Java serialization compares this value with the one stored in a serialized stream and
	 * rejects a mismatch. Changing it, or changing fields incompatibly without changing it,
	 * decides whether older serialized instances can still be read back.
	 */
	private static final long serialVersionUID = 2L;
	
	//status 等待支付
	public static final String ORDER_STATE_WAIT_PAY = "待支付";
	//status 等待购票
	public static final String ORDER_STATE_WAIT_BOOKING = "等待购票";
	//status 已成交
	public static final String ORDER_STATE_FINISHED = "已成交";
	//排队预约中：status 购票中
	public static final String ORDER_STATE_PURCHASING = "购票中";
	//未支付超时：status 超时未支付
	public static final String ORDER_STATE_PAY_OVER_TIME = "超时未支付";
	//全部退款：status 全部退款
	public static final String ORDER_STATE_ALL_RETURNED = "全部退款";
	//退款中：status 退款中
	public static final String ORDER_STATE_RETURNING = "退款中";
	//已取消：status 已取消
	public static final String ORDER_STATE_CANCELED = "已取消";

	//预约中
	public String openBooking;
	//最近一次锁票的时间
	public String lockDttm;
	//最近一次扣款的时间
	public String payDttm;
	//扣款的结果
	public String processState;
	/**
	 * Public like openBooking, lockDttm, payDttm and processState above, so callers read and write
	 * it directly, with no accessor and no patch hook in between.
	 */
	public String bookingWebsite;
	/**
	 * Also public and a plain String; nothing in this class parses or checks it as a time.
	 */
	public String endBookingDttm;
	
	/**
	 * Reached through getFailSendCoupon/setFailSendCoupon on patch slots 87 and 88, which sit at
	 * the end of the class although the field is declared first.
	 */
	private SendCouponResultModel failSendCoupon;
	
	/**
	 * Private object fields from here on stay null, and int fields stay 0, until their setter
	 * runs, so getter callers should expect null for data that was never supplied.
	 */
	private String orderNumber;
	/**
	 * A free-form String. The ORDER_STATE_* constants list known values, but setOrderState stores
	 * any string, including null or one that matches none of them.
	 */
	private String orderState;
	/**
	 * Kept as text; getOrderDateTime returns exactly what was set, with no parsing or formatting
	 * here.
	 */
	private String orderDateTime;
	private String fromCityName;
	private String toCityName;
	private String fromStationName;
	private String toStationName;
	/**
	 * Separate from fromCityName and fromStationName. Each of the three has its own accessor pair
	 * (slots 13/14, 17/18, 21/22), and none is derived from another.
	 */
	private String fromShowName;
	private String toShowName;
	private String ticketDate;
	private String ticketFromTime;
	private String ticketToTime;
	/**
	 * Held as a String, so no arithmetic or rounding happens in this class; the value comes back
	 * exactly as it was set.
	 */
	private String totalFee;
	/**
	 * Read through getCanPay on slot 31. The patched path must return an Integer, which is
	 * unboxed; the plain path returns the field, which is 0 if never set.
	 */
	private int canPay;
	
	/**
	 * Accessors on slots 33/34; like canPay it is an int that defaults to 0.
	 */
	private int canCancel;
	/**
	 * Its accessors use slots 69/70, after acceptDiffBusDesc's 67/68, because slot numbers follow
	 * the order of the methods rather than the order of the fields.
	 */
	private int canReview;
	private String lastPayDateTime;
	/**
	 * 车票信息
	 */
	private ArrayList<TicketInfoModel> ticketInfo;
	/**
	 * 支付列表
	 */
	public ArrayList<Payment> paymentList = new ArrayList<BusOrderDetailModel.Payment>();
	/**
	 * 车次号
	 */
	private String busNumber;
	/**
	 * Public even though it also has getOrderBusinessType/setOrderBusinessType on slots 41/42.
	 * Writing the field directly skips any patch on those slots, so while a patch is active the
	 * field and the getter can return different values.
	 */
	public String orderBusinessType;
	/**
	 * 订单位置
	 */
	private String coordinateX;
	/**
	 * Pairs with coordinateX under the comment above, on slots 43–46; both are Strings that
	 * nothing here converts to numbers.
	 */
	private String coordinateY;
	/**
	 * An int on slots 47/48 that defaults to 0 when unset.
	 */
	private int ticketToDays;
	/**
	 * Null until setFetcherQrCodeInfo runs, unlike paymentList, which starts as an empty list.
	 */
	private ArrayList<FetcherQrCodeInfoModel> fetcherQrCodeInfo;
	//票的价格列表
	private ArrayList<PriceDetailModel> priceList;
	//客车所提供服务的文案说明
	private ArrayList<ServiceDescModel> serviceDescNew;
	/**车站信息**/
	private StationInfoModel stationInfo;
	/**其他乘车人**/
	private TakeInfoOtherModel takeInfoOther;
	/**联系人信息**/
	private ContactInfoModel contactInfo;
	/**
	 * Reached through getDispatchInfo/setDispatchInfo on slots 55 and 56.
	 */
	private DispatchInfoModel DispatchInfo;
	/**
	 * Accessors on slots 57/58; stored and returned by reference.
	 */
	private ProductPackageModel productPackage;
	//发票信息
	private BusInvoiceModel invoiceInfo;
	
	//退票流程URL
	private String refundInfoUrl;
	/**
	 * An int on slots 61/62 that defaults to 0 when unset.
	 */
	private int refundTicketType;
	//公告
	private NoticeModel notices;
	//是否可以更换别的班次
	private String acceptDiffBus;
	//不能更换原因 
	private String acceptDiffBusDesc;
	
	//乘车儿童人数
	private int takeChildCnt;
	//最晚退票时间
	private String returnTicketEndTime;


	//多久之内购票需要耗时
	private int use_minutes;

	/**
	 * A plain String, not an instance of the inner MessageBox class; getMessageBox/setMessageBox
	 * on slots 79/80 read and write this String.
	 */
	private String messageBox;

	/**
	 * Its accessors just below use slots 81/82, numbered after getMessageBox/setMessageBox even
	 * though they appear earlier in the class.
	 */
	private String ouid;

	/**
	 * Non-static inner class, so every instance belongs to an enclosing BusOrderDetailModel and
	 * must be created through one. Its accessors look up patches in group 808, apart from the
	 * outer class's group 807.
	 */
	public class MessageBox{
		private String msg;

		public String getMsg() {
			// A registered patch at slot 1 supplies the value, which is cast to String; msg is
			// then not read.
			if(PatchDispatcher.getPatch(808, 1) != null){
				return (String) PatchDispatcher.getPatch(808, 1).dispatch(1, new Object[0], this);
			}
			return msg;
		}

		public void setMsg(String msg) {
			// With a patch at slot 2 the value goes only to the patch, and msg keeps its old value
			// unless the patch writes it.
			if(PatchDispatcher.getPatch(808, 2) != null){
				PatchDispatcher.getPatch(808, 2).dispatch(2, new Object[]{msg}, this);
				return;
			}
			this.msg = msg;
		}
	}

	/**
	 * Slot numbers, not the position of a method in the class, tie each accessor to its patch;
	 * this pair owns 81 and 82.
	 */
	public String getOuid() {
		if(PatchDispatcher.getPatch(807, 81) != null){
			return (String) PatchDispatcher.getPatch(807, 81).dispatch(81, new Object[0], this);
		}
		return ouid;
	}

	public void setOuid(String ouid) {
		if(PatchDispatcher.getPatch(807, 82) != null){
			PatchDispatcher.getPatch(807, 82).dispatch(82, new Object[]{ouid}, this);
			return;
		}
		this.ouid = ouid;
	}

	/**
	 * Accessors on slots 83/84, after the ouid pair.
	 */
	private String bookType;
	/**
	 * 提前改签说明
	 */
	private String cancelBookNotice;
	//检票规则
	private String checkTicketRule;


    /**
     * When getPatch(807, 1) returns a patch, the result of dispatch(1, no arguments, this) is cast
     * to StationInfoModel and returned without reading the field. Otherwise the stored field is
     * returned. Every getter below follows this pattern with its own odd slot number.
     */
    public StationInfoModel getStationInfo() {
        if(PatchDispatcher.getPatch(807, 1) != null){
            return (StationInfoModel) PatchDispatcher.getPatch(807, 1).dispatch(1, new Object[0], this);
        }
        return stationInfo;
    }
    /**
     * With a patch at slot 2, the argument travels in a one-element Object array and the method
     * returns early, so the field keeps its old value unless the patch writes it. Each setter uses
     * the even slot right after its getter's, for example 7 and 8 for orderNumber.
     */
    public void setStationInfo(StationInfoModel stationInfo) {
        if(PatchDispatcher.getPatch(807, 2) != null){
            PatchDispatcher.getPatch(807, 2).dispatch(2, new Object[]{stationInfo}, this);
            return;
        }
        this.stationInfo = stationInfo;
    }
    public TakeInfoOtherModel getTakeInfoOther() {
        if(PatchDispatcher.getPatch(807, 3) != null){
            return (TakeInfoOtherModel) PatchDispatcher.getPatch(807, 3).dispatch(3, new Object[0], this);
        }
        return takeInfoOther;
    }
    public void setTakeInfoOther(TakeInfoOtherModel takeInfoOther) {
        if(PatchDispatcher.getPatch(807, 4) != null){
            PatchDispatcher.getPatch(807, 4).dispatch(4, new Object[]{takeInfoOther}, this);
            return;
        }
        this.takeInfoOther = takeInfoOther;
    }
    public ContactInfoModel getContactInfo() {
        if(PatchDispatcher.getPatch(807, 5) != null){
            return (ContactInfoModel) PatchDispatcher.getPatch(807, 5).dispatch(5, new Object[0], this);
        }
        return contactInfo;
    }
    public void setContactInfo(ContactInfoModel contactInfo) {
        if(PatchDispatcher.getPatch(807, 6) != null){
            PatchDispatcher.getPatch(807, 6).dispatch(6, new Object[]{contactInfo}, this);
            return;
        }
        this.contactInfo = contactInfo;
    }
    public String getOrderNumber() {
        if(PatchDispatcher.getPatch(807, 7) != null){
            return (String) PatchDispatcher.getPatch(807, 7).dispatch(7, new Object[0], this);
        }
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        if(PatchDispatcher.getPatch(807, 8) != null){
            PatchDispatcher.getPatch(807, 8).dispatch(8, new Object[]{orderNumber}, this);
            return;
        }
        this.orderNumber = orderNumber;
    }
    /**
     * Returns the text exactly as stored, so comparing it with the ORDER_STATE_* constants is a
     * string comparison and is case- and whitespace-sensitive.
     */
    public String getOrderState() {
        if(PatchDispatcher.getPatch(807, 9) != null){
            return (String) PatchDispatcher.getPatch(807, 9).dispatch(9, new Object[0], this);
        }
        return orderState;
    }
    public void setOrderState(String orderState) {
        if(PatchDispatcher.getPatch(807, 10) != null){
            PatchDispatcher.getPatch(807, 10).dispatch(10, new Object[]{orderState}, this);
            return;
        }
        this.orderState = orderState;
    }
    public String getOrderDateTime() {
        if(PatchDispatcher.getPatch(807, 11) != null){
            return (String) PatchDispatcher.getPatch(807, 11).dispatch(11, new Object[0], this);
        }
        return orderDateTime;
    }
    public void setOrderDateTime(String orderDateTime) {
        if(PatchDispatcher.getPatch(807, 12) != null){
            PatchDispatcher.getPatch(807, 12).dispatch(12, new Object[]{orderDateTime}, this);
            return;
        }
        this.orderDateTime = orderDateTime;
    }
    public String getFromCityName() {
        if(PatchDispatcher.getPatch(807, 13) != null){
            return (String) PatchDispatcher.getPatch(807, 13).dispatch(13, new Object[0], this);
        }
        return fromCityName;
    }
    public void setFromCityName(String fromCityName) {
        if(PatchDispatcher.getPatch(807, 14) != null){
            PatchDispatcher.getPatch(807, 14).dispatch(14, new Object[]{fromCityName}, this);
            return;
        }
        this.fromCityName = fromCityName;
    }
    public String getToCityName() {
        if(PatchDispatcher.getPatch(807, 15) != null){
            return (String) PatchDispatcher.getPatch(807, 15).dispatch(15, new Object[0], this);
        }
        return toCityName;
    }
    public void setToCityName(String toCityName) {
        if(PatchDispatcher.getPatch(807, 16) != null){
            PatchDispatcher.getPatch(807, 16).dispatch(16, new Object[]{toCityName}, this);
            return;
        }
        this.toCityName = toCityName;
    }
    public String getFromStationName() {
        if(PatchDispatcher.getPatch(807, 17) != null){
            return (String) PatchDispatcher.getPatch(807, 17).dispatch(17, new Object[0], this);
        }
        return fromStationName;
    }
    public void setFromStationName(String fromStationName) {
        if(PatchDispatcher.getPatch(807, 18) != null){
            PatchDispatcher.getPatch(807, 18).dispatch(18, new Object[]{fromStationName}, this);
            return;
        }
        this.fromStationName = fromStationName;
    }
    public String getToStationName() {
        if(PatchDispatcher.getPatch(807, 19) != null){
            return (String) PatchDispatcher.getPatch(807, 19).dispatch(19, new Object[0], this);
        }
        return toStationName;
    }
    public void setToStationName(String toStationName) {
        if(PatchDispatcher.getPatch(807, 20) != null){
            PatchDispatcher.getPatch(807, 20).dispatch(20, new Object[]{toStationName}, this);
            return;
        }
        this.toStationName = toStationName;
    }
    public String getFromShowName() {
        if(PatchDispatcher.getPatch(807, 21) != null){
            return (String) PatchDispatcher.getPatch(807, 21).dispatch(21, new Object[0], this);
        }
        return fromShowName;
    }
    public void setFromShowName(String fromShowName) {
        if(PatchDispatcher.getPatch(807, 22) != null){
            PatchDispatcher.getPatch(807, 22).dispatch(22, new Object[]{fromShowName}, this);
            return;
        }
        this.fromShowName = fromShowName;
    }
    public String getToShowName() {
        if(PatchDispatcher.getPatch(807, 23) != null){
            return (String) PatchDispatcher.getPatch(807, 23).dispatch(23, new Object[0], this);
        }
        return toShowName;
    }
    public void setToShowName(String toShowName) {
        if(PatchDispatcher.getPatch(807, 24) != null){
            PatchDispatcher.getPatch(807, 24).dispatch(24, new Object[]{toShowName}, this);
            return;
        }
        this.toShowName = toShowName;
    }
    /**
     * Slot 25 for the getter and 26 for the setter; the date stays a String here.
     */
    public String getTicketDate() {
        if(PatchDispatcher.getPatch(807, 25) != null){
            return (String) PatchDispatcher.getPatch(807, 25).dispatch(25, new Object[0], this);
        }
        return ticketDate;
    }
    public void setTicketDate(String ticketDate) {
        if(PatchDispatcher.getPatch(807, 26) != null){
            PatchDispatcher.getPatch(807, 26).dispatch(26, new Object[]{ticketDate}, this);
            return;
        }
        this.ticketDate = ticketDate;
    }
    public String getTicketFromTime() {
        if(PatchDispatcher.getPatch(807, 27) != null){
            return (String) PatchDispatcher.getPatch(807, 27).dispatch(27, new Object[0], this);
        }
        return ticketFromTime;
    }
    public void setTicketFromTime(String ticketFromTime) {
        if(PatchDispatcher.getPatch(807, 28) != null){
            PatchDispatcher.getPatch(807, 28).dispatch(28, new Object[]{ticketFromTime}, this);
            return;
        }
        this.ticketFromTime = ticketFromTime;
    }
    /**
     * Example: without a patch, setTotalFee("12.50") followed by getTotalFee() returns "12.50"
     * unchanged.
     */
    public String getTotalFee() {
        if(PatchDispatcher.getPatch(807, 29) != null){
            return (String) PatchDispatcher.getPatch(807, 29).dispatch(29, new Object[0], this);
        }
        return totalFee;
    }
    public void setTotalFee(String totalFee) {
        if(PatchDispatcher.getPatch(807, 30) != null){
            PatchDispatcher.getPatch(807, 30).dispatch(30, new Object[]{totalFee}, this);
            return;
        }
        this.totalFee = totalFee;
    }
    /**
     * Primitive getters unbox: the dispatch result is cast to Integer and intValue() is taken, so
     * a patch must return a non-null Integer. For example, a patch returning 1 makes getCanPay
     * return 1 whatever canPay holds.
     */
    public int getCanPay() {
        if(PatchDispatcher.getPatch(807, 31) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return canPay;
    }
    /**
     * The int is boxed with new Integer(canPay) so it fits the Object array handed to dispatch.
     */
    public void setCanPay(int canPay) {
        if(PatchDispatcher.getPatch(807, 32) != null){
            PatchDispatcher.getPatch(807, 32).dispatch(32, new Object[]{new Integer(canPay)}, this);
            return;
        }
        this.canPay = canPay;
    }
    public int getCanCancel() {
        if(PatchDispatcher.getPatch(807, 33) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 33).dispatch(33, new Object[0], this)).intValue();
        }
        return canCancel;
    }
    public void setCanCancel(int canCancel) {
        if(PatchDispatcher.getPatch(807, 34) != null){
            PatchDispatcher.getPatch(807, 34).dispatch(34, new Object[]{new Integer(canCancel)}, this);
            return;
        }
        this.canCancel = canCancel;
    }
    public String getLastPayDateTime() {
        if(PatchDispatcher.getPatch(807, 35) != null){
            return (String) PatchDispatcher.getPatch(807, 35).dispatch(35, new Object[0], this);
        }
        return lastPayDateTime;
    }
    public void setLastPayDateTime(String lastPayDateTime) {
        if(PatchDispatcher.getPatch(807, 36) != null){
            PatchDispatcher.getPatch(807, 36).dispatch(36, new Object[]{lastPayDateTime}, this);
            return;
        }
        this.lastPayDateTime = lastPayDateTime;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this order's list. The result is null until setTicketInfo runs.
     */
    public ArrayList<TicketInfoModel> getTicketInfo() {
        if(PatchDispatcher.getPatch(807, 37) != null){
            return (ArrayList<TicketInfoModel>) PatchDispatcher.getPatch(807, 37).dispatch(37, new Object[0], this);
        }
        return ticketInfo;
    }
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getTicketInfo.
     */
    public void setTicketInfo(ArrayList<TicketInfoModel> ticketInfo) {
        if(PatchDispatcher.getPatch(807, 38) != null){
            PatchDispatcher.getPatch(807, 38).dispatch(38, new Object[]{ticketInfo}, this);
            return;
        }
        this.ticketInfo = ticketInfo;
    }
    /**
     * Accessors on slots 39/40.
     */
    public String getBusNumber() {
        if(PatchDispatcher.getPatch(807, 39) != null){
            return (String) PatchDispatcher.getPatch(807, 39).dispatch(39, new Object[0], this);
        }
        return busNumber;
    }
    public void setBusNumber(String busNumber) {
        if(PatchDispatcher.getPatch(807, 40) != null){
            PatchDispatcher.getPatch(807, 40).dispatch(40, new Object[]{busNumber}, this);
            return;
        }
        this.busNumber = busNumber;
    }
    public String getOrderBusinessType() {
        if(PatchDispatcher.getPatch(807, 41) != null){
            return (String) PatchDispatcher.getPatch(807, 41).dispatch(41, new Object[0], this);
        }
        return orderBusinessType;
    }
    public void setOrderBusinessType(String orderBusinessType) {
        if(PatchDispatcher.getPatch(807, 42) != null){
            PatchDispatcher.getPatch(807, 42).dispatch(42, new Object[]{orderBusinessType}, this);
            return;
        }
        this.orderBusinessType = orderBusinessType;
    }
    public String getCoordinateX() {
        if(PatchDispatcher.getPatch(807, 43) != null){
            return (String) PatchDispatcher.getPatch(807, 43).dispatch(43, new Object[0], this);
        }
        return coordinateX;
    }
    public void setCoordinateX(String coordinateX) {
        if(PatchDispatcher.getPatch(807, 44) != null){
            PatchDispatcher.getPatch(807, 44).dispatch(44, new Object[]{coordinateX}, this);
            return;
        }
        this.coordinateX = coordinateX;
    }
    public String getCoordinateY() {
        if(PatchDispatcher.getPatch(807, 45) != null){
            return (String) PatchDispatcher.getPatch(807, 45).dispatch(45, new Object[0], this);
        }
        return coordinateY;
    }
    public void setCoordinateY(String coordinateY) {
        if(PatchDispatcher.getPatch(807, 46) != null){
            PatchDispatcher.getPatch(807, 46).dispatch(46, new Object[]{coordinateY}, this);
            return;
        }
        this.coordinateY = coordinateY;
    }
    public int getTicketToDays() {
        if(PatchDispatcher.getPatch(807, 47) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 47).dispatch(47, new Object[0], this)).intValue();
        }
        return ticketToDays;
    }
    public void setTicketToDays(int ticketToDays) {
        if(PatchDispatcher.getPatch(807, 48) != null){
            PatchDispatcher.getPatch(807, 48).dispatch(48, new Object[]{new Integer(ticketToDays)}, this);
            return;
        }
        this.ticketToDays = ticketToDays;
    }
    /**
     * The cast from the dispatch result to ArrayList<FetcherQrCodeInfoModel> is unchecked, so a
     * patch returning a list of other element types passes here and fails only when an element is
     * used as FetcherQrCodeInfoModel.
     */
    public ArrayList<FetcherQrCodeInfoModel> getFetcherQrCodeInfo() {
        if(PatchDispatcher.getPatch(807, 49) != null){
            return (ArrayList<FetcherQrCodeInfoModel>) PatchDispatcher.getPatch(807, 49).dispatch(49, new Object[0], this);
        }
        return fetcherQrCodeInfo;
    }
    public void setFetcherQrCodeInfo(ArrayList<FetcherQrCodeInfoModel> fetcherQrCodeInfo) {
        if(PatchDispatcher.getPatch(807, 50) != null){
            PatchDispatcher.getPatch(807, 50).dispatch(50, new Object[]{fetcherQrCodeInfo}, this);
            return;
        }
        this.fetcherQrCodeInfo = fetcherQrCodeInfo;
    }
    /**
     * Same unchecked list cast as the other list getters; without a patch it returns the stored
     * list reference, or null if never set.
     */
    public ArrayList<PriceDetailModel> getPriceList() {
        if(PatchDispatcher.getPatch(807, 51) != null){
            return (ArrayList<PriceDetailModel>) PatchDispatcher.getPatch(807, 51).dispatch(51, new Object[0], this);
        }
        return priceList;
    }
    public void setPriceList(ArrayList<PriceDetailModel> priceList) {
        if(PatchDispatcher.getPatch(807, 52) != null){
            PatchDispatcher.getPatch(807, 52).dispatch(52, new Object[]{priceList}, this);
            return;
        }
        this.priceList = priceList;
    }
    public ArrayList<ServiceDescModel> getServiceDescNew() {
        if(PatchDispatcher.getPatch(807, 53) != null){
            return (ArrayList<ServiceDescModel>) PatchDispatcher.getPatch(807, 53).dispatch(53, new Object[0], this);
        }
        return serviceDescNew;
    }
    public void setServiceDescNew(ArrayList<ServiceDescModel> serviceDescNew) {
        if(PatchDispatcher.getPatch(807, 54) != null){
            PatchDispatcher.getPatch(807, 54).dispatch(54, new Object[]{serviceDescNew}, this);
            return;
        }
        this.serviceDescNew = serviceDescNew;
    }
    public DispatchInfoModel getDispatchInfo() {
        if(PatchDispatcher.getPatch(807, 55) != null){
            return (DispatchInfoModel) PatchDispatcher.getPatch(807, 55).dispatch(55, new Object[0], this);
        }
        return DispatchInfo;
    }
    public void setDispatchInfo(DispatchInfoModel dispatchInfo) {
        if(PatchDispatcher.getPatch(807, 56) != null){
            PatchDispatcher.getPatch(807, 56).dispatch(56, new Object[]{dispatchInfo}, this);
            return;
        }
        // No this. is needed because the field DispatchInfo and the parameter dispatchInfo are
        // distinct identifiers; Java names are case-sensitive.
        DispatchInfo = dispatchInfo;
    }
    public ProductPackageModel getProductPackage() {
        if(PatchDispatcher.getPatch(807, 57) != null){
            return (ProductPackageModel) PatchDispatcher.getPatch(807, 57).dispatch(57, new Object[0], this);
        }
        return productPackage;
    }
    public void setProductPackage(ProductPackageModel productPackage) {
        if(PatchDispatcher.getPatch(807, 58) != null){
            PatchDispatcher.getPatch(807, 58).dispatch(58, new Object[]{productPackage}, this);
            return;
        }
        this.productPackage = productPackage;
    }
    /**
     * Slots 59/60; the URL is stored as given with no validation.
     */
    public String getRefundInfoUrl() {
        if(PatchDispatcher.getPatch(807, 59) != null){
            return (String) PatchDispatcher.getPatch(807, 59).dispatch(59, new Object[0], this);
        }
        return refundInfoUrl;
    }
    public void setRefundInfoUrl(String refundInfoUrl) {
        if(PatchDispatcher.getPatch(807, 60) != null){
            PatchDispatcher.getPatch(807, 60).dispatch(60, new Object[]{refundInfoUrl}, this);
            return;
        }
        this.refundInfoUrl = refundInfoUrl;
    }
    public int getRefundTicketType() {
        if(PatchDispatcher.getPatch(807, 61) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 61).dispatch(61, new Object[0], this)).intValue();
        }
        return refundTicketType;
    }
    public void setRefundTicketType(int refundTicketType) {
        if(PatchDispatcher.getPatch(807, 62) != null){
            PatchDispatcher.getPatch(807, 62).dispatch(62, new Object[]{new Integer(refundTicketType)}, this);
            return;
        }
        this.refundTicketType = refundTicketType;
    }
    public NoticeModel getNotices() {
        if(PatchDispatcher.getPatch(807, 63) != null){
            return (NoticeModel) PatchDispatcher.getPatch(807, 63).dispatch(63, new Object[0], this);
        }
        return notices;
    }
    public void setNotices(NoticeModel notices) {
        if(PatchDispatcher.getPatch(807, 64) != null){
            PatchDispatcher.getPatch(807, 64).dispatch(64, new Object[]{notices}, this);
            return;
        }
        this.notices = notices;
    }
    /**
     * Stored and returned as a String, so callers compare its text; nothing here converts it to a
     * boolean.
     */
    public String getAcceptDiffBus() {
        if(PatchDispatcher.getPatch(807, 65) != null){
            return (String) PatchDispatcher.getPatch(807, 65).dispatch(65, new Object[0], this);
        }
        return acceptDiffBus;
    }
    public void setAcceptDiffBus(String acceptDiffBus) {
        if(PatchDispatcher.getPatch(807, 66) != null){
            PatchDispatcher.getPatch(807, 66).dispatch(66, new Object[]{acceptDiffBus}, this);
            return;
        }
        this.acceptDiffBus = acceptDiffBus;
    }
    public String getAcceptDiffBusDesc() {
        if(PatchDispatcher.getPatch(807, 67) != null){
            return (String) PatchDispatcher.getPatch(807, 67).dispatch(67, new Object[0], this);
        }
        return acceptDiffBusDesc;
    }
    public void setAcceptDiffBusDesc(String acceptDiffBusDesc) {
        if(PatchDispatcher.getPatch(807, 68) != null){
            PatchDispatcher.getPatch(807, 68).dispatch(68, new Object[]{acceptDiffBusDesc}, this);
            return;
        }
        this.acceptDiffBusDesc = acceptDiffBusDesc;
    }

    public int getCanReview() {
        if(PatchDispatcher.getPatch(807, 69) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 69).dispatch(69, new Object[0], this)).intValue();
        }
        return canReview;
    }

    public void setCanReview(int canReview) {
        if(PatchDispatcher.getPatch(807, 70) != null){
            PatchDispatcher.getPatch(807, 70).dispatch(70, new Object[]{new Integer(canReview)}, this);
            return;
        }
        this.canReview = canReview;
    }
    /**
     * Slots 71/72; the invoice object is kept by reference.
     */
    public BusInvoiceModel getInvoiceInfo() {
        if(PatchDispatcher.getPatch(807, 71) != null){
            return (BusInvoiceModel) PatchDispatcher.getPatch(807, 71).dispatch(71, new Object[0], this);
        }
        return invoiceInfo;
    }
    public void setInvoiceInfo(BusInvoiceModel invoiceInfo) {
        if(PatchDispatcher.getPatch(807, 72) != null){
            PatchDispatcher.getPatch(807, 72).dispatch(72, new Object[]{invoiceInfo}, this);
            return;
        }
        this.invoiceInfo = invoiceInfo;
    }
    /**
     * An int on slots 73/74 that defaults to 0 when unset.
     */
    public int getTakeChildCnt() {
        if(PatchDispatcher.getPatch(807, 73) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 73).dispatch(73, new Object[0], this)).intValue();
        }
        return takeChildCnt;
    }
    public void setTakeChildCnt(int takeChildCnt) {
        if(PatchDispatcher.getPatch(807, 74) != null){
            PatchDispatcher.getPatch(807, 74).dispatch(74, new Object[]{new Integer(takeChildCnt)}, this);
            return;
        }
        this.takeChildCnt = takeChildCnt;
    }
    /**
     * Slots 75/76; returned as the same text that was set.
     */
    public String getReturnTicketEndTime() {
        if(PatchDispatcher.getPatch(807, 75) != null){
            return (String) PatchDispatcher.getPatch(807, 75).dispatch(75, new Object[0], this);
        }
        return returnTicketEndTime;
    }
    public void setReturnTicketEndTime(String returnTicketEndTime) {
        if(PatchDispatcher.getPatch(807, 76) != null){
            PatchDispatcher.getPatch(807, 76).dispatch(76, new Object[]{returnTicketEndTime}, this);
            return;
        }
        this.returnTicketEndTime = returnTicketEndTime;
    }

    /**
     * The getter and setter keep the field's underscore name. The int is unboxed from the getter's
     * dispatch result and boxed for the setter's argument array, like the other int accessors.
     */
    public int getUse_minutes() {
        if(PatchDispatcher.getPatch(807, 77) != null){
            return ((Integer) PatchDispatcher.getPatch(807, 77).dispatch(77, new Object[0], this)).intValue();
        }
        return use_minutes;
    }

    public void setUse_minutes(int use_minutes) {
        if(PatchDispatcher.getPatch(807, 78) != null){
            PatchDispatcher.getPatch(807, 78).dispatch(78, new Object[]{new Integer(use_minutes)}, this);
            return;
        }
        this.use_minutes = use_minutes;
    }

    public String getMessageBox() {
        if(PatchDispatcher.getPatch(807, 79) != null){
            return (String) PatchDispatcher.getPatch(807, 79).dispatch(79, new Object[0], this);
        }
        return messageBox;
    }

    /**
     * With a patch on slot 80 the String goes only to the patch; otherwise it replaces messageBox.
     */
    public void setMessageBox(String messageBox) {
        if(PatchDispatcher.getPatch(807, 80) != null){
            PatchDispatcher.getPatch(807, 80).dispatch(80, new Object[]{messageBox}, this);
            return;
        }
        this.messageBox = messageBox;
    }

    /**
     * Static nested class, so a Payment stands alone without an outer order and is serialized
     * without one. Its fields are public, with no accessors or patch hooks; paymentList above
     * holds these objects.
     */
    public static class Payment implements Serializable{
		public String code;
		public String name; 
		public String iconUrl;
		public String desc;
		public String action;
		/**
		 * 支付请求链接
		 */
		public String requestUrl;
	}
	
	/**
	 * Slots 83/84 resume the numbering after ouid's 81/82.
	 */
	public String getBookType() {
        if(PatchDispatcher.getPatch(807, 83) != null){
            return (String) PatchDispatcher.getPatch(807, 83).dispatch(83, new Object[0], this);
        }
        return bookType;
    }
	public void setBookType(String bookType) {
        if(PatchDispatcher.getPatch(807, 84) != null){
            PatchDispatcher.getPatch(807, 84).dispatch(84, new Object[]{bookType}, this);
            return;
        }
        this.bookType = bookType;
    }
	public String getCancelBookNotice() {
        if(PatchDispatcher.getPatch(807, 85) != null){
            return (String) PatchDispatcher.getPatch(807, 85).dispatch(85, new Object[0], this);
        }
        return cancelBookNotice;
    }
	public void setCancelBookNotice(String cancelBookNotice) {
        if(PatchDispatcher.getPatch(807, 86) != null){
            PatchDispatcher.getPatch(807, 86).dispatch(86, new Object[]{cancelBookNotice}, this);
            return;
        }
        this.cancelBookNotice = cancelBookNotice;
    }
	/**
	 * Slots 87/88 serve a field declared near the top of the class.
	 */
	public SendCouponResultModel getFailSendCoupon() {
        if(PatchDispatcher.getPatch(807, 87) != null){
            return (SendCouponResultModel) PatchDispatcher.getPatch(807, 87).dispatch(87, new Object[0], this);
        }
        return failSendCoupon;
    }
	public void setFailSendCoupon(SendCouponResultModel failSendCoupon) {
        if(PatchDispatcher.getPatch(807, 88) != null){
            PatchDispatcher.getPatch(807, 88).dispatch(88, new Object[]{failSendCoupon}, this);
            return;
        }
        this.failSendCoupon = failSendCoupon;
    }
	
	/**
	 * Slots 89 and 90 are the highest numbers used in group 807.
	 */
	public String getCheckTicketRule() {
        if(PatchDispatcher.getPatch(807, 89) != null){
            return (String) PatchDispatcher.getPatch(807, 89).dispatch(89, new Object[0], this);
        }
        return checkTicketRule;
    }
	public void setCheckTicketRule(String checkTicketRule) {
        if(PatchDispatcher.getPatch(807, 90) != null){
            PatchDispatcher.getPatch(807, 90).dispatch(90, new Object[]{checkTicketRule}, this);
            return;
        }
        this.checkTicketRule = checkTicketRule;
    }
}
