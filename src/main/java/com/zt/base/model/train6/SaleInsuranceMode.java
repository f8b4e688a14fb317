/*
 * Holds one insurance option's id, name, price text, count, selection flag and several display
 * strings as a serializable bean. Its getters and setters, and also equals and hashCode, first
 * consult PatchDispatcher with class id 2298 and a per-method index from 1 to 28, and a non-null
 * patch takes over the call. Without a patch, equality and hashing depend only on insuranceId. Two
 * instances with the same id therefore count as the same option whatever their other fields hold.
 * That makes the id the key when instances are put in hash-based sets or found with List.contains.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**   
 * 保险信息
 */
public class SaleInsuranceMode implements Serializable {
	/**
	 * Fixed value so the serialized form stays stable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only field used by equals and hashCode; leaving it null makes all id-less instances
	 * equal to each other.
	 */
	private String insuranceId;
	private String insuranceName;
	/**
	 * Stored as text, so any arithmetic on the price has to parse it first.
	 */
	private String insurancePrice;
	/**
	 * Plain int; setInsuranceCount accepts any value, including negatives, without checking.
	 */
	private int insuranceCount;
	private boolean checkFlag;//选中旅行险
	private String insurancePopTip;//insurancePopTip提示文案
	private String insuranceUrl;//insuranceUrl用以点击跳转的url；
	private String insuranceDesc;//购买旅行险时的提示文案
	/**
	 * Plain int with no range enforced here; it is 0 until set.
	 */
	private int showPosition;
	private String normalXProductId;//购买旅行险时 ， 主x产品headline字段
	private String priceDesc;// 我司购票才显示
	private String noPriceDesc;// 合作方购票才显示
	private String tag;
	
	public String getInsuranceId() {
		if (PatchDispatcher.getPatch(2298, 1) != null) {
			return (String) PatchDispatcher.getPatch(2298, 1).dispatch(1, new Object[0], this);
		}
		return insuranceId;
	}
	public void setInsuranceId(String insuranceId) {
		if (PatchDispatcher.getPatch(2298, 2) != null) {
			PatchDispatcher.getPatch(2298, 2).dispatch(2, new Object[]{insuranceId}, this);
			return;
		}
		this.insuranceId = insuranceId;
	}
	public String getInsuranceName() {
		if (PatchDispatcher.getPatch(2298, 3) != null) {
			return (String) PatchDispatcher.getPatch(2298, 3).dispatch(3, new Object[0], this);
		}
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		if (PatchDispatcher.getPatch(2298, 4) != null) {
			PatchDispatcher.getPatch(2298, 4).dispatch(4, new Object[]{insuranceName}, this);
			return;
		}
		this.insuranceName = insuranceName;
	}
	public String getInsurancePrice() {
		if (PatchDispatcher.getPatch(2298, 5) != null) {
			return (String) PatchDispatcher.getPatch(2298, 5).dispatch(5, new Object[0], this);
		}
		return insurancePrice;
	}
	public void setInsurancePrice(String insurancePrice) {
		if (PatchDispatcher.getPatch(2298, 6) != null) {
			PatchDispatcher.getPatch(2298, 6).dispatch(6, new Object[]{insurancePrice}, this);
			return;
		}
		this.insurancePrice = insurancePrice;
	}
	public int getInsuranceCount() {
		if (PatchDispatcher.getPatch(2298, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(2298, 7).dispatch(7, new Object[0], this)).intValue();
		}
		return insuranceCount;
	}
	public void setInsuranceCount(int insuranceCount) {
		if (PatchDispatcher.getPatch(2298, 8) != null) {
			// Primitive ints are boxed into Integer before going into the dispatch argument array.
			PatchDispatcher.getPatch(2298, 8).dispatch(8, new Object[]{new Integer(insuranceCount)}, this);
			return;
		}
		this.insuranceCount = insuranceCount;
	}
	public boolean isCheckFlag() {
		if (PatchDispatcher.getPatch(2298, 9) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2298, 9).dispatch(9, new Object[0], this)).booleanValue();
		}
		return checkFlag;
	}
	public void setCheckFlag(boolean checkFlag) {
		if (PatchDispatcher.getPatch(2298, 10) != null) {
			// Booleans go to the patch as a Byte of 1 or 0, but isCheckFlag expects a Boolean back
			// from its patch.
			PatchDispatcher.getPatch(2298, 10).dispatch(10, new Object[]{new Byte(checkFlag ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.checkFlag = checkFlag;
	}
	public String getInsurancePopTip() {
		if (PatchDispatcher.getPatch(2298, 11) != null) {
			return (String) PatchDispatcher.getPatch(2298, 11).dispatch(11, new Object[0], this);
		}
		return insurancePopTip;
	}
	public void setInsurancePopTip(String insurancePopTip) {
		if (PatchDispatcher.getPatch(2298, 12) != null) {
			PatchDispatcher.getPatch(2298, 12).dispatch(12, new Object[]{insurancePopTip}, this);
			return;
		}
		this.insurancePopTip = insurancePopTip;
	}
	public String getInsuranceUrl() {
		if (PatchDispatcher.getPatch(2298, 13) != null) {
			return (String) PatchDispatcher.getPatch(2298, 13).dispatch(13, new Object[0], this);
		}
		return insuranceUrl;
	}
	public void setInsuranceUrl(String insuranceUrl) {
		if (PatchDispatcher.getPatch(2298, 14) != null) {
			PatchDispatcher.getPatch(2298, 14).dispatch(14, new Object[]{insuranceUrl}, this);
			return;
		}
		this.insuranceUrl = insuranceUrl;
	}
	public String getInsuranceDesc() {
		if (PatchDispatcher.getPatch(2298, 15) != null) {
			return (String) PatchDispatcher.getPatch(2298, 15).dispatch(15, new Object[0], this);
		}
		return insuranceDesc;
	}
	public void setInsuranceDesc(String insuranceDesc) {
		if (PatchDispatcher.getPatch(2298, 16) != null) {
			PatchDispatcher.getPatch(2298, 16).dispatch(16, new Object[]{insuranceDesc}, this);
			return;
		}
		this.insuranceDesc = insuranceDesc;
	}
	public int getShowPosition() {
		if (PatchDispatcher.getPatch(2298, 17) != null) {
			return ((Integer) PatchDispatcher.getPatch(2298, 17).dispatch(17, new Object[0], this)).intValue();
		}
		return showPosition;
	}
	public void setShowPosition(int showPosition) {
		if (PatchDispatcher.getPatch(2298, 18) != null) {
			PatchDispatcher.getPatch(2298, 18).dispatch(18, new Object[]{new Integer(showPosition)}, this);
			return;
		}
		this.showPosition = showPosition;
	}
	public String getNormalXProductId() {
		if(PatchDispatcher.getPatch(2298, 19) != null) {
			return (String)PatchDispatcher.getPatch(2298, 19).dispatch(19, new Object[0], this);
		}
		return normalXProductId;
	}
	public void setNormalXProductId(String normalXProductId) {
		if(PatchDispatcher.getPatch(2298, 20) != null) {
			PatchDispatcher.getPatch(2298, 20).dispatch(20, new Object[]{normalXProductId}, this);
			return;
		}
		this.normalXProductId = normalXProductId;
	}
	public String getPriceDesc() {
		if(PatchDispatcher.getPatch(2298, 21) != null) {
			return (String)PatchDispatcher.getPatch(2298, 21).dispatch(21, new Object[0], this);
		}
		return priceDesc;
	}
	public void setPriceDesc(String priceDesc) {
		if(PatchDispatcher.getPatch(2298, 22) != null) {
			PatchDispatcher.getPatch(2298, 22).dispatch(22, new Object[]{priceDesc}, this);
			return;
		}
		this.priceDesc = priceDesc;
	}
	public String getNoPriceDesc() {
		if(PatchDispatcher.getPatch(2298, 23) != null) {
			return (String)PatchDispatcher.getPatch(2298, 23).dispatch(23, new Object[0], this);
		}
		return noPriceDesc;
	}
	public void setNoPriceDesc(String noPriceDesc) {
		if(PatchDispatcher.getPatch(2298, 24) != null) {
			PatchDispatcher.getPatch(2298, 24).dispatch(24, new Object[]{noPriceDesc}, this);
			return;
		}
		this.noPriceDesc = noPriceDesc;
	}
	@Override
	public int hashCode() {
		if(PatchDispatcher.getPatch(2298, 25) != null) {
			return ((Integer)PatchDispatcher.getPatch(2298, 25).dispatch(25, new Object[0], this)).intValue();
		}
		// Uses the 31-based hash over insuranceId alone: a null id gives 31*1+0 = 31, and id "A"
		// gives 31*1+65 = 96. Hashing the same single field that equals compares keeps equal
		// objects hashing alike.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((insuranceId == null) ? 0 : insuranceId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Patch index 26 is checked before anything else, so a patch can decide equality even when
		// obj is this very instance.
		if(PatchDispatcher.getPatch(2298, 26) != null) {
			return ((Boolean)PatchDispatcher.getPatch(2298, 26).dispatch(26, new Object[]{obj}, this)).booleanValue();
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a plain SaleInsuranceMode, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		SaleInsuranceMode other = (SaleInsuranceMode) obj;
		// Compares ids in a null-safe way: two null ids are equal, a null and a non-null id are
		// not, and otherwise String.equals decides.
		if (insuranceId == null) {
			if (other.insuranceId != null)
				return false;
		} else if (!insuranceId.equals(other.insuranceId))
			return false;
		return true;
	}
	/**
	 * Patch indexes are literals that follow method order in the file, so the tag accessors take
	 * 27 and 28 after hashCode and equals.
	 */
	public String getTag() {
		if(PatchDispatcher.getPatch(2298, 27) != null) {
			return (String)PatchDispatcher.getPatch(2298, 27).dispatch(27, new Object[0], this);
		}
		return tag;
	}
	public void setTag(String tag) {
		if(PatchDispatcher.getPatch(2298, 28) != null) {
			PatchDispatcher.getPatch(2298, 28).dispatch(28, new Object[]{tag}, this);
			return;
		}
		this.tag = tag;
	}
	
}
