/*
 * Holds one payment option for serialization: its type, its description and the color to show that
 * description in, a type code, an icon, a code and flag named for T6, and an optional list of
 * SubPayModel entries nested under the option. Every value goes through a plain getter and setter
 * except showUITag, which callers read and write as a public field.
 */
package com.app.ztship.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PayTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String payType;
	private String payTypeDesc;
	private String payTypeDescColor;
	/**
	 * Starts as an empty string rather than null, so getPayTypeCode returns a non-null value until
	 * a setter replaces it.
	 */
	private String payTypeCode = "";
	private String icon;
	private String t6PayCode;
	private boolean canT6Pay;

	/**
	 * Public, has no accessors and defaults to false.
	 */
	public boolean showUITag = false;

	/**
	 * Stays null until setSubPayType is called; the setter stores the caller's list and the getter
	 * returns that same list, so a change made through either reference shows in both.
	 */
	private ArrayList<SubPayModel> subPayType;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}

	public String getPayTypeDesc() {
		return payTypeDesc;
	}

	public void setPayTypeDesc(String payTypeDesc) {
		this.payTypeDesc = payTypeDesc;
	}

	public ArrayList<SubPayModel> getSubPayType() {
		return subPayType;
	}

	public void setSubPayType(ArrayList<SubPayModel> subPayType) {
		this.subPayType = subPayType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getT6PayCode() {
		return t6PayCode;
	}

	public void setT6PayCode(String t6PayCode) {
		this.t6PayCode = t6PayCode;
	}

	public boolean isCanT6Pay() {
		return canT6Pay;
	}

	public void setCanT6Pay(boolean canT6Pay) {
		this.canT6Pay = canT6Pay;
	}

	public String getPayTypeDescColor() {
		return payTypeDescColor;
	}

	public void setPayTypeDescColor(String payTypeDescColor) {
		this.payTypeDescColor = payTypeDescColor;
	}
}
