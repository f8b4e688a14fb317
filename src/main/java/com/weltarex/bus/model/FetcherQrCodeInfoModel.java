/*
 * Holds a passenger name, a QR code string and an integer ticket check code. Every accessor first
 * consults PatchDispatcher under class id 834, with method ids 1 to 6, before touching its field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 代刷二维码数据及其他信息
 * 
 */
public class FetcherQrCodeInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String passenger_name;
	private String fetcher_qrcode;
	private int ticket_check_code;

	public String getPassenger_name() {
		return PatchDispatcher.getPatch(834, 1) != null ? (String)PatchDispatcher.getPatch(834, 1).dispatch(1, new Object[0], this):passenger_name;
	}

	public void setPassenger_name(String passenger_name) {
		if(PatchDispatcher.getPatch(834, 2) != null){PatchDispatcher.getPatch(834, 2).dispatch(2, new Object[]{passenger_name}, this);}else{
			this.passenger_name = passenger_name;
		}
	}

	public String getFetcher_qrcode() {
		return PatchDispatcher.getPatch(834, 3) != null ? (String)PatchDispatcher.getPatch(834, 3).dispatch(3, new Object[0], this):fetcher_qrcode;
	}

	public void setFetcher_qrcode(String fetcher_qrcode) {
		if(PatchDispatcher.getPatch(834, 4) != null){PatchDispatcher.getPatch(834, 4).dispatch(4, new Object[]{fetcher_qrcode}, this);}else{
			this.fetcher_qrcode = fetcher_qrcode;
		}
	}

	public int getTicket_check_code() {
		// A patch for this getter must return a non-null Integer, because the result is cast and
		// unboxed to int.
		return PatchDispatcher.getPatch(834, 5) != null ? ((Integer)PatchDispatcher.getPatch(834, 5).dispatch(5, new Object[0], this)).intValue():ticket_check_code;
	}

	public void setTicket_check_code(int ticket_check_code) {
		// The int is boxed with new Integer so it can travel in the Object array given to
		// dispatch; when patched, the field keeps its old value.
		if(PatchDispatcher.getPatch(834, 6) != null){PatchDispatcher.getPatch(834, 6).dispatch(6, new Object[]{new Integer(ticket_check_code)}, this);}else{
			this.ticket_check_code = ticket_check_code;
		}
	}

}
