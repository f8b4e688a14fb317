/*
 * Holds one student's details as a serializable bean: province and school by name and code,
 * student number, schooling length, entry year, depart and arrive stations by name and code, card
 * number, faculty and class. Each of the fourteen fields has a getter and setter that route
 * through PatchDispatcher under class number 6167 when getPatch returns non-null, and otherwise
 * touch the field directly. Indexes run from 1 to 28 in declaration order: province uses 1 and 2,
 * and className uses 27 and 28. Values are stored exactly as given, with no trimming, format or
 * null checks.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SubmitStudentModel implements Serializable {

	/**
	 * A fixed value keeps serialized student data readable across compatible edits, which matters
	 * because this object is serialized inside a passenger.
	 */
	private static final long serialVersionUID = 1L;

	private String province;
	/**
	 * The name and code fields are independent, so setting province leaves provinceCode untouched
	 * and callers must set both.
	 */
	private String provinceCode;
	private String schoolName;
	private String schoolCode;
	private String studentNumber;

	/**
	 * Both values are Strings, so the code enforces no numeric range or year format.
	 */
	private String schoolSystem;// 受教育年限
	private String schoolYear;// 入学年份
	private String departCity;// 发站
	private String arriveCity;// 到站
	/**
	 * These codes sit beside the station names above but are not derived from them; each pair is
	 * filled separately.
	 */
	private String departCityCode;// 发站
	private String arriveCityCode;// 到站
	/**
	 * Like every field here, it stays null until its setter runs on the unpatched path.
	 */
	private String cardNo;// 卡号

	private String faculty;// 院系;
	private String className;// 班级;

	public String getProvince() {
		// Trace: if getPatch(6167, 1) is null, the stored province is returned. If it is non-null,
		// dispatch(1, empty array, this) runs and its result is cast to String.
		if (PatchDispatcher.getPatch(6167, 1) != null) return (String) PatchDispatcher.getPatch(6167, 1).dispatch(1, new Object[0], this);
		return province;
	}

	public void setProvince(String province) {
		if (PatchDispatcher.getPatch(6167, 2) != null) {
			PatchDispatcher.getPatch(6167, 2).dispatch(2, new Object[] { province }, this);
		} else {
			// Reached only when no patch is registered for index 2; with a patch, the field keeps
			// its old value unless the patch changes it.
			this.province = province;
		}
	}

	public String getProvinceCode() {
		if (PatchDispatcher.getPatch(6167, 3) != null) return (String) PatchDispatcher.getPatch(6167, 3).dispatch(3, new Object[0], this);
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		if (PatchDispatcher.getPatch(6167, 4) != null) {
			PatchDispatcher.getPatch(6167, 4).dispatch(4, new Object[] { provinceCode }, this);
		} else {
			this.provinceCode = provinceCode;
		}
	}

	public String getSchoolName() {
		if (PatchDispatcher.getPatch(6167, 5) != null) return (String) PatchDispatcher.getPatch(6167, 5).dispatch(5, new Object[0], this);
		// Index 5 continues the odd-getter pattern; its setter below uses 6.
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		if (PatchDispatcher.getPatch(6167, 6) != null) {
			PatchDispatcher.getPatch(6167, 6).dispatch(6, new Object[] { schoolName }, this);
		} else {
			this.schoolName = schoolName;
		}
	}

	public String getSchoolCode() {
		if (PatchDispatcher.getPatch(6167, 7) != null) return (String) PatchDispatcher.getPatch(6167, 7).dispatch(7, new Object[0], this);
		return schoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		if (PatchDispatcher.getPatch(6167, 8) != null) {
			PatchDispatcher.getPatch(6167, 8).dispatch(8, new Object[] { schoolCode }, this);
		} else {
			this.schoolCode = schoolCode;
		}
	}

	public String getStudentNumber() {
		if (PatchDispatcher.getPatch(6167, 9) != null) return (String) PatchDispatcher.getPatch(6167, 9).dispatch(9, new Object[0], this);
		// The student number is kept as a String, so leading zeros are preserved.
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		if (PatchDispatcher.getPatch(6167, 10) != null) {
			PatchDispatcher.getPatch(6167, 10).dispatch(10, new Object[] { studentNumber }, this);
		} else {
			this.studentNumber = studentNumber;
		}
	}

	public String getSchoolSystem() {
		if (PatchDispatcher.getPatch(6167, 11) != null) return (String) PatchDispatcher.getPatch(6167, 11).dispatch(11, new Object[0], this);
		return schoolSystem;
	}

	public void setSchoolSystem(String schoolSystem) {
		if (PatchDispatcher.getPatch(6167, 12) != null) {
			PatchDispatcher.getPatch(6167, 12).dispatch(12, new Object[] { schoolSystem }, this);
		} else {
			// An empty string and null are stored as given, with no normalisation.
			this.schoolSystem = schoolSystem;
		}
	}

	public String getSchoolYear() {
		if (PatchDispatcher.getPatch(6167, 13) != null) return (String) PatchDispatcher.getPatch(6167, 13).dispatch(13, new Object[0], this);
		return schoolYear;
	}

	public void setSchoolYear(String schoolYear) {
		if (PatchDispatcher.getPatch(6167, 14) != null) {
			PatchDispatcher.getPatch(6167, 14).dispatch(14, new Object[] { schoolYear }, this);
		} else {
			this.schoolYear = schoolYear;
		}
	}

	public String getDepartCity() {
		if (PatchDispatcher.getPatch(6167, 15) != null) return (String) PatchDispatcher.getPatch(6167, 15).dispatch(15, new Object[0], this);
		// Indexes 15 to 22 cover the four station fields in declaration order: names first, then
		// codes.
		return departCity;
	}

	public void setDepartCity(String departCity) {
		if (PatchDispatcher.getPatch(6167, 16) != null) {
			PatchDispatcher.getPatch(6167, 16).dispatch(16, new Object[] { departCity }, this);
		} else {
			this.departCity = departCity;
		}
	}

	public String getArriveCity() {
		if (PatchDispatcher.getPatch(6167, 17) != null) return (String) PatchDispatcher.getPatch(6167, 17).dispatch(17, new Object[0], this);
		return arriveCity;
	}

	public void setArriveCity(String arriveCity) {
		if (PatchDispatcher.getPatch(6167, 18) != null) {
			PatchDispatcher.getPatch(6167, 18).dispatch(18, new Object[] { arriveCity }, this);
		} else {
			this.arriveCity = arriveCity;
		}
	}

	public String getDepartCityCode() {
		if (PatchDispatcher.getPatch(6167, 19) != null) return (String) PatchDispatcher.getPatch(6167, 19).dispatch(19, new Object[0], this);
		return departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if (PatchDispatcher.getPatch(6167, 20) != null) {
			PatchDispatcher.getPatch(6167, 20).dispatch(20, new Object[] { departCityCode }, this);
		} else {
			// The code is stored without any check against departCity.
			this.departCityCode = departCityCode;
		}
	}

	public String getArriveCityCode() {
		if (PatchDispatcher.getPatch(6167, 21) != null) return (String) PatchDispatcher.getPatch(6167, 21).dispatch(21, new Object[0], this);
		return arriveCityCode;
	}

	public void setArriveCityCode(String arriveCityCode) {
		if (PatchDispatcher.getPatch(6167, 22) != null) {
			PatchDispatcher.getPatch(6167, 22).dispatch(22, new Object[] { arriveCityCode }, this);
		} else {
			this.arriveCityCode = arriveCityCode;
		}
	}

	public String getCardNo() {
		if (PatchDispatcher.getPatch(6167, 23) != null) return (String) PatchDispatcher.getPatch(6167, 23).dispatch(23, new Object[0], this);
		// Index 23, so cardNo's setter takes 24.
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		if (PatchDispatcher.getPatch(6167, 24) != null) {
			PatchDispatcher.getPatch(6167, 24).dispatch(24, new Object[] { cardNo }, this);
		} else {
			this.cardNo = cardNo;
		}
	}

	public String getFaculty() {
		if (PatchDispatcher.getPatch(6167, 25) != null) return (String) PatchDispatcher.getPatch(6167, 25).dispatch(25, new Object[0], this);
		// A patch result is cast to String here, as in every getter of this class.
		return faculty;
	}

	public void setFaculty(String faculty) {
		if (PatchDispatcher.getPatch(6167, 26) != null) {
			PatchDispatcher.getPatch(6167, 26).dispatch(26, new Object[] { faculty }, this);
		} else {
			this.faculty = faculty;
		}
	}

	public String getClassName() {
		if (PatchDispatcher.getPatch(6167, 27) != null) return (String) PatchDispatcher.getPatch(6167, 27).dispatch(27, new Object[0], this);
		// Index 27 is the last odd index, belonging to the final field declared.
		return className;
	}

	public void setClassName(String className) {
		if (PatchDispatcher.getPatch(6167, 28) != null) {
			// Index 28 is the highest this class passes to PatchDispatcher.
			PatchDispatcher.getPatch(6167, 28).dispatch(28, new Object[] { className }, this);
		} else {
			this.className = className;
		}
	}

}
