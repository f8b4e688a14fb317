/*
 * Collects what one flight order submission carries: flags, codes and tokens, the flight segments,
 * passengers, add-on products, contact, delivery and invoice details, and several price-info
 * objects. Each of the 28 fields has a getter and a setter, numbered 1 to 56 in declaration order.
 * Every accessor first asks PatchDispatcher for a handler under this class's number and that
 * index, and forwards the call with its arguments and this object when one exists. Without a
 * handler the accessors store and return references directly, so lists and nested objects are
 * shared with the caller, not copied. Nothing here validates, defaults or cross-checks fields.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightCashBackPriceInfo;
import com.zt.base.model.flight.FlightRadarSpecialPriceInfo;
import com.zt.base.model.flight.QunarBookingInfo;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.VipMemberPriceInfoV2;

import java.io.Serializable;
import java.util.List;

public class SubmitFlightOrderModel implements Serializable {
	/**
	 * Default serialization writes every non-transient field, including the lists and nested
	 * objects, so each object they hold must itself be serializable when the order is written out.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Held as a String, not a boolean, so any text is accepted and stored unchanged.
	 */
	private String alternative;//是否接受同班次其它仓位
	private boolean verifyPassenger;//是否校验乘客
	/**
	 * The order total is text, unlike the double amounts in SubPriceModel, and no parsing or
	 * formatting happens in this class.
	 */
	private String orderPrice;//订单总价
	/**
	 * The int fields orderType, billType, source and grabType default to 0 until set; this class
	 * accepts any int and gives no value a meaning.
	 */
	private int orderType;// 预订类型
	private boolean invoiceFlag;//是否提供行程单true/false
	private int billType;//行程单类型
	private String couponNo;//优惠券id
	private String flightProductCode;//产品信息
	/**
	 * Separate from the token of the same name on each SubProductModel in appendProducts; this
	 * class neither reads nor fills those.
	 */
	private String cutdownAmountToken;//立减金额信息
	private String favToken;//钱包红包信息
	/**
	 * pataToken, riskToken, riskVersion and fromPage are stored as opaque text, and no accessor
	 * inspects them or checks that they are set together.
	 */
	private String pataToken;
	private String riskToken;
	private String riskVersion;
	private String fromPage;
	
	/**
	 * The lists are kept by reference: a null list stays null, an empty list stays empty, and
	 * later changes the caller makes to the same list show through the getter.
	 */
	private List<FlightSegmentModel> flightSegments;//航班段信息
	private List<SubPassengerModel> passengers;//乘客信息
	private List<SubProductModel> appendProducts;//增值产品
	private SubContactModel contactInfo;//联系人信息
	private SubDeliveryModel deliveryInfo;//配送信息
	private SubInvoiceModel invoiceInfo;//报销信息
	private String vendorName;// 供应商名称
	private QunarBookingInfo qunarBookingInfo;
	private int source;
	/**
	 * specialPriceInfo, cashbackPriceInfo and memberPriceInfoV2 are independent objects; none of
	 * them takes precedence here, and orderPrice is never derived from them.
	 */
	private FlightRadarSpecialPriceInfo specialPriceInfo;
	private int grabType;
	private String successRateKey;
	private FlightCashBackPriceInfo cashbackPriceInfo;
	private VipMemberPriceInfoV2 memberPriceInfoV2;// 会员价信息

	
	public String getAlternative() {
		// getPatch is called twice on a patched path, once for the null test and once to dispatch,
		// so each patched access does two lookups.
		if (PatchDispatcher.getPatch(3728, 1) != null) {
			return (String) PatchDispatcher.getPatch(3728, 1).dispatch(1,
					new Object[] {}, this);
		}
		return alternative;
	}
	public void setAlternative(String alternative) {
		if (PatchDispatcher.getPatch(3728, 2) != null) {
			PatchDispatcher.getPatch(3728, 2).dispatch(2, new Object[] { alternative },
					this);
		} else {
			this.alternative = alternative;
		}
	}
	public boolean isVerifyPassenger() {
		if (PatchDispatcher.getPatch(3728, 3) != null) {
			// The handler must return a non-null Boolean here, because the result is cast and
			// unboxed.
			return ((Boolean) PatchDispatcher.getPatch(3728, 3).dispatch(3, new Object[] {},
					this)).booleanValue();
		}
		return verifyPassenger;
	}
	public void setVerifyPassenger(boolean verifyPassenger) {
		if (PatchDispatcher.getPatch(3728, 4) != null) {
			PatchDispatcher.getPatch(3728, 4).dispatch(4,
					new Object[] { new Byte(verifyPassenger ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.verifyPassenger = verifyPassenger;
		}
	}
	public String getOrderPrice() {
		if (PatchDispatcher.getPatch(3728, 5) != null) {
			return (String) PatchDispatcher.getPatch(3728, 5).dispatch(5,
					new Object[] {}, this);
		}
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		if (PatchDispatcher.getPatch(3728, 6) != null) {
			PatchDispatcher.getPatch(3728, 6).dispatch(6, new Object[] { orderPrice },
					this);
		} else {
			this.orderPrice = orderPrice;
		}
	}
	public int getOrderType() {
		if (PatchDispatcher.getPatch(3728, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(3728, 7).dispatch(7, new Object[] {},
					this)).intValue();
		}
		return orderType;
	}
	public void setOrderType(int orderType) {
		if (PatchDispatcher.getPatch(3728, 8) != null) {
			// Unlike the boolean setters, the int is simply autoboxed, so an orderType of 2
			// arrives as Integer 2.
			PatchDispatcher.getPatch(3728, 8).dispatch(8, new Object[] { orderType },
					this);
		} else {
			this.orderType = orderType;
		}
	}
	public boolean isInvoiceFlag() {
		if (PatchDispatcher.getPatch(3728, 9) != null) {
			return ((Boolean) PatchDispatcher.getPatch(3728, 9).dispatch(9, new Object[] {},
					this)).booleanValue();
		}
		return invoiceFlag;
	}
	public void setInvoiceFlag(boolean invoiceFlag) {
		if (PatchDispatcher.getPatch(3728, 10) != null) {
			PatchDispatcher.getPatch(3728, 10).dispatch(10,
					new Object[] { new Byte(invoiceFlag ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.invoiceFlag = invoiceFlag;
		}
	}
	public int getBillType() {
		if (PatchDispatcher.getPatch(3728, 11) != null) {
			// As in every int getter here, the handler result must be a non-null Integer for the
			// unboxing to succeed.
			return ((Integer) PatchDispatcher.getPatch(3728, 11).dispatch(11,
					new Object[] {}, this)).intValue();
		}
		return billType;
	}
	public void setBillType(int billType) {
		if (PatchDispatcher.getPatch(3728, 12) != null) {
			PatchDispatcher.getPatch(3728, 12).dispatch(12, new Object[] { billType },
					this);
		} else {
			// billType is stored even when invoiceFlag is false, because the two fields are not
			// tied together in this class.
			this.billType = billType;
		}
	}
	public String getCouponNo() {
		if (PatchDispatcher.getPatch(3728, 13) != null) {
			return (String) PatchDispatcher.getPatch(3728, 13).dispatch(13,
					new Object[] {}, this);
		}
		return couponNo;
	}
	public void setCouponNo(String couponNo) {
		if (PatchDispatcher.getPatch(3728, 14) != null) {
			PatchDispatcher.getPatch(3728, 14).dispatch(14, new Object[] { couponNo },
					this);
		} else {
			this.couponNo = couponNo;
		}
	}
	public String getFlightProductCode() {
		if (PatchDispatcher.getPatch(3728, 15) != null) {
			return (String) PatchDispatcher.getPatch(3728, 15).dispatch(15,
					new Object[] {}, this);
		}
		return flightProductCode;
	}
	public void setFlightProductCode(String flightProductCode) {
		if (PatchDispatcher.getPatch(3728, 16) != null) {
			PatchDispatcher.getPatch(3728, 16).dispatch(16,
					new Object[] { flightProductCode }, this);
		} else {
			this.flightProductCode = flightProductCode;
		}
	}
	public String getCutdownAmountToken() {
		if (PatchDispatcher.getPatch(3728, 17) != null) {
			return (String) PatchDispatcher.getPatch(3728, 17).dispatch(17,
					new Object[] {}, this);
		}
		return cutdownAmountToken;
	}
	public void setCutdownAmountToken(String cutdownAmountToken) {
		if (PatchDispatcher.getPatch(3728, 18) != null) {
			PatchDispatcher.getPatch(3728, 18).dispatch(18,
					new Object[] { cutdownAmountToken }, this);
		} else {
			this.cutdownAmountToken = cutdownAmountToken;
		}
	}
	public String getFavToken() {
		if (PatchDispatcher.getPatch(3728, 19) != null) {
			return (String) PatchDispatcher.getPatch(3728, 19).dispatch(19,
					new Object[] {}, this);
		}
		return favToken;
	}
	public void setFavToken(String favToken) {
		if (PatchDispatcher.getPatch(3728, 20) != null) {
			PatchDispatcher.getPatch(3728, 20).dispatch(20, new Object[] { favToken },
					this);
		} else {
			this.favToken = favToken;
		}
	}
	public String getPataToken() {
		if (PatchDispatcher.getPatch(3728, 21) != null) {
			return (String) PatchDispatcher.getPatch(3728, 21).dispatch(21,
					new Object[] {}, this);
		}
		return pataToken;
	}
	public void setPataToken(String pataToken) {
		if (PatchDispatcher.getPatch(3728, 22) != null) {
			PatchDispatcher.getPatch(3728, 22).dispatch(22, new Object[] { pataToken },
					this);
		} else {
			this.pataToken = pataToken;
		}
	}
	public String getRiskToken() {
		if (PatchDispatcher.getPatch(3728, 23) != null) {
			return (String) PatchDispatcher.getPatch(3728, 23).dispatch(23,
					new Object[] {}, this);
		}
		return riskToken;
	}
	public void setRiskToken(String riskToken) {
		if (PatchDispatcher.getPatch(3728, 24) != null) {
			PatchDispatcher.getPatch(3728, 24).dispatch(24, new Object[] { riskToken },
					this);
		} else {
			this.riskToken = riskToken;
		}
	}
	public String getRiskVersion() {
		if (PatchDispatcher.getPatch(3728, 25) != null) {
			return (String) PatchDispatcher.getPatch(3728, 25).dispatch(25,
					new Object[] {}, this);
		}
		return riskVersion;
	}
	public void setRiskVersion(String riskVersion) {
		if (PatchDispatcher.getPatch(3728, 26) != null) {
			PatchDispatcher.getPatch(3728, 26).dispatch(26,
					new Object[] { riskVersion }, this);
		} else {
			this.riskVersion = riskVersion;
		}
	}
	public String getFromPage() {
		if (PatchDispatcher.getPatch(3728, 27) != null) {
			return (String) PatchDispatcher.getPatch(3728, 27).dispatch(27, new Object[] {},
					this);
		}
		return fromPage;
	}
	public void setFromPage(String fromPage) {
		if (PatchDispatcher.getPatch(3728, 28) != null) {
			PatchDispatcher.getPatch(3728, 28).dispatch(28, new Object[] { fromPage },
					this);
		} else {
			this.fromPage = fromPage;
		}
	}
	public List<FlightSegmentModel> getFlightSegments() {
		if (PatchDispatcher.getPatch(3728, 29) != null) {
			// The raw List cast does not check element types, so a handler's list of other objects
			// passes here and fails only when an element is read as a FlightSegmentModel.
			return (List) PatchDispatcher.getPatch(3728, 29).dispatch(29, new Object[] {},
					this);
		}
		return flightSegments;
	}
	public void setFlightSegments(List<FlightSegmentModel> flightSegments) {
		if (PatchDispatcher.getPatch(3728, 30) != null) {
			PatchDispatcher.getPatch(3728, 30).dispatch(30,
					new Object[] { flightSegments }, this);
		} else {
			this.flightSegments = flightSegments;
		}
	}
	public List<SubPassengerModel> getPassengers() {
		if (PatchDispatcher.getPatch(3728, 31) != null) {
			// Same unchecked raw cast as getFlightSegments, with elements used as
			// SubPassengerModel.
			return (List) PatchDispatcher.getPatch(3728, 31).dispatch(31, new Object[] {},
					this);
		}
		return passengers;
	}
	public void setPassengers(List<SubPassengerModel> passengers) {
		if (PatchDispatcher.getPatch(3728, 32) != null) {
			PatchDispatcher.getPatch(3728, 32).dispatch(32, new Object[] { passengers },
					this);
		} else {
			// There is no method to add a single passenger, so the whole list is replaced at once.
			this.passengers = passengers;
		}
	}
	public List<SubProductModel> getAppendProducts() {
		if (PatchDispatcher.getPatch(3728, 33) != null) {
			return (List) PatchDispatcher.getPatch(3728, 33).dispatch(33, new Object[] {},
					this);
		}
		return appendProducts;
	}
	public void setAppendProducts(List<SubProductModel> appendProducts) {
		if (PatchDispatcher.getPatch(3728, 34) != null) {
			PatchDispatcher.getPatch(3728, 34).dispatch(34, new Object[] { appendProducts },
					this);
		} else {
			this.appendProducts = appendProducts;
		}
	}
	public SubContactModel getContactInfo() {
		if (PatchDispatcher.getPatch(3728, 35) != null) {
			// Cast to SubContactModel, so a handler result of another type throws
			// ClassCastException, while null is returned as is.
			return (SubContactModel) PatchDispatcher.getPatch(3728, 35).dispatch(35,
					new Object[] {}, this);
		}
		return contactInfo;
	}
	public void setContactInfo(SubContactModel contactInfo) {
		if (PatchDispatcher.getPatch(3728, 36) != null) {
			PatchDispatcher.getPatch(3728, 36).dispatch(36, new Object[] { contactInfo },
					this);
		} else {
			// contactInfo may stay null, since nothing in this class requires a contact before
			// other fields are set.
			this.contactInfo = contactInfo;
		}
	}
	public SubDeliveryModel getDeliveryInfo() {
		if (PatchDispatcher.getPatch(3728, 37) != null) {
			return (SubDeliveryModel) PatchDispatcher.getPatch(3728, 37).dispatch(37,
					new Object[] {}, this);
		}
		return deliveryInfo;
	}
	public void setDeliveryInfo(SubDeliveryModel deliveryInfo) {
		if (PatchDispatcher.getPatch(3728, 38) != null) {
			PatchDispatcher.getPatch(3728, 38).dispatch(38, new Object[] { deliveryInfo },
					this);
		} else {
			this.deliveryInfo = deliveryInfo;
		}
	}
	public SubInvoiceModel getInvoiceInfo() {
		if (PatchDispatcher.getPatch(3728, 39) != null) {
			return (SubInvoiceModel) PatchDispatcher.getPatch(3728, 39).dispatch(39,
					new Object[] {}, this);
		}
		return invoiceInfo;
	}
	public void setInvoiceInfo(SubInvoiceModel invoiceInfo) {
		if (PatchDispatcher.getPatch(3728, 40) != null) {
			PatchDispatcher.getPatch(3728, 40).dispatch(40, new Object[] { invoiceInfo },
					this);
		} else {
			// invoiceInfo is independent of invoiceFlag: setting the flag neither creates nor
			// clears this object.
			this.invoiceInfo = invoiceInfo;
		}
	}
	public String getVendorName() {
		if (PatchDispatcher.getPatch(3728, 41) != null) {
			return (String) PatchDispatcher.getPatch(3728, 41).dispatch(41,
					new Object[] {}, this);
		}
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		if (PatchDispatcher.getPatch(3728, 42) != null) {
			PatchDispatcher.getPatch(3728, 42).dispatch(42, new Object[] { vendorName },
					this);
		} else {
			this.vendorName = vendorName;
		}
	}
	public QunarBookingInfo getQunarBookingInfo() {
		if (PatchDispatcher.getPatch(3728, 43) != null) {
			return (QunarBookingInfo) PatchDispatcher.getPatch(3728, 43).dispatch(43,
					new Object[] {}, this);
		}
		return qunarBookingInfo;
	}
	public void setQunarBookingInfo(QunarBookingInfo qunarBookingInfo) {
		if (PatchDispatcher.getPatch(3728, 44) != null) {
			PatchDispatcher.getPatch(3728, 44).dispatch(44,
					new Object[] { qunarBookingInfo }, this);
		} else {
			this.qunarBookingInfo = qunarBookingInfo;
		}
	}
	public int getSource() {
		if (PatchDispatcher.getPatch(3728, 45) != null) {
			return ((Integer) PatchDispatcher.getPatch(3728, 45).dispatch(45, new Object[] {},
					this)).intValue();
		}
		return source;
	}
	public void setSource(int source) {
		if (PatchDispatcher.getPatch(3728, 46) != null) {
			PatchDispatcher.getPatch(3728, 46).dispatch(46, new Object[] { source },
					this);
		} else {
			this.source = source;
		}
	}
	public FlightRadarSpecialPriceInfo getSpecialPriceInfo() {
		if (PatchDispatcher.getPatch(3728, 47) != null) {
			return (FlightRadarSpecialPriceInfo) PatchDispatcher.getPatch(3728, 47).dispatch(47,
					new Object[] {}, this);
		}
		return specialPriceInfo;
	}
	public void setSpecialPriceInfo(FlightRadarSpecialPriceInfo specialPriceInfo) {
		if (PatchDispatcher.getPatch(3728, 48) != null) {
			PatchDispatcher.getPatch(3728, 48).dispatch(48,
					new Object[] { specialPriceInfo }, this);
		} else {
			// Setting this price object leaves cashbackPriceInfo and memberPriceInfoV2 with their
			// current values.
			this.specialPriceInfo = specialPriceInfo;
		}
	}
	public int getGrabType() {
		if (PatchDispatcher.getPatch(3728, 49) != null) {
			return ((Integer) PatchDispatcher.getPatch(3728, 49).dispatch(49, new Object[] {},
					this)).intValue();
		}
		return grabType;
	}
	public void setGrabType(int grabType) {
		if (PatchDispatcher.getPatch(3728, 50) != null) {
			PatchDispatcher.getPatch(3728, 50).dispatch(50, new Object[] { grabType },
					this);
		} else {
			// grabType is held apart from orderType and source, so changing one never resets the
			// others.
			this.grabType = grabType;
		}
	}
	public String getSuccessRateKey() {
		if (PatchDispatcher.getPatch(3728, 51) != null) {
			return (String) PatchDispatcher.getPatch(3728, 51).dispatch(51,
					new Object[] {}, this);
		}
		return successRateKey;
	}
	public void setSuccessRateKey(String successRateKey) {
		if (PatchDispatcher.getPatch(3728, 52) != null) {
			PatchDispatcher.getPatch(3728, 52).dispatch(52,
					new Object[] { successRateKey }, this);
		} else {
			// Kept as opaque text and never computed from the other fields in this class.
			this.successRateKey = successRateKey;
		}
	}
	public FlightCashBackPriceInfo getCashbackPriceInfo() {
		if (PatchDispatcher.getPatch(3728, 53) != null) {
			return (FlightCashBackPriceInfo) PatchDispatcher.getPatch(3728, 53).dispatch(53,
					new Object[] {}, this);
		}
		return cashbackPriceInfo;
	}
	public void setCashbackPriceInfo(FlightCashBackPriceInfo cashbackPriceInfo) {
		if (PatchDispatcher.getPatch(3728, 54) != null) {
			PatchDispatcher.getPatch(3728, 54).dispatch(54,
					new Object[] { cashbackPriceInfo }, this);
		} else {
			this.cashbackPriceInfo = cashbackPriceInfo;
		}
	}
	public VipMemberPriceInfoV2 getMemberPriceInfoV2() {
		if (PatchDispatcher.getPatch(3728, 55) != null) {
			// Index 55 is the getter of the 28th and last field, 28 × 2 − 1, following the
			// odd-getter, even-setter pattern.
			return (VipMemberPriceInfoV2) PatchDispatcher.getPatch(3728, 55).dispatch(55,
					new Object[] {}, this);
		}
		return memberPriceInfoV2;
	}
	public void setMemberPriceInfoV2(VipMemberPriceInfoV2 memberPriceInfoV2) {
		if (PatchDispatcher.getPatch(3728, 56) != null) {
			PatchDispatcher.getPatch(3728, 56).dispatch(56,
					new Object[] { memberPriceInfoV2 }, this);
		} else {
			// With a handler registered this assignment is skipped, so a later read through the
			// plain field returns the earlier value, or null if none was ever set.
			this.memberPriceInfoV2 = memberPriceInfoV2;
		}
	}
}
