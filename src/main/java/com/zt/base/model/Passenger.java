/*
 * Holds one traveller's profile, as a serializable and cloneable bean that also serves the
 * common-passenger interface. It covers identity, contact, membership, ticket type, student
 * discount details and ID document data. Two parallel field sets exist: the id_type/id_no/name
 * group, which the ID-card checks, toString and convert2TyPassenger read, and the
 * passportType/passportCode/passengerName group, which generateKey and getIdType read. Equality
 * and hashing rest on the lazily built key plus the member flag. Every method first asks
 * PatchDispatcher for a patch under its own index; when one is present, that patch's dispatch
 * result replaces the whole body, and setters then leave the field untouched.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.ICommonPassenger;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;

/**
 * Serializable lets instances travel as whole objects, and Cloneable lets clone() use Object.clone
 * without throwing. ICommonPassenger exposes only the name and ticket-type views defined near the
 * end of the class.
 */
public class Passenger implements ICommonPassenger, Serializable, Cloneable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after fields are
	 * added, as long as the changes stay compatible.
	 */
	private static final long serialVersionUID = -3199572730854071300L;
	// 乘机人主键	
	private String	key;
	// 名字
	private String	name;
	// 证件类型
	private String	id_type;
	// 取证件类型的名称
	private String	id_type_name;
	// 证件号
	private String	id_no;
	//证件号显示  缩写
	private String id_no_display;
	// 生日
	private String	birthday;
	
	private String	sex;
	
	private String	sex_name;
	
	// 移动电话
	private String	mobile;
	// 电话
	private String	phone;
	// Email
	private String	email;
	// 地址
	private String	address;
	
	/**
	 * Defaults to 0 and is only stored and returned here; nothing in this class keeps it in step
	 * with status_name or status_detail.
	 */
	private int		status;
	
	/**
	 * Starts as the "newly added" label for fresh objects, and setStatus never rewrites it, so
	 * callers must update both fields together.
	 */
	private String status_name = "新添加";
	
	/**
	 * Starts as an empty string rather than null, so isCtripPassenger can call equals on
	 * getSource() for a freshly built object.
	 */
	private String source = "";//数据来源标示
	
	/**
	 * Defaults to an empty string rather than null, so callers reading it get "" until a value is
	 * set.
	 */
	private String transferee_id = "";
	
	/**
	 * Plain flag with a setter and getter only; clone() copies it along with every other field.
	 */
	private boolean cloneForChild = false;
	
	/**
	 * Written by setSoldierTypeToAdult and read by isSolderTypeToAdult; note the spelling differs
	 * between the field and the setter.
	 */
	private boolean solderTypeToAdult = false;
	private boolean studentTypeToAdult = false;
	
	/**
	 * Pattern shared by every accessor: if PatchDispatcher has a patch for this method's index,
	 * return its dispatch result, unboxed here from Boolean; otherwise fall through to the field.
	 */
	public boolean isStudentTypeToAdult() {
		if(PatchDispatcher.getPatch(2086,1) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,1).dispatch(1,new Object[0],this)).booleanValue();// @patch
		}
		return studentTypeToAdult;
	}
	/**
	 * Boolean arguments reach the patch boxed as a Byte, 1 for true and 0 for false. When a patch
	 * exists, the else branch is skipped and the field is not written.
	 */
	public void setStudentTypeToAdult(boolean studentTypeToAdult) {
		if(PatchDispatcher.getPatch(2086,2) != null){// @patch
			PatchDispatcher.getPatch(2086,2).dispatch(2,new Object[]{new Byte(studentTypeToAdult?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.studentTypeToAdult = studentTypeToAdult;
		}// @patch
	}
	
	private String	status_detail;
	
	private String	type;
	
	private String	type_name;
	
	/**
	 * Feeds equals and hashCode, so two passengers with the same key but different membership are
	 * treated as different objects.
	 */
	private boolean		member; //是否是会员
	
	private boolean		effective;//会员是否有效
	
	private String 		member_effect_date;//会员有效日期
	
	/**
	 * May be empty; getTicket_type then falls back to type, and convert2TyPassenger only overrides
	 * type_name when this field is non-empty.
	 */
	private String		ticket_type;//票种
	
	/**
	 * Copied into PassengerModel.setPassengerID by convert2TyPassenger.
	 */
	private String		passenger_id;
	
	/**
	 * Defaults to true, so a new passenger is clickable until setClickable(false) is called.
	 */
	private boolean isClickable = true;
	
	//学校信息begin
	private String	school_name;//学校名称
	/**
	 * Each school_* field is stored as given and copied one-to-one into the PassengerModel built
	 * by convert2TyPassenger.
	 */
	private String	school_code;//学校码
	private String	school_province;//学校区划
	private String	school_province_name;//学校区划名称
	private String	school_department;//学院
	private String	school_class;//班级
	private String	school_id;//学号
	private String	school_system;//学制修业年限(年)
	private String	school_enter_year;//入学年份
	private String	school_preference_no;//车票优惠卡号
	private String	school_preference_from_name;//车票优惠区间始发地
	private String	school_preference_from;//车票优惠区间始发地code
	private String	school_preference_to_name;//车票优惠区间终到地
	private String	school_preference_to;//车票优惠区间终到地code
	
	private boolean isCtripPassenger;
	
	public String getTransferee_id() {
		if(PatchDispatcher.getPatch(2086,75) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,75).dispatch(75,new Object[0],this);// @patch
		}
		return transferee_id;
	}
	public void setTransferee_id(String transferee_id) {
		if(PatchDispatcher.getPatch(2086,76) != null){// @patch
			PatchDispatcher.getPatch(2086,76).dispatch(76,new Object[]{transferee_id},this);// @patch
		}else{// @patch
		this.transferee_id = transferee_id;
		}// @patch
	}
	public boolean isClickable() {
		if(PatchDispatcher.getPatch(2086,73) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,73).dispatch(73,new Object[0],this)).booleanValue();// @patch
		}
		return isClickable;
	}
	public void setClickable(boolean isClickable) {
		if(PatchDispatcher.getPatch(2086,74) != null){// @patch
			PatchDispatcher.getPatch(2086,74).dispatch(74,new Object[]{new Byte(isClickable?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.isClickable = isClickable;
		}// @patch
	}
	/**
	 * Read by equals and hashCode through this getter rather than the field, so a patch installed
	 * here also changes equality.
	 */
	public boolean isMember() {
		if(PatchDispatcher.getPatch(2086,67) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,67).dispatch(67,new Object[0],this)).booleanValue();// @patch
		}
		return member;
	}
	public void setMember(boolean member) {
		if(PatchDispatcher.getPatch(2086,68) != null){// @patch
			PatchDispatcher.getPatch(2086,68).dispatch(68,new Object[]{new Byte(member?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.member = member;
		}// @patch
	}
	public boolean isEffective() {
		if(PatchDispatcher.getPatch(2086,69) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,69).dispatch(69,new Object[0],this)).booleanValue();// @patch
		}
		return effective;
	}
	public void setEffective(boolean effective) {
		if(PatchDispatcher.getPatch(2086,70) != null){// @patch
			PatchDispatcher.getPatch(2086,70).dispatch(70,new Object[]{new Byte(effective?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.effective = effective;
		}// @patch
	}
	public String getMember_effect_date() {
		if(PatchDispatcher.getPatch(2086,71) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,71).dispatch(71,new Object[0],this);// @patch
		}
		return member_effect_date;
	}
	public void setMember_effect_date(String member_effect_date) {
		if(PatchDispatcher.getPatch(2086,72) != null){// @patch
			PatchDispatcher.getPatch(2086,72).dispatch(72,new Object[]{member_effect_date},this);// @patch
		}else{// @patch
		this.member_effect_date = member_effect_date;
		}// @patch
	}
	public String getStatus_detail() {
		if(PatchDispatcher.getPatch(2086,33) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,33).dispatch(33,new Object[0],this);// @patch
		}
		return status_detail;
	}
	public void setStatus_detail(String status_detail) {
		if(PatchDispatcher.getPatch(2086,34) != null){// @patch
			PatchDispatcher.getPatch(2086,34).dispatch(34,new Object[]{status_detail},this);// @patch
		}else{// @patch
		this.status_detail = status_detail;
		}// @patch
	}
	/**
	 * Returns the raw field, which stays null until setKey or generateKey fills it; use
	 * generateKey when a non-empty key is required.
	 */
	public String getKey() {
		if(PatchDispatcher.getPatch(2086,3) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,3).dispatch(3,new Object[0],this);// @patch
		}
		return key;
	}
	/**
	 * Builds the key once and caches it in the key field. Later changes to passportType,
	 * passportCode or passengerName do not change a key that is already non-empty. equals and
	 * hashCode call this, so comparing two passengers can fill in their keys as a side effect.
	 */
	public String generateKey() {
		if(PatchDispatcher.getPatch(2086,4) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,4).dispatch(4,new Object[0],this);// @patch
		}
		// TextUtils.isEmpty treats both null and "" as missing, so a key set to "" is rebuilt, but
		// any non-empty key set through setKey is kept as is.
		if (TextUtils.isEmpty(key)) {
			// For example, passportType "护照", passportCode "P1" and passengerName "A" give
			// "B-P1-A". Null parts turn into the text "null" through string concatenation, and an
			// unmatched type gives a key that starts with "-".
			key = this.getIdType() + "-"+ passportCode + "-" + passengerName ;
		}
		return key;
	}
	/**
	 * Maps the free-text passportType to the same one-letter codes that isIdentityCard,
	 * isHMGoHomeCard, isTWCard and isPassportCard compare id_type against. It never reads id_type
	 * itself.
	 */
	public String getIdType() {
		if(PatchDispatcher.getPatch(2086,5) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,5).dispatch(5,new Object[0],this);// @patch
		}
		// Checks run in a fixed order and the first substring match wins, so text containing both
		// "港澳" and "台湾" maps to "C".
		if(!TextUtils.isEmpty(passportType)){
			if(passportType.contains("身份证")){
				return  "1";
			} else if(passportType.contains("港澳")){
				return  "C";
			} else if(passportType.contains("台湾")){
				return  "G";
			} else if(passportType.contains("护照")){
				return  "B";
			}
		}
		// Reached when passportType is null, empty or matches none of the four keywords.
		return "";
	}
	/**
	 * Setting a non-empty key here fixes the value that generateKey, equals and hashCode will use
	 * from then on.
	 */
	public void setKey(String key) {
		if(PatchDispatcher.getPatch(2086,6) != null){// @patch
			PatchDispatcher.getPatch(2086,6).dispatch(6,new Object[]{key},this);// @patch
		}else{// @patch
		this.key = key;
		}// @patch
	}
	/**
	 * Holds the display name used by toString, getCommonPassengerName and convert2TyPassenger; it
	 * is separate from passengerName, which feeds the key.
	 */
	public String getName() {
		if(PatchDispatcher.getPatch(2086,7) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,7).dispatch(7,new Object[0],this);// @patch
		}
		return name;
	}
	public void setName(String name) {
		if(PatchDispatcher.getPatch(2086,8) != null){// @patch
			PatchDispatcher.getPatch(2086,8).dispatch(8,new Object[]{name},this);// @patch
		}else{// @patch
		this.name = name;
		}// @patch
	}
	/**
	 * id_type is the code the is*Card checks test, for example "1", "B", "C", "G" or "H"; it is
	 * independent of the code getIdType derives.
	 */
	public String getId_type() {
		if(PatchDispatcher.getPatch(2086,9) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,9).dispatch(9,new Object[0],this);// @patch
		}
		return id_type;
	}
	public void setId_type(String id_type) {
		if(PatchDispatcher.getPatch(2086,10) != null){// @patch
			PatchDispatcher.getPatch(2086,10).dispatch(10,new Object[]{id_type},this);// @patch
		}else{// @patch
		this.id_type = id_type;
		}// @patch
	}
	/**
	 * convert2TyPassenger reads this name; if it contains "身份证", the output passport type is
	 * normalized to exactly "身份证".
	 */
	public String getId_type_name() {
		if(PatchDispatcher.getPatch(2086,11) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,11).dispatch(11,new Object[0],this);// @patch
		}
		return id_type_name;
	}
	public void setId_type_name(String id_type_name) {
		if(PatchDispatcher.getPatch(2086,12) != null){// @patch
			PatchDispatcher.getPatch(2086,12).dispatch(12,new Object[]{id_type_name},this);// @patch
		}else{// @patch
		this.id_type_name = id_type_name;
		}// @patch
	}
	/**
	 * Passed to PubFun.GetBirthByCardID when convert2TyPassenger finds an ID-card type and no
	 * birthday.
	 */
	public String getId_no() {
		if(PatchDispatcher.getPatch(2086,13) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,13).dispatch(13,new Object[0],this);// @patch
		}
		return id_no;
	}
	public void setId_no(String id_no) {
		if(PatchDispatcher.getPatch(2086,14) != null){// @patch
			PatchDispatcher.getPatch(2086,14).dispatch(14,new Object[]{id_no},this);// @patch
		}else{// @patch
		this.id_no = id_no;
		}// @patch
	}
	/**
	 * May be filled in by convert2TyPassenger as a side effect, which derives it from id_no when
	 * the type is an ID card and this field is empty.
	 */
	public String getBirthday() {
		if(PatchDispatcher.getPatch(2086,15) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,15).dispatch(15,new Object[0],this);// @patch
		}
		return birthday;
	}
	public void setBirthday(String birthday) {
		if(PatchDispatcher.getPatch(2086,16) != null){// @patch
			PatchDispatcher.getPatch(2086,16).dispatch(16,new Object[]{birthday},this);// @patch
		}else{// @patch
		this.birthday = birthday;
		}// @patch
	}
	public String getSex() {
		if(PatchDispatcher.getPatch(2086,17) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,17).dispatch(17,new Object[0],this);// @patch
		}
		return sex;
	}
	public void setSex(String sex) {
		if(PatchDispatcher.getPatch(2086,18) != null){// @patch
			PatchDispatcher.getPatch(2086,18).dispatch(18,new Object[]{sex},this);// @patch
		}else{// @patch
		this.sex = sex;
		}// @patch
	}
	public String getSex_name() {
		if(PatchDispatcher.getPatch(2086,19) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,19).dispatch(19,new Object[0],this);// @patch
		}
		return sex_name;
	}
	public void setSex_name(String sex_name) {
		if(PatchDispatcher.getPatch(2086,20) != null){// @patch
			PatchDispatcher.getPatch(2086,20).dispatch(20,new Object[]{sex_name},this);// @patch
		}else{// @patch
		this.sex_name = sex_name;
		}// @patch
	}
	public String getMobile() {
		if(PatchDispatcher.getPatch(2086,21) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,21).dispatch(21,new Object[0],this);// @patch
		}
		return mobile;
	}
	public void setMobile(String mobile) {
		if(PatchDispatcher.getPatch(2086,22) != null){// @patch
			PatchDispatcher.getPatch(2086,22).dispatch(22,new Object[]{mobile},this);// @patch
		}else{// @patch
		this.mobile = mobile;
		}// @patch
	}
	public String getPhone() {
		if(PatchDispatcher.getPatch(2086,23) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,23).dispatch(23,new Object[0],this);// @patch
		}
		return phone;
	}
	public void setPhone(String phone) {
		if(PatchDispatcher.getPatch(2086,24) != null){// @patch
			PatchDispatcher.getPatch(2086,24).dispatch(24,new Object[]{phone},this);// @patch
		}else{// @patch
		this.phone = phone;
		}// @patch
	}
	public String getEmail() {
		if(PatchDispatcher.getPatch(2086,25) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,25).dispatch(25,new Object[0],this);// @patch
		}
		return email;
	}
	public void setEmail(String email) {
		if(PatchDispatcher.getPatch(2086,26) != null){// @patch
			PatchDispatcher.getPatch(2086,26).dispatch(26,new Object[]{email},this);// @patch
		}else{// @patch
		this.email = email;
		}// @patch
	}
	public String getAddress() {
		if(PatchDispatcher.getPatch(2086,27) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,27).dispatch(27,new Object[0],this);// @patch
		}
		return address;
	}
	public void setAddress(String address) {
		if(PatchDispatcher.getPatch(2086,28) != null){// @patch
			PatchDispatcher.getPatch(2086,28).dispatch(28,new Object[]{address},this);// @patch
		}else{// @patch
		this.address = address;
		}// @patch
	}
	/**
	 * Int results come back from the patch boxed as Integer and are unboxed here.
	 */
	public int getStatus() {
		if(PatchDispatcher.getPatch(2086,29) != null){// @patch
			return ((Integer)PatchDispatcher.getPatch(2086,29).dispatch(29,new Object[0],this)).intValue();// @patch
		}
		return status;
	}
	/**
	 * The int argument is boxed into an Integer before it goes to the patch.
	 */
	public void setStatus(int status) {
		if(PatchDispatcher.getPatch(2086,30) != null){// @patch
			PatchDispatcher.getPatch(2086,30).dispatch(30,new Object[]{new Integer(status)},this);// @patch
		}else{// @patch
		this.status = status;
		}// @patch
	}
	public String getStatus_name() {
		if(PatchDispatcher.getPatch(2086,31) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,31).dispatch(31,new Object[0],this);// @patch
		}
		return status_name;
	}
	public void setStatus_name(String status_name) {
		if(PatchDispatcher.getPatch(2086,32) != null){// @patch
			PatchDispatcher.getPatch(2086,32).dispatch(32,new Object[]{status_name},this);// @patch
		}else{// @patch
		this.status_name = status_name;
		}// @patch
	}
	/**
	 * Acts as the fallback ticket code in getTicket_type whenever ticket_type is empty.
	 */
	public String getType() {
		if(PatchDispatcher.getPatch(2086,35) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,35).dispatch(35,new Object[0],this);// @patch
		}
		return type;
	}
	public void setType(String type) {
		if(PatchDispatcher.getPatch(2086,36) != null){// @patch
			PatchDispatcher.getPatch(2086,36).dispatch(36,new Object[]{type},this);// @patch
		}else{// @patch
		this.type = type;
		}// @patch
	}
	/**
	 * Used as the starting passenger type in convert2TyPassenger, and kept only when ticket_type
	 * is empty.
	 */
	public String getType_name() {
		if(PatchDispatcher.getPatch(2086,37) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,37).dispatch(37,new Object[0],this);// @patch
		}
		return type_name;
	}
	public void setType_name(String type_name) {
		if(PatchDispatcher.getPatch(2086,38) != null){// @patch
			PatchDispatcher.getPatch(2086,38).dispatch(38,new Object[]{type_name},this);// @patch
		}else{// @patch
		this.type_name = type_name;
		}// @patch
	}
	public String getSchool_name() {
		if(PatchDispatcher.getPatch(2086,39) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,39).dispatch(39,new Object[0],this);// @patch
		}
		return school_name;
	}
	public void setSchool_name(String school_name) {
		if(PatchDispatcher.getPatch(2086,40) != null){// @patch
			PatchDispatcher.getPatch(2086,40).dispatch(40,new Object[]{school_name},this);// @patch
		}else{// @patch
		this.school_name = school_name;
		}// @patch
	}
	public String getSchool_code() {
		if(PatchDispatcher.getPatch(2086,41) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,41).dispatch(41,new Object[0],this);// @patch
		}
		return school_code;
	}
	public void setSchool_code(String school_code) {
		if(PatchDispatcher.getPatch(2086,42) != null){// @patch
			PatchDispatcher.getPatch(2086,42).dispatch(42,new Object[]{school_code},this);// @patch
		}else{// @patch
		this.school_code = school_code;
		}// @patch
	}
	public String getSchool_province() {
		if(PatchDispatcher.getPatch(2086,43) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,43).dispatch(43,new Object[0],this);// @patch
		}
		return school_province;
	}
	public void setSchool_province(String school_province) {
		if(PatchDispatcher.getPatch(2086,44) != null){// @patch
			PatchDispatcher.getPatch(2086,44).dispatch(44,new Object[]{school_province},this);// @patch
		}else{// @patch
		this.school_province = school_province;
		}// @patch
	}
	public String getSchool_province_name() {
		if(PatchDispatcher.getPatch(2086,45) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,45).dispatch(45,new Object[0],this);// @patch
		}
		return school_province_name;
	}
	public void setSchool_province_name(String school_province_name) {
		if(PatchDispatcher.getPatch(2086,46) != null){// @patch
			PatchDispatcher.getPatch(2086,46).dispatch(46,new Object[]{school_province_name},this);// @patch
		}else{// @patch
		this.school_province_name = school_province_name;
		}// @patch
	}
	public String getSchool_department() {
		if(PatchDispatcher.getPatch(2086,47) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,47).dispatch(47,new Object[0],this);// @patch
		}
		return school_department;
	}
	public void setSchool_department(String school_department) {
		if(PatchDispatcher.getPatch(2086,48) != null){// @patch
			PatchDispatcher.getPatch(2086,48).dispatch(48,new Object[]{school_department},this);// @patch
		}else{// @patch
		this.school_department = school_department;
		}// @patch
	}
	public String getSchool_class() {
		if(PatchDispatcher.getPatch(2086,49) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,49).dispatch(49,new Object[0],this);// @patch
		}
		return school_class;
	}
	public void setSchool_class(String school_class) {
		if(PatchDispatcher.getPatch(2086,50) != null){// @patch
			PatchDispatcher.getPatch(2086,50).dispatch(50,new Object[]{school_class},this);// @patch
		}else{// @patch
		this.school_class = school_class;
		}// @patch
	}
	public String getSchool_id() {
		if(PatchDispatcher.getPatch(2086,51) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,51).dispatch(51,new Object[0],this);// @patch
		}
		return school_id;
	}
	public void setSchool_id(String school_id) {
		if(PatchDispatcher.getPatch(2086,52) != null){// @patch
			PatchDispatcher.getPatch(2086,52).dispatch(52,new Object[]{school_id},this);// @patch
		}else{// @patch
		this.school_id = school_id;
		}// @patch
	}
	public String getSchool_system() {
		if(PatchDispatcher.getPatch(2086,53) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,53).dispatch(53,new Object[0],this);// @patch
		}
		return school_system;
	}
	public void setSchool_system(String school_system) {
		if(PatchDispatcher.getPatch(2086,54) != null){// @patch
			PatchDispatcher.getPatch(2086,54).dispatch(54,new Object[]{school_system},this);// @patch
		}else{// @patch
		this.school_system = school_system;
		}// @patch
	}
	public String getSchool_enter_year() {
		if(PatchDispatcher.getPatch(2086,55) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,55).dispatch(55,new Object[0],this);// @patch
		}
		return school_enter_year;
	}
	public void setSchool_enter_year(String school_enter_year) {
		if(PatchDispatcher.getPatch(2086,56) != null){// @patch
			PatchDispatcher.getPatch(2086,56).dispatch(56,new Object[]{school_enter_year},this);// @patch
		}else{// @patch
		this.school_enter_year = school_enter_year;
		}// @patch
	}
	public String getSchool_preference_no() {
		if(PatchDispatcher.getPatch(2086,57) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,57).dispatch(57,new Object[0],this);// @patch
		}
		return school_preference_no;
	}
	public void setSchool_preference_no(String school_preference_no) {
		if(PatchDispatcher.getPatch(2086,58) != null){// @patch
			PatchDispatcher.getPatch(2086,58).dispatch(58,new Object[]{school_preference_no},this);// @patch
		}else{// @patch
		this.school_preference_no = school_preference_no;
		}// @patch
	}
	public String getSchool_preference_from_name() {
		if(PatchDispatcher.getPatch(2086,59) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,59).dispatch(59,new Object[0],this);// @patch
		}
		return school_preference_from_name;
	}
	public void setSchool_preference_from_name(
			String school_preference_from_name) {
		if(PatchDispatcher.getPatch(2086,60) != null){// @patch
			PatchDispatcher.getPatch(2086,60).dispatch(60,new Object[]{school_preference_from_name},this);// @patch
		}else{// @patch
		this.school_preference_from_name = school_preference_from_name;
		}// @patch
	}
	public String getSchool_preference_from() {
		if(PatchDispatcher.getPatch(2086,61) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,61).dispatch(61,new Object[0],this);// @patch
		}
		return school_preference_from;
	}
	public void setSchool_preference_from(String school_preference_from) {
		if(PatchDispatcher.getPatch(2086,62) != null){// @patch
			PatchDispatcher.getPatch(2086,62).dispatch(62,new Object[]{school_preference_from},this);// @patch
		}else{// @patch
		this.school_preference_from = school_preference_from;
		}// @patch
	}
	public String getSchool_preference_to_name() {
		if(PatchDispatcher.getPatch(2086,63) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,63).dispatch(63,new Object[0],this);// @patch
		}
		return school_preference_to_name;
	}
	public void setSchool_preference_to_name(String school_preference_to_name) {
		if(PatchDispatcher.getPatch(2086,64) != null){// @patch
			PatchDispatcher.getPatch(2086,64).dispatch(64,new Object[]{school_preference_to_name},this);// @patch
		}else{// @patch
		this.school_preference_to_name = school_preference_to_name;
		}// @patch
	}
	public String getSchool_preference_to() {
		if(PatchDispatcher.getPatch(2086,65) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,65).dispatch(65,new Object[0],this);// @patch
		}
		return school_preference_to;
	}
	public void setSchool_preference_to(String school_preference_to) {
		if(PatchDispatcher.getPatch(2086,66) != null){// @patch
			PatchDispatcher.getPatch(2086,66).dispatch(66,new Object[]{school_preference_to},this);// @patch
		}else{// @patch
		this.school_preference_to = school_preference_to;
		}// @patch
	}
	/**
	 * Copied into PassengerModel by convert2TyPassenger and compared against "ctrip" by
	 * isCtripPassenger.
	 */
	public String getSource() {
		if(PatchDispatcher.getPatch(2086,79) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,79).dispatch(79,new Object[0],this);// @patch
		}
		return source;
	}
	public void setSource(String source) {
		if(PatchDispatcher.getPatch(2086,80) != null){// @patch
			PatchDispatcher.getPatch(2086,80).dispatch(80,new Object[]{source},this);// @patch
		}else{// @patch
		this.source = source;
		}// @patch
	}
	
	/**
	 * Derives the answer from getSource() on every call, so changing the source through setSource
	 * changes the result.
	 */
	public boolean isCtripPassenger() {
		if(PatchDispatcher.getPatch(2086,77) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,77).dispatch(77,new Object[0],this)).booleanValue();// @patch
		}
		// Calls equals on the source, with "ctrip" as the argument, so the value must be non-null;
		// the field's "" default covers fresh objects.
		return getSource().equals("ctrip");
	}
	public void setCtripPassenger(boolean isCtripPassenger) {
		if(PatchDispatcher.getPatch(2086,78) != null){// @patch
			PatchDispatcher.getPatch(2086,78).dispatch(78,new Object[]{new Byte(isCtripPassenger?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.isCtripPassenger = isCtripPassenger;
		}// @patch
	}
	public String getPassenger_id() {
		if(PatchDispatcher.getPatch(2086,81) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,81).dispatch(81,new Object[0],this);// @patch
		}
		return passenger_id;
	}
	public void setPassenger_id(String passenger_id) {
		if(PatchDispatcher.getPatch(2086,82) != null){// @patch
			PatchDispatcher.getPatch(2086,82).dispatch(82,new Object[]{passenger_id},this);// @patch
		}else{// @patch
		this.passenger_id = passenger_id;
		}// @patch
	}
	
	/**
	 * Two passengers are equal when their generated keys match and their member flags agree; all
	 * other fields, including name and id_no, are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if(PatchDispatcher.getPatch(2086,83) != null){// @patch
			return (Boolean)PatchDispatcher.getPatch(2086,83).dispatch(83,new Object[]{obj},this);// @patch
		}
		// Returning early on the same reference skips key generation in the common self-comparison
		// case.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof check also lets subclasses compare equal to a Passenger that has the same
		// key and flag.
		if (!(obj instanceof Passenger))
			return false;
		Passenger other = (Passenger) obj;
		// Calls generateKey on both objects, which may write each object's key field. For example,
		// two objects with empty keys, the same passport data and member false both build "B-P1-A"
		// and compare equal.
		if (!this.generateKey().equals(other.generateKey()) || this.isMember()!=other.isMember()) {
			return false;
		} else
			return true;
	}
	/**
	 * A patch installed for this method replaces the hash without touching equals, so the two must
	 * stay consistent for HashSet and HashMap lookups.
	 */
	@Override
	public int hashCode() {
		if(PatchDispatcher.getPatch(2086,137) != null){// @patch
			return ((Integer)PatchDispatcher.getPatch(2086,137).dispatch(137,new Object[0],this)).intValue();// @patch
		}
		// Built from the same generated key and member flag that equals compares, and fills key
		// the same way.
		return 31 * generateKey().hashCode() + (isMember() ? 1 : 0);
	}
	/**
	 * Makes a shallow field-by-field copy through Object.clone, so the copy shares the same String
	 * references and the cached key. If the key was already generated, the copy is equal to the
	 * original.
	 */
	@Override
	public Passenger clone() {
		if(PatchDispatcher.getPatch(2086,84) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,84).dispatch(84,new Object[0],this);// @patch
		}
		Passenger other = null;
		try {
			// Because the class implements Cloneable, super.clone succeeds here; other stays null
			// only if that call throws.
			other = (Passenger) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return other;
	}
	/**
	 * Prints only name, id_type and id_no from the first field set; the passport fields and the
	 * key are left out.
	 */
	@Override
	public String toString() {
		if(PatchDispatcher.getPatch(2086,85) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,85).dispatch(85,new Object[0],this);// @patch
		}
		return "Passenger [name=" + name + ", id_type=" + id_type + ", id_no="
				+ id_no + "]";
	}
	
	/**
	 * Prefers ticket_type and uses type when ticket_type is null or "". For example, ticket_type
	 * null and type "2" returns "2".
	 */
	public String getTicket_type() {
		if(PatchDispatcher.getPatch(2086,86) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,86).dispatch(86,new Object[0],this);// @patch
		}
		return  TextUtils.isEmpty(ticket_type) ? type: ticket_type;
	}
	
	public void setTicket_type(String ticket_type) {
		if(PatchDispatcher.getPatch(2086,87) != null){// @patch
			PatchDispatcher.getPatch(2086,87).dispatch(87,new Object[]{ticket_type},this);// @patch
		}else{// @patch
		this.ticket_type = ticket_type;
		}// @patch
	}
	
	//座位类型
	private String seat_type = "O";
	/**
	 * Both seat fields start as "O"; seat_type uses a void setter, while seat_type2 uses a
	 * chaining one.
	 */
	private String seat_type2 = "O";
	public String getSeat_type() {
		if(PatchDispatcher.getPatch(2086,88) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,88).dispatch(88,new Object[0],this);// @patch
		}
		return seat_type;
	}
	public void setSeat_type(String seat_type) {
		if(PatchDispatcher.getPatch(2086,89) != null){// @patch
			PatchDispatcher.getPatch(2086,89).dispatch(89,new Object[]{seat_type},this);// @patch
		}else{// @patch
		this.seat_type = seat_type;
		}// @patch
	}
	public String getSeat_type2() {
		if(PatchDispatcher.getPatch(2086,90) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,90).dispatch(90,new Object[0],this);// @patch
		}
		return seat_type2;
	}
	/**
	 * Returns this so calls can be chained. If a patch exists, its returned object is handed back
	 * instead.
	 */
	public Passenger setSeat_type2(String seat_type2) {
		if(PatchDispatcher.getPatch(2086,91) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,91).dispatch(91,new Object[]{seat_type2},this);// @patch
		}
		this.seat_type2 = seat_type2;
		return this;
	}

	/**
	 * Maps the effective ticket code from getTicket_type to a label: "1" adult, "2" child, "3"
	 * student and "4" disabled-military. Any other code, including null, gives "". With
	 * ticket_type empty and type "3", the result is "学生票".
	 */
	public String getTicket_type_name() {
		if(PatchDispatcher.getPatch(2086,92) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,92).dispatch(92,new Object[0],this);// @patch
		}
		return "1".equals(getTicket_type()) ? "成人票" : 
			"2".equals(getTicket_type()) ? "儿童票" :
				"3".equals(getTicket_type()) ? "学生票" :
					"4".equals(getTicket_type()) ? "残军票" : "";
	}
	/**
	 * 转换为PassengerModel,默认收学生票
	 * @return
	 */
	public PassengerModel convert2TyPassenger(){
		// Delegates with allowStudent true, so student tickets stay student tickets in the
		// converted model.
		if(PatchDispatcher.getPatch(2086,93) != null){// @patch
			return (PassengerModel)PatchDispatcher.getPatch(2086,93).dispatch(93,new Object[0],this);// @patch
		}
		return convert2TyPassenger(true);
	}
	/**
	 * 转换为PassengerModel
	 * @param allowStudent 是否收学生票
	 * @return
	 */
	public PassengerModel convert2TyPassenger(boolean allowStudent){
		// The patch receives allowStudent boxed as a Byte, 1 or 0.
		if(PatchDispatcher.getPatch(2086,94) != null){// @patch
			return (PassengerModel)PatchDispatcher.getPatch(2086,94).dispatch(94,new Object[]{new Byte(allowStudent?(byte)1:(byte)0)},this);// @patch
		}
		// Builds a fresh PassengerModel from the first field set plus the school fields; this
		// object's own passportType, passportCode and passengerName are not read.
		PassengerModel tyPassenger = new PassengerModel();
		tyPassenger.setPassengerID(passenger_id);
		// Starts from type_name, so with an empty ticket_type the label passes through unchanged,
		// whatever it contains.
		String passengerType = type_name;
		// A non-empty ticket_type always replaces type_name with one of three fixed labels.
		if(StringUtil.strIsNotEmpty(ticket_type)){
			if(ticket_type.equals("1")){
				passengerType = "成人票";
			}else if(ticket_type.equals("2")){
				passengerType = "儿童票";
			}else if(allowStudent && ticket_type.equals("3")){
				passengerType = "学生票";
			}else{
				passengerType = "成人票";
			}
		} 
		// The source is set again further down with the same value, so the second call leaves the
		// model unchanged.
		tyPassenger.setPassengerType(passengerType);
		tyPassenger.setSource(source);
		tyPassenger.setPassengerName(name);
		// Only ID-card names are normalized; other id_type_name values, or null, pass through as
		// they are.
		String passportType = id_type_name;
		if(StringUtil.strIsNotEmpty(passportType) && passportType.contains("身份证")){
			passportType = "身份证";
			// Fills birthday only when it is null or empty, and writes the result back to this
			// object, so later reads of getBirthday see the derived value.
			if(StringUtil.strIsEmpty(birthday)){
				birthday=PubFun.GetBirthByCardID(this.id_no);
			}
		}
		// Passport code and birthday come from id_no and the possibly updated birthday field, not
		// from passportCode or passengerBirth.
		tyPassenger.setPassportType(passportType);
		tyPassenger.setPassportCode(id_no);
		tyPassenger.setPassengerBirth(birthday);
		tyPassenger.setMobile(mobile);
		// Copies the raw key field, which may still be null if generateKey and setKey were never
		// called.
		tyPassenger.setKey(key);
		tyPassenger.setSource(source);
		tyPassenger.setSchool_name(school_name);
		tyPassenger.setSchool_code(school_code);
		tyPassenger.setSchool_province(school_province);
		tyPassenger.setSchool_province_name(school_province_name);
		tyPassenger.setSchool_department(school_department);
		tyPassenger.setSchool_class(school_class);
		tyPassenger.setSchool_id(school_id);
		tyPassenger.setSchool_system(school_system);
		tyPassenger.setSchool_enter_year(school_enter_year);
		tyPassenger.setSchool_preference_no(school_preference_no);
		tyPassenger.setSchool_preference_from_name(school_preference_from_name);
		tyPassenger.setSchool_preference_from(school_preference_from);
		tyPassenger.setSchool_preference_to_name(school_preference_to_name);
		tyPassenger.setSchool_preference_to(school_preference_to);
		
		return tyPassenger;
	}
	/**
	 * Stored separately from id_no and never derived from it here; callers supply the shortened
	 * form.
	 */
	public String getId_no_display() {
		if(PatchDispatcher.getPatch(2086,95) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,95).dispatch(95,new Object[0],this);// @patch
		}
		return id_no_display;
	}
	public void setId_no_display(String id_no_display) {
		if(PatchDispatcher.getPatch(2086,96) != null){// @patch
			PatchDispatcher.getPatch(2086,96).dispatch(96,new Object[]{id_no_display},this);// @patch
		}else{// @patch
		this.id_no_display = id_no_display;
		}// @patch
	}
	
	/**
	 * The interface view returns name, not passengerName, so a caller using only ICommonPassenger
	 * sees the first field set.
	 */
	@Override
	public String getCommonPassengerName() {
		if(PatchDispatcher.getPatch(2086,97) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,97).dispatch(97,new Object[0],this);// @patch
		}
		return getName();
	}
	/**
	 * Goes through getTicket_type, so the type fallback applies to interface callers too.
	 */
	@Override
	public String getCommonTicketType() {
		if(PatchDispatcher.getPatch(2086,98) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,98).dispatch(98,new Object[0],this);// @patch
		}
		return getTicket_type();
	}
	
	/** 乘机人类型 */
	private String passengerType;
	/** 乘机人姓名 */
	private String passengerName;
	/** 乘机人英文名 */
	private String passengerENFirstName;
	/** 乘机人英文姓 */
	private String passengerENLastName;
	/** 证件类型 */
	private String passportType;
	/** 证件号码 */
	private String passportCode;
	/** 乘机人出生日期 */
	private String passengerBirth;
	/** 国籍  */
	private String nationality;
	/** 证件有效期  */
	private String cardTimeLimit;
	/**
	 * Start of the second field set, whose setters all return this for chaining. generateKey uses
	 * passportType, passportCode and passengerName from this set; the other fields here are only
	 * stored.
	 */
	public String getPassengerType() {
		if(PatchDispatcher.getPatch(2086,99) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,99).dispatch(99,new Object[0],this);// @patch
		}
		return passengerType;
	}
	/**
	 * Separate from type and type_name; convert2TyPassenger does not read this value.
	 */
	public Passenger setPassengerType(String passengerType) {
		if(PatchDispatcher.getPatch(2086,100) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,100).dispatch(100,new Object[]{passengerType},this);// @patch
		}
		this.passengerType = passengerType;
		return this;
	}
	public String getPassengerName() {
		if(PatchDispatcher.getPatch(2086,101) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,101).dispatch(101,new Object[0],this);// @patch
		}
		return passengerName;
	}
	
	/**
	 * Changing this after the key has been generated does not change the key, because generateKey
	 * keeps any non-empty key.
	 */
	public Passenger setPassengerName(String passengerName) {
		if(PatchDispatcher.getPatch(2086,102) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,102).dispatch(102,new Object[]{passengerName},this);// @patch
		}
		this.passengerName = passengerName;
		return this;
	}
	public String getPassengerENFirstName() {
		if(PatchDispatcher.getPatch(2086,103) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,103).dispatch(103,new Object[0],this);// @patch
		}
		return passengerENFirstName;
	}
	public Passenger setPassengerENFirstName(String passengerENFirstName) {
		if(PatchDispatcher.getPatch(2086,104) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,104).dispatch(104,new Object[]{passengerENFirstName},this);// @patch
		}
		this.passengerENFirstName = passengerENFirstName;
		return this;
	}
	public String getPassengerENLastName() {
		if(PatchDispatcher.getPatch(2086,105) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,105).dispatch(105,new Object[0],this);// @patch
		}
		return passengerENLastName;
	}
	public Passenger setPassengerENLastName(String passengerENLastName) {
		if(PatchDispatcher.getPatch(2086,106) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,106).dispatch(106,new Object[]{passengerENLastName},this);// @patch
		}
		this.passengerENLastName = passengerENLastName;
		return this;
	}
	public String getPassportType() {
		if(PatchDispatcher.getPatch(2086,107) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,107).dispatch(107,new Object[0],this);// @patch
		}
		return passportType;
	}
	/**
	 * Drives getIdType. The keyword match happens on every getIdType call, but the key only
	 * captures the result once.
	 */
	public Passenger setPassportType(String passportType) {
		if(PatchDispatcher.getPatch(2086,108) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,108).dispatch(108,new Object[]{passportType},this);// @patch
		}
		this.passportType = passportType;
		return this;
	}
	public String getPassportCode() {
		if(PatchDispatcher.getPatch(2086,109) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,109).dispatch(109,new Object[0],this);// @patch
		}
		return passportCode;
	}
	/**
	 * Becomes the middle segment of the generated key, between the type code and the passenger
	 * name.
	 */
	public Passenger setPassportCode(String passportCode) {
		if(PatchDispatcher.getPatch(2086,110) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,110).dispatch(110,new Object[]{passportCode},this);// @patch
		}
		this.passportCode = passportCode;
		return this;
	}
	public String getPassengerBirth() {
		if(PatchDispatcher.getPatch(2086,111) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,111).dispatch(111,new Object[0],this);// @patch
		}
		return passengerBirth;
	}
	/**
	 * Independent of birthday; convert2TyPassenger fills the model's birth date from birthday, not
	 * from this field.
	 */
	public Passenger setPassengerBirth(String passengerBirth) {
		if(PatchDispatcher.getPatch(2086,112) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,112).dispatch(112,new Object[]{passengerBirth},this);// @patch
		}
		this.passengerBirth = passengerBirth;
		return this;
	}
	public String getNationality() {
		if(PatchDispatcher.getPatch(2086,113) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,113).dispatch(113,new Object[0],this);// @patch
		}
		return nationality;
	}
	public Passenger setNationality(String nationality) {
		if(PatchDispatcher.getPatch(2086,114) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,114).dispatch(114,new Object[]{nationality},this);// @patch
		}
		this.nationality = nationality;
		return this;
	}
	public String getCardTimeLimit() {
		if(PatchDispatcher.getPatch(2086,115) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,115).dispatch(115,new Object[0],this);// @patch
		}
		return cardTimeLimit;
	}
	public Passenger setCardTimeLimit(String cardTimeLimit) {
		if(PatchDispatcher.getPatch(2086,116) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,116).dispatch(116,new Object[]{cardTimeLimit},this);// @patch
		}
		this.cardTimeLimit = cardTimeLimit;
		return this;
	}
	
	/**
	 * Stores into solderTypeToAdult; the getter to pair with it is isSolderTypeToAdult.
	 */
	public void setSoldierTypeToAdult(boolean solderTypeToAdult) {
		if(PatchDispatcher.getPatch(2086,117) != null){// @patch
			PatchDispatcher.getPatch(2086,117).dispatch(117,new Object[]{new Byte(solderTypeToAdult?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.solderTypeToAdult = solderTypeToAdult;
		}// @patch
	}
	public boolean isSolderTypeToAdult() {
		if(PatchDispatcher.getPatch(2086,118) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,118).dispatch(118,new Object[0],this)).booleanValue();// @patch
		}
		return solderTypeToAdult;
	}
	/**
	 * Only stored and read here; clone() carries the flag over to the copy.
	 */
	public void setCloneForChild(boolean cloneForChild) {
		if(PatchDispatcher.getPatch(2086,119) != null){// @patch
			PatchDispatcher.getPatch(2086,119).dispatch(119,new Object[]{new Byte(cloneForChild?(byte)1:(byte)0)},this);// @patch
		}else{// @patch
		this.cloneForChild = cloneForChild;
		}// @patch
	}
	public boolean isCloneForChild() {
		if(PatchDispatcher.getPatch(2086,120) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,120).dispatch(120,new Object[0],this)).booleanValue();// @patch
		}
		return cloneForChild;
	}
	
	/**
	 * country_code, gat_valid_date_end and userCountry are kept as given, with chaining setters,
	 * and are not used by any other logic in this class.
	 */
	private String country_code;  //国家码
	private String gat_valid_date_end;  //港澳证件有效期
	
	/**国内证件类型*/
	private String id_sub_type;
	/**国内证件类型名称*/
	private String id_sub_type_name;
	private String userCountry;//持有人国家
	
	public String getCountry_code() {
		if(PatchDispatcher.getPatch(2086,121) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,121).dispatch(121,new Object[0],this);// @patch
		}
		return country_code;
	}
	public Passenger setCountry_code(String country_code) {
		if(PatchDispatcher.getPatch(2086,122) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,122).dispatch(122,new Object[]{country_code},this);// @patch
		}
		this.country_code = country_code;
		return this;
	}
	public String getGat_valid_date_end() {
		if(PatchDispatcher.getPatch(2086,123) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,123).dispatch(123,new Object[0],this);// @patch
		}
		return gat_valid_date_end;
	}
	public Passenger setGat_valid_date_end(String gat_valid_date_end) {
		if(PatchDispatcher.getPatch(2086,124) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,124).dispatch(124,new Object[]{gat_valid_date_end},this);// @patch
		}
		this.gat_valid_date_end = gat_valid_date_end;
		return this;
	}
	
	public String getId_sub_type() {
		if(PatchDispatcher.getPatch(2086,125) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,125).dispatch(125,new Object[0],this);// @patch
		}
		return id_sub_type;
	}
	public Passenger setId_sub_type(String id_sub_type) {
		if(PatchDispatcher.getPatch(2086,126) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,126).dispatch(126,new Object[]{id_sub_type},this);// @patch
		}
		this.id_sub_type = id_sub_type;
		return this;
	}
	
	public String getId_sub_type_name() {
		if(PatchDispatcher.getPatch(2086,127) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,127).dispatch(127,new Object[0],this);// @patch
		}
		return id_sub_type_name;
	}
	public Passenger setId_sub_type_name(String id_sub_type_name) {
		if(PatchDispatcher.getPatch(2086,128) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,128).dispatch(128,new Object[]{id_sub_type_name},this);// @patch
		}
		this.id_sub_type_name = id_sub_type_name;
		return this;
	}
	public String getUserCountry() {
		if(PatchDispatcher.getPatch(2086,129) != null){// @patch
			return (String)PatchDispatcher.getPatch(2086,129).dispatch(129,new Object[0],this);// @patch
		}
		return userCountry;
	}
	public Passenger setUserCountry(String userCountry) {
		if(PatchDispatcher.getPatch(2086,130) != null){// @patch
			return (Passenger)PatchDispatcher.getPatch(2086,130).dispatch(130,new Object[]{userCountry},this);// @patch
		}
		this.userCountry = userCountry;
		return this;
	}
	
	/**
	 * True only for id_type exactly "H"; the comparison is case-sensitive, and null gives false.
	 */
	public boolean isForeignIdCard(){
		if(PatchDispatcher.getPatch(2086,131) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,131).dispatch(131,new Object[0],this)).booleanValue();// @patch
		}
		return "H".equals(id_type);
	}
	
	/**
	 * Needs both codes. For example, id_type "1" with id_sub_type "2" is true, while "1" with a
	 * null sub type is false, and so is isIdentityCard for that case.
	 */
	public boolean isHMTCard(){
		if(PatchDispatcher.getPatch(2086,132) != null){// @patch
			return (Boolean)PatchDispatcher.getPatch(2086,132).dispatch(132,new Object[0],this);// @patch
		}
		return "1".equals(id_type) && "2".equals(id_sub_type);
	}
	/**
	 * An id_type of "1" alone is not enough; the sub type must also be "1", so both checks can be
	 * false for the same passenger.
	 */
	public boolean isIdentityCard(){
		if(PatchDispatcher.getPatch(2086,133) != null){// @patch
			return (Boolean)PatchDispatcher.getPatch(2086,133).dispatch(133,new Object[0],this);// @patch
		}
		return "1".equals(id_type) && "1".equals(id_sub_type);
	}
	/**
	 * Reads id_type, not getIdType, so a passenger whose passportType text says "护照" but whose
	 * id_type is unset returns false.
	 */
	public boolean isPassportCard(){
		if(PatchDispatcher.getPatch(2086,134) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,134).dispatch(134,new Object[0],this)).booleanValue();// @patch
		}
		return "B".equals(id_type);
	}
	/**
	 * Matches the "C" code, which getIdType also produces for passportType text containing "港澳".
	 */
	public boolean isHMGoHomeCard(){
		if(PatchDispatcher.getPatch(2086,135) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,135).dispatch(135,new Object[0],this)).booleanValue();// @patch
		}
		return "C".equals(id_type);
	}
	
	/**
	 * Matches the "G" code, which getIdType produces for passportType text containing "台湾"; the
	 * putting "G" into the key never changes id_type, so the two can disagree.
	 */
	public boolean isTWCard(){
		if(PatchDispatcher.getPatch(2086,136) != null){// @patch
			return ((Boolean)PatchDispatcher.getPatch(2086,136).dispatch(136,new Object[0],this)).booleanValue();// @patch
		}
		return "G".equals(id_type);
	}
	
}
