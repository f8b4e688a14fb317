/*
 * Handler that decodes camera frames for a capture activity and also holds the static Java side of
 * the native "cardscan" library. A scan_decode message carries YUV bytes with width in arg1 and
 * height in arg2; ocr hands them to ScanNoFrameActivity.scanFromData and posts either a success
 * message with the result in a Bundle or a failure message to the activity's handler. A scan_quit
 * message stops all further handling and quits the looper of the thread this handler runs on.
 * Static state holds the first focus time, the character-box positions and a positions string,
 * shared by every instance.
 */
package ctrip.android.view.myctrip.views.passenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.activity.CaptureActivity;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import ctrip.foundation.FoundationContextHolder;

/***
 * 初始化so文件
 */

public class LibScanPassport extends Handler {
	static {
		try {
			System.loadLibrary("cardscan");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	private final CaptureActivity activity;
	private final Context context;

	/**
	 * Cleared only by scan_quit, after which queued messages are ignored.
	 */
	private boolean running = true;
	private static long cFirstFocusTime;
	private static int[] cPosition = new int[22 * 8];
	private static String cPositionsStr;

	public LibScanPassport(CaptureActivity act, Context context) {
		this.activity = act;
		this.context = context;
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.scan_decode) {
			ocr((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.scan_quit) {
			running = false;
			// Quits the looper of the thread running handleMessage, which is this handler's own
			// thread.
			Looper.myLooper().quit();
		}
	}

	private void ocr(byte[] yuv, int width, int height) {
		// Any other activity type gets no reply at all, neither success nor failure.
		if (activity instanceof ScanNoFrameActivity) {
			CTScanResultModel result = ((ScanNoFrameActivity) activity)
					.scanFromData(yuv, width, height);

			Handler handler = activity.getHandler();
			if (handler != null) {
				// Starts as a failure message and is switched to success only when a result
				// exists, so a null result still reports failure.
				Message message = Message
						.obtain(handler, R.id.scan_decode_failed);
				if (result != null) {
					result.setScanSource("fromScan");
					message.what = R.id.scan_decode_succeeded;
	            	Bundle bundle = new Bundle();
	            	bundle.putSerializable("result", result);
					message.setData(bundle);
					message.sendToTarget();
				} else {
					message.sendToTarget();
				}
			}
		}
	}

	/*
	 * 设置字符框位置
	 */
	public static void setPostion(int[] position) {
		cPosition = position;
	}

	public static void setPositionsStr(String str) {
		cPositionsStr = str;
	}

	public static Object getAppContext() {
		return FoundationContextHolder.getApplication().getApplicationContext();
	}

	public static boolean isTestB() {
		return true;
	}

	public static void setFirstFocusTime() {
		// Records only the first call; clear resets it to 0, so the next call records the time
		// again.
		if (cFirstFocusTime == 0) {
			cFirstFocusTime = System.currentTimeMillis();
		}
	}

	public static long getFirstFocusTime() {
		return cFirstFocusTime;
	}

	public static void clear() {
		cFirstFocusTime = 0;
	}

	/*
	 * 获取字符框位置
	 */
	public static PP getCharPosition(int num) {
		// Same layout as the ID-card helper: box num reads indices num*4 to num*4+3, with no
		// bounds check.
		PP charPositon = new PP();
		charPositon.left = cPosition[num * 4 + 0];
		charPositon.top = cPosition[num * 4 + 1];
		charPositon.right = cPosition[num * 4 + 2];
		charPositon.bottom = cPosition[num * 4 + 3];

		return charPositon;
	}

	public static String getPositionsStr() {
		return cPositionsStr;
	}

	/*
	 * 原生识别：传入图像数据、宽高、四边偏移量及旋转标志
	 */
	public static synchronized native String scanByte(byte[] Yuv, int width,
			int height, int topPadding, int bottomPadding, int rightPadding,
			int leftPadding, int rotation);

	public static class PP {
		public int left;
		public int top;
		public int right;
		public int bottom;
	}

}
