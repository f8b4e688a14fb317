/*
 * Holds the data needed to start a payment: several per-channel payment strings, a goods id, a
 * token, a tip string and a WXPayReq object, plus a nested PayType enum. Each getter and setter
 * first asks PatchDispatcher.getPatch for class number 2088 and its own method index, numbered 1
 * to 16 in declaration order. A non-null result takes over the call through dispatch, and the
 * field is then left untouched. Otherwise the accessor reads or writes its field directly with no
 * checks, so nulls are stored and returned as given.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 调用支付的需要的数据
 * Package: com.zt.base.model 
 */
public class PayInfoModel implements Serializable {

   
    /**
     * Fixed at 1 so Java serialization keeps accepting streams written before compatible edits to
     * this class; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String alipayInfo;
    private String bankPayInfo;
    private String qqPayInfo;
    private String alipayWapInfo;
    private String goodsId;
    private String token;
    private String wxPayTip;
    private WXPayReq weixinPayInfo;
    /**
     * The four constants are declared in this order, so ordinal() runs from 0 for weixin to 3 for
     * ctripcredit; reordering them changes those numbers.
     */
    public enum PayType{
        weixin,alipay,ctripbank,ctripcredit;
    }
    public String getAlipayInfo() {
		// getPatch is called twice, once to test and once to dispatch, and the dispatch result is
		// cast to String, so a patch returning another type raises ClassCastException here.
		if (PatchDispatcher.getPatch(2088, 1) != null) return (String) PatchDispatcher.getPatch(2088, 1).dispatch(1, new Object[]{}, this);
        return alipayInfo;
    }
    public void setAlipayInfo(String alipayInfo) {
		if (PatchDispatcher.getPatch(2088, 2) != null) {
			// Setter patches receive the new value in a one-element array along with this, and the
			// early return skips the field write.
			PatchDispatcher.getPatch(2088, 2).dispatch(2, new Object[]{alipayInfo}, this);
			return;
		}
        this.alipayInfo = alipayInfo;
    }
    public String getBankPayInfo() {
		if (PatchDispatcher.getPatch(2088, 3) != null) return (String) PatchDispatcher.getPatch(2088, 3).dispatch(3, new Object[]{}, this);
        return bankPayInfo;
    }
    public void setBankPayInfo(String bankPayInfo) {
		if (PatchDispatcher.getPatch(2088, 4) != null) {
			PatchDispatcher.getPatch(2088, 4).dispatch(4, new Object[]{bankPayInfo}, this);
			return;
		}
        this.bankPayInfo = bankPayInfo;
    }
    public String getQqPayInfo() {
		if (PatchDispatcher.getPatch(2088, 5) != null) return (String) PatchDispatcher.getPatch(2088, 5).dispatch(5, new Object[]{}, this);
        return qqPayInfo;
    }
    public void setQqPayInfo(String qqPayInfo) {
		if (PatchDispatcher.getPatch(2088, 6) != null) {
			PatchDispatcher.getPatch(2088, 6).dispatch(6, new Object[]{qqPayInfo}, this);
			return;
		}
        this.qqPayInfo = qqPayInfo;
    }
    public WXPayReq getWeixinPayInfo() {
		// Cast to WXPayReq rather than String, since index 7 belongs to this getter.
		if (PatchDispatcher.getPatch(2088, 7) != null) return (WXPayReq) PatchDispatcher.getPatch(2088, 7).dispatch(7, new Object[]{}, this);
        return weixinPayInfo;
    }
    public void setWeixinPayInfo(WXPayReq weixinPayInfo) {
		if (PatchDispatcher.getPatch(2088, 8) != null) {
			PatchDispatcher.getPatch(2088, 8).dispatch(8, new Object[]{weixinPayInfo}, this);
			return;
		}
        this.weixinPayInfo = weixinPayInfo;
    }
    public String getAlipayWapInfo() {
		if (PatchDispatcher.getPatch(2088, 9) != null) return (String) PatchDispatcher.getPatch(2088, 9).dispatch(9, new Object[]{}, this);
        return alipayWapInfo;
    }
    public void setAlipayWapInfo(String alipayWapInfo) {
		if (PatchDispatcher.getPatch(2088, 10) != null) {
			PatchDispatcher.getPatch(2088, 10).dispatch(10, new Object[]{alipayWapInfo}, this);
			return;
		}
        this.alipayWapInfo = alipayWapInfo;
    }
    public String getGoodsId() {
		if (PatchDispatcher.getPatch(2088, 11) != null) return (String) PatchDispatcher.getPatch(2088, 11).dispatch(11, new Object[]{}, this);
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
		if (PatchDispatcher.getPatch(2088, 12) != null) {
			PatchDispatcher.getPatch(2088, 12).dispatch(12, new Object[]{goodsId}, this);
			return;
		}
        this.goodsId = goodsId;
    }
    public String getToken() {
		if (PatchDispatcher.getPatch(2088, 13) != null) return (String) PatchDispatcher.getPatch(2088, 13).dispatch(13, new Object[]{}, this);
        return token;
    }
    public void setToken(String token) {
		if (PatchDispatcher.getPatch(2088, 14) != null) {
			PatchDispatcher.getPatch(2088, 14).dispatch(14, new Object[]{token}, this);
			return;
		}
        this.token = token;
    }
	public String getWxPayTip() {
		if (PatchDispatcher.getPatch(2088, 15) != null) return (String) PatchDispatcher.getPatch(2088, 15).dispatch(15, new Object[]{}, this);
		return wxPayTip;
	}
	public void setWxPayTip(String wxPayTip) {
		if (PatchDispatcher.getPatch(2088, 16) != null) {
			PatchDispatcher.getPatch(2088, 16).dispatch(16, new Object[]{wxPayTip}, this);
			return;
		}
		this.wxPayTip = wxPayTip;
	}


}
