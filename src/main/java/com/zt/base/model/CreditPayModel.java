/*
 * Groups a title, link and description with a list of CreditPayInfoModel options. Accessors go
 * through PatchDispatcher entry 2045, indexes 1 to 8, when a patch exists, and otherwise read or
 * write the fields directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 信用免密支付,可支持的对象.
 * 
 */
public class CreditPayModel implements Serializable {
	private String creditPayTitle;
	private String creditPayUrl;
	private String creditPayDescribe;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference.
	 * Changes made through it are shared both ways, and it stays null until set.
	 */
	private List<CreditPayInfoModel> creditPayInfos;

	public String getCreditPayTitle() {
		
        if (PatchDispatcher.getPatch(2045, 1) != null) {
            return (String) PatchDispatcher.getPatch(2045, 1).dispatch(1, new Object[0], this);
        } else {
		    return creditPayTitle;
        }
	}

	public void setCreditPayTitle(String creditPayTitle) {
		
        if (PatchDispatcher.getPatch(2045, 2) != null) {
            PatchDispatcher.getPatch(2045, 2).dispatch(2, new Object[] { creditPayTitle }, this);
        } else {
		    this.creditPayTitle = creditPayTitle;
        }
	}

	public String getCreditPayUrl() {
		
        if (PatchDispatcher.getPatch(2045, 3) != null) {
            return (String) PatchDispatcher.getPatch(2045, 3).dispatch(3, new Object[0], this);
        } else {
		    return creditPayUrl;
        }
	}

	public void setCreditPayUrl(String creditPayUrl) {
		
        if (PatchDispatcher.getPatch(2045, 4) != null) {
            PatchDispatcher.getPatch(2045, 4).dispatch(4, new Object[] { creditPayUrl }, this);
        } else {
		    this.creditPayUrl = creditPayUrl;
        }
	}

	public String getCreditPayDescribe() {
		
        if (PatchDispatcher.getPatch(2045, 5) != null) {
            return (String) PatchDispatcher.getPatch(2045, 5).dispatch(5, new Object[0], this);
        } else {
		    return creditPayDescribe;
        }
	}

	public void setCreditPayDescribe(String creditPayDescribe) {
		
        if (PatchDispatcher.getPatch(2045, 6) != null) {
            PatchDispatcher.getPatch(2045, 6).dispatch(6, new Object[] { creditPayDescribe }, this);
        } else {
		    this.creditPayDescribe = creditPayDescribe;
        }
	}

	public List<CreditPayInfoModel> getCreditPayInfos() {
		
        if (PatchDispatcher.getPatch(2045, 7) != null) {
            // The patch result is cast to the generic List unchecked, so its element types are not
            // verified here.
            return (List<CreditPayInfoModel>) PatchDispatcher.getPatch(2045, 7).dispatch(7, new Object[0], this);
        } else {
		    return creditPayInfos;
        }
	}

	public void setCreditPayInfos(List<CreditPayInfoModel> creditPayInfos) {
        
        if (PatchDispatcher.getPatch(2045, 8) != null) {
            // The list reference is passed to the patch as a single Object array element.
            PatchDispatcher.getPatch(2045, 8).dispatch(8, new Object[] { creditPayInfos }, this);
        } else {
		    this.creditPayInfos = creditPayInfos;
        }
	}
}
