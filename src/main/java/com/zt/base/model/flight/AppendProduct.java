/*
 * Holds one product line for a flight order's details (title, price, unit, count and a remark page
 * URL) as a serializable bean. Each accessor, and toString, first asks PatchDispatcher for an
 * entry under class key 2138 and its own method number, forwarding the call when one exists.
 * toString prints only the title and the remark URL.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机票订单详情产品信息
 */
public class AppendProduct implements Serializable {

    /**
     * Explicit version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5229980647834263537L;
    private String productTitle;//产品标题
    /**
     * Starts at 0.0; no method here combines it with productNum into a total.
     */
    private double productPrice;//产品价格
    private String productUnit;//产品单位
    /**
     * Starts at 0 until setProductNum runs.
     */
    private int productNum;//产品数量
    private String productRemarkUrl;//产品备注信息h5 url

    public String getProductTitle() {
        if (PatchDispatcher.getPatch(2138, 1) != null) {
            return (String) PatchDispatcher.getPatch(2138, 1).dispatch(1, new Object[0], this);
        }
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        if (PatchDispatcher.getPatch(2138, 2) != null) {
            PatchDispatcher.getPatch(2138, 2).dispatch(2, new Object[]{productTitle}, this);
            // With a dispatcher entry the title is not stored, so getProductTitle and toString
            // still show the old one.
            return;
        }
        this.productTitle = productTitle;
    }

    public double getProductPrice() {
        if (PatchDispatcher.getPatch(2138, 3) != null) {
            // The cast unboxes a Double from dispatch; any other result type throws
            // ClassCastException.
            return (double) PatchDispatcher.getPatch(2138, 3).dispatch(3, new Object[0], this);
        }
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        if (PatchDispatcher.getPatch(2138, 4) != null) {
            // productPrice is autoboxed to Double to fit the Object array.
            PatchDispatcher.getPatch(2138, 4).dispatch(4, new Object[]{productPrice}, this);
            return;
        }
        this.productPrice = productPrice;
    }

    public String getProductUnit() {
        if (PatchDispatcher.getPatch(2138, 5) != null) {
            return (String) PatchDispatcher.getPatch(2138, 5).dispatch(5, new Object[0], this);
        }
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        if (PatchDispatcher.getPatch(2138, 6) != null) {
            PatchDispatcher.getPatch(2138, 6).dispatch(6, new Object[]{productUnit}, this);
            return;
        }
        this.productUnit = productUnit;
    }

    public int getProductNum() {
        if (PatchDispatcher.getPatch(2138, 7) != null) {
            // The cast unboxes an Integer; a null result throws NullPointerException.
            return (int) PatchDispatcher.getPatch(2138, 7).dispatch(7, new Object[0], this);
        }
        return productNum;
    }

    public void setProductNum(int productNum) {
        if (PatchDispatcher.getPatch(2138, 8) != null) {
            PatchDispatcher.getPatch(2138, 8).dispatch(8, new Object[]{productNum}, this);
            return;
        }
        this.productNum = productNum;
    }

    public String getProductRemarkUrl() {
        if (PatchDispatcher.getPatch(2138, 9) != null) {
            return (String) PatchDispatcher.getPatch(2138, 9).dispatch(9, new Object[0], this);
        }
        return productRemarkUrl;
    }

    public void setProductRemarkUrl(String productRemarkUrl) {
        if (PatchDispatcher.getPatch(2138, 10) != null) {
            PatchDispatcher.getPatch(2138, 10).dispatch(10, new Object[]{productRemarkUrl}, this);
            return;
        }
        this.productRemarkUrl = productRemarkUrl;
    }

    /**
     * toString reads the fields directly, so entries for the individual getters do not change its
     * output.
     */
    @Override
	public String toString() {
        if (PatchDispatcher.getPatch(2138, 11) != null) {
            return (String) PatchDispatcher.getPatch(2138, 11).dispatch(11, new Object[0], this);
        }
		// Price, unit and count are left out, and null fields print as the word null: a fresh
		// instance gives AppendProduct [productTitle=null, productRemarkUrl=null].
		return "AppendProduct [productTitle=" + productTitle
				+ ", productRemarkUrl=" + productRemarkUrl + "]";
	}


}
