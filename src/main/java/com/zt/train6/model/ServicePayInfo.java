/*
 * Serializable description of one payment option: display texts, a numeric pay type code, flags
 * for whether payment is needed and whether the option is selected, and a list of ServiceSpeedInfo
 * add-on products. Each accessor looks up a patch under id 6833 with its own index and delegates
 * when one exists. equals and hashCode look only at payTypeCode. In a HashSet or as a map key, two
 * options with the same code therefore collapse into one, whatever their titles or flags.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @功能描述: json中payOption节点model
 * 
 * 
 */


public class ServicePayInfo implements Serializable{

	private static final long serialVersionUID = -2514026120214034330L;

	private String tips;
	private String payTitle;
	private String payDescribe;
	/**
	 * This is the only field used for identity; see equals and hashCode.
	 */
	private int payTypeCode;
	private String payProductDescribe;
	private String titleTag;
	/**
	 * The getter is isNeedPay() and the setter is setIsNeedPay(), both built from the full field
	 * name.
	 */
	private boolean isNeedPay;
	private boolean isChecked;
	/*** 额外的销售产品信息 */
	private List<ServiceSpeedInfo> saleProductInfos;

	public String getTips() {
		if (PatchDispatcher.getPatch(6833, 1) != null) {
			return (String) PatchDispatcher.getPatch(6833, 1).dispatch(1, new Object[0], this);
		}
		return tips;
	}

	public void setTips(String tips) {
		if (PatchDispatcher.getPatch(6833, 2) != null) {
			PatchDispatcher.getPatch(6833, 2).dispatch(2, new Object[] { tips }, this);
		} else {
			this.tips = tips;
		}
	}

	public String getPayTitle() {
		if (PatchDispatcher.getPatch(6833, 3) != null) {
			return (String) PatchDispatcher.getPatch(6833, 3).dispatch(3, new Object[0], this);
		}
		return payTitle;
	}

	public void setPayTitle(String payTitle) {
		if (PatchDispatcher.getPatch(6833, 4) != null) {
			PatchDispatcher.getPatch(6833, 4).dispatch(4, new Object[] { payTitle }, this);
		} else {
			this.payTitle = payTitle;
		}
	}

	public String getPayDescribe() {
		if (PatchDispatcher.getPatch(6833, 5) != null) {
			return (String) PatchDispatcher.getPatch(6833, 5).dispatch(5, new Object[0], this);
		}
		return payDescribe;
	}

	public void setPayDescribe(String payDescribe) {
		if (PatchDispatcher.getPatch(6833, 6) != null) {
			PatchDispatcher.getPatch(6833, 6).dispatch(6, new Object[] { payDescribe }, this);
		} else {
			this.payDescribe = payDescribe;
		}
	}

	public int getPayTypeCode() {
		if (PatchDispatcher.getPatch(6833, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(6833, 7).dispatch(7, new Object[0], this))
					.intValue();
		}
		return payTypeCode;
	}

	public void setPayTypeCode(int payTypeCode) {
		if (PatchDispatcher.getPatch(6833, 8) != null) {
			PatchDispatcher.getPatch(6833, 8).dispatch(8, new Object[] { new Integer(payTypeCode) },
					this);
		} else {
			this.payTypeCode = payTypeCode;
		}
	}

	public String getPayProductDescribe() {
		if (PatchDispatcher.getPatch(6833, 9) != null) {
			return (String) PatchDispatcher.getPatch(6833, 9).dispatch(9, new Object[0], this);
		}
		return payProductDescribe;
	}

	public void setPayProductDescribe(String payProductDescribe) {
		if (PatchDispatcher.getPatch(6833, 10) != null) {
			PatchDispatcher.getPatch(6833, 10).dispatch(10, new Object[] { payProductDescribe },
					this);
		} else {
			this.payProductDescribe = payProductDescribe;
		}
	}

	/**
	 * Without a patch, this returns the stored flag, which is false by default. A patch must
	 * return a Boolean, which is then unboxed.
	 */
	public boolean isNeedPay() {
		if (PatchDispatcher.getPatch(6833, 11) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6833, 11).dispatch(11, new Object[0], this))
					.booleanValue();
		}
		return isNeedPay;
	}

	/**
	 * A patch receives the flag as a Byte, 1 for true and 0 for false, not as a Boolean.
	 */
	public void setIsNeedPay(boolean isNeedPay) {
		if (PatchDispatcher.getPatch(6833, 12) != null) {
			PatchDispatcher.getPatch(6833, 12).dispatch(12, new Object[] { new Byte(isNeedPay ? (byte)1 : (byte)0) },
					this);
		} else {
			this.isNeedPay = isNeedPay;
		}
	}

	public boolean isChecked() {
		if (PatchDispatcher.getPatch(6833, 13) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6833, 13).dispatch(13, new Object[0], this))
					.booleanValue();
		}
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		if (PatchDispatcher.getPatch(6833, 14) != null) {
			PatchDispatcher.getPatch(6833, 14).dispatch(14, new Object[] { new Byte(isChecked ? (byte)1 : (byte)0) },
					this);
		} else {
			this.isChecked = isChecked;
		}
	}

	/**
	 * Returns the stored list reference itself, which is null if it was never set; callers that
	 * change it change this object's list.
	 */
	public List<ServiceSpeedInfo> getSaleProductInfos() {
		if (PatchDispatcher.getPatch(6833, 15) != null) {
			return (List<ServiceSpeedInfo>) PatchDispatcher.getPatch(6833, 15)
					.dispatch(15, new Object[0], this);
		}
		return saleProductInfos;
	}

	public void setSaleProductInfos(List<ServiceSpeedInfo> saleProductInfos) {
		if (PatchDispatcher.getPatch(6833, 16) != null) {
			PatchDispatcher.getPatch(6833, 16).dispatch(16, new Object[] { saleProductInfos }, this);
		} else {
			this.saleProductInfos = saleProductInfos;
		}
	}

	/**
	 * Built from payTypeCode alone so that it agrees with equals. For code 2 the result is 31 * 1
	 * + 2 = 33, and any two options with the same code share a hash.
	 */
	@Override
	public int hashCode() {
		if (PatchDispatcher.getPatch(6833, 17) != null) {
			return ((Integer) PatchDispatcher.getPatch(6833, 17).dispatch(17, new Object[0], this))
					.intValue();
		}
		final int prime = 31;
		int result = 1;
		result = prime * result + payTypeCode;
		return result;
	}

	/**
	 * Requires the exact same runtime class, so an instance of a subclass never equals a plain
	 * ServicePayInfo. After that check, only payTypeCode is compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (PatchDispatcher.getPatch(6833, 18) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6833, 18).dispatch(18, new Object[] { obj }, this))
					.booleanValue();
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServicePayInfo other = (ServicePayInfo) obj;
		if (payTypeCode != other.payTypeCode)
			return false;
		return true;
	}

	public String getTitleTag() {
		if (PatchDispatcher.getPatch(6833, 19) != null) {
			return (String) PatchDispatcher.getPatch(6833, 19).dispatch(19, new Object[0], this);
		}
		return titleTag;
	}

	public void setTitleTag(String titleTag) {
		if (PatchDispatcher.getPatch(6833, 20) != null) {
			PatchDispatcher.getPatch(6833, 20).dispatch(20, new Object[] { titleTag }, this);
		} else {
			this.titleTag = titleTag;
		}
	}

}
