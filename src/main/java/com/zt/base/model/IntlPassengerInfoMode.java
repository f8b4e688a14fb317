/*
 * Serializable bean of nine String properties, each reached through an accessor that checks for a
 * patch under class id 2062 before using its field. Getters take the odd indexes 1 to 17 and
 * setters the even indexes 2 to 18, in declaration order. Every value is kept as raw text, so
 * codes, dates and phone numbers are neither parsed nor validated here, and null stays null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class IntlPassengerInfoMode implements Serializable {
	/**
	 * A fixed value keeps serialized instances loadable after compatible changes, with any added
	 * field reading back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**乘客名字**/
	private String passengerName;
	/**证件类型代码**/
	private String identityType;
	/**证件号码**/
	private String identityNo;
	/**乘客类型代码**/
	private String passengerType;
	/**乘客手机**/
	private String passengerPhone;
	/** 证件过期日	 * */
	private String cardTimeLimit;
	/** 生日	 * */
	private String birth;
	/** 国籍	 * */
	private String nationality;
	/** 性别	 * */
	private String gender;

	public String getPassengerName() {
		if (PatchDispatcher.getPatch(2062, 1) != null) {
			// A registered patch replaces the getter completely, and its result is cast to String,
			// so a wrong type fails here with ClassCastException.
			return (String) PatchDispatcher.getPatch(2062, 1).dispatch(1, new Object[0], this);
		}
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(2062, 2) != null) {
			// The early return skips the assignment, so the stored name stays as it was whenever a
			// patch takes the call.
			PatchDispatcher.getPatch(2062, 2).dispatch(2, new Object[]{passengerName}, this);
			return;
		}
		this.passengerName = passengerName;
	}

	public String getIdentityType() {
		if (PatchDispatcher.getPatch(2062, 3) != null) {
			// The code string is returned exactly as stored; mapping it to a meaning happens
			// outside this class.
			return (String) PatchDispatcher.getPatch(2062, 3).dispatch(3, new Object[0], this);
		}
		return identityType;
	}

	public void setIdentityType(String identityType) {
		if (PatchDispatcher.getPatch(2062, 4) != null) {
			PatchDispatcher.getPatch(2062, 4).dispatch(4, new Object[]{identityType}, this);
			return;
		}
		this.identityType = identityType;
	}

	public String getIdentityNo() {
		if (PatchDispatcher.getPatch(2062, 5) != null) {
			return (String) PatchDispatcher.getPatch(2062, 5).dispatch(5, new Object[0], this);
		}
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		if (PatchDispatcher.getPatch(2062, 6) != null) {
			PatchDispatcher.getPatch(2062, 6).dispatch(6, new Object[]{identityNo}, this);
			return;
		}
		this.identityNo = identityNo;
	}

	public String getPassengerType() {
		if (PatchDispatcher.getPatch(2062, 7) != null) {
			return (String) PatchDispatcher.getPatch(2062, 7).dispatch(7, new Object[0], this);
		}
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(2062, 8) != null) {
			PatchDispatcher.getPatch(2062, 8).dispatch(8, new Object[]{passengerType}, this);
			return;
		}
		this.passengerType = passengerType;
	}

	public String getPassengerPhone() {
		if (PatchDispatcher.getPatch(2062, 9) != null) {
			return (String) PatchDispatcher.getPatch(2062, 9).dispatch(9, new Object[0], this);
		}
		return passengerPhone;
	}

	public void setPassengerPhone(String passengerPhone) {
		if (PatchDispatcher.getPatch(2062, 10) != null) {
			PatchDispatcher.getPatch(2062, 10).dispatch(10, new Object[]{passengerPhone}, this);
			return;
		}
		this.passengerPhone = passengerPhone;
	}

	public String getCardTimeLimit() {
		if (PatchDispatcher.getPatch(2062, 11) != null) {
			// The stored text comes back unchanged, so comparing two such values with String
			// methods compares characters, not dates.
			return (String) PatchDispatcher.getPatch(2062, 11).dispatch(11, new Object[0], this);
		}
		return cardTimeLimit;
	}

	public void setCardTimeLimit(String cardTimeLimit) {
		if (PatchDispatcher.getPatch(2062, 12) != null) {
			PatchDispatcher.getPatch(2062, 12).dispatch(12, new Object[]{cardTimeLimit}, this);
			return;
		}
		this.cardTimeLimit = cardTimeLimit;
	}

	public String getBirth() {
		if (PatchDispatcher.getPatch(2062, 13) != null) {
			return (String) PatchDispatcher.getPatch(2062, 13).dispatch(13, new Object[0], this);
		}
		return birth;
	}

	public void setBirth(String birth) {
		if (PatchDispatcher.getPatch(2062, 14) != null) {
			// The value travels to the patch in a one-element Object array, in the same position
			// as the parameter.
			PatchDispatcher.getPatch(2062, 14).dispatch(14, new Object[]{birth}, this);
			return;
		}
		this.birth = birth;
	}

	public String getNationality() {
		if (PatchDispatcher.getPatch(2062, 15) != null) {
			return (String) PatchDispatcher.getPatch(2062, 15).dispatch(15, new Object[0], this);
		}
		return nationality;
	}

	public void setNationality(String nationality) {
		if (PatchDispatcher.getPatch(2062, 16) != null) {
			// Without a patch, the text is stored as given; no check against any list of values is
			// made.
			PatchDispatcher.getPatch(2062, 16).dispatch(16, new Object[]{nationality}, this);
			return;
		}
		this.nationality = nationality;
	}

	public String getGender() {
		if (PatchDispatcher.getPatch(2062, 17) != null) {
			return (String) PatchDispatcher.getPatch(2062, 17).dispatch(17, new Object[0], this);
		}
		return gender;
	}

	public void setGender(String gender) {
		if (PatchDispatcher.getPatch(2062, 18) != null) {
			PatchDispatcher.getPatch(2062, 18).dispatch(18, new Object[]{gender}, this);
			return;
		}
		// As in every setter here, null and empty strings are stored without checks.
		this.gender = gender;
	}

}
