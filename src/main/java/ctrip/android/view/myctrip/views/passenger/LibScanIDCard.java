/*
 * Java side of the native ID-card scanner: loads the "cardscan" library when the class loads,
 * declares the native recognition call and keeps the character-box positions that getCharPosition
 * reads by index.
 */
package ctrip.android.view.myctrip.views.passenger;

import ctrip.foundation.FoundationContextHolder;

public class LibScanIDCard {
	
	static {
		// A failed load is only printed and the class still loads, so the error appears later,
		// when the native method is called.
		try {
			System.loadLibrary("cardscan");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	/**
	 * Default of 176 ints at four per box, which gives boxes 0 to 43; setPostion swaps in the
	 * caller's array itself.
	 */
	private static int[] cPosition = new int[22 * 8];
	/*
	 * 设置字符框位置
	 */
	public static void setPostion(int[] position) {
		cPosition = position;
	}

	public static Object getAppContext() {
		return FoundationContextHolder.getApplication().getApplicationContext();
	}

	public static boolean isTestB() {
		return true;
	}

	/*
	 * 获取字符框位置
	 */
	public static IC getCharPosition(int num) {
		// Box num takes four consecutive ints starting at num*4, so num 2 reads indices 8 to 11;
		// an index beyond the array's end throws ArrayIndexOutOfBoundsException.
		IC charPositon = new IC();
		charPositon.left = cPosition[num * 4 + 0];
		charPositon.top = cPosition[num * 4 + 1];
		charPositon.right = cPosition[num * 4 + 2];
		charPositon.bottom = cPosition[num * 4 + 3];

		return charPositon;
	}

	/*
	 * 原生识别：传入图像数据、宽高、四边偏移量及旋转标志
	 */
	public static native String scanByteIDCard(byte[] Yuv, int width,
                                               int height, int topPadding, int bottomPadding, int rightPadding,
                                               int leftPadding, int rotation);
	public static class IC {
		public int left;
		public int top;
		public int right;
		public int bottom;
	}

}
