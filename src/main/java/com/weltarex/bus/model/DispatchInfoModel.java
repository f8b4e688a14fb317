/*
 * Holds mailing details for an order: the receiver's name and mobile, plus three display strings
 * for the dispatch fee, receiver address and express company. All ten accessors follow one pattern
 * under PatchDispatcher class id 832. A registered patch for the method id takes over the call;
 * otherwise the plain field is read or written. Getters use ids 1, 3, 5, 7 and 9, and each setter
 * uses the next even id.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 邮寄信息
 * 
 */
public class DispatchInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Receiver;
	private String ReceiverMobile;
	private String DisplayDispatchTypeFee;
	private String DisplayDispatchReceiverAddress;
	private String DisplayDispatchExpressCompany;

	/**
	 * When a patch exists, its result is cast to String, so a result of any other type raises
	 * ClassCastException here.
	 */
	public String getReceiver() {
		return PatchDispatcher.getPatch(832, 1) != null ? (String)PatchDispatcher.getPatch(832, 1).dispatch(1, new Object[0], this):Receiver;
	}

	public void setReceiver(String receiver) {
		// When patched, the argument is handed to the patch in a one-element array and the field
		// is not assigned, so later unpatched reads see the old value.
		if(PatchDispatcher.getPatch(832, 2) != null){PatchDispatcher.getPatch(832, 2).dispatch(2, new Object[]{receiver}, this);}else{
			Receiver = receiver;
		}
	}

	public String getReceiverMobile() {
		return PatchDispatcher.getPatch(832, 3) != null ? (String)PatchDispatcher.getPatch(832, 3).dispatch(3, new Object[0], this):ReceiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		if(PatchDispatcher.getPatch(832, 4) != null){PatchDispatcher.getPatch(832, 4).dispatch(4, new Object[]{receiverMobile}, this);}else{
			ReceiverMobile = receiverMobile;
		}
	}

	/**
	 * The fee is kept as a display string, so no arithmetic is done on it here.
	 */
	public String getDisplayDispatchTypeFee() {
		return PatchDispatcher.getPatch(832, 5) != null ? (String)PatchDispatcher.getPatch(832, 5).dispatch(5, new Object[0], this):DisplayDispatchTypeFee;
	}

	public void setDisplayDispatchTypeFee(String displayDispatchTypeFee) {
		if(PatchDispatcher.getPatch(832, 6) != null){PatchDispatcher.getPatch(832, 6).dispatch(6, new Object[]{displayDispatchTypeFee}, this);}else{
			DisplayDispatchTypeFee = displayDispatchTypeFee;
		}
	}

	public String getDisplayDispatchReceiverAddress() {
		return PatchDispatcher.getPatch(832, 7) != null ? (String)PatchDispatcher.getPatch(832, 7).dispatch(7, new Object[0], this):DisplayDispatchReceiverAddress;
	}

	public void setDisplayDispatchReceiverAddress(
			String displayDispatchReceiverAddress) {
		if(PatchDispatcher.getPatch(832, 8) != null){PatchDispatcher.getPatch(832, 8).dispatch(8, new Object[]{displayDispatchReceiverAddress}, this);}else{
			DisplayDispatchReceiverAddress = displayDispatchReceiverAddress;
		}
	}

	public String getDisplayDispatchExpressCompany() {
		return PatchDispatcher.getPatch(832, 9) != null ? (String)PatchDispatcher.getPatch(832, 9).dispatch(9, new Object[0], this):DisplayDispatchExpressCompany;
	}

	public void setDisplayDispatchExpressCompany(
			String displayDispatchExpressCompany) {
		if(PatchDispatcher.getPatch(832, 10) != null){PatchDispatcher.getPatch(832, 10).dispatch(10, new Object[]{displayDispatchExpressCompany}, this);}else{
			DisplayDispatchExpressCompany = displayDispatchExpressCompany;
		}
	}

}
