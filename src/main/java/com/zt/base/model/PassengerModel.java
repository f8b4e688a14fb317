/*
 * Holds one traveller record for ticket booking. The record covers the identity document, the
 * Chinese and English names, the ticket type, the purchase status, contact details and
 * student-discount details. It implements ICommonPassenger so that generic passenger lists can
 * read its name and ticket type. Every method except hashCode first asks
 * PatchDispatcher.getPatch(2087, n) with its own index n; when that is non-null, the call and its
 * arguments go to dispatch instead of the method's own body. Identity is the key built by
 * generateKey, shared by equals and hashCode and cached once built. getIdType classifies the
 * free-text passportType, while the is...Card checks read the separately set passportTypeCode and
 * passportTypeSubCode.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.ICommonPassenger;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, and Cloneable so that clone can rely on Object.clone
 * for a field-by-field shallow copy.
 */
public class PassengerModel implements ICommonPassenger, Serializable ,Cloneable{

	private static final long serialVersionUID = 1L;
	/**
	 * Ticket-type labels are matched by substring, not equality; getPassengerBirth skips its
	 * ID-card derivation when passengerType contains TYPE_CHILD.
	 */
	public static final String TYPE_CHILD = "儿童票";//儿童票
	public static final String TYPE_STUDENT = "学生票"; //学生票
	public static final String TYPE_ADULT = "成人票"; //成人票
	public static final String TYPE_BABY = "婴儿票"; //婴儿票
	public static final String TYPE_TAKE_CHILD = "携童票"; //携带小孩
	/**
	 * Gender codes; getGenderName compares the stored gender with GENDER_MAN ignoring case.
	 */
	public static final String GENDER_MAN = "M";
	public static final String GENDER_WOMAN = "F";
	public static final String GENDER_UNKNOW = "U";

	private String user; // 所属用户
	private String passengerID;// 乘机人标识
	private String passengerType;// 乘机人的类型 对应票
	private String passengerName;// 乘机人姓名
	private String passportType;// 证件类型
	private String passportCode;// 证件号码
	private String passengerBirth;
	private String buyNote;// 购票备注
	private int buyFlag;
	private String buyFlagDesc;// 以文字信息提示用户乘机人的购买状态
	/**
	 * Cached identity string. It stays null until generateKey builds it or setKey sets it, and
	 * once non-empty it is never rebuilt, so later edits to the document or names do not change
	 * equals or hashCode.
	 */
	private String key;
	private String passengerHeight;
	/**
	 * Kept without a leading '#', since getBuyColor adds one when read.
	 */
	private String buyColor;
	private String identity_name;
	private String mobile;// 手机号
	private String passengerENFirstName; //乘机人英文姓
	private String passengerENLastName; //乘机人英文名
	private String gender; //性别
	private String nationality; //国籍
	private String cardTimeLimit; //证件有效期
	private String ticketType; //票种
	/**
	 * Starts as the empty string, so getSource returns "" rather than null until a setter call
	 * assigns something else.
	 */
	private String source = ""; //当前模块
	private boolean isUseENName; //是否使用英文姓名

	private String school_name; //学校名字
	private String school_code; //学校代码
	private String school_province; //学校所在省
	private String school_province_name; //学校所在省名字
	private String school_department; //院系
	private String school_class; //班级
	private String school_id; //学号
	private String school_system; //学制
	private String school_enter_year; //入学年份
	private String school_preference_no; //优惠卡号
	private String school_preference_from_name; //优惠区间--始发名字
	private String school_preference_from; //优惠区间--始发code
	private String school_preference_to_name; //优惠区间--目的地名字
	private String school_preference_to; //优惠区间--目的地code

	private boolean studentTypeToAdult=false;//证明学生类型变成成人类型

	public String getSource() {
		// getPatch is called up to twice, once to test and once to dispatch, here with index 1 and
		// an empty argument array; the result of dispatch is cast to String.
		if (PatchDispatcher.getPatch(2087, 1) != null) {
			return (String) PatchDispatcher.getPatch(2087, 1).dispatch(1, new Object[0], this);
		}
		return source;
	}

	public void setSource(String source) {
		// When a dispatch target exists the field is left unchanged; only the else branch stores
		// the value, and every setter below follows this shape.
		if (PatchDispatcher.getPatch(2087, 2) != null) {
			PatchDispatcher.getPatch(2087, 2).dispatch(2, new Object[]{source}, this);
		}else {
			this.source = source;
		}
	}

	/**
	 * Joins first and last English names as "first/last", so ZHANG and SAN give "ZHANG/SAN"; if
	 * either is empty by StringUtil.strIsEmpty the result is "" rather than half a name.
	 */
	public String getEnglishName(){
		if (PatchDispatcher.getPatch(2087, 3) != null) {
			return (String) PatchDispatcher.getPatch(2087, 3).dispatch(3, new Object[0], this);
		}
		if (!StringUtil.strIsEmpty(passengerENFirstName)&&!StringUtil.strIsEmpty(passengerENLastName)){
			return passengerENFirstName+"/"+passengerENLastName;
		}else {
			return "";
		}
	}



	public boolean isStudentTypeToAdult() {
		if (PatchDispatcher.getPatch(2087, 4) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 4).dispatch(4, new Object[0], this);
		}
		return studentTypeToAdult;
	}

	public void setStudentTypeToAdult(boolean studentTypeToAdult) {
		if (PatchDispatcher.getPatch(2087, 5) != null) {
			// The boolean reaches dispatch as a Byte, 1 for true and 0 for false, not as a
			// Boolean.
			PatchDispatcher.getPatch(2087, 5).dispatch(5, new Object[]{new Byte(studentTypeToAdult ? (byte) 1 : (byte) 0)}, this);
		}else {
			this.studentTypeToAdult = studentTypeToAdult;
		}
	}

	public String getSchool_name() {
		if (PatchDispatcher.getPatch(2087, 6) != null) {
			return (String) PatchDispatcher.getPatch(2087, 6).dispatch(6, new Object[0], this);
		}
		return school_name;
	}

	public void setSchool_name(String school_name) {
		if (PatchDispatcher.getPatch(2087, 7) != null) {
			PatchDispatcher.getPatch(2087, 7).dispatch(7, new Object[]{school_name}, this);
		}else {
			this.school_name = school_name;
		}
	}

	public String getSchool_code() {
		if (PatchDispatcher.getPatch(2087, 8) != null) {
			return (String) PatchDispatcher.getPatch(2087, 8).dispatch(8, new Object[0], this);
		}
		return school_code;
	}

	public void setSchool_code(String school_code) {
		if (PatchDispatcher.getPatch(2087, 9) != null) {
			PatchDispatcher.getPatch(2087, 9).dispatch(9, new Object[]{school_code}, this);
		}else {
			this.school_code = school_code;
		}
	}

	public String getSchool_province() {
		if (PatchDispatcher.getPatch(2087, 10) != null) {
			return (String) PatchDispatcher.getPatch(2087, 10).dispatch(10, new Object[0], this);
		}
		return school_province;
	}

	public void setSchool_province(String school_province) {
		if (PatchDispatcher.getPatch(2087, 11) != null) {
			PatchDispatcher.getPatch(2087, 11).dispatch(11, new Object[]{school_province}, this);
		}else {
			this.school_province = school_province;
		}
	}

	public String getSchool_province_name() {
		if (PatchDispatcher.getPatch(2087, 12) != null) {
			return (String) PatchDispatcher.getPatch(2087, 12).dispatch(12, new Object[0], this);
		}
		return school_province_name;
	}

	public void setSchool_province_name(String school_province_name) {
		if (PatchDispatcher.getPatch(2087, 13) != null) {
			PatchDispatcher.getPatch(2087, 13).dispatch(13, new Object[]{school_province_name}, this);
		}else {
			this.school_province_name = school_province_name;
		}
	}

	public String getSchool_department() {
		if (PatchDispatcher.getPatch(2087, 14) != null) {
			return (String) PatchDispatcher.getPatch(2087, 14).dispatch(14, new Object[0], this);
		}
		return school_department;
	}

	public void setSchool_department(String school_department) {
		if (PatchDispatcher.getPatch(2087, 15) != null) {
			PatchDispatcher.getPatch(2087, 15).dispatch(15, new Object[]{school_department}, this);
		}else {
			this.school_department = school_department;
		}
	}

	public String getSchool_class() {
		if (PatchDispatcher.getPatch(2087, 16) != null) {
			return (String) PatchDispatcher.getPatch(2087, 16).dispatch(16, new Object[0], this);
		}
		return school_class;
	}

	public void setSchool_class(String school_class) {
		if (PatchDispatcher.getPatch(2087, 17) != null) {
			PatchDispatcher.getPatch(2087, 17).dispatch(17, new Object[]{school_class}, this);
		}else {
			this.school_class = school_class;
		}
	}

	public String getSchool_id() {
		if (PatchDispatcher.getPatch(2087, 18) != null) {
			return (String) PatchDispatcher.getPatch(2087, 18).dispatch(18, new Object[0], this);
		}
		return school_id;
	}

	public void setSchool_id(String school_id) {
		if (PatchDispatcher.getPatch(2087, 19) != null) {
			PatchDispatcher.getPatch(2087, 19).dispatch(19, new Object[]{school_id}, this);
		}else {
			this.school_id = school_id;
		}
	}

	public String getSchool_system() {
		if (PatchDispatcher.getPatch(2087, 20) != null) {
			return (String) PatchDispatcher.getPatch(2087, 20).dispatch(20, new Object[0], this);
		}
		return school_system;
	}

	public void setSchool_system(String school_system) {
		if (PatchDispatcher.getPatch(2087, 21) != null) {
			PatchDispatcher.getPatch(2087, 21).dispatch(21, new Object[]{school_system}, this);
		}else {
			this.school_system = school_system;
		}
	}


	public String getSchool_enter_year() {
		if (PatchDispatcher.getPatch(2087, 22) != null) {
			return (String) PatchDispatcher.getPatch(2087, 22).dispatch(22, new Object[0], this);
		}
		return school_enter_year;
	}

	public void setSchool_enter_year(String school_enter_year) {
		if (PatchDispatcher.getPatch(2087, 23) != null) {
			PatchDispatcher.getPatch(2087, 23).dispatch(23, new Object[]{school_enter_year}, this);
		}else {
			this.school_enter_year = school_enter_year;
		}
	}

	public String getSchool_preference_no() {
		if (PatchDispatcher.getPatch(2087, 24) != null) {
			return (String) PatchDispatcher.getPatch(2087, 24).dispatch(24, new Object[0], this);
		}
		return school_preference_no;
	}

	public void setSchool_preference_no(String school_preference_no) {
		if (PatchDispatcher.getPatch(2087, 25) != null) {
			PatchDispatcher.getPatch(2087, 25).dispatch(25, new Object[]{school_preference_no}, this);
		}else {
			this.school_preference_no = school_preference_no;
		}
	}

	public String getSchool_preference_from_name() {
		if (PatchDispatcher.getPatch(2087, 26) != null) {
			return (String) PatchDispatcher.getPatch(2087, 26).dispatch(26, new Object[0], this);
		}
		return school_preference_from_name;
	}

	public void setSchool_preference_from_name(String school_preference_from_name) {
		if (PatchDispatcher.getPatch(2087, 27) != null) {
			PatchDispatcher.getPatch(2087, 27).dispatch(27, new Object[]{school_preference_from_name}, this);
		}else {
			this.school_preference_from_name = school_preference_from_name;
		}
	}

	public String getSchool_preference_from() {
		if (PatchDispatcher.getPatch(2087, 28) != null) {
			return (String) PatchDispatcher.getPatch(2087, 28).dispatch(28, new Object[0], this);
		}
		return school_preference_from;
	}

	public void setSchool_preference_from(String school_preference_from) {
		if (PatchDispatcher.getPatch(2087, 29) != null) {
			PatchDispatcher.getPatch(2087, 29).dispatch(29, new Object[]{school_preference_from}, this);
		}else {
			this.school_preference_from = school_preference_from;
		}
	}

	public String getSchool_preference_to_name() {
		if (PatchDispatcher.getPatch(2087, 30) != null) {
			return (String) PatchDispatcher.getPatch(2087, 30).dispatch(30, new Object[0], this);
		}
		return school_preference_to_name;
	}

	public void setSchool_preference_to_name(String school_preference_to_name) {
		if (PatchDispatcher.getPatch(2087, 31) != null) {
			PatchDispatcher.getPatch(2087, 31).dispatch(31, new Object[]{school_preference_to_name}, this);
		}else {
			this.school_preference_to_name = school_preference_to_name;
		}
	}

	public String getSchool_preference_to() {
		if (PatchDispatcher.getPatch(2087, 32) != null) {
			return (String) PatchDispatcher.getPatch(2087, 32).dispatch(32, new Object[0], this);
		}
		return school_preference_to;
	}

	public void setSchool_preference_to(String school_preference_to) {
		if (PatchDispatcher.getPatch(2087, 33) != null) {
			PatchDispatcher.getPatch(2087, 33).dispatch(33, new Object[]{school_preference_to}, this);
		}else {
			this.school_preference_to = school_preference_to;
		}
	}

	public PassengerModel clone(){
		if (PatchDispatcher.getPatch(2087, 34) != null) {
			return (PassengerModel) PatchDispatcher.getPatch(2087, 34).dispatch(34, new Object[0], this);
		}
	    // Object.clone copies field references, so the copy shares the original's String values
	    // and any key already cached, and generateKey on the clone returns that inherited key even
	    // if its names are changed afterwards.
	    PassengerModel  o = null;
	    try
	    {
	        o = (PassengerModel) super.clone();
	    } catch (CloneNotSupportedException e)
	    {
	        // If the copy fails, the stack trace is printed and the method returns null.
	        e.printStackTrace();
	    }
	    return o;
	}



	public int getBuyFlag() {
		if (PatchDispatcher.getPatch(2087, 35) != null) {
			return (int) PatchDispatcher.getPatch(2087, 35).dispatch(35, new Object[0], this);
		}
		return buyFlag;
	}

	public void setBuyFlag(int buyFlag) {
		if (PatchDispatcher.getPatch(2087, 36) != null) {
			// buyFlag is autoboxed to an Integer for the argument array.
			PatchDispatcher.getPatch(2087, 36).dispatch(36, new Object[]{buyFlag}, this);
		}else {
			this.buyFlag = buyFlag;
		}
	}

	public String getBuyFlagDesc() {
		if (PatchDispatcher.getPatch(2087, 37) != null) {
			return (String) PatchDispatcher.getPatch(2087, 37).dispatch(37, new Object[0], this);
		}
		return buyFlagDesc;
	}

	public void setBuyFlagDesc(String buyFlagDesc) {
		if (PatchDispatcher.getPatch(2087, 38) != null) {
			PatchDispatcher.getPatch(2087, 38).dispatch(38, new Object[]{buyFlagDesc}, this);
		}else {
			this.buyFlagDesc = buyFlagDesc;
		}
	}

	public String getBuyNote() {
		if (PatchDispatcher.getPatch(2087, 39) != null) {
			return (String) PatchDispatcher.getPatch(2087, 39).dispatch(39, new Object[0], this);
		}
		return buyNote;
	}

	public void setBuyNote(String buyNote) {
		if (PatchDispatcher.getPatch(2087, 40) != null) {
			PatchDispatcher.getPatch(2087, 40).dispatch(40, new Object[]{buyNote}, this);
		}else {
			this.buyNote = buyNote;
		}
	}

	public String getPassengerID() {
		if (PatchDispatcher.getPatch(2087, 41) != null) {
			return (String) PatchDispatcher.getPatch(2087, 41).dispatch(41, new Object[0], this);
		}
		return passengerID;
	}

	public void setPassengerID(String passengerID) {
		if (PatchDispatcher.getPatch(2087, 42) != null) {
			PatchDispatcher.getPatch(2087, 42).dispatch(42, new Object[]{passengerID}, this);
		}else {
			this.passengerID = passengerID;
		}
	}

	public String getUser() {
		if (PatchDispatcher.getPatch(2087, 43) != null) {
			return (String) PatchDispatcher.getPatch(2087, 43).dispatch(43, new Object[0], this);
		}
		return user;
	}

	public void setUser(String user) {
		if (PatchDispatcher.getPatch(2087, 44) != null) {
			PatchDispatcher.getPatch(2087, 44).dispatch(44, new Object[]{user}, this);
		}else {
			this.user = user;
		}
	}

	public String getPassengerType() {
		if (PatchDispatcher.getPatch(2087, 45) != null) {
			return (String) PatchDispatcher.getPatch(2087, 45).dispatch(45, new Object[0], this);
		}
		return passengerType;
	}

	/**
	 * Changing the type decides whether getPassengerBirth derives the birth date from the document
	 * number; it does not touch studentTypeToAdult.
	 */
	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(2087, 46) != null) {
			PatchDispatcher.getPatch(2087, 46).dispatch(46, new Object[]{passengerType}, this);
		}else {
			this.passengerType = passengerType;
		}
	}

	public String getPassengerName() {
		if (PatchDispatcher.getPatch(2087, 47) != null) {
			return (String) PatchDispatcher.getPatch(2087, 47).dispatch(47, new Object[0], this);
		}
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(2087, 48) != null) {
			PatchDispatcher.getPatch(2087, 48).dispatch(48, new Object[]{passengerName}, this);
		}else {
			this.passengerName = passengerName;
		}
	}

	public String getPassportType() {
		if (PatchDispatcher.getPatch(2087, 49) != null) {
			return (String) PatchDispatcher.getPatch(2087, 49).dispatch(49, new Object[0], this);
		}
		return passportType;
	}

	public void setPassportType(String passportType) {
		if (PatchDispatcher.getPatch(2087, 50) != null) {
			PatchDispatcher.getPatch(2087, 50).dispatch(50, new Object[]{passportType}, this);
		}else {
			this.passportType = passportType;
		}
	}

	public String getPassportCode() {
		if (PatchDispatcher.getPatch(2087, 51) != null) {
			return (String) PatchDispatcher.getPatch(2087, 51).dispatch(51, new Object[0], this);
		}
		return passportCode;
	}

	/**
	 * If the key was already generated, a new code does not reach equals or hashCode until setKey
	 * empties the key so it can be rebuilt.
	 */
	public void setPassportCode(String passportCode) {
		if (PatchDispatcher.getPatch(2087, 52) != null) {
			PatchDispatcher.getPatch(2087, 52).dispatch(52, new Object[]{passportCode}, this);
		}else {
			this.passportCode = passportCode;
		}
	}

	public String getPassengerBirth() {
		if (PatchDispatcher.getPatch(2087, 53) != null) {
			return (String) PatchDispatcher.getPatch(2087, 53).dispatch(53, new Object[0], this);
		}
		// When passengerType is set, does not contain TYPE_CHILD, and passportType mentions 身份证,
		// the birth date is computed by PubFun.GetBirthByCardID from passportCode on every read.
		// The result overwrites the field, so a value given to setPassengerBirth is replaced; in
		// all other cases the stored value is returned unchanged.
		if (passengerType != null && !passengerType.contains(TYPE_CHILD)
				&&  StringUtil.strIsNotEmpty(passportType) && passportType.contains("身份证")) {
			passengerBirth = PubFun.GetBirthByCardID(passportCode);
		}

		return passengerBirth;
	}

	public void setPassengerBirth(String passengerBirth) {
		if (PatchDispatcher.getPatch(2087, 54) != null) {
			PatchDispatcher.getPatch(2087, 54).dispatch(54, new Object[]{passengerBirth}, this);
		}else {
			this.passengerBirth = passengerBirth;
		}
	}

	/**
	 * Static, so the dispatch target receives null instead of an instance.
	 */
	public static long getSerialversionuid() {
		if (PatchDispatcher.getPatch(2087, 55) != null) {
			return (long) PatchDispatcher.getPatch(2087, 55).dispatch(55, new Object[0], null);
		}
		return serialVersionUID;
	}


	/**
	 * Returns the cached key as it is, possibly null; unlike generateKey it never builds one.
	 */
	public String getKey() {
		if (PatchDispatcher.getPatch(2087, 56) != null) {
			return (String) PatchDispatcher.getPatch(2087, 56).dispatch(56, new Object[0], this);
		}
		return this.key;
	}

	/**
	 * Builds the key lazily from getIdType, passportCode, passengerName, the English last name and
	 * the English first name, joined by '-', and stores it. Concatenation turns nulls into "null":
	 * type 二代身份证, code A1, name 张三 and no English names give "1-A1-张三-null-null".
	 */
	public String generateKey(){
		if (PatchDispatcher.getPatch(2087, 57) != null) {
			return (String) PatchDispatcher.getPatch(2087, 57).dispatch(57, new Object[0], this);
		}
		// TextUtils.isEmpty treats null and "" alike, so after setKey with either value the next
		// call rebuilds the key from the current fields.
		if (TextUtils.isEmpty(this.key)) {
			this.key = this.getIdType() + "-" + this.passportCode + "-" + this.passengerName + "-" + this.passengerENLastName
					+ "-" + this.passengerENFirstName;
		}
		return this.key;
	}

	/**
	 * Maps the free-text passportType to a one-letter code by substring tests; null or empty text,
	 * or text matching none of the words, gives "".
	 */
	public String getIdType(){
		if (PatchDispatcher.getPatch(2087, 58) != null) {
			return (String) PatchDispatcher.getPatch(2087, 58).dispatch(58, new Object[0], this);
		}
		if(TextUtils.isEmpty(passportType)){
			return "";
		}
		// The order of the tests settles overlapping text: anything with 外国人 yields H even if it
		// also contains 身份证, and 港澳台 is caught by the "1" branch first, so C is returned only for
		// 港澳 text containing neither 港澳台 nor 身份证.
		if (passportType.contains("外国人")) {
			return "H";
		}
		else if (passportType.contains("身份证") || passportType.contains("港澳台")) {
			return "1";
		}
		else if (passportType.contains("港澳")) {
			return "C";
		}
		else if (passportType.contains("台湾")) {
			return "G";
		}
		else if (passportType.contains("护照")) {
			return "B";
		}else {
			return "";
		}
	}

	public void setKey(String key) {
		if (PatchDispatcher.getPatch(2087, 59) != null) {
			PatchDispatcher.getPatch(2087, 59).dispatch(59, new Object[]{key}, this);
		}else {
			this.key = key;
		}
	}

	/**
	 * Two records are equal when their generated keys match; calling generateKey here may store a
	 * key in both objects as a side effect.
	 */
	@Override
	public boolean equals(Object other) {
		if (PatchDispatcher.getPatch(2087, 60) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 60).dispatch(60, new Object[]{other}, this);
		}
		if(this == other){
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PassengerModel)) {
			return false;
		}
		PassengerModel otherStr = (PassengerModel) other;
		// The undispatched generateKey never yields null, because the concatenation always
		// produces a String, so this call cannot throw on a null key.
		return generateKey()
				.equals(otherStr.generateKey());
	}

	/**
	 * The key is cached on first use, so calling setKey with a different value while the object
	 * sits in a HashSet or HashMap changes its hash and leaves the entry under the old one.
	 */
	@Override
	public int hashCode() {
		// Built from the same generated key as equals, so equal records share a hash code.
		return generateKey().hashCode();
	}

	public String getPassengerHeight() {
		if (PatchDispatcher.getPatch(2087, 61) != null) {
			return (String) PatchDispatcher.getPatch(2087, 61).dispatch(61, new Object[0], this);
		}
		return this.passengerHeight;
	}

	public void setPassengerHeight(String passengerHeight) {
		if (PatchDispatcher.getPatch(2087, 62) != null) {
			PatchDispatcher.getPatch(2087, 62).dispatch(62, new Object[]{passengerHeight}, this);
		}else {
			this.passengerHeight = passengerHeight;
		}
	}

	public String getBuyColor() {
		if (PatchDispatcher.getPatch(2087, 63) != null) {
			return (String) PatchDispatcher.getPatch(2087, 63).dispatch(63, new Object[0], this);
		}
		// Null or empty gives null; otherwise a "#" is put in front, so a stored FF6600 is
		// returned as "#FF6600", and a stored value already starting with '#' comes back with two.
		return TextUtils.isEmpty(buyColor) ? null : "#" + buyColor;
	}

	public void setBuyColor(String buyColor) {
		if (PatchDispatcher.getPatch(2087, 64) != null) {
			PatchDispatcher.getPatch(2087, 64).dispatch(64, new Object[]{buyColor}, this);
		}else {
			this.buyColor = buyColor;
		}
	}

	public String getIdentity_name() {
		if (PatchDispatcher.getPatch(2087, 65) != null) {
			return (String) PatchDispatcher.getPatch(2087, 65).dispatch(65, new Object[0], this);
		}
		return this.identity_name;
	}

	public void setIdentity_name(String identity_name) {
		if (PatchDispatcher.getPatch(2087, 66) != null) {
			PatchDispatcher.getPatch(2087, 66).dispatch(66, new Object[]{identity_name}, this);
		}else {
			this.identity_name = identity_name;
		}
	}

	public String getMobile() {
		if (PatchDispatcher.getPatch(2087, 67) != null) {
			return (String) PatchDispatcher.getPatch(2087, 67).dispatch(67, new Object[0], this);
		}
		return this.mobile;
	}

	public void setMobile(String mobile) {
		if (PatchDispatcher.getPatch(2087, 68) != null) {
			PatchDispatcher.getPatch(2087, 68).dispatch(68, new Object[]{mobile}, this);
		}else {
			this.mobile = mobile;
		}
	}

	public String getPassengerENFirstName() {
		if (PatchDispatcher.getPatch(2087, 69) != null) {
			return (String) PatchDispatcher.getPatch(2087, 69).dispatch(69, new Object[0], this);
		}
		return passengerENFirstName;
	}

	public void setPassengerENFirstName(String passengerENFirstName) {
		if (PatchDispatcher.getPatch(2087, 70) != null) {
			PatchDispatcher.getPatch(2087, 70).dispatch(70, new Object[]{passengerENFirstName}, this);
		}else {
			this.passengerENFirstName = passengerENFirstName;
		}
	}

	public String getPassengerENLastName() {
		if (PatchDispatcher.getPatch(2087, 71) != null) {
			return (String) PatchDispatcher.getPatch(2087, 71).dispatch(71, new Object[0], this);
		}
		return passengerENLastName;
	}

	public void setPassengerENLastName(String passengerENLastName) {
		if (PatchDispatcher.getPatch(2087, 72) != null) {
			PatchDispatcher.getPatch(2087, 72).dispatch(72, new Object[]{passengerENLastName}, this);
		}else {
			this.passengerENLastName = passengerENLastName;
		}
	}

	public String getGender() {
		if (PatchDispatcher.getPatch(2087, 73) != null) {
			return (String) PatchDispatcher.getPatch(2087, 73).dispatch(73, new Object[0], this);
		}
		return gender;
	}

	public void setGender(String gender) {
		if (PatchDispatcher.getPatch(2087, 74) != null) {
			PatchDispatcher.getPatch(2087, 74).dispatch(74, new Object[]{gender}, this);
		}else {
			this.gender = gender;
		}
	}

	public String getNationality() {
		if (PatchDispatcher.getPatch(2087, 75) != null) {
			return (String) PatchDispatcher.getPatch(2087, 75).dispatch(75, new Object[0], this);
		}
		return nationality;
	}

	public void setNationality(String nationality) {
		if (PatchDispatcher.getPatch(2087, 76) != null) {
			PatchDispatcher.getPatch(2087, 76).dispatch(76, new Object[]{nationality}, this);
		}else {
			this.nationality = nationality;
		}
	}

	public String getCardTimeLimit() {
		if (PatchDispatcher.getPatch(2087, 77) != null) {
			return (String) PatchDispatcher.getPatch(2087, 77).dispatch(77, new Object[0], this);
		}
		return cardTimeLimit;
	}

	public void setCardTimeLimit(String cardTimeLimit) {
		if (PatchDispatcher.getPatch(2087, 78) != null) {
			PatchDispatcher.getPatch(2087, 78).dispatch(78, new Object[]{cardTimeLimit}, this);
		}else {
			this.cardTimeLimit = cardTimeLimit;
		}
	}

	public String getTicketType() {
		if (PatchDispatcher.getPatch(2087, 79) != null) {
			return (String) PatchDispatcher.getPatch(2087, 79).dispatch(79, new Object[0], this);
		}
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		if (PatchDispatcher.getPatch(2087, 80) != null) {
			PatchDispatcher.getPatch(2087, 80).dispatch(80, new Object[]{ticketType}, this);
		}else {
			this.ticketType = ticketType;
		}
	}

	/**
	 * Only stored and returned here; getEnglishName and generateKey do not read this flag.
	 */
	public boolean isUseENName() {
		if (PatchDispatcher.getPatch(2087, 81) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 81).dispatch(81, new Object[0], this);
		}
		return isUseENName;
	}

	public void setUseENName(boolean useENName) {
		if (PatchDispatcher.getPatch(2087, 82) != null) {
			PatchDispatcher.getPatch(2087, 82).dispatch(82, new Object[]{new Byte(useENName ? (byte) 1 : (byte) 0)}, this);
		}else {
			isUseENName = useENName;
		}
	}

	/**
	 * ICommonPassenger view that goes through getPassengerName, so a dispatch target on that
	 * getter also applies here.
	 */
	@Override
	public String getCommonPassengerName() {
		if (PatchDispatcher.getPatch(2087, 83) != null) {
			return (String) PatchDispatcher.getPatch(2087, 83).dispatch(83, new Object[0], this);
		}
		return this.getPassengerName();
	}

	/**
	 * Reads ticketType through its getter, not passengerType; the two fields are set
	 * independently.
	 */
	@Override
	public String getCommonTicketType() {
		if (PatchDispatcher.getPatch(2087, 84) != null) {
			return (String) PatchDispatcher.getPatch(2087, 84).dispatch(84, new Object[0], this);
		}
		return this.getTicketType();
	}

	public String getGenderName(){
		if (PatchDispatcher.getPatch(2087, 85) != null) {
			return (String) PatchDispatcher.getPatch(2087, 85).dispatch(85, new Object[0], this);
		}
		// Null or empty gender gives ""; a case-insensitive match with GENDER_MAN gives 男, and any
		// other non-empty value gives 女.
		return TextUtils.isEmpty(gender)  ? "" : gender.equalsIgnoreCase(GENDER_MAN) ? "男" : "女";

	}

	//证件校验类型代码与子代码
	private String passportTypeCode;
	/**
	 * Like passportTypeCode, this is set only through its setter and is never derived from
	 * passportType or getIdType; the checks below read only these two fields.
	 */
	private String passportTypeSubCode;

	public String getPassportTypeCode() {
		if (PatchDispatcher.getPatch(2087, 86) != null) {
			return (String) PatchDispatcher.getPatch(2087, 86).dispatch(86, new Object[0], this);
		}
		return passportTypeCode;
	}

	public void setPassportTypeCode(String passportTypeCode) {
		if (PatchDispatcher.getPatch(2087, 87) != null) {
			PatchDispatcher.getPatch(2087, 87).dispatch(87, new Object[]{passportTypeCode}, this);
		}else {
			this.passportTypeCode = passportTypeCode;
		}
	}

	public String getPassportTypeSubCode() {
		if (PatchDispatcher.getPatch(2087, 88) != null) {
			return (String) PatchDispatcher.getPatch(2087, 88).dispatch(88, new Object[0], this);
		}
		return passportTypeSubCode;
	}

	public void setPassportTypeSubCode(String passportTypeSubCode) {
		if (PatchDispatcher.getPatch(2087, 89) != null) {
			PatchDispatcher.getPatch(2087, 89).dispatch(89, new Object[]{passportTypeSubCode}, this);
		}else {
			this.passportTypeSubCode = passportTypeSubCode;
		}
	}

	/**
	 * True only when passportTypeCode is exactly H; calling equals on the literal keeps a null
	 * code false instead of throwing.
	 */
	public boolean isForeignIdCard(){
		if (PatchDispatcher.getPatch(2087, 90) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 90).dispatch(90, new Object[0], this);
		}
		return "H".equals(passportTypeCode);
	}

	/**
	 * Needs both codes, type 1 with sub-code 2; type 1 with sub-code 1 is isIdentityCard, so the
	 * two checks never hold together.
	 */
	public boolean isHMTCard(){
		if (PatchDispatcher.getPatch(2087, 91) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 91).dispatch(91, new Object[0], this);
		}
		return "1".equals(passportTypeCode)
				&& "2".equals(passportTypeSubCode);
	}

	/**
	 * Type 1 with sub-code 1; a null or different sub-code gives false even when the type is 1.
	 */
	public boolean isIdentityCard(){
		if (PatchDispatcher.getPatch(2087, 92) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 92).dispatch(92, new Object[0], this);
		}
		return "1".equals(passportTypeCode)
				&& "1".equals(passportTypeSubCode);
	}

	/**
	 * Exact match on B, the same letter getIdType returns for 护照 text.
	 */
	public boolean isPassportCard(){
		if (PatchDispatcher.getPatch(2087, 93) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 93).dispatch(93, new Object[0], this);
		}
		return "B".equals(passportTypeCode);
	}

	/**
	 * Exact match on C, the letter getIdType returns for 港澳 text.
	 */
	public boolean isHMGoHomeCard(){
		if (PatchDispatcher.getPatch(2087, 94) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 94).dispatch(94, new Object[0], this);
		}
		return "C".equals(passportTypeCode);
	}

	/**
	 * Exact match on G, the letter getIdType returns for 台湾 text.
	 */
	public boolean isTWCard(){
		if (PatchDispatcher.getPatch(2087, 95) != null) {
			return (boolean) PatchDispatcher.getPatch(2087, 95).dispatch(95, new Object[0], this);
		}
		return "G".equals(passportTypeCode);
	}
}
