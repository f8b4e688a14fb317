/*
 * Reads a byte array through one cursor, currentIndex, which each read or skip moves forward, so
 * fields must be read in stored order. Text fields have a fixed width, are decoded with the chosen
 * charset and trimmed, and integers are parsed from such text.
 */
package ctrip.business.handle;

import ctrip.business.comm.CommLogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class SerializeReader {

	private final static String searialize_tag = "searialize_tag";

	private byte[] data = null;

	private int currentIndex = 0;

	private String charsetName = "";

	public SerializeReader(byte[] bytes) {
		data = bytes;
		charsetName = Serialize.charsetName;
	}

	public SerializeReader(byte[] bytes, String charset) {
		data = bytes;
		charsetName = charset;
	}

	public byte readByte() {
		byte value = data[currentIndex++];
		return value;
	}

	public String readString(int num) {
		String value = "";
		try {
			value = new String(data, currentIndex, num, charsetName);
			value = value.trim();
		} catch (UnsupportedEncodingException e) {
			CommLogUtil.e(searialize_tag, "UnsupportedEncodingException: " + e);
		}
		currentIndex += num;
		return value;
	}

	public int readInt(int length) {
		String strNum = readString(length);
		int num = 0;
		// A blank field, such as four spaces, trims to empty and gives 0; "  42" gives 42, and
		// non-digits throw NumberFormatException.
		if (!StringUtil.emptyOrNull(strNum)) {
			num = Integer.parseInt(strNum);
		}
		return num;
	}

	public byte[] readByteArr(int length) {
		byte[] value = new byte[length];
		System.arraycopy(data, currentIndex, value, 0, length);
		currentIndex += length;
		return value;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void skip(int num) {
		// Only the cursor moves; a position past the end fails on the next read.
		currentIndex += num;
	}

	public byte[] readRemainingByte() {
		int length = data.length - currentIndex;
		if (length <= 0) {
			// At or past the end this returns null, not an empty array.
			return null;
		}
		return readByteArr(length);
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

}
