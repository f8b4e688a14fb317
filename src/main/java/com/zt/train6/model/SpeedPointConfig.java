/*
 * Serializable and cloneable settings for speed-up counts: default, minimum, maximum and
 * minimum-buy counts, a change count, flags, a factor, and a comma-separated list of slider values
 * with a parallel comma-separated list of their names. Every method, including the static serial
 * id getter, first looks up a patch under id 6836 with its own index from 1 to 27 and delegates
 * when one is present. calcSpeedRange and calcSpeedRangeName turn the two strings into arrays.
 * They are separate calls, and nothing checks that the arrays come out the same length.
 */
package com.zt.train6.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 
 * @功能描述: 提速次数的配置对象
 * 
 * 
 */
public class SpeedPointConfig implements Serializable, Cloneable {

	/**
	 * The static getSerialVersionUID returns this value unless a patch answers instead.
	 */
	private static final long serialVersionUID = -9100733306324864168L;

	/*** 默认购买数量 */
	private int defaultCount;

	/*** 提速最小值 */
	private int minCount;

	/*** 提速最大值 */
	private int maxCount;

	/*** 默认需要补的提速次数 */
	private int defaultAddCount;

	/*** 提速滑块的配置值，多个用逗号分割 */
	private String speedRange;

	/*** 提速滑块配置值的名称 */
	private String speedRangeName;

	/*** 最小购买的提速次数 */
	private int minBuyCount;

	/*** 变更所需的提速次数 */
	private int changeCount;

	/**
	 * Read and written through getpActionCode and setpActionCode, which keep the lower-case p in
	 * the accessor names.
	 */
	private int pActionCode;

	private int speedBarFlag;

	/**
	 * The only double field; its accessors box it as a Double for a patch.
	 */
	private double speedFactor;

	public String getSpeedRangeName() {
		if (PatchDispatcher.getPatch(6836, 1) != null) {
			return (String) PatchDispatcher.getPatch(6836, 1).dispatch(1, new Object[0], this);
		}
		return speedRangeName;
	}

	public void setSpeedRangeName(String speedRangeName) {
		if (PatchDispatcher.getPatch(6836, 2) != null) {
			PatchDispatcher.getPatch(6836, 2).dispatch(2, new Object[] { speedRangeName }, this);
		} else {
			this.speedRangeName = speedRangeName;
		}
	}

	public int getSpeedBarFlag() {
		if (PatchDispatcher.getPatch(6836, 3) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 3).dispatch(3, new Object[0], this))
					.intValue();
		}
		return speedBarFlag;
	}

	public void setSpeedBarFlag(int speedBarFlag) {
		if (PatchDispatcher.getPatch(6836, 4) != null) {
			PatchDispatcher.getPatch(6836, 4).dispatch(4, new Object[] { new Integer(speedBarFlag) },
					this);
		} else {
			this.speedBarFlag = speedBarFlag;
		}
	}

	public double getSpeedFactor() {
		if (PatchDispatcher.getPatch(6836, 5) != null) {
			return ((Double) PatchDispatcher.getPatch(6836, 5).dispatch(5, new Object[0], this))
					.doubleValue();
		}
		return speedFactor;
	}

	public void setSpeedFactor(double speedFactor) {
		if (PatchDispatcher.getPatch(6836, 6) != null) {
			PatchDispatcher.getPatch(6836, 6).dispatch(6, new Object[] { new Double(speedFactor) },
					this);
		} else {
			this.speedFactor = speedFactor;
		}
	}

	public int getMinBuyCount() {
		if (PatchDispatcher.getPatch(6836, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 7).dispatch(7, new Object[0], this))
					.intValue();
		}
		return minBuyCount;
	}

	public void setMinBuyCount(int minBuyCount) {
		if (PatchDispatcher.getPatch(6836, 8) != null) {
			PatchDispatcher.getPatch(6836, 8).dispatch(8, new Object[] { new Integer(minBuyCount) },
					this);
		} else {
			this.minBuyCount = minBuyCount;
		}
	}

	public int getChangeCount() {
		if (PatchDispatcher.getPatch(6836, 9) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 9).dispatch(9, new Object[0], this))
					.intValue();
		}
		return changeCount;
	}

	public void setChangeCount(int changeCount) {
		if (PatchDispatcher.getPatch(6836, 10) != null) {
			PatchDispatcher.getPatch(6836, 10).dispatch(10, new Object[] { new Integer(changeCount) },
					this);
		} else {
			this.changeCount = changeCount;
		}
	}

	public int getpActionCode() {
		if (PatchDispatcher.getPatch(6836, 11) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 11).dispatch(11, new Object[0], this))
					.intValue();
		}
		return pActionCode;
	}

	public void setpActionCode(int pActionCode) {
		if (PatchDispatcher.getPatch(6836, 12) != null) {
			PatchDispatcher.getPatch(6836, 12).dispatch(12, new Object[] { new Integer(pActionCode) },
					this);
		} else {
			this.pActionCode = pActionCode;
		}
	}

	/**
	 * Because this method is static, the patch is dispatched with null instead of an instance, and
	 * its result must be a Long.
	 */
	public static long getSerialVersionUID() {
		if (PatchDispatcher.getPatch(6836, 13) != null) {
			return ((Long) PatchDispatcher.getPatch(6836, 13).dispatch(13, new Object[0], null))
					.longValue();
		}
		return serialVersionUID;
	}

	public int getDefaultCount() {
		if (PatchDispatcher.getPatch(6836, 14) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 14).dispatch(14, new Object[0], this))
					.intValue();
		}
		return defaultCount;
	}

	public void setDefaultCount(int defaultCount) {
		if (PatchDispatcher.getPatch(6836, 15) != null) {
			PatchDispatcher.getPatch(6836, 15).dispatch(15, new Object[] { new Integer(defaultCount) },
					this);
		} else {
			this.defaultCount = defaultCount;
		}
	}

	public int getMinCount() {
		if (PatchDispatcher.getPatch(6836, 16) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 16).dispatch(16, new Object[0], this))
					.intValue();
		}
		return minCount;
	}

	public void setMinCount(int minCount) {
		if (PatchDispatcher.getPatch(6836, 17) != null) {
			PatchDispatcher.getPatch(6836, 17).dispatch(17, new Object[] { new Integer(minCount) },
					this);
		} else {
			this.minCount = minCount;
		}
	}

	public int getMaxCount() {
		if (PatchDispatcher.getPatch(6836, 18) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 18).dispatch(18, new Object[0], this))
					.intValue();
		}
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		if (PatchDispatcher.getPatch(6836, 19) != null) {
			PatchDispatcher.getPatch(6836, 19).dispatch(19, new Object[] { new Integer(maxCount) },
					this);
		} else {
			this.maxCount = maxCount;
		}
	}

	public int getDefaultAddCount() {
		if (PatchDispatcher.getPatch(6836, 20) != null) {
			return ((Integer) PatchDispatcher.getPatch(6836, 20).dispatch(20, new Object[0], this))
					.intValue();
		}
		return defaultAddCount;
	}

	public void setDefaultAddCount(int defaultAddCount) {
		if (PatchDispatcher.getPatch(6836, 21) != null) {
			PatchDispatcher.getPatch(6836, 21).dispatch(21, new Object[] { new Integer(defaultAddCount) },
					this);
		} else {
			this.defaultAddCount = defaultAddCount;
		}
	}

	public String getSpeedRange() {
		if (PatchDispatcher.getPatch(6836, 22) != null) {
			return (String) PatchDispatcher.getPatch(6836, 22).dispatch(22, new Object[0], this);
		}
		return speedRange;
	}

	public void setSpeedRange(String speedRange) {
		if (PatchDispatcher.getPatch(6836, 23) != null) {
			PatchDispatcher.getPatch(6836, 23).dispatch(23, new Object[] { speedRange }, this);
		} else {
			this.speedRange = speedRange;
		}
	}

	/**
	 * Splits speedRange on commas and parses each piece with Integer.parseInt, which does not trim
	 * spaces. "1,3,5" gives {1, 3, 5}, but "1, 3" fails on " 3" and the whole result becomes an
	 * empty array, not a partial one. A trailing comma, as in "1,3,", is dropped by String.split
	 * and yields {1, 3}. A null or empty string also gives an empty array, so without a patch this
	 * never returns null.
	 */
	public int[] calcSpeedRange() {
		if (PatchDispatcher.getPatch(6836, 24) != null) {
			return (int[]) PatchDispatcher.getPatch(6836, 24).dispatch(24, new Object[0], this);
		}
		int[] values;

		if (!TextUtils.isEmpty(speedRange)) {
			String[] strs = speedRange.split(",");
			values = new int[strs.length];
			for (int i = 0; i < strs.length; i++) {
				try {
					// Any parse failure returns at once, discarding the values already parsed.
					values[i] = Integer.parseInt(strs[i]);
				} catch (Exception e) {
					return new int[0];
				}
			}
		} else {
			values = new int[0];
		}

		return values;
	}

	/**
	 * Splits speedRangeName on commas without trimming or dropping inner blanks, so "a,b" gives
	 * {"a", "b"} and null or empty gives a zero-length array. Callers that pair these names with
	 * calcSpeedRange values by index get no length check here.
	 */
	public String[] calcSpeedRangeName() {
		if (PatchDispatcher.getPatch(6836, 25) != null) {
			return (String[]) PatchDispatcher.getPatch(6836, 25).dispatch(25, new Object[0], this);
		}
		String[] strs = null;

		if (TextUtils.isEmpty(speedRangeName)) {
			strs = new String[0];
		} else {
			strs = speedRangeName.split(",");
		}

		return strs;
	}

	/**
	 * Only the default, minimum and maximum counts are printed; the other fields do not appear.
	 */
	@Override
	public String toString() {
		if (PatchDispatcher.getPatch(6836, 26) != null) {
			return (String) PatchDispatcher.getPatch(6836, 26).dispatch(26, new Object[0], this);
		}
		return "SpeedPointConfig [defaultCount=" + defaultCount + ", minCount="
				+ minCount + ", maxCount=" + maxCount + "]";
	}

	/**
	 * Uses Object.clone, a field-by-field copy. Every field is a primitive or an immutable String,
	 * so the copy shares nothing that can change. Null comes back only if the superclass refuses
	 * the clone, which the Cloneable declaration rules out.
	 */
	@Override
	public SpeedPointConfig clone() {
		if (PatchDispatcher.getPatch(6836, 27) != null) {
			return (SpeedPointConfig) PatchDispatcher.getPatch(6836, 27).dispatch(27, new Object[0],
					this);
		}
		SpeedPointConfig spc = null;
		try {
			spc = (SpeedPointConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			// 已实现Cloneable，失败时返回null
		}
		return spc;
	}
}
