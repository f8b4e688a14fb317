/*
 * Holds one passenger's name, type, birth, identity type, identity number and phone as strings in
 * a form Java serialization can write out. Each accessor first asks PatchDispatcher.getPatch for a
 * handler. The lookup key is a class number shared by all of this class's accessors plus the
 * accessor's own index. When a handler is returned, the call goes to it with the arguments in an
 * Object array and this object, and the plain field access is skipped. With no handler the
 * accessors are ordinary getters and setters, and no value is checked or converted.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SubPassengerModel implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized forms readable after fields change: fields
	 * absent from the stream read back as null, and stream fields this class no longer has are
	 * dropped.
	 */
	private static final long serialVersionUID = 1L;
	private String passengerName;
	private String passengerType;
	private String birth;
	private String identityType;
	private String identityNo;
	private String passengerPhone;
	
	public String getPassengerName() {
		// The number given to dispatch must match the one given to getPatch. Numbers run 1
		// to 12 in declaration order, odd for reads and even for writes, and renumbering would
		// send this call to another accessor's handler.
		if (PatchDispatcher.getPatch(3725, 1) != null) {
			// The returned Object is cast to String, so a handler result of any other type throws
			// ClassCastException, while a null result is passed back as is.
			return (String) PatchDispatcher.getPatch(3725, 1).dispatch(1,
					new Object[] {}, this);
		}
		// Without a handler this returns the stored value, which is null until setPassengerName
		// runs.
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(3725, 2) != null) {
			PatchDispatcher.getPatch(3725, 2).dispatch(2, new Object[] { passengerName },
					this);
		} else {
			// Reached only when no handler exists; when one does, this method leaves the field as
			// it was and passes the value to the handler instead.
			this.passengerName = passengerName;
		}
	}
	public String getPassengerType() {
		if (PatchDispatcher.getPatch(3725, 3) != null) {
			return (String) PatchDispatcher.getPatch(3725, 3).dispatch(3,
					new Object[] {}, this);
		}
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(3725, 4) != null) {
			PatchDispatcher.getPatch(3725, 4).dispatch(4, new Object[] { passengerType },
					this);
		} else {
			this.passengerType = passengerType;
		}
	}
	public String getBirth() {
		if (PatchDispatcher.getPatch(3725, 5) != null) {
			return (String) PatchDispatcher.getPatch(3725, 5).dispatch(5,
					new Object[] {}, this);
		}
		return birth;
	}
	public void setBirth(String birth) {
		if (PatchDispatcher.getPatch(3725, 6) != null) {
			PatchDispatcher.getPatch(3725, 6).dispatch(6, new Object[] { birth },
					this);
		} else {
			this.birth = birth;
		}
	}
	public String getIdentityType() {
		if (PatchDispatcher.getPatch(3725, 7) != null) {
			return (String) PatchDispatcher.getPatch(3725, 7).dispatch(7,
					new Object[] {}, this);
		}
		return identityType;
	}
	public void setIdentityType(String identityType) {
		if (PatchDispatcher.getPatch(3725, 8) != null) {
			PatchDispatcher.getPatch(3725, 8).dispatch(8, new Object[] { identityType },
					this);
		} else {
			this.identityType = identityType;
		}
	}
	public String getIdentityNo() {
		if (PatchDispatcher.getPatch(3725, 9) != null) {
			return (String) PatchDispatcher.getPatch(3725, 9).dispatch(9,
					new Object[] {}, this);
		}
		return identityNo;
	}
	public void setIdentityNo(String identityNo) {
		if (PatchDispatcher.getPatch(3725, 10) != null) {
			PatchDispatcher.getPatch(3725, 10).dispatch(10, new Object[] { identityNo },
					this);
		} else {
			this.identityNo = identityNo;
		}
	}
	public String getPassengerPhone() {
		if (PatchDispatcher.getPatch(3725, 11) != null) {
			return (String) PatchDispatcher.getPatch(3725, 11).dispatch(11,
					new Object[] {}, this);
		}
		return passengerPhone;
	}
	public void setPassengerPhone(String passengerPhone) {
		if (PatchDispatcher.getPatch(3725, 12) != null) {
			PatchDispatcher.getPatch(3725, 12).dispatch(12,
					new Object[] { passengerPhone }, this);
		} else {
			this.passengerPhone = passengerPhone;
		}
	}
}
