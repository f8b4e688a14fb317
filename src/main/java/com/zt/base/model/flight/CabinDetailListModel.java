/*
 * Holds one bookable flight product (per-leg cabin details plus remarks, tokens, add-on products,
 * coupon, cashback and member-price data) and derives fare totals and a ZTTicketInfo summary from
 * it. Every method first asks PatchDispatcher for a replacement under class id 2140 and its own
 * slot number, and runs its own body only when none is registered. The fare methods walk
 * cabinDetailList and add up each leg's market price, airport tax and fuel for one passenger kind.
 * setZTTicketPartInfo copies the first leg, and for multi-leg products the last leg, into instance
 * fields and then into a new ZTTicketInfo. getInsuDetainContent remembers the add-on it picks so
 * that getSelectedProduct can return it afterwards.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.IntlPassengerInfoMode;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.ZTTicketInfo;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航线组合列表
 * @ClassName: CabinDetailListModel
 */
public class CabinDetailListModel implements Serializable {

	/**
	 * 单程
	 */
	public static final int PRODUCT_TYPE_SINGLE = 0x01;
	/**
	 * 往返
	 */
	public static final int PRODUCT_TYPE_ROUND = 0x02;
	/**
	 * 多程
	 */
	public static final int PRODUCT_TYPE_SEVERAL = 0x03;

	/**
	 * 中转联票
	 */
	public static final int PRODUCT_TYPE_TRANSFER = 0x04;

	/**
	 * Fixed so that serialized instances stay readable by later builds of this class; changing it
	 * makes objects serialized earlier fail to deserialize. Every non-static field below,
	 * including the route fields filled by setZTTicketPartInfo, belongs to the serialized form.
	 */
	private static final long serialVersionUID = 9152304492593698232L;
	// 产品类型
	private int productType;
	/**
	 * Stored and returned as is by its accessors; nothing else in this class reads it, and the
	 * same holds for pataToken below.
	 */
	private String favToken;
	private String pataToken;
	/**
	 * Kept only for callers through its accessors and stays null until set; this class never
	 * inspects the integers.
	 */
	private List<Integer> supportIdentities;
	// 特殊返回信息
	private String notifyMessage;
	private String orderRemark;
	private String rescheduleRefundRemark;
	/**
	 * Structured counterpart of rescheduleRefundRemark; the two are stored independently, so
	 * setting one leaves the other unchanged.
	 */
	private RescheduleRefundRemarkItem rescheduleRefundRemarkV2;

	// 是否需要联系人详情 true:需要 false:不需要
	private boolean needContactDetail;
	// 主航线产品码
	private String mainProductCode;

	// 是否往返，仅产品类型为往返时置为true
	private boolean isBookRound = false;

	/**
	 * One entry per flight leg. Every fare method sums over all entries. setZTTicketPartInfo reads
	 * departure data from the first entry and, for multi-leg products, arrival data from the last,
	 * so the list order must follow the trip.
	 */
	private List<CabinDetailModel> cabinDetailList;
	// 起飞机场所在航站楼
	private String departTerminalName;
	/**
	 * These airport and terminal fields have no setters here; setZTTicketPartInfo overwrites them
	 * from the legs before copying them into the ticket summary.
	 */
	private String departAirportName;
	// 到达机场所在航站楼
	private String arriveTerminalName;
	private String arriveAirportName;
	// 起飞机场三字码
	private String departAirportCode;
	// 到达机场三字码
	private String arriveAirportCode;

	/**
	 * 备用字段
	 */
	private List<KeyValueModel> additionalData;
	/**
	 * Older add-on list. isInsuranceTyingVersion consults it only when additionalProductsV2 holds
	 * no products, and getInsuDetainContent scans it for the first item carrying content text.
	 */
	private List<AdditionalProductModel> additionalProducts;
	// 发票相关信息
	private FlightInvoiceRelateModel invoiceRelateInfo;

	/** 价格变化提示 */
	private FlightPriceChangeInfoModel priceChangeTipInfo;

	/** 产品可获取的返现金额 */
	private FlightCashBackPriceInfo cashbackPriceInfo;
	private String baggageTag;
	private String refundChangeTag;

	private String alternativeText;
	private boolean enableAlternative;

	/* 用户优惠券信息 */
	private FlightCouponAcquireRecommend userCouponInfo;

	/**
	 * Written only by getInsuDetainContent and read by getSelectedProduct. It stays null until
	 * that method finds an add-on with content, and a later call that finds none leaves the
	 * earlier pick in place.
	 */
	private AdditionalProductModel needSelectedProduct;

	private List<FlightAdvantageData> advantageData;

	private String bargainShareText;

	/** 优惠券提示 */
	private String couponTipText;

	/** 附加产品V2 */
	private AdditionalProductModelV2 additionalProductsV2;

	/** 会员价格信息 */
	private VipMemberPriceInfoV2 memberPriceInfoV2;

	/** 会员等级 */
	private int vipGrade;

	public boolean hasMemberPrice() {
		// When the dispatcher returns an interface for class id 2140 and this method's slot, the
		// call goes to it and the code below is skipped. Every method has its own slot, and the
		// same number is passed to dispatch, so keep the two numbers equal and unique when
		// adding methods.
		if (PatchDispatcher.getPatch(2140, 1) != null) {
			return (Boolean) PatchDispatcher.getPatch(2140, 1).dispatch(1, new Object[0],
					this);
		}
		// Reports a member price only when the V2 info exists and its cutdown is positive; a
		// cutdown of zero or less counts as no member price.
		return memberPriceInfoV2 != null && memberPriceInfoV2.getCutdownAmount() > 0;
	}

	public boolean isMember() {
		if (PatchDispatcher.getPatch(2140, 2) != null) {
			return (Boolean) PatchDispatcher.getPatch(2140, 2).dispatch(2, new Object[0],
					this);
		}
		// Membership comes from the grade inside memberPriceInfoV2, not from this object's
		// vipGrade field, so setVipGrade has no effect on this result.
		return memberPriceInfoV2 != null && memberPriceInfoV2.getVipGrade() > 0;
	}

	public String getCouponTipText() {
		if (PatchDispatcher.getPatch(2140, 3) != null) {
			return (String) PatchDispatcher.getPatch(2140, 3).dispatch(3, new Object[0],
					this);
		}
		return couponTipText;
	}

	public void setCouponTipText(String couponTipText) {
		if (PatchDispatcher.getPatch(2140, 4) != null) {
			PatchDispatcher.getPatch(2140, 4).dispatch(4, new Object[] { couponTipText },
					this);
			return;
		}
		this.couponTipText = couponTipText;
	}

	public AdditionalProductModelV2 getAdditionalProductsV2() {
		if (PatchDispatcher.getPatch(2140, 5) != null) {
			return (AdditionalProductModelV2) PatchDispatcher.getPatch(2140, 5)
					.dispatch(5, new Object[0], this);
		}
		return additionalProductsV2;
	}

	public void setAdditionalProductsV2(AdditionalProductModelV2 additionalProductsV2) {
		if (PatchDispatcher.getPatch(2140, 6) != null) {
			PatchDispatcher.getPatch(2140, 6).dispatch(6,
					new Object[] { additionalProductsV2 }, this);
			return;
		}
		this.additionalProductsV2 = additionalProductsV2;
	}

	public String getBaggageTag() {
		if (PatchDispatcher.getPatch(2140, 7) != null) {
			return (String) PatchDispatcher.getPatch(2140, 7).dispatch(7, new Object[0],
					this);
		}
		return baggageTag;
	}

	public void setBaggageTag(String baggageTag) {
		if (PatchDispatcher.getPatch(2140, 8) != null) {
			PatchDispatcher.getPatch(2140, 8).dispatch(8, new Object[] { baggageTag },
					this);
			return;
		}
		this.baggageTag = baggageTag;
	}

	public String getRefundChangeTag() {
		if (PatchDispatcher.getPatch(2140, 9) != null) {
			return (String) PatchDispatcher.getPatch(2140, 9).dispatch(9, new Object[0],
					this);
		}
		return refundChangeTag;
	}

	public void setRefundChangeTag(String refundChangeTag) {
		if (PatchDispatcher.getPatch(2140, 10) != null) {
			PatchDispatcher.getPatch(2140, 10).dispatch(10, new Object[] {
					refundChangeTag }, this);
			return;
		}
		this.refundChangeTag = refundChangeTag;
	}

	public boolean isEnableAlternative() {
		if (PatchDispatcher.getPatch(2140, 11) != null) {
			// The patch result is unboxed here, so a patch for this slot must hand back a Boolean;
			// the other primitive getters likewise expect Double or Integer results.
			return ((Boolean) PatchDispatcher.getPatch(2140, 11)
					.dispatch(11, new Object[0], this)).booleanValue();
		}
		return enableAlternative;
	}

	public void setEnableAlternative(boolean enableAlternative) {
		if (PatchDispatcher.getPatch(2140, 12) != null) {
			PatchDispatcher.getPatch(2140, 12).dispatch(12,
					new Object[] { new Byte(enableAlternative ? (byte) 1 : (byte) 0) }, this);
			return;
		}
		this.enableAlternative = enableAlternative;
	}

	public String getAlternativeText() {
		if (PatchDispatcher.getPatch(2140, 13) != null) {
			return (String) PatchDispatcher.getPatch(2140, 13).dispatch(13, new Object[0],
					this);
		}
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText) {
		if (PatchDispatcher.getPatch(2140, 14) != null) {
			PatchDispatcher.getPatch(2140, 14).dispatch(14, new Object[] {
					alternativeText }, this);
			return;
		}
		this.alternativeText = alternativeText;
	}

	// 成人
	public double getAdultSalePrice() {
		if (PatchDispatcher.getPatch(2140, 15) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 15)
					.dispatch(15, new Object[0], this)).doubleValue();
		}
		// Starts at 0, so a list that PubFun.isEmpty reports as empty yields a total of 0; the
		// other fare methods follow the same pattern.
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Adds market price, airport tax and fuel for every leg, which equals
				// getAdultMarketPrice plus getAdultOtherPrice. For example, legs priced 500 and
				// 300 with tax 50 each and no fuel give 550 + 350 = 900.
				price += detailModel.getAdultMarketPrice() + detailModel.getAdultAirportTaxPrice()
						+ detailModel.getAdultFuelPrice();
			}
		}
		return price;
	}

	// 成人（票面价取传入价格与成人票面价中的较大值）
	public double getAdultSalePriceContainAlterFlight(double alterFeeMax) {
		if (PatchDispatcher.getPatch(2140, 16) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 16).dispatch(16,
					new Object[] { new Double(alterFeeMax) }, this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// The larger of alterFeeMax and the leg's adult market price is taken separately
				// for each leg, then that leg's tax and fuel are added. With alterFeeMax 600, legs
				// of 500 and 300, and tax 50 each, the total is 650 + 650 = 1300. With alterFeeMax
				// at or below every market price, the result matches getAdultSalePrice.
				price += (alterFeeMax > detailModel.getAdultMarketPrice() ? alterFeeMax
						: detailModel.getAdultMarketPrice()) + detailModel.getAdultAirportTaxPrice()
						+ detailModel.getAdultFuelPrice();
			}
		}
		return price;
	}

	// 儿童
	public double getChildSalePrice() {
		if (PatchDispatcher.getPatch(2140, 17) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 17)
					.dispatch(17, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Same summation as the adult total, but with the child market price, child
				// airport tax and child fuel of each leg.
				price += detailModel.getChildMarketPrice() + detailModel.getChildAirportTaxPrice()
						+ detailModel.getChildFuelPrice();

			}
		}
		return price;
	}

	// 儿童（传入价格大于0时，票面价取其与成人票面价中的较大值）
	public double getChildSalePriceContainAlterFlight(double alterFeeMax) {
		if (PatchDispatcher.getPatch(2140, 18) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 18).dispatch(18,
					new Object[] { new Double(alterFeeMax) }, this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// A positive alterFeeMax replaces the child fare with the larger of alterFeeMax
				// and the adult market price, while tax and fuel stay the child values. With
				// alterFeeMax 200, adult fare 500, child fare 250, tax 0 and fuel 20, a leg adds
				// 520. With alterFeeMax 0 the same leg adds 250 + 20 = 270.
				price += (alterFeeMax > 0 ? (alterFeeMax > detailModel.getAdultMarketPrice() ? alterFeeMax
						: detailModel.getAdultMarketPrice()) : detailModel.getChildMarketPrice())
						+ detailModel.getChildAirportTaxPrice() + detailModel.getChildFuelPrice();

			}
		}
		return price;
	}

	// 儿童以成人形式下单
	public double getChildAsAdultSalePrice() {
		if (PatchDispatcher.getPatch(2140, 19) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 19)
					.dispatch(19, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// A child booked as an adult pays the adult market price but the separate
				// child-as-adult tax and fuel amounts of each leg, so the result can differ from
				// getAdultSalePrice.
				price += detailModel.getAdultMarketPrice() + detailModel.getChildAsAdultAirportTaxPrice()
						+ detailModel.getChildAsAdultFuelPrice();
			}
		}

		return price;
	}

	// 儿童以成人形式下单（票面价取传入价格与成人票面价中的较大值）
	public double getChildAsAdultSalePriceContainAlterFlight(double alterFeeMax) {
		if (PatchDispatcher.getPatch(2140, 20) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 20).dispatch(20,
					new Object[] { new Double(alterFeeMax) }, this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Like getChildAsAdultSalePrice, except that each leg's fare is the larger of
				// alterFeeMax and the adult market price. Unlike the child and baby variants,
				// there is no check for a positive alterFeeMax, so a zero or negative value simply
				// loses to the market price.
				price += (alterFeeMax > detailModel.getAdultMarketPrice() ? alterFeeMax
						: detailModel.getAdultMarketPrice()) + detailModel.getChildAsAdultAirportTaxPrice()
						+ detailModel.getChildAsAdultFuelPrice();
			}
		}

		return price;
	}

	// 婴儿
	public double getBabySalePrice() {
		if (PatchDispatcher.getPatch(2140, 21) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 21)
					.dispatch(21, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Sums the baby market price, baby airport tax and baby fuel of each leg.
				price += detailModel.getBabyMarketPrice() + detailModel.getBabyAirportTaxPrice()
						+ detailModel.getBabyFuelPrice();
			}
		}
		return price;
	}

	// 婴儿（传入价格大于0时，票面价取其与成人票面价中的较大值）
	public double getBabySalePriceContainAlterFlight(double alterFeeMax) {
		if (PatchDispatcher.getPatch(2140, 22) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 22).dispatch(22,
					new Object[] { new Double(alterFeeMax) }, this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// A positive alterFeeMax swaps the baby fare for the larger of alterFeeMax and the
				// adult market price, while baby tax and fuel are kept. With alterFeeMax 0 the
				// result equals getBabySalePrice.
				price += (alterFeeMax > 0 ? (alterFeeMax > detailModel.getAdultMarketPrice() ? alterFeeMax
						: detailModel.getAdultMarketPrice()) : detailModel.getBabyMarketPrice())
						+ detailModel.getBabyAirportTaxPrice()
						+ detailModel.getBabyFuelPrice();
			}
		}
		return price;
	}

	public double getAdultMarketPrice() {
		if (PatchDispatcher.getPatch(2140, 23) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 23)
					.dispatch(23, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Fare only. Together with getAdultOtherPrice, summed over the same list, it gives
				// getAdultSalePrice.
				price += detailModel.getAdultMarketPrice();
			}
		}
		return price;
	}

	public double getAdultOtherPrice() {
		if (PatchDispatcher.getPatch(2140, 24) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 24)
					.dispatch(24, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Airport tax plus fuel per leg, the non-fare part of getAdultSalePrice.
				price += detailModel.getAdultAirportTaxPrice() + detailModel.getAdultFuelPrice();
			}
		}
		return price;
	}

	public double getChildMarketPrice() {
		if (PatchDispatcher.getPatch(2140, 25) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 25)
					.dispatch(25, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Child fare only; adding getChildOtherPrice gives getChildSalePrice.
				price += detailModel.getChildMarketPrice();
			}
		}
		return price;
	}

	public double getChildOtherPrice() {
		if (PatchDispatcher.getPatch(2140, 26) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 26)
					.dispatch(26, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Child airport tax plus fuel per leg, the non-fare part of getChildSalePrice.
				price += detailModel.getChildAirportTaxPrice() + detailModel.getChildFuelPrice();
			}
		}
		return price;
	}

	public double getBabyMarketPrice() {
		if (PatchDispatcher.getPatch(2140, 27) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 27)
					.dispatch(27, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Baby fare only; adding getBabyOtherPrice gives getBabySalePrice.
				price += detailModel.getBabyMarketPrice();
			}
		}
		return price;
	}

	public double getBabyOtherPrice() {
		if (PatchDispatcher.getPatch(2140, 28) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 28)
					.dispatch(28, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Baby airport tax plus fuel per leg, the non-fare part of getBabySalePrice.
				price += detailModel.getBabyAirportTaxPrice() + detailModel.getBabyFuelPrice();
			}
		}
		return price;
	}

	public double getChildAsAdultOtherPrice() {
		if (PatchDispatcher.getPatch(2140, 29) != null) {
			return ((Double) PatchDispatcher.getPatch(2140, 29)
					.dispatch(29, new Object[0], this)).doubleValue();
		}
		double price = 0;
		if (!PubFun.isEmpty(cabinDetailList)) {
			for (CabinDetailModel detailModel : cabinDetailList) {
				// Child-as-adult tax plus fuel per leg; adding getAdultMarketPrice gives
				// getChildAsAdultSalePrice.
				price = price + (detailModel.getChildAsAdultAirportTaxPrice() + detailModel.getChildAsAdultFuelPrice());
			}
		}

		return price;
	}

	public String getValueOfAdditionalData(String key) {
		if (PatchDispatcher.getPatch(2140, 30) != null) {
			return (String) PatchDispatcher.getPatch(2140, 30).dispatch(30,
					new Object[] { key }, this);
		}
		// Returns null both when no additional data was set and when no entry matches, so callers
		// cannot tell those cases apart.
		if (additionalData != null) {
			for (KeyValueModel model : additionalData) {
				// Entries are checked in list order and the first match wins, so a duplicate key
				// later in the list is never returned. key must be non-null whenever the list has
				// entries, because equals is called on it.
				if (key.equals(model.getKey())) {
					return model.getValue();
				}
			}
		}
		return null;
	}

	public String getMainProductCode() {
		if (PatchDispatcher.getPatch(2140, 31) != null) {
			return (String) PatchDispatcher.getPatch(2140, 31).dispatch(31,
					new Object[0], this);
		}
		return mainProductCode;
	}

	public void setMainProductCode(String mainProductCode) {
		if (PatchDispatcher.getPatch(2140, 32) != null) {
			PatchDispatcher.getPatch(2140, 32).dispatch(32,
					new Object[] { mainProductCode }, this);
			return;
		}
		this.mainProductCode = mainProductCode;
	}

	public boolean isNeedContactDetail() {
		if (PatchDispatcher.getPatch(2140, 33) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2140, 33)
					.dispatch(33, new Object[0], this)).booleanValue();
		}
		return needContactDetail;
	}

	public void setNeedContactDetail(boolean needContactDetail) {
		if (PatchDispatcher.getPatch(2140, 34) != null) {
			PatchDispatcher.getPatch(2140, 34).dispatch(34, new Object[] {
					new Byte(needContactDetail ? (byte) 1 : (byte) 0) }, this);
			return;
		}
		this.needContactDetail = needContactDetail;
	}

	/**
	 * 订单备注
	 */
	public String getOrderRemark() {
		if (PatchDispatcher.getPatch(2140, 35) != null) {
			return (String) PatchDispatcher.getPatch(2140, 35).dispatch(35,
					new Object[0], this);
		}
		return orderRemark;
	}

	/**
	 * 设置订单备注;
	 */
	public void setOrderRemark(String orderRemark) {
		if (PatchDispatcher.getPatch(2140, 36) != null) {
			PatchDispatcher.getPatch(2140, 36).dispatch(36, new Object[] {
					orderRemark }, this);
			return;
		}
		this.orderRemark = orderRemark;
	}

	public String getRescheduleRefundRemark() {
		if (PatchDispatcher.getPatch(2140, 37) != null) {
			return (String) PatchDispatcher.getPatch(2140, 37).dispatch(37,
					new Object[0], this);
		}
		return rescheduleRefundRemark;
	}

	public void setRescheduleRefundRemark(String rescheduleRefundRemark) {
		if (PatchDispatcher.getPatch(2140, 38) != null) {
			PatchDispatcher.getPatch(2140, 38).dispatch(38, new Object[] {
					rescheduleRefundRemark }, this);
			return;
		}
		this.rescheduleRefundRemark = rescheduleRefundRemark;
	}

	public String getNotifyMessage() {
		if (PatchDispatcher.getPatch(2140, 39) != null) {
			return (String) PatchDispatcher.getPatch(2140, 39).dispatch(39,
					new Object[0], this);
		}
		return notifyMessage;
	}

	public void setNotifyMessage(String notifyMessage) {
		if (PatchDispatcher.getPatch(2140, 40) != null) {
			PatchDispatcher.getPatch(2140, 40).dispatch(40, new Object[] {
					notifyMessage }, this);
			return;
		}
		this.notifyMessage = notifyMessage;
	}

	public List<Integer> getSupportIdentities() {
		if (PatchDispatcher.getPatch(2140, 41) != null) {
			return (List) PatchDispatcher.getPatch(2140, 41).dispatch(41,
					new Object[0], this);
		}
		return supportIdentities;
	}

	public void setSupportIdentities(List<Integer> supportIdentities) {
		if (PatchDispatcher.getPatch(2140, 42) != null) {
			PatchDispatcher.getPatch(2140, 42).dispatch(42, new Object[] {
					supportIdentities }, this);
			return;
		}
		this.supportIdentities = supportIdentities;
	}

	public String getFavToken() {
		if (PatchDispatcher.getPatch(2140, 43) != null) {
			return (String) PatchDispatcher.getPatch(2140, 43).dispatch(43,
					new Object[0], this);
		}
		return favToken;
	}

	public void setFavToken(String favToken) {
		if (PatchDispatcher.getPatch(2140, 44) != null) {
			PatchDispatcher.getPatch(2140, 44).dispatch(44, new Object[] { favToken },
					this);
			return;
		}
		this.favToken = favToken;
	}

	public String getPataToken() {
		if (PatchDispatcher.getPatch(2140, 45) != null) {
			return (String) PatchDispatcher.getPatch(2140, 45).dispatch(45,
					new Object[0], this);
		}
		return pataToken;
	}

	public void setPataToken(String pataToken) {
		if (PatchDispatcher.getPatch(2140, 46) != null) {
			PatchDispatcher.getPatch(2140, 46).dispatch(46,
					new Object[] { pataToken }, this);
			return;
		}
		this.pataToken = pataToken;
	}

	public int getProductType() {
		if (PatchDispatcher.getPatch(2140, 47) != null) {
			return ((Integer) PatchDispatcher.getPatch(2140, 47)
					.dispatch(47, new Object[0], this)).intValue();
		}
		return productType;
	}

	public void setProductType(int productType) {
		if (PatchDispatcher.getPatch(2140, 48) != null) {
			PatchDispatcher.getPatch(2140, 48).dispatch(48, new Object[] {
					new Integer(productType) }, this);
			return;
		}
		this.productType = productType;
	}

	public List<CabinDetailModel> getCabinDetailList() {
		if (PatchDispatcher.getPatch(2140, 49) != null) {
			return (List) PatchDispatcher.getPatch(2140, 49).dispatch(49,
					new Object[0], this);
		}
		return cabinDetailList;
	}

	public void setCabinDetailList(List<CabinDetailModel> cabinDetailList) {
		if (PatchDispatcher.getPatch(2140, 50) != null) {
			PatchDispatcher.getPatch(2140, 50).dispatch(50, new Object[] {
					cabinDetailList }, this);
			return;
		}
		this.cabinDetailList = cabinDetailList;
	}

	public FlightInvoiceRelateModel getInvoiceRelateInfo() {
		if (PatchDispatcher.getPatch(2140, 51) != null) {
			return (FlightInvoiceRelateModel) PatchDispatcher.getPatch(2140, 51)
					.dispatch(51, new Object[0], this);
		}
		return invoiceRelateInfo;
	}

	public void setInvoiceRelateInfo(FlightInvoiceRelateModel invoiceRelateInfo) {
		if (PatchDispatcher.getPatch(2140, 52) != null) {
			PatchDispatcher.getPatch(2140, 52).dispatch(52, new Object[] {
					invoiceRelateInfo }, this);
			return;
		}
		this.invoiceRelateInfo = invoiceRelateInfo;
	}

	public List<AdditionalProductModel> getAdditionalProducts() {
		if (PatchDispatcher.getPatch(2140, 53) != null) {
			return (List) PatchDispatcher.getPatch(2140, 53).dispatch(53,
					new Object[0], this);
		}
		return additionalProducts;
	}

	public void setAdditionalProducts(List<AdditionalProductModel> additionalProducts) {
		if (PatchDispatcher.getPatch(2140, 54) != null) {
			PatchDispatcher.getPatch(2140, 54).dispatch(54, new Object[] {
					additionalProducts }, this);
			return;
		}
		this.additionalProducts = additionalProducts;
	}

	public List<KeyValueModel> getAdditionalData() {
		if (PatchDispatcher.getPatch(2140, 55) != null) {
			return (List) PatchDispatcher.getPatch(2140, 55).dispatch(55,
					new Object[0], this);
		}
		return additionalData;
	}

	public void setAdditionalData(List<KeyValueModel> additionalData) {
		if (PatchDispatcher.getPatch(2140, 56) != null) {
			PatchDispatcher.getPatch(2140, 56).dispatch(56, new Object[] {
					additionalData }, this);
			return;
		}
		this.additionalData = additionalData;
	}

	public RescheduleRefundRemarkItem getRescheduleRefundRemarkV2() {
		if (PatchDispatcher.getPatch(2140, 57) != null) {
			return (RescheduleRefundRemarkItem) PatchDispatcher.getPatch(2140, 57)
					.dispatch(57, new Object[0], this);
		}
		return rescheduleRefundRemarkV2;
	}

	public void setRescheduleRefundRemarkV2(
			RescheduleRefundRemarkItem rescheduleRefundRemarkV2) {
		if (PatchDispatcher.getPatch(2140, 58) != null) {
			PatchDispatcher.getPatch(2140, 58).dispatch(58, new Object[] {
					rescheduleRefundRemarkV2 }, this);
			return;
		}
		this.rescheduleRefundRemarkV2 = rescheduleRefundRemarkV2;
	}

	public List<FlightAdvantageData> getAdvantageData() {
		if (PatchDispatcher.getPatch(2140, 59) != null) {
			return (List) PatchDispatcher.getPatch(2140, 59)
					.dispatch(59, new Object[0], this);
		}
		return advantageData;
	}

	public void setAdvantageData(List<FlightAdvantageData> advantageData) {
		if (PatchDispatcher.getPatch(2140, 60) != null) {
			PatchDispatcher.getPatch(2140, 60).dispatch(60, new Object[] {
					advantageData }, this);
			return;
		}
		this.advantageData = advantageData;
	}

	public boolean isNeedInsuDetain() {
		if (PatchDispatcher.getPatch(2140, 61) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2140, 61)
					.dispatch(61, new Object[0], this)).booleanValue();
		}
		// 遍历附加产品但不做判断，始终返回 false
		for (AdditionalProductModel product : additionalProducts) {
		}
		return false;
	}

	public FlightPriceChangeInfoModel getPriceChangeTipInfo() {
		if (PatchDispatcher.getPatch(2140, 62) != null) {
			return (FlightPriceChangeInfoModel) PatchDispatcher.getPatch(2140, 62)
					.dispatch(62, new Object[0], this);
		}
		return priceChangeTipInfo;
	}

	public void setPriceChangeTipInfo(FlightPriceChangeInfoModel priceChangeTipInfo) {
		if (PatchDispatcher.getPatch(2140, 63) != null) {
			PatchDispatcher.getPatch(2140, 63).dispatch(63, new Object[] {
					priceChangeTipInfo }, this);
			return;
		}
		this.priceChangeTipInfo = priceChangeTipInfo;
	}

	public FlightCashBackPriceInfo getCashbackPriceInfo() {
		if (PatchDispatcher.getPatch(2140, 64) != null) {
			return (FlightCashBackPriceInfo) PatchDispatcher.getPatch(2140, 64)
					.dispatch(64, new Object[0], this);
		}
		return cashbackPriceInfo;
	}

	public void setCashbackPriceInfo(FlightCashBackPriceInfo cashbackPriceInfo) {
		if (PatchDispatcher.getPatch(2140, 65) != null) {
			PatchDispatcher.getPatch(2140, 65).dispatch(65, new Object[] {
					cashbackPriceInfo }, this);
			return;
		}
		this.cashbackPriceInfo = cashbackPriceInfo;
	}

	public FlightCouponAcquireRecommend getUserCouponInfo() {
		if (PatchDispatcher.getPatch(2140, 66) != null) {
			return (FlightCouponAcquireRecommend) PatchDispatcher.getPatch(2140, 66)
					.dispatch(66, new Object[0], this);
		}
		return userCouponInfo;
	}

	public void setUserCouponInfo(FlightCouponAcquireRecommend userCouponInfo) {
		if (PatchDispatcher.getPatch(2140, 67) != null) {
			PatchDispatcher.getPatch(2140, 67).dispatch(67, new Object[] {
					userCouponInfo }, this);
			return;
		}
		this.userCouponInfo = userCouponInfo;
	}

	/**
	 * 是否保险搭签版本 true:保险搭签， false:保险不搭签
	 */
	public boolean isInsuranceTyingVersion() {
		if (PatchDispatcher.getPatch(2140, 68) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2140, 68)
					.dispatch(68, new Object[0], this)).booleanValue();
		}
		// Only the older add-on list decides this, and only when the V2 container is missing or
		// holds no products; once V2 has products, the answer is false regardless of selections.
		if ((additionalProductsV2 == null || PubFun.isEmpty(additionalProductsV2.getAdditionalProducts()))
				&& !PubFun.isEmpty(additionalProducts)) {
			for (AdditionalProductModel item : additionalProducts) {
				// The first selected add-on is enough; the remaining items are not examined.
				if (item.isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	public String getInsuDetainContent() {
		if (PatchDispatcher.getPatch(2140, 69) != null) {
			return (String) PatchDispatcher.getPatch(2140, 69).dispatch(69,
					new Object[0], this);
		}
		if (!PubFun.isEmpty(additionalProducts)) {
			for (AdditionalProductModel item : additionalProducts) {
				// Picks the first add-on whose content text is non-empty and stores it in
				// needSelectedProduct as a side effect, so getSelectedProduct reflects this choice
				// only after this method has run.
				if (StringUtil.strIsNotEmpty(item.getContent())) {
					needSelectedProduct = item;
					return item.getContent();
				}
			}
		}
		// An empty string, not null, signals that no add-on carries content, and in that case
		// needSelectedProduct is not reset.
		return "";
	}

	public VipMemberPriceInfoV2 getMemberPriceInfoV2() {
		if (PatchDispatcher.getPatch(2140, 70) != null) {
			return (VipMemberPriceInfoV2) PatchDispatcher.getPatch(2140, 70)
					.dispatch(70, new Object[0], this);
		}
		return memberPriceInfoV2;
	}

	public void setMemberPriceInfoV2(VipMemberPriceInfoV2 memberPriceInfoV2) {
		if (PatchDispatcher.getPatch(2140, 71) != null) {
			PatchDispatcher.getPatch(2140, 71).dispatch(71, new Object[] {
					memberPriceInfoV2 }, this);
			return;
		}
		this.memberPriceInfoV2 = memberPriceInfoV2;
	}

	public AdditionalProductModel getSelectedProduct() {
		if (PatchDispatcher.getPatch(2140, 72) != null) {
			return (AdditionalProductModel) PatchDispatcher.getPatch(2140, 72)
					.dispatch(72, new Object[0], this);
		}
		// Returns whatever getInsuDetainContent last stored; call that method first, otherwise
		// this is null on a fresh object.
		return needSelectedProduct;
	}

	public String getBargainShareText() {
		if (PatchDispatcher.getPatch(2140, 73) != null) {
			return (String) PatchDispatcher.getPatch(2140, 73).dispatch(73,
					new Object[0], this);
		}
		return bargainShareText;
	}

	public void setBargainShareText(String bargainShareText) {
		if (PatchDispatcher.getPatch(2140, 74) != null) {
			PatchDispatcher.getPatch(2140, 74).dispatch(74, new Object[] {
					bargainShareText }, this);
			return;
		}
		this.bargainShareText = bargainShareText;
	}

	public int getVipGrade() {
		if (PatchDispatcher.getPatch(2140, 75) != null) {
			return ((Integer) PatchDispatcher.getPatch(2140, 75)
					.dispatch(75, new Object[0], this)).intValue();
		}
		return vipGrade;
	}

	public void setVipGrade(int vipGrade) {
		if (PatchDispatcher.getPatch(2140, 76) != null) {
			PatchDispatcher.getPatch(2140, 76).dispatch(76, new Object[] { new Integer(
					vipGrade) }, this);
			return;
		}
		this.vipGrade = vipGrade;
	}

	/**
	 * Working fields for setZTTicketPartInfo; they have no accessors and keep the values from the
	 * last call, which is what gets copied when a branch leaves them untouched.
	 */
	private String fromCityName;
	private String fromStation;
	private String fromDate;
	private String toCityName;
	private String toStation;
	private String toDate;
	private String fromCityCode;
	private String toCityCode;
	private String flightNumber;
	private String fromTime;
	private String toTime;

	public ZTTicketInfo setZTTicketPartInfo(List<IntlPassengerInfoMode> list) {
		if (PatchDispatcher.getPatch(2140, 77) != null) {
			return (ZTTicketInfo) PatchDispatcher.getPatch(2140, 77).dispatch(77,
					new Object[] { list }, this);
		}
		ZTTicketInfo ztTicketInfo = null;
		// With no cabin list, nothing is built and the method returns null without touching any
		// field.
		if (getCabinDetailList() != null) {
			ztTicketInfo = new ZTTicketInfo();

			// isBookRound is only ever set to true here, so once a round-trip product has been
			// processed it stays true for later calls on this object even if the product type
			// changes.
			if (getProductType() == PRODUCT_TYPE_ROUND) {
				isBookRound = true;
			}
			// Single and round-trip products take every value from the first leg alone. All other
			// types, such as transfer or several-leg products, take departure data from the first
			// leg and arrival data from the last.
			if (isBookRound || getProductType() == PRODUCT_TYPE_SINGLE) {
				// The list must hold at least one leg here, because the first element is read
				// without a size check, and each leg must carry a flight overview.
				CabinDetailModel info = getCabinDetailList().get(0);
				flightNumber = info.getFlightOverview().getFlightNumber();
				fromCityName = info.getFlightOverview().getDepartCityName();
				fromCityCode = info.getFlightOverview().getDepartCityCode();
				toCityName = info.getFlightOverview().getArriveCityName();
				toCityCode = info.getFlightOverview().getArriveCityCode();
				fromStation = info.getFlightOverview().getDepartAirportName();
				toStation = info.getFlightOverview().getArriveAirportName();
				// Departure and arrival times are converted from the pattern yyyy-MM-dd HH:mm:ss
				// into a date-only string and an HH:mm string, stored in separate fields.
				fromDate = DateUtil.formatDate(info.getFlightOverview().getDepartTime(),
						"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
				fromTime = DateUtil.formatDate(info.getFlightOverview().getDepartTime(),
						"yyyy-MM-dd HH:mm:ss", "HH:mm");
				toTime = DateUtil.formatDate(info.getFlightOverview().getArriveTime(),
						"yyyy-MM-dd HH:mm:ss", "HH:mm");
				toDate = DateUtil.formatDate(info.getFlightOverview().getArriveTime(),
						"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
				arriveAirportCode = info.getFlightOverview().getArriveAirportCode();
				arriveTerminalName = info.getFlightOverview().getArriveTerminal();
				arriveAirportName = info.getFlightOverview().getArriveAirportName();
				departTerminalName = info.getFlightOverview().getDepartTerminal();
				departAirportName = info.getFlightOverview().getDepartAirportName();
				departAirportCode = info.getFlightOverview().getDepartAirportCode();
			} else {
				// With a single leg on a non-single, non-round product, no route field is updated,
				// so the summary carries the values left from an earlier call, or null on a fresh
				// object.
				if (getCabinDetailList().size() > 1) {

					// The flight number always comes from the first leg, even when the trip has
					// several legs.
					CabinDetailModel from = getCabinDetailList().get(0);
					flightNumber = from.getFlightOverview().getFlightNumber();
					fromCityName = from.getFlightOverview().getDepartCityName();
					fromCityCode = from.getFlightOverview().getDepartCityCode();
					fromStation = from.getFlightOverview().getDepartAirportName();
					fromDate = DateUtil.formatDate(
							from.getFlightOverview().getDepartTime(),
							"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
					fromTime = DateUtil.formatDate(
							from.getFlightOverview().getDepartTime(),
							"yyyy-MM-dd HH:mm:ss", "HH:mm");
					departAirportCode = from.getFlightOverview().getDepartAirportCode();
					departTerminalName = from.getFlightOverview().getDepartTerminal();
					departAirportName = from.getFlightOverview().getDepartAirportName();
					// Arrival data comes from the last leg, so for a transfer trip A to B to C,
					// the summary runs from A to C.
					CabinDetailModel to = getCabinDetailList().get(
							getCabinDetailList().size() - 1);
					toCityName = to.getFlightOverview().getArriveCityName();
					toCityCode = to.getFlightOverview().getArriveCityCode();
					toDate = DateUtil.formatDate(
							to.getFlightOverview().getArriveTime(),
							"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
					toTime = DateUtil.formatDate(to.getFlightOverview()
									.getArriveTime(), "yyyy-MM-dd HH:mm:ss",
							"HH:mm");
					toStation = to.getFlightOverview().getArriveAirportName();
					arriveAirportCode = to.getFlightOverview().getArriveAirportCode();
					arriveTerminalName = to.getFlightOverview().getArriveTerminal();
					arriveAirportName = to.getFlightOverview().getArriveAirportName();
				}
			}
			List<String> names = new ArrayList<String>();
			// Passenger names are collected in the order of the given list; the list must be
			// non-null whenever the cabin list is present, because it is iterated without a check.
			for (IntlPassengerInfoMode mode : list) {
				names.add(mode.getPassengerName());
			}
			ztTicketInfo.setFromCityName(fromCityName);
			ztTicketInfo.setFromCityCode(fromCityCode);
			ztTicketInfo.setToCityName(toCityName);
			ztTicketInfo.setToCityCode(toCityCode);
			ztTicketInfo.setArrivalStation(toStation);
			ztTicketInfo.setDepartStation(fromStation);
			ztTicketInfo.setDepartDate(fromDate);
			ztTicketInfo.setDepartTime(fromTime);
			ztTicketInfo.setArrivalTime(toTime);
			ztTicketInfo.setArrivalDate(toDate);
			// Passes along the sticky isBookRound flag rather than re-testing the product type.
			ztTicketInfo.setRoundTrip(isBookRound);
			ztTicketInfo.setArriveAirportCode(arriveAirportCode);
			ztTicketInfo.setArriveTerminalName(arriveTerminalName);
			ztTicketInfo.setArriveAirportName(arriveAirportName);
			ztTicketInfo.setDepartAirportCode(departAirportCode);
			ztTicketInfo.setDepartTerminalName(departTerminalName);
			ztTicketInfo.setDepartAirportName(departAirportName);
			ztTicketInfo.setPassengerNames(names);
			ztTicketInfo.setTripNumber(flightNumber);
			// Every summary built here is marked with the fixed ticket type pay_type_flight.
			ztTicketInfo.setTicketType("pay_type_flight");
		}
		// Null only when the cabin list was null; otherwise a new ZTTicketInfo is returned on each
		// call.
		return ztTicketInfo;
	}
}
