/*
 * Describes one credit-pay option: a description link and text, a limit, a type, a title and
 * whether it is open or the default. It also turns the type into a display name. Accessors consult
 * PatchDispatcher entry 2044 with indexes 1 to 15 before touching any field. getPayTypeName is the
 * only method that computes a value instead of returning a field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CreditPayInfoModel implements Serializable {
	private String payDescribeUrl;
	/**
	 * An int that reads 0 until set; nothing here bounds it.
	 */
	private int payLimit;
	private String payType;
	private boolean isOpen;
	private boolean isDefault;
	private String payDescribe;
	private String payTitle;

	public String getPayDescribeUrl() {
		
        if (PatchDispatcher.getPatch(2044, 1) != null) {
            return (String) PatchDispatcher.getPatch(2044, 1).dispatch(1, new Object[0], this);
        } else {
		    return payDescribeUrl;
        }
	}

	public void setPayDescribeUrl(String payDescribeUrl) {
        
        if (PatchDispatcher.getPatch(2044, 2) != null) {
            PatchDispatcher.getPatch(2044, 2).dispatch(2, new Object[] { payDescribeUrl }, this);
        } else {
		    this.payDescribeUrl = payDescribeUrl;
        }
	}

	public int getPayLimit() {
		
        if (PatchDispatcher.getPatch(2044, 3) != null) {
            // The result is cast to Integer and unboxed, so a patch for index 3 must return a
            // non-null Integer.
            return (Integer) PatchDispatcher.getPatch(2044, 3).dispatch(3, new Object[0], this);
        } else {
		    return payLimit;
        }
	}

	public void setPayLimit(int payLimit) {
		
        if (PatchDispatcher.getPatch(2044, 4) != null) {
            // The limit is boxed into an Integer for the argument array.
            PatchDispatcher.getPatch(2044, 4).dispatch(4, new Object[] { new Integer(payLimit)}, this);
        } else {
		    this.payLimit = payLimit;
        }
	}

	public String getPayType() {
        
        if (PatchDispatcher.getPatch(2044, 5) != null) {
            return (String) PatchDispatcher.getPatch(2044, 5).dispatch(5, new Object[0], this);
        } else {
		    return payType;
        }
	}

	public void setPayType(String payType) {
        
        if (PatchDispatcher.getPatch(2044, 6) != null) {
            PatchDispatcher.getPatch(2044, 6).dispatch(6, new Object[] { payType }, this);
        } else {
		    this.payType = payType;
        }
	}

	public boolean isOpen() {
        
        if (PatchDispatcher.getPatch(2044, 7) != null) {
            // The result is cast to Boolean and unboxed by the boolean return type, so a null from
            // the patch throws NullPointerException.
            return (Boolean) PatchDispatcher.getPatch(2044, 7).dispatch(7, new Object[0], this);
        } else {
		    return isOpen;
        }
	}

	public void setIsOpen(boolean isOpen) {
        
        if (PatchDispatcher.getPatch(2044, 8) != null) {
            // The flag travels to the patch as a Byte, 1 for true and 0 for false, the same
            // encoding setIsDefault uses.
            PatchDispatcher.getPatch(2044, 8).dispatch(8, new Object[] { new Byte(isOpen?(byte)1:(byte)0)}, this);
        } else {
		    this.isOpen = isOpen;
        }
	}

	public boolean isDefault() {
		
        if (PatchDispatcher.getPatch(2044, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(2044, 9).dispatch(9, new Object[0], this);
        } else {
		    return isDefault;
        }
	}

	public void setIsDefault(boolean isDefault) {
		
        if (PatchDispatcher.getPatch(2044, 10) != null) {
            PatchDispatcher.getPatch(2044, 10).dispatch(10, new Object[] { new Byte(isDefault?(byte)1:(byte)0)}, this);
        } else {
		    this.isDefault = isDefault;
        }
	}

	public String getPayDescribe() {
        
        if (PatchDispatcher.getPatch(2044, 11) != null) {
            return (String) PatchDispatcher.getPatch(2044, 11).dispatch(11, new Object[0], this);
        } else {
		    return payDescribe;
        }
	}

	public void setPayDescribe(String payDescribe) {
		
        if (PatchDispatcher.getPatch(2044, 12) != null) {
            PatchDispatcher.getPatch(2044, 12).dispatch(12, new Object[] { payDescribe }, this);
        } else {
		    this.payDescribe = payDescribe;
        }
	}

	public String getPayTitle() {
        
        if (PatchDispatcher.getPatch(2044, 13) != null) {
            return (String) PatchDispatcher.getPatch(2044, 13).dispatch(13, new Object[0], this);
        } else {
		    return payTitle;
        }
	}

	public void setPayTitle(String payTitle) {
		
        if (PatchDispatcher.getPatch(2044, 14) != null) {
            PatchDispatcher.getPatch(2044, 14).dispatch(14, new Object[] { payTitle }, this);
        } else {
		    this.payTitle = payTitle;
        }
	}

	public String getPayTypeName() {
		
		if (PatchDispatcher.getPatch(2044, 15) != null) {
            return (String) PatchDispatcher.getPatch(2044, 15).dispatch(15, new Object[0], this);
        } else {
    		// Starts as an empty string, so any payType other than the two matched below gives an
    		// empty label.
    		String strPayName = "";
    		// equalsIgnoreCase lets "WeiXin" or "WEIXIN" match as well. payType must be non-null,
    		// since calling a method on null throws NullPointerException.
    		if (payType.equalsIgnoreCase("weixin"))
    			strPayName = "微信免密支付";
    		else if (payType.equalsIgnoreCase("alipay"))
    			strPayName = "支付宝免密支付";
    		return strPayName;
        }
	}

}
