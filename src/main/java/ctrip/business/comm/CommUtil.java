/*
 * Blocking readers for a length-prefixed frame: an 8-byte length header, then exactly that many
 * body bytes. Both loop because InputStream.read may return fewer bytes than asked. A stream that
 * ends early makes them throw RuntimeException.
 */
package ctrip.business.comm;

import ctrip.business.handle.SerializeReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CommUtil {

	/**
	 * Throws unless 8 bytes are read before end of stream. Those bytes are decoded by
	 * SerializeReader.readInt(8).
	 */
	public static int readLength(InputStream in) throws Exception {

		byte[] data = new byte[8];
		int totalSize = 0;
		int rLength;
		// Each read asks only for the bytes still missing, and the loop stops at 8 bytes or end of
		// stream.
		while (totalSize < 8 && (rLength = in.read(data, totalSize, 8 - totalSize)) != -1) {
			totalSize += rLength;
		}
		if (totalSize != 8) {
			throw new RuntimeException("readByteSize=" + totalSize
					+ ",should be 8");
		}
		return new SerializeReader(data).readInt(8);
	}

	public static byte[] readData(InputStream in, int needLength,int readBufferLength)
			throws Exception {
		if (needLength < 0) {
			throw new RuntimeException("invalid needLength=" + needLength);
		}
		int totalLength = 0;
		// A non-positive buffer length falls back to 1024.
		int chunkLength = readBufferLength > 0 ? readBufferLength : 1024;
		// 分段读取，按实际收到的数据增长缓冲
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(needLength, chunkLength));
		// Math.max keeps the chunk at least one byte long. With needLength 3000 and chunk 1024,
		// reads are capped at 1024, 1024, then 952. With needLength 0 the loop never runs and an
		// empty array is returned.
		byte[] chunk = new byte[Math.min(Math.max(needLength, 1), chunkLength)];
		while (totalLength < needLength) {
			int rLength = in.read(chunk, 0, Math.min(chunk.length, needLength - totalLength));
			if (rLength == -1) {
				break;
			}
			out.write(chunk, 0, rLength);
			totalLength += rLength;
		}
		if (totalLength != needLength) {
			throw new RuntimeException("totalLength!=needLength : needLength="
					+ needLength + ",totalLength=" + totalLength);
		}

		return out.toByteArray();
	}
}
