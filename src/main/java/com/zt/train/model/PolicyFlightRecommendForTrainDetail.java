/*
 * A serializable bean for one recommended flight: nineteen display strings, such as times, price,
 * flight number, city and airport names and city codes, plus a list of RecommendLabelModel.
 * Nothing is parsed or checked, so times, dates and the price stay in whatever text form the
 * setter received. Each of the forty accessors follows the patch rule documented above
 * getButtonText, with 6148 as the first argument to getPatch.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.RecommendLabelModel;

import java.io.Serializable;
import java.util.List;

public class PolicyFlightRecommendForTrainDetail
		implements Serializable {

	/**
	 * Pinned so serialized instances stay readable after compatible changes such as added fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 拼接按钮
	 */
	private String buttonText;
	/**
	 * 航司图片
	 */
	private String flightImageUrl;
	/**
	 * 时长
	 */
	private String totalTime;
	/**
	 * 机票价格
	 */
	private String flightTicketPrice;
	/**
	 *航司拼接日期
	 */
	private String flightDate;
	/**
	 *航司图片地址
	 */
	private String airlineIcon;
	/**
	 *航班号
	 */
	private String flightNumber;
	/**
	 * 出发城市
	 */
	private String departureCityName;
	/**
	 * 到达城市
	 */
	private String arrivalCityName;
	/**
	 * 出发机场
	 */
	private String departureAirportName;
	/**
	 * 到达机场
	 */
	private String arrivalAirportName;
	/**
	 * 出发时间
	 */
	private String departureTime;
	/**
	 * 到达时间
	 */
	private String arrivalTime;
	/**
	 * 出发日期
	 */
	private String departDate;
	
	/**
	 * This field starts with a capital letter; its setter assigns it without this, which works
	 * because the parameter recommendTitle differs in case.
	 */
	private String RecommendTitle;
	
	/** 航司名称 */
	private String airlineName;

	/**
	 * Kept apart from RecommendTitle, with its own accessor indices 29 and 30 against 31 and 32.
	 */
	private String firstRecommendTitle;
	/**
	 * 该航班的特性标签的集合
	 */
	private List<RecommendLabelModel> recommendLabelInfo;

	/**
	 * 城市三字码
	 */
	private String departCityCode;
	/**
	 * The city-code doc above covers departCityCode only; this arrival code is stored and read the
	 * same way, through indices 39 and 40.
	 */
	private String arriveCityCode;

	/**
	 * Every accessor first looks up a patch with class id 6148 and its own index from 1 to 40. If
	 * one is found, the patch's result is returned and the field is not touched. The index passed
	 * to getPatch must equal the one passed to dispatch.
	 */
	public String getButtonText() {
		// Indices are handed out in get/set pairs in accessor order, not field order:
		// getButtonText is 1, setButtonText 2, and so on up to setArriveCityCode at 40.
		if (PatchDispatcher.getPatch(6148, 1) != null) {
			return (String) PatchDispatcher.getPatch(6148, 1).dispatch(1, new Object[0], this);
		}
		return buttonText;
	}
	public void setButtonText(String buttonText) {
		if (PatchDispatcher.getPatch(6148, 2) != null) {
			// The value is passed through unchanged in a one-element array; a String needs no
			// boxing.
			PatchDispatcher.getPatch(6148, 2).dispatch(2, new Object[]{ buttonText }, this);
			// The early return leaves buttonText as it was, so a patched setter must store the
			// value itself if the unpatched getter should see it.
			return;
		}
		this.buttonText = buttonText;
	}
	public String getFlightImageUrl() {
		if (PatchDispatcher.getPatch(6148, 3) != null) {
			return (String) PatchDispatcher.getPatch(6148, 3).dispatch(3, new Object[0], this);
		}
		return flightImageUrl;
	}
	public void setFlightImageUrl(String flightImageUrl) {
		if (PatchDispatcher.getPatch(6148, 4) != null) {
			PatchDispatcher.getPatch(6148, 4).dispatch(4, new Object[]{ flightImageUrl }, this);
			return;
		}
		// There is no check on the URL text; null or empty is stored as given.
		this.flightImageUrl = flightImageUrl;
	}
	public String getTotalTime() {
		if (PatchDispatcher.getPatch(6148, 5) != null) {
			return (String) PatchDispatcher.getPatch(6148, 5).dispatch(5, new Object[0], this);
		}
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		if (PatchDispatcher.getPatch(6148, 6) != null) {
			PatchDispatcher.getPatch(6148, 6).dispatch(6, new Object[]{ totalTime }, this);
			return;
		}
		this.totalTime = totalTime;
	}
	public String getFlightDate() {
		// flightDate takes indices 7 and 8 although flightTicketPrice is declared before it and
		// takes 9 and 10, because numbering follows accessor order here.
		if (PatchDispatcher.getPatch(6148, 7) != null) {
			return (String) PatchDispatcher.getPatch(6148, 7).dispatch(7, new Object[0], this);
		}
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		if (PatchDispatcher.getPatch(6148, 8) != null) {
			PatchDispatcher.getPatch(6148, 8).dispatch(8, new Object[]{ flightDate }, this);
			return;
		}
		this.flightDate = flightDate;
	}
	public String getFlightTicketPrice() {
		if (PatchDispatcher.getPatch(6148, 9) != null) {
			// The price is a String, so any formatting or currency text comes from the caller;
			// nothing here converts it to a number.
			return (String) PatchDispatcher.getPatch(6148, 9).dispatch(9, new Object[0], this);
		}
		return flightTicketPrice;
	}
	public void setFlightTicketPrice(String flightTicketPrice) {
		if (PatchDispatcher.getPatch(6148, 10) != null) {
			PatchDispatcher.getPatch(6148, 10).dispatch(10, new Object[]{ flightTicketPrice }, this);
			return;
		}
		this.flightTicketPrice = flightTicketPrice;
	}
	public String getAirlineIcon() {
		if (PatchDispatcher.getPatch(6148, 11) != null) {
			return (String) PatchDispatcher.getPatch(6148, 11).dispatch(11, new Object[0], this);
		}
		return airlineIcon;
	}
	public void setAirlineIcon(String airlineIcon) {
		if (PatchDispatcher.getPatch(6148, 12) != null) {
			PatchDispatcher.getPatch(6148, 12).dispatch(12, new Object[]{ airlineIcon }, this);
			return;
		}
		this.airlineIcon = airlineIcon;
	}
	public String getFlightNumber() {
		if (PatchDispatcher.getPatch(6148, 13) != null) {
			return (String) PatchDispatcher.getPatch(6148, 13).dispatch(13, new Object[0], this);
		}
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		if (PatchDispatcher.getPatch(6148, 14) != null) {
			PatchDispatcher.getPatch(6148, 14).dispatch(14, new Object[]{ flightNumber }, this);
			return;
		}
		this.flightNumber = flightNumber;
	}
	/**
	 * City names are free text, kept apart from the codes stored in departCityCode and
	 * arriveCityCode.
	 */
	public String getDepartureCityName() {
		if (PatchDispatcher.getPatch(6148, 15) != null) {
			return (String) PatchDispatcher.getPatch(6148, 15).dispatch(15, new Object[0], this);
		}
		return departureCityName;
	}
	public void setDepartureCityName(String departureCityName) {
		if (PatchDispatcher.getPatch(6148, 16) != null) {
			PatchDispatcher.getPatch(6148, 16).dispatch(16, new Object[]{ departureCityName }, this);
			return;
		}
		this.departureCityName = departureCityName;
	}
	public String getArrivalCityName() {
		if (PatchDispatcher.getPatch(6148, 17) != null) {
			return (String) PatchDispatcher.getPatch(6148, 17).dispatch(17, new Object[0], this);
		}
		return arrivalCityName;
	}
	public void setArrivalCityName(String arrivalCityName) {
		if (PatchDispatcher.getPatch(6148, 18) != null) {
			PatchDispatcher.getPatch(6148, 18).dispatch(18, new Object[]{ arrivalCityName }, this);
			return;
		}
		this.arrivalCityName = arrivalCityName;
	}
	public String getDepartureAirportName() {
		// Airport names sit alongside the city names, and no link between them is enforced.
		if (PatchDispatcher.getPatch(6148, 19) != null) {
			return (String) PatchDispatcher.getPatch(6148, 19).dispatch(19, new Object[0], this);
		}
		return departureAirportName;
	}
	public void setDepartureAirportName(String departureAirportName) {
		if (PatchDispatcher.getPatch(6148, 20) != null) {
			PatchDispatcher.getPatch(6148, 20).dispatch(20, new Object[]{ departureAirportName }, this);
			return;
		}
		this.departureAirportName = departureAirportName;
	}
	public String getArrivalAirportName() {
		if (PatchDispatcher.getPatch(6148, 21) != null) {
			return (String) PatchDispatcher.getPatch(6148, 21).dispatch(21, new Object[0], this);
		}
		return arrivalAirportName;
	}
	public void setArrivalAirportName(String arrivalAirportName) {
		if (PatchDispatcher.getPatch(6148, 22) != null) {
			PatchDispatcher.getPatch(6148, 22).dispatch(22, new Object[]{ arrivalAirportName }, this);
			return;
		}
		this.arrivalAirportName = arrivalAirportName;
	}
	public String getDepartureTime() {
		// Times are kept as strings; totalTime is a separate field and is not computed here from
		// departureTime and arrivalTime.
		if (PatchDispatcher.getPatch(6148, 23) != null) {
			return (String) PatchDispatcher.getPatch(6148, 23).dispatch(23, new Object[0], this);
		}
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		if (PatchDispatcher.getPatch(6148, 24) != null) {
			PatchDispatcher.getPatch(6148, 24).dispatch(24, new Object[]{ departureTime }, this);
			return;
		}
		this.departureTime = departureTime;
	}
	public String getDepartDate() {
		// departDate uses 25 and 26, ahead of arrivalTime at 27 and 28, again following accessor
		// order rather than field order.
		if (PatchDispatcher.getPatch(6148, 25) != null) {
			return (String) PatchDispatcher.getPatch(6148, 25).dispatch(25, new Object[0], this);
		}
		return departDate;
	}
	public void setDepartDate(String departDate) {
		if (PatchDispatcher.getPatch(6148, 26) != null) {
			PatchDispatcher.getPatch(6148, 26).dispatch(26, new Object[]{ departDate }, this);
			return;
		}
		this.departDate = departDate;
	}
	public String getArrivalTime() {
		if (PatchDispatcher.getPatch(6148, 27) != null) {
			return (String) PatchDispatcher.getPatch(6148, 27).dispatch(27, new Object[0], this);
		}
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		if (PatchDispatcher.getPatch(6148, 28) != null) {
			PatchDispatcher.getPatch(6148, 28).dispatch(28, new Object[]{ arrivalTime }, this);
			return;
		}
		this.arrivalTime = arrivalTime;
	}
	public String getFirstRecommendTitle() {
		// firstRecommendTitle is numbered 29, before RecommendTitle at 31, though the fields are
		// declared in the opposite order.
		if (PatchDispatcher.getPatch(6148, 29) != null) {
			return (String) PatchDispatcher.getPatch(6148, 29).dispatch(29, new Object[0], this);
		}
		return firstRecommendTitle;
	}
	public void setFirstRecommendTitle(String firstRecommendTitle) {
		if (PatchDispatcher.getPatch(6148, 30) != null) {
			PatchDispatcher.getPatch(6148, 30).dispatch(30, new Object[]{ firstRecommendTitle }, this);
			return;
		}
		this.firstRecommendTitle = firstRecommendTitle;
	}
	public String getRecommendTitle() {
		if (PatchDispatcher.getPatch(6148, 31) != null) {
			return (String) PatchDispatcher.getPatch(6148, 31).dispatch(31, new Object[0], this);
		}
		return RecommendTitle;
	}
	public void setRecommendTitle(String recommendTitle) {
		if (PatchDispatcher.getPatch(6148, 32) != null) {
			PatchDispatcher.getPatch(6148, 32).dispatch(32, new Object[]{ recommendTitle }, this);
			return;
		}
		// The name is unqualified, but the parameter starts lowercase, so this assigns the field
		// RecommendTitle.
		RecommendTitle = recommendTitle;
	}
	public String getAirlineName() {
		// airlineName is independent of airlineIcon and flightImageUrl; setting one does not touch
		// the others.
		if (PatchDispatcher.getPatch(6148, 33) != null) {
			return (String) PatchDispatcher.getPatch(6148, 33).dispatch(33, new Object[0], this);
		}
		return airlineName;
	}
	public void setAirlineName(String airlineName) {
		if (PatchDispatcher.getPatch(6148, 34) != null) {
			PatchDispatcher.getPatch(6148, 34).dispatch(34, new Object[]{ airlineName }, this);
			return;
		}
		this.airlineName = airlineName;
	}
	/**
	 * The list and its RecommendLabelModel elements are serialized with this object, so writing it
	 * fails with NotSerializableException if the list or any element is not serializable.
	 */
	public List<RecommendLabelModel> getRecommendLabelInfo() {
		if (PatchDispatcher.getPatch(6148, 35) != null) {
			// Because of erasure, this cast only confirms the result is a List; element types go
			// unchecked until elements are read as RecommendLabelModel.
			return (List<RecommendLabelModel>) PatchDispatcher.getPatch(6148, 35).dispatch(35, new Object[0], this);
		}
		return recommendLabelInfo;
	}
	public void setRecommendLabelInfo(List<RecommendLabelModel> recommendLabelInfo) {
		if (PatchDispatcher.getPatch(6148, 36) != null) {
			PatchDispatcher.getPatch(6148, 36).dispatch(36, new Object[]{ recommendLabelInfo }, this);
			return;
		}
		// The list is stored by reference, so later changes made through the caller's list show up
		// here.
		this.recommendLabelInfo = recommendLabelInfo;
	}


	/**
	 * From here on, the accessors qualify fields with this; the behaviour matches the earlier
	 * unqualified ones.
	 */
	public String getDepartCityCode() {
		if (PatchDispatcher.getPatch(6148, 37) != null) {
			return (String) PatchDispatcher.getPatch(6148, 37).dispatch(37, new Object[0], this);
		}
		return this.departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if (PatchDispatcher.getPatch(6148, 38) != null) {
			PatchDispatcher.getPatch(6148, 38).dispatch(38, new Object[]{ departCityCode }, this);
			return;
		}
		this.departCityCode = departCityCode;
	}

	public String getArriveCityCode() {
		if (PatchDispatcher.getPatch(6148, 39) != null) {
			return (String) PatchDispatcher.getPatch(6148, 39).dispatch(39, new Object[0], this);
		}
		return this.arriveCityCode;
	}

	public void setArriveCityCode(String arriveCityCode) {
		// 40 is the highest index used with 6148 in this class.
		if (PatchDispatcher.getPatch(6148, 40) != null) {
			PatchDispatcher.getPatch(6148, 40).dispatch(40, new Object[]{ arriveCityCode }, this);
			return;
		}
		this.arriveCityCode = arriveCityCode;
	}
}
