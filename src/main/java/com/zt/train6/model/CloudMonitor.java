/*
 * Serializable settings bean for a ticket-grab monitor package. It holds texts and image addresses
 * for the checked and unchecked states, a details link and its label, the package name, title,
 * count and price, purchase bounds, a reminder message and a may-be-zero flag. Every accessor
 * first asks PatchDispatcher for a patch under key 6804 and its own index, 1 to 28. If one exists,
 * the call goes to dispatch with the same index; otherwise the accessor reads or writes the field
 * directly. Only MAX_PACKAGE_NUM is shared across instances, and it supplies each new object's
 * maxPackageNum.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.io.Serializable;

/**
 * 抢票监控model
 *
 */
public class CloudMonitor implements Serializable{

	private static final long serialVersionUID = 5914239352183054385L;
	
	/**
	 * Read once when the class is initialized, from ZTConfig.getInt with key
	 * monitor_max_package_num and 50 as the second argument. Later changes to that config are not
	 * seen here for the rest of the process.
	 */
	public static final int MAX_PACKAGE_NUM = ZTConfig.getInt("monitor_max_package_num", 50);
	
	private String checkedContent;	// checked的文案
	private String uncheckedContent;// unchecked的文案
	private String descUrl;			// 查看详情的url
	private String packageName;		// 套餐名称
	private int packageNum;			// 套餐包含次数
	private int minPackageNum;		// 最少可以购买套餐数
	/**
	 * Each new object starts from the class-wide MAX_PACKAGE_NUM, for example 50 when getInt
	 * yields its second argument. setMaxPackageNum then overrides it for that instance only.
	 */
	private int maxPackageNum = MAX_PACKAGE_NUM;	// 最大可以购买套餐数
	/**
	 * Stored as a double, so a patch getter for it must return a Double.
	 */
	private double packagePrice;	// 套餐价格
	private String messageRemind;	// 消息提醒
	/**
	 * Newly constructed objects start at true. On Java deserialization the value comes from the
	 * stream instead of this initializer.
	 */
	private boolean canBeZero = true;//是否可以至0
	
	private String packageTitle;	// 抢票监控标题
	private String descUrlTitle;	// 查看详情文案
	
	private String checkedImageUrl = "local://ic_clould_monitor";	  // 勾选状态的图片
	private String uncheckedImageUrl = "local://ic_clould_monitor"; // 未勾选状态的图片
	
	public String getCheckedContent() {
		return PatchDispatcher.getPatch(6804, 1) != null ? (String) PatchDispatcher.getPatch(6804, 1).dispatch(1, new Object[0], this) : checkedContent;
	}
	public void setCheckedContent(String checkedContent) {
		if (PatchDispatcher.getPatch(6804, 2) != null) {
			PatchDispatcher.getPatch(6804, 2).dispatch(2, new Object[]{checkedContent}, this);
		} else {
			this.checkedContent = checkedContent;
		}
	}
	public String getUncheckedContent() {
		return PatchDispatcher.getPatch(6804, 3) != null ? (String) PatchDispatcher.getPatch(6804, 3).dispatch(3, new Object[0], this) : uncheckedContent;
	}
	public void setUncheckedContent(String uncheckedContent) {
		if (PatchDispatcher.getPatch(6804, 4) != null) {
			PatchDispatcher.getPatch(6804, 4).dispatch(4, new Object[]{uncheckedContent}, this);
		} else {
			this.uncheckedContent = uncheckedContent;
		}
	}
	public String getDescUrl() {
		return PatchDispatcher.getPatch(6804, 5) != null ? (String) PatchDispatcher.getPatch(6804, 5).dispatch(5, new Object[0], this) : descUrl;
	}
	public void setDescUrl(String descUrl) {
		if (PatchDispatcher.getPatch(6804, 6) != null) {
			PatchDispatcher.getPatch(6804, 6).dispatch(6, new Object[]{descUrl}, this);
		} else {
			this.descUrl = descUrl;
		}
	}
	public String getPackageName() {
		return PatchDispatcher.getPatch(6804, 7) != null ? (String) PatchDispatcher.getPatch(6804, 7).dispatch(7, new Object[0], this) : packageName;
	}
	public void setPackageName(String packageName) {
		if (PatchDispatcher.getPatch(6804, 8) != null) {
			PatchDispatcher.getPatch(6804, 8).dispatch(8, new Object[]{packageName}, this);
		} else {
			this.packageName = packageName;
		}
	}
	public int getPackageNum() {
		// The Integer from a patch is unboxed, so a patch returning null here throws
		// NullPointerException.
		return PatchDispatcher.getPatch(6804, 9) != null ? ((Integer) PatchDispatcher.getPatch(6804, 9).dispatch(9, new Object[0], this)).intValue() : packageNum;
	}
	public void setPackageNum(int packageNum) {
		if (PatchDispatcher.getPatch(6804, 10) != null) {
			PatchDispatcher.getPatch(6804, 10).dispatch(10, new Object[]{Integer.valueOf(packageNum)}, this);
		} else {
			this.packageNum = packageNum;
		}
	}
	public int getMinPackageNum() {
		return PatchDispatcher.getPatch(6804, 11) != null ? ((Integer) PatchDispatcher.getPatch(6804, 11).dispatch(11, new Object[0], this)).intValue() : minPackageNum;
	}
	/**
	 * Any int is stored. Nothing here keeps minPackageNum at or below maxPackageNum, so a min of 5
	 * with a max of 3 is accepted as is.
	 */
	public void setMinPackageNum(int minPackageNum) {
		if (PatchDispatcher.getPatch(6804, 12) != null) {
			PatchDispatcher.getPatch(6804, 12).dispatch(12, new Object[]{Integer.valueOf(minPackageNum)}, this);
		} else {
			this.minPackageNum = minPackageNum;
		}
	}
	public double getPackagePrice() {
		// The patch result is cast to Double and unboxed to a primitive double.
		return PatchDispatcher.getPatch(6804, 13) != null ? ((Double) PatchDispatcher.getPatch(6804, 13).dispatch(13, new Object[0], this)).doubleValue() : packagePrice;
	}
	public void setPackagePrice(double packagePrice) {
		if (PatchDispatcher.getPatch(6804, 14) != null) {
			// The price is boxed with Double.valueOf so it fits the Object[] passed to dispatch.
			PatchDispatcher.getPatch(6804, 14).dispatch(14, new Object[]{Double.valueOf(packagePrice)}, this);
		} else {
			this.packagePrice = packagePrice;
		}
	}
	public String getMessageRemind() {
		return PatchDispatcher.getPatch(6804, 15) != null ? (String) PatchDispatcher.getPatch(6804, 15).dispatch(15, new Object[0], this) : messageRemind;
	}
	public void setMessageRemind(String messageRemind) {
		if (PatchDispatcher.getPatch(6804, 16) != null) {
			PatchDispatcher.getPatch(6804, 16).dispatch(16, new Object[]{messageRemind}, this);
		} else {
			this.messageRemind = messageRemind;
		}
	}
	public String getPackageTitle() {
		return PatchDispatcher.getPatch(6804, 17) != null ? (String) PatchDispatcher.getPatch(6804, 17).dispatch(17, new Object[0], this) : packageTitle;
	}
	public void setPackageTitle(String packageTitle) {
		if (PatchDispatcher.getPatch(6804, 18) != null) {
			PatchDispatcher.getPatch(6804, 18).dispatch(18, new Object[]{packageTitle}, this);
		} else {
			this.packageTitle = packageTitle;
		}
	}
	public String getDescUrlTitle() {
		return PatchDispatcher.getPatch(6804, 19) != null ? (String) PatchDispatcher.getPatch(6804, 19).dispatch(19, new Object[0], this) : descUrlTitle;
	}
	public void setDescUrlTitle(String descUrlTitle) {
		if (PatchDispatcher.getPatch(6804, 20) != null) {
			PatchDispatcher.getPatch(6804, 20).dispatch(20, new Object[]{descUrlTitle}, this);
		} else {
			this.descUrlTitle = descUrlTitle;
		}
	}
	public String getCheckedImageUrl() {
		return PatchDispatcher.getPatch(6804, 21) != null ? (String) PatchDispatcher.getPatch(6804, 21).dispatch(21, new Object[0], this) : checkedImageUrl;
	}
	public void setCheckedImageUrl(String checkedImageUrl) {
		if (PatchDispatcher.getPatch(6804, 22) != null) {
			PatchDispatcher.getPatch(6804, 22).dispatch(22, new Object[]{checkedImageUrl}, this);
		} else {
			this.checkedImageUrl = checkedImageUrl;
		}
	}
	public String getUncheckedImageUrl() {
		return PatchDispatcher.getPatch(6804, 23) != null ? (String) PatchDispatcher.getPatch(6804, 23).dispatch(23, new Object[0], this) : uncheckedImageUrl;
	}
	public void setUncheckedImageUrl(String uncheckedImageUrl) {
		if (PatchDispatcher.getPatch(6804, 24) != null) {
			PatchDispatcher.getPatch(6804, 24).dispatch(24, new Object[]{uncheckedImageUrl}, this);
		} else {
			this.uncheckedImageUrl = uncheckedImageUrl;
		}
	}
	/**
	 * Unless setMaxPackageNum was called, this returns the MAX_PACKAGE_NUM value captured when the
	 * object was constructed.
	 */
	public int getMaxPackageNum() {
		return PatchDispatcher.getPatch(6804, 25) != null ? ((Integer) PatchDispatcher.getPatch(6804, 25).dispatch(25, new Object[0], this)).intValue() : maxPackageNum;
	}
	public void setMaxPackageNum(int maxPackageNum) {
		if (PatchDispatcher.getPatch(6804, 26) != null) {
			PatchDispatcher.getPatch(6804, 26).dispatch(26, new Object[]{Integer.valueOf(maxPackageNum)}, this);
		} else {
			this.maxPackageNum = maxPackageNum;
		}
	}
	public boolean isCanBeZero() {
		return PatchDispatcher.getPatch(6804, 27) != null ? ((Boolean) PatchDispatcher.getPatch(6804, 27).dispatch(27, new Object[0], this)).booleanValue() : canBeZero;
	}
	public void setCanBeZero(boolean canBeZero) {
		if (PatchDispatcher.getPatch(6804, 28) != null) {
			// The flag is sent to a patch as Byte 1 or 0, so setCanBeZero(false) passes Byte 0.
			PatchDispatcher.getPatch(6804, 28).dispatch(28, new Object[]{Byte.valueOf(canBeZero ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.canBeZero = canBeZero;
		}
	}
	
}
