/*
 * Serializable recipient record for mailing: id, account, name, phone, postcode, address, last-use
 * time and a selection flag. Accessors, equals and hashCode each hand over to a patch under class
 * id 2023 when one exists. Equality and hashing both use only name, mobile and address. Two
 * records with different ids but the same contact details therefore count as the same recipient,
 * for example in a HashSet or a list contains check.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 收件人信息 Json数据结构
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class AddresseeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ID */
	private int addressid;
	/** 用户登陆账号ID */
	private String user;
	/** 姓名 */
	private String name;
	/** 联系手机 */
	private String mobile;
	/** 邮编 */
	private String zipCode;
	/** 收件地址 */
	private String address;
	/**使用时间 */
	private String useTime;
	

	public int getAddressid() {
		if (PatchDispatcher.getPatch(2023, 1) != null) {
			// The patch result is unboxed, so a patch for this id must return a non-null Integer.
			return (Integer) PatchDispatcher.getPatch(2023, 1).dispatch(1, new Object[0], this);
		}
		return addressid;
	}

	public void setAddressid(int addressid) {
		if (PatchDispatcher.getPatch(2023, 2) != null) {
			// The int id is boxed to Integer for the patch's argument array.
			PatchDispatcher.getPatch(2023, 2).dispatch(2, new Object[]{addressid}, this);
			return;
		}
		this.addressid = addressid;
	}

	public String getUser() {
		if (PatchDispatcher.getPatch(2023, 3) != null) {
			return (String) PatchDispatcher.getPatch(2023, 3).dispatch(3, new Object[0], this);
		}
		return user;
	}

	public void setUser(String user) {
		if (PatchDispatcher.getPatch(2023, 4) != null) {
			PatchDispatcher.getPatch(2023, 4).dispatch(4, new Object[]{user}, this);
			return;
		}
		this.user = user;
	}

	public String getName() {
		if (PatchDispatcher.getPatch(2023, 5) != null) {
			return (String) PatchDispatcher.getPatch(2023, 5).dispatch(5, new Object[0], this);
		}
		return name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(2023, 6) != null) {
			PatchDispatcher.getPatch(2023, 6).dispatch(6, new Object[]{name}, this);
			return;
		}
		this.name = name;
	}

	public String getMobile() {
		if (PatchDispatcher.getPatch(2023, 7) != null) {
			return (String) PatchDispatcher.getPatch(2023, 7).dispatch(7, new Object[0], this);
		}
		return mobile;
	}

	public void setMobile(String mobile) {
		if (PatchDispatcher.getPatch(2023, 8) != null) {
			PatchDispatcher.getPatch(2023, 8).dispatch(8, new Object[]{mobile}, this);
			return;
		}
		this.mobile = mobile;
	}

	public String getZipCode() {
		if (PatchDispatcher.getPatch(2023, 9) != null) {
			return (String) PatchDispatcher.getPatch(2023, 9).dispatch(9, new Object[0], this);
		}
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		if (PatchDispatcher.getPatch(2023, 10) != null) {
			PatchDispatcher.getPatch(2023, 10).dispatch(10, new Object[]{zipCode}, this);
			return;
		}
		this.zipCode = zipCode;
	}

	public String getAddress() {
		if (PatchDispatcher.getPatch(2023, 11) != null) {
			return (String) PatchDispatcher.getPatch(2023, 11).dispatch(11, new Object[0], this);
		}
		return address;
	}

	public void setAddress(String address) {
		if (PatchDispatcher.getPatch(2023, 12) != null) {
			PatchDispatcher.getPatch(2023, 12).dispatch(12, new Object[]{address}, this);
			return;
		}
		this.address = address;
	}
	
	public String getUseTime() {
		if (PatchDispatcher.getPatch(2023, 13) != null) {
			return (String) PatchDispatcher.getPatch(2023, 13).dispatch(13, new Object[0], this);
		}
		return useTime;
	}

	/**
	 * useTime is stored as text, without parsing.
	 */
	public void setUseTime(String useTime) {
		if (PatchDispatcher.getPatch(2023, 14) != null) {
			PatchDispatcher.getPatch(2023, 14).dispatch(14, new Object[]{useTime}, this);
			return;
		}
		this.useTime = useTime;
	}
	
	public static long getSerialversionuid() {
		if (PatchDispatcher.getPatch(2023, 15) != null) {
			// This is the only static accessor here, so its patch is dispatched with a null target
			// instead of this.
			return (Long) PatchDispatcher.getPatch(2023, 15).dispatch(15, new Object[0], null);
		}
		return serialVersionUID;
	}

	@Override
	public int hashCode() {
		// hashCode and equals share the same three fields, so equal records always get equal
		// hashes. The sum may wrap past the int range, which Java int addition allows without
		// error.
		if (PatchDispatcher.getPatch(2023, 16) != null) {
			return (Integer) PatchDispatcher.getPatch(2023, 16).dispatch(16, new Object[0], this);
		}
		// Only name, mobile and address feed the hash. addressid, user, zipCode, useTime and
		// isSelected are ignored. A null field contributes 0.
		return (name == null ? 0 : name.hashCode()) + (mobile == null ? 0 : mobile.hashCode())
				+ (address == null ? 0 : address.hashCode());
	}

	@Override
	public boolean equals(Object o) {
		if (PatchDispatcher.getPatch(2023, 17) != null) {
			return (Boolean) PatchDispatcher.getPatch(2023, 17).dispatch(17, new Object[]{o}, this);
		}
		try {
			// Two models are equal when their name, mobile and address match. A null or
			// non-AddresseeModel argument throws inside the try and yields false. Null fields
			// match only null fields.
			AddresseeModel other = (AddresseeModel) o;
			// TextUtils.equals compares contents, so distinct String objects with the same text
			// match. For example, the same name, mobile and address with a different zipCode still
			// gives true.
			return TextUtils.equals(name, other.name) && TextUtils.equals(mobile, other.mobile)
					&& TextUtils.equals(address, other.address);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Toggling this flag never moves the record within a hash-based set. Being non-transient, it
	 * is serialized with the other fields.
	 */
	private boolean isSelected; 

	public boolean isSelected() {
		if (PatchDispatcher.getPatch(2023, 18) != null) {
			// The patch result is unboxed from Boolean, so it must not be null.
			return (Boolean) PatchDispatcher.getPatch(2023, 18).dispatch(18, new Object[0], this);
		}
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		if (PatchDispatcher.getPatch(2023, 19) != null) {
			// 补丁接收的布尔参数以Byte形式传递
			PatchDispatcher.getPatch(2023, 19).dispatch(19, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.isSelected = isSelected;
	}
}
