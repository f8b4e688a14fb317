/*
 * Holds two enums that tie bus line types and bus shift types to integer codes. Each valueOf()
 * returns its constant's code unless PatchDispatcher supplies a replacement.
 */
package com.weltarex.bus;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 汽车票相关常量
 *
 */
public class Constants {


	public enum BUS_LINE_TYPE{
		BUS(1), //普通
		SCENIC(2), //景区专线
		AIR_BUS(3); //机场汽车专线

		private int value;
		private BUS_LINE_TYPE(int value){
			this.value = value;
		}

		/**
		 * This instance method takes no arguments, so it sits beside the static valueOf(String)
		 * that every enum has. For example, AIR_BUS returns 3.
		 */
		public int valueOf(){
			if (PatchDispatcher.getPatch(278, 3) != null) {
				return ((Integer) PatchDispatcher.getPatch(278, 3).dispatch(3, new Object[0], this)).intValue();
			} else {
				return value;
			}
		}
	}

	/**
	 * 汽车班次类型
	 *	0 是普通班次
	 *	1 是临时分线
	 *	2 为加班
	 *	3 为景区抢购
	 *	4 为机场汽车，
	 */
	public enum BUS_SHIFT_TYPE{
		/**
		 * -1 lies outside the 0 to 4 range used by the real shift codes.
		 */
		NONE(-1), //初始值
		COMMON(0), //普通
		TEMPORARY(1), //临时分线
		OVERTIME(2), //加班
		SCENIC(3), //景区抢购
		AIR_BUS(4); //机场汽车

		private int value;
		private BUS_SHIFT_TYPE(int value){
			this.value = value;
		}

		public int valueOf(){
			if (PatchDispatcher.getPatch(279, 3) != null) {
				return ((Integer) PatchDispatcher.getPatch(279, 3).dispatch(3, new Object[0], this)).intValue();
			} else {
				return value;
			}
		}
	}
}
