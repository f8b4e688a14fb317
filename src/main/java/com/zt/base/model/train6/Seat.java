/*
 * Describes one seat class: name and codes, an availability count and its texts, price and display
 * price, bookable and robable flags, and a button info object. Every method, including the static
 * serial-id getter, first asks PatchDispatcher for class id 2299 and its own index from 1 to 29.
 * When a patch exists, the method delegates to the patch's dispatch. Two methods derive values:
 * getPriceStr formats the price for display, and isDiscountForStudent tests the seat codes against
 * a fixed set. The rest store and return fields as given.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;

/**
 * 席位
 */
public class Seat implements Serializable{
	/**
	 * Explicit serial id; changing it breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = 5453260164837232670L;

	/** 坐席名 **/
	private String name;

	/** 坐席代码 **/
	private String code;
	
	/** 数量 -2 无座，-1 票不够，1 无票，其他 返回正常值 **/
	private int amount;

	/** 价格 **/
	private double price;

	/** 是否折扣 **/
	private boolean discount;
	
	/** 是否可以购买（目前有两层意义：可以抢 和 标志是否可以购买）true可以购买 **/
	private boolean bookable;

	/** 是否可以抢 true可以抢 **/
	private boolean robable;

	/** 票数描述 **/
	private String amount_desc;

	/** 票数描述 **/
	private String amount_txt;

	/** 票数风格 **/
	private String amount_style;
	
	/** ztcode **/
	private String ztcode;
	
	/**
	 * Stays null until setButtonInfo is called; nothing here inspects it.
	 */
	private XSeatButtonInfo buttonInfo;
	
	/**
	 * Separate from price and 0.0 by default; getPriceStr does not read it, so setting it leaves
	 * the formatted price unchanged.
	 */
	private double showPrice;

	public String getName() {
		if (PatchDispatcher.getPatch(2299, 1) != null) {
			return (String) PatchDispatcher.getPatch(2299, 1).dispatch(1, new Object[0], this);
		}
		return name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(2299, 2) != null) {
			PatchDispatcher.getPatch(2299, 2).dispatch(2, new Object[]{name}, this);
			return;
		}
		this.name = name;
	}

	public String getCode() {
		if (PatchDispatcher.getPatch(2299, 3) != null) {
			return (String) PatchDispatcher.getPatch(2299, 3).dispatch(3, new Object[0], this);
		}
		return code;
	}

	public void setCode(String code) {
		if (PatchDispatcher.getPatch(2299, 4) != null) {
			PatchDispatcher.getPatch(2299, 4).dispatch(4, new Object[]{code}, this);
			return;
		}
		this.code = code;
	}

	public int getAmount() {
		if (PatchDispatcher.getPatch(2299, 5) != null) {
			// The patch must return an Integer here; a null result would throw when unboxed by
			// intValue.
			return ((Integer) PatchDispatcher.getPatch(2299, 5).dispatch(5, new Object[0], this)).intValue();
		}
		return amount;
	}

	/**
	 * Stores the count as given; the coded values listed in the field's Javadoc are neither
	 * checked nor translated here.
	 */
	public void setAmount(int amount) {
		if (PatchDispatcher.getPatch(2299, 6) != null) {
			PatchDispatcher.getPatch(2299, 6).dispatch(6, new Object[]{new Integer(amount)}, this);
			return;
		}
		this.amount = amount;
	}

	public double getPrice() {
		if (PatchDispatcher.getPatch(2299, 7) != null) {
			return ((Double) PatchDispatcher.getPatch(2299, 7).dispatch(7, new Object[0], this)).doubleValue();
		}
		return price;
	}

	public void setPrice(double price) {
		if (PatchDispatcher.getPatch(2299, 8) != null) {
			PatchDispatcher.getPatch(2299, 8).dispatch(8, new Object[]{new Double(price)}, this);
			return;
		}
		this.price = price;
	}

	public boolean isDiscount() {
		if (PatchDispatcher.getPatch(2299, 9) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2299, 9).dispatch(9, new Object[0], this)).booleanValue();
		}
		return discount;
	}

	public void setDiscount(boolean discount) {
		if (PatchDispatcher.getPatch(2299, 10) != null) {
			// Booleans are passed to the patch as a Byte of 1 or 0, while isDiscount expects a
			// Boolean back.
			PatchDispatcher.getPatch(2299, 10).dispatch(10, new Object[]{new Byte(discount ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.discount = discount;
	}

	public boolean isBookable() {
		if (PatchDispatcher.getPatch(2299, 11) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2299, 11).dispatch(11, new Object[0], this)).booleanValue();
		}
		return bookable;
	}

	public void setBookable(boolean bookable) {
		if (PatchDispatcher.getPatch(2299, 12) != null) {
			PatchDispatcher.getPatch(2299, 12).dispatch(12, new Object[]{new Byte(bookable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.bookable = bookable;
	}

	public boolean isRobable() {
		if (PatchDispatcher.getPatch(2299, 13) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2299, 13).dispatch(13, new Object[0], this)).booleanValue();
		}
		return robable;
	}

	public void setRobable(boolean robable) {
		if (PatchDispatcher.getPatch(2299, 14) != null) {
			PatchDispatcher.getPatch(2299, 14).dispatch(14, new Object[]{new Byte(robable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.robable = robable;
	}

	public String getAmount_desc() {
		if (PatchDispatcher.getPatch(2299, 15) != null) {
			return (String) PatchDispatcher.getPatch(2299, 15).dispatch(15, new Object[0], this);
		}
		return amount_desc;
	}

	public void setAmount_desc(String amount_desc) {
		if (PatchDispatcher.getPatch(2299, 16) != null) {
			PatchDispatcher.getPatch(2299, 16).dispatch(16, new Object[]{amount_desc}, this);
			return;
		}
		this.amount_desc = amount_desc;
	}

	public String getAmount_txt() {
		if (PatchDispatcher.getPatch(2299, 17) != null) {
			return (String) PatchDispatcher.getPatch(2299, 17).dispatch(17, new Object[0], this);
		}
		return amount_txt;
	}

	public void setAmount_txt(String amount_txt) {
		if (PatchDispatcher.getPatch(2299, 18) != null) {
			PatchDispatcher.getPatch(2299, 18).dispatch(18, new Object[]{amount_txt}, this);
			return;
		}
		this.amount_txt = amount_txt;
	}

	public String getAmount_style() {
		if (PatchDispatcher.getPatch(2299, 19) != null) {
			return (String) PatchDispatcher.getPatch(2299, 19).dispatch(19, new Object[0], this);
		}
		return amount_style;
	}

	public void setAmount_style(String amount_style) {
		if (PatchDispatcher.getPatch(2299, 20) != null) {
			PatchDispatcher.getPatch(2299, 20).dispatch(20, new Object[]{amount_style}, this);
			return;
		}
		this.amount_style = amount_style;
	}

	public String getZtcode() {
		if (PatchDispatcher.getPatch(2299, 21) != null) {
			return (String) PatchDispatcher.getPatch(2299, 21).dispatch(21, new Object[0], this);
		}
		return ztcode;
	}

	public void setZtcode(String ztcode) {
		if (PatchDispatcher.getPatch(2299, 22) != null) {
			PatchDispatcher.getPatch(2299, 22).dispatch(22, new Object[]{ztcode}, this);
			return;
		}
		this.ztcode = ztcode;
	}

	/**
	 * Static, so dispatch receives null instead of this as the receiver.
	 */
	public static long getSerialversionuid() {
		if (PatchDispatcher.getPatch(2299, 23) != null) {
			return ((Long) PatchDispatcher.getPatch(2299, 23).dispatch(23, new Object[0], null)).longValue();
		}
		return serialVersionUID;
	}

	public XSeatButtonInfo getButtonInfo() {
		if (PatchDispatcher.getPatch(2299, 24) != null) {
			return (XSeatButtonInfo) PatchDispatcher.getPatch(2299, 24).dispatch(24, new Object[0], this);
		}
		return buttonInfo;
	}

	public void setButtonInfo(XSeatButtonInfo buttonInfo) {
		if (PatchDispatcher.getPatch(2299, 25) != null) {
			PatchDispatcher.getPatch(2299, 25).dispatch(25, new Object[]{buttonInfo}, this);
			return;
		}
		this.buttonInfo = buttonInfo;
	}

	public double getShowPrice() {
		if (PatchDispatcher.getPatch(2299, 26) != null) {
			return ((Double) PatchDispatcher.getPatch(2299, 26).dispatch(26, new Object[0], this)).doubleValue();
		}
		return showPrice;
	}

	public void setShowPrice(double showPrice) {
		if (PatchDispatcher.getPatch(2299, 27) != null) {
			PatchDispatcher.getPatch(2299, 27).dispatch(27, new Object[]{new Double(showPrice)}, this);
			return;
		}
		this.showPrice = showPrice;
	}

	public String getPriceStr() {
		if (PatchDispatcher.getPatch(2299, 28) != null) {
			return (String) PatchDispatcher.getPatch(2299, 28).dispatch(28, new Object[0], this);
		}
		// This local variable shadows the showPrice field and is filled from getPrice(), so a
		// patch on index 7 also changes this output.
		double showPrice = getPrice();
		// Only NaN is turned into an empty string; infinities and 0.0 still go on to formatting.
		if (Double.isNaN(showPrice)) {
			return "";
		}
		// Double.toString gives text such as "12.0" for 12 or "12.5" for 12.5, and that text is
		// then passed to PubFun.subZeroAndDot.
		return PubFun.subZeroAndDot(Double.toString(showPrice));
	}

	public boolean isDiscountForStudent() {
		if (PatchDispatcher.getPatch(2299, 29) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2299, 29).dispatch(29, new Object[0], this)).booleanValue();
		}
		// The result is true when either code or ztcode equals "0", "1", "3" or the letter "O".
		// The constant sits on the left of equals, so null codes just fail the test. For example,
		// code "M" with ztcode "O" gives true, and code "M" with ztcode null gives false. The
		// fields are read directly, so patches on getCode or getZtcode do not affect this check.
		boolean isDisCountForStudent = false;
		if ("0".equals(code) || "1".equals(code) || "3".equals(code) || "O".equals(code) || "0".equals(ztcode) || "1".equals(ztcode) || "3".equals(ztcode) || "O".equals(ztcode)) {
			isDisCountForStudent = true;
		}
		return isDisCountForStudent;
	}

}
