/*
 * Holds one passenger's identity details, plus optional student details, as a serializable bean.
 * Each accessor first asks PatchDispatcher.getPatch for class number 6166 and an index unique to
 * that accessor. If that returns non-null, the call goes to dispatch with the same index, the
 * arguments packed into an Object array, and this instance. Otherwise the field is read or written
 * directly. Indexes follow method order rather than field order, with each getter odd and its
 * setter the next even number, from 1 to 16.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SubmitPassengerModel implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java from computing one from the class shape, so streams
	 * written before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String birthDay;// 出生日期

	private String expireDate;// 证件有效期

	private String identityNo;// 证件号

	private String identityType;// 证件类型

	private String nationality;// 国籍

	private String passengerName;// 证件用名

	private String passengerType;// 乘客类型

	/**
	 * SubmitStudentModel is itself Serializable, so serializing a passenger writes these nested
	 * details along with it. The field stays null until set.
	 */
	private SubmitStudentModel studentInfo;

	public String getNationality() {
		// nationality is declared fifth but takes indexes 1 and 2, because numbering follows
		// accessor order. A patch result is cast to String, so a patch that returns another type
		// throws ClassCastException here.
		if (PatchDispatcher.getPatch(6166, 1) != null) return (String) PatchDispatcher.getPatch(6166, 1).dispatch(1, new Object[0], this);
		return nationality;
	}

	public void setNationality(String nationality) {
		if (PatchDispatcher.getPatch(6166, 2) != null) {
			// On the patched path this method never assigns the field, so whatever is stored
			// depends entirely on the patch.
			PatchDispatcher.getPatch(6166, 2).dispatch(2, new Object[] { nationality }, this);
		} else {
			this.nationality = nationality;
		}
	}

	public String getExpireDate() {
		if (PatchDispatcher.getPatch(6166, 3) != null) return (String) PatchDispatcher.getPatch(6166, 3).dispatch(3, new Object[0], this);
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		if (PatchDispatcher.getPatch(6166, 4) != null) {
			PatchDispatcher.getPatch(6166, 4).dispatch(4, new Object[] { expireDate }, this);
		} else {
			this.expireDate = expireDate;
		}
	}

	public String getPassengerName() {
		// Same pattern at index 5. With no patch, the raw field comes back, which may be null if
		// it was never set.
		if (PatchDispatcher.getPatch(6166, 5) != null) return (String) PatchDispatcher.getPatch(6166, 5).dispatch(5, new Object[0], this);
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(6166, 6) != null) {
			PatchDispatcher.getPatch(6166, 6).dispatch(6, new Object[] { passengerName }, this);
		} else {
			this.passengerName = passengerName;
		}
	}

	public String getPassengerType() {
		if (PatchDispatcher.getPatch(6166, 7) != null) return (String) PatchDispatcher.getPatch(6166, 7).dispatch(7, new Object[0], this);
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(6166, 8) != null) {
			// Stores exactly what is passed, with no check against a set of passenger types.
			PatchDispatcher.getPatch(6166, 8).dispatch(8, new Object[] { passengerType }, this);
		} else {
			this.passengerType = passengerType;
		}
	}

	public String getIdentityType() {
		if (PatchDispatcher.getPatch(6166, 9) != null) return (String) PatchDispatcher.getPatch(6166, 9).dispatch(9, new Object[0], this);
		return identityType;
	}

	public void setIdentityType(String identityType) {
		if (PatchDispatcher.getPatch(6166, 10) != null) {
			PatchDispatcher.getPatch(6166, 10).dispatch(10, new Object[] { identityType }, this);
		} else {
			this.identityType = identityType;
		}
	}

	public String getIdentityNo() {
		if (PatchDispatcher.getPatch(6166, 11) != null) return (String) PatchDispatcher.getPatch(6166, 11).dispatch(11, new Object[0], this);
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		if (PatchDispatcher.getPatch(6166, 12) != null) {
			// Index 12 follows the getter's 11; both methods must keep that pairing for patches to
			// reach the right accessor.
			PatchDispatcher.getPatch(6166, 12).dispatch(12, new Object[] { identityNo }, this);
		} else {
			this.identityNo = identityNo;
		}
	}

	public String getBirthDay() {
		if (PatchDispatcher.getPatch(6166, 13) != null) return (String) PatchDispatcher.getPatch(6166, 13).dispatch(13, new Object[0], this);
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		if (PatchDispatcher.getPatch(6166, 14) != null) {
			// birthDay and expireDate are plain Strings, so no date format is enforced on either
			// path.
			PatchDispatcher.getPatch(6166, 14).dispatch(14, new Object[] { birthDay }, this);
		} else {
			this.birthDay = birthDay;
		}
	}

	public SubmitStudentModel getStudentInfo() {
		// The cast here is to SubmitStudentModel rather than String, matching this getter's return
		// type.
		if (PatchDispatcher.getPatch(6166, 15) != null) return (SubmitStudentModel) PatchDispatcher.getPatch(6166, 15).dispatch(15, new Object[0], this);
		return studentInfo;
	}

	public void setStudentInfo(SubmitStudentModel studentInfo) {
		if (PatchDispatcher.getPatch(6166, 16) != null) {
			// Passing null on the unpatched path clears the student details for this passenger.
			PatchDispatcher.getPatch(6166, 16).dispatch(16, new Object[] { studentInfo }, this);
		} else {
			this.studentInfo = studentInfo;
		}
	}

}
