/*
 * Static helpers for checking external storage, reading streams and files, and caching objects as
 * strings. writeFile serializes an object, turns the bytes into Base64 text through
 * objectToString, and writes that text to the file as a serialized String; readerFile undoes both
 * layers through stringToObjcet. For paths ending in "__sec__", the bytes also pass through
 * PubFun.GetRC4Bytes with getObjectKey(), so writer and reader choose the key from the path alone.
 * The byte and text readers drain their stream through readStream, and UpdateSDCardFile downloads
 * a URL into DataConstans.FILE_PATH. Each method first checks PatchDispatcher and defers to a
 * patch when one exists.
 */
package com.zt.base.helper;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.DataConstans;
import com.zt.base.utils.Base64;
import com.zt.base.utils.PubFun;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SDCardHelper {

	private String DATABASE_PATH = DataConstans.DATABASE_PATH;//数据库路径
	private String DATABASE_FILEPATH = DataConstans.DATABASE_FILEPATH;//数据库文件名称

	/**
	 * 遍历外部存储上级目录下的文件
	 */
	public void getAllFile() {
		if (PatchDispatcher.getPatch(1868, 1) != null) {
			PatchDispatcher.getPatch(1868, 1).dispatch(1, new Object[]{}, this);
			return;
		}

		File file = Environment.getExternalStorageDirectory();
		File parentFile = file.getParentFile();
		File[] parentFiles = parentFile.listFiles();
		// Returns early when the parent of external storage cannot be listed (null) or contains
		// nothing.
		if (null == parentFiles || parentFiles.length == 0) return;
		for (int i = 0; i < parentFiles.length; i++) {
			//文件名
			String name = parentFiles[i].getName();
			String absolutePath = parentFiles[i].getAbsolutePath();

			if (null != parentFiles[i].listFiles() && parentFiles[i].listFiles().length > 0) {
				if (absolutePath.equalsIgnoreCase("/storage/sdcard0")) {
					for (int j = 0; j < parentFiles[i].listFiles().length; j++) {
						String childName = parentFiles[i].listFiles()[j].getName();
						String childFullName = parentFiles[i].listFiles()[j].getAbsolutePath();
					}
				}

			}
		}

	}

	/**
	 * 判断SD卡是否存在并且可以读写
	 */
	public static boolean checkSdCard(){
		if (PatchDispatcher.getPatch(1868, 2) != null) {
			return (Boolean) PatchDispatcher.getPatch(1868, 2).dispatch(2, new Object[]{}, null);
		}

		// Only MEDIA_MOUNTED counts here; a read-only mount returns false from this method and
		// true from checkSdCardIsReadOnly.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * 判断SD卡是否只读
	 */
	public static boolean checkSdCardIsReadOnly(){
		if (PatchDispatcher.getPatch(1868, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(1868, 3).dispatch(3, new Object[]{}, null);
		}

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	/**
	 * 加密缓存文件所用的密钥
	 */
	public static String getObjectKey() {
		if (PatchDispatcher.getPatch(1868, 4) != null) {
			return (String) PatchDispatcher.getPatch(1868, 4).dispatch(4, new Object[]{}, null);
		}

		// A fixed key used by writeFile and readerFile for paths ending in "__sec__"; files
		// written under a different key do not decode back to their object.
		return "OBJECT_KEY_PLACEHOLDER";
	}

	/**
	 * 数据保存到文件缓存
	 */
	public static void writeFile(Object arr, String path) throws Exception {
		if (PatchDispatcher.getPatch(1868, 5) != null) {
			PatchDispatcher.getPatch(1868, 5).dispatch(5, new Object[]{arr, path}, null);
			return;
		}

		// Opening the stream creates or truncates the file, and the finally block closes fos
		// whether or not serialization throws.
		FileOutputStream fos = new FileOutputStream(path);
		try {
			ObjectOutputStream objSave = new ObjectOutputStream(fos);
			String objectKey = null;
			// The key depends on the path suffix alone; a null key makes objectToString skip the
			// GetRC4Bytes step.
			if (path.endsWith("__sec__")) {
				objectKey = getObjectKey();
			}
			// The file holds a serialized String of Base64 text rather than the object itself, so
			// readerFile reads a String first and then decodes it.
			objSave.writeObject(objectToString(arr, objectKey));
			objSave.flush();
			objSave.close();
		} finally {
			fos.close();
		}
	}

	/**
	 * 取对象串
	 */
	public static String objectToString(Object src) throws Exception {
		if (PatchDispatcher.getPatch(1868, 6) != null) {
			return (String) PatchDispatcher.getPatch(1868, 6).dispatch(6, new Object[]{src}, null);
		}

		return objectToString(src, null);
	}

	/**
	 *取对象串
	 */
	public static String objectToString(Object src, String objectKey) throws Exception {
		if (PatchDispatcher.getPatch(1868, 7) != null) {
			return (String) PatchDispatcher.getPatch(1868, 7).dispatch(7, new Object[]{src, objectKey}, null);
		}

		// src and everything it references must be Serializable, or writeObject throws. The stream
		// is flushed and closed before toByteArray, so every written byte is included.
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bao);
		oos.writeObject(src);
		oos.flush();
		oos.close();
		bao.close();
		byte[] buf = bao.toByteArray();
		// A null or empty key leaves the bytes unchanged; otherwise stringToObjcet must be given
		// the same key to read them back.
		if (!TextUtils.isEmpty(objectKey)) {
			buf = PubFun.GetRC4Bytes(buf, objectKey);
		}

		String str = new String(Base64.encode(buf));
		return str;
	}

	/**
	 * 从字符串取对象
	 */
	public static Object stringToObjcet(String stringSrc) throws Exception {
		if (PatchDispatcher.getPatch(1868, 8) != null) {
			return (Object) PatchDispatcher.getPatch(1868, 8).dispatch(8, new Object[]{stringSrc}, null);
		}

		return stringToObjcet(stringSrc, null);
	}

	/**
	 * 从字符串取对象
	 */
	public static Object stringToObjcet(String stringSrc, String objectKey) throws Exception {
		if (PatchDispatcher.getPatch(1868, 9) != null) {
			return (Object) PatchDispatcher.getPatch(1868, 9).dispatch(9, new Object[]{stringSrc, objectKey}, null);
		}

		// Undoes objectToString in reverse order: Base64 decode, then the optional GetRC4Bytes
		// step with the same key, then deserialization. A key different from the writer's yields
		// bytes that do not decode to the original object.
		byte[] buf = Base64.decode(stringSrc);
		if (!TextUtils.isEmpty(objectKey)) {
			buf = PubFun.GetRC4Bytes(buf, objectKey);
		}
		ByteArrayInputStream bai = new ByteArrayInputStream(buf);
		ObjectInputStream ois = new ObjectInputStream(bai);
		Object obj = ois.readObject();// 读取对象
		bai.close();
		ois.close();
		return obj;
	}

	/**
	 * 从缓存中读取数据
	 */
	public static Object readerFile(String path) throws Exception {
		if (PatchDispatcher.getPatch(1868, 10) != null) {
			return (Object) PatchDispatcher.getPatch(1868, 10).dispatch(10, new Object[]{path}, null);
		}

		// Uses the same suffix rule as writeFile. The file is closed in finally, and decoding
		// happens only after it is closed.
		FileInputStream fis = new FileInputStream(path);
		String objectKey = null;
		if (path.endsWith("__sec__")) {
			objectKey = getObjectKey();
		}
		Object obj;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			obj = ois.readObject();// 读取对象
			ois.close();
		} finally {
			fis.close();
		}
		// The cast expects the String that writeFile stores; any other stored type throws
		// ClassCastException.
		return stringToObjcet((String) obj, objectKey);
	}

	/**
	 * 用户ResourceStream读取数据
	 */
	public static Object readerRawFile(InputStream fileInputStream) throws Exception{
		if (PatchDispatcher.getPatch(1868, 11) != null) {
			return (Object) PatchDispatcher.getPatch(1868, 11).dispatch(11, new Object[]{fileInputStream}, null);
		}

		// Reads the same String-wrapped format but never applies a key, so data written to a
		// "__sec__" path cannot be read this way. ois.close() also closes the stream passed in.
		ObjectInputStream ois = new ObjectInputStream(fileInputStream);
		Object obj = ois.readObject();// 读取对象
		ois.close();
		return stringToObjcet((String) obj);
	}
	/**
	 * 判断sdcard上的文件夹是否存在，没有则创建
	 */
	public static boolean isFolderExists(String folderPath) {
		if (PatchDispatcher.getPatch(1868, 12) != null) {
			return (Boolean) PatchDispatcher.getPatch(1868, 12).dispatch(12, new Object[]{folderPath}, null);
		}

		try {
			File file = new File(folderPath);
			// Returns true whenever the path exists, even if it is a file. Otherwise it creates
			// all missing parent folders and returns the result of mkdirs.
			if (file.exists()) {
				return true;
			}

			return file.mkdirs();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 读取文件内容
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		if (PatchDispatcher.getPatch(1868, 13) != null) {
			return (byte[]) PatchDispatcher.getPatch(1868, 13).dispatch(13, new Object[]{inStream}, null);
		}

		// Copies in 1024-byte chunks until read returns -1, then closes the input stream, so
		// callers cannot reuse it; an empty stream gives an empty array.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * 存bitmap图片
	 */
	public static boolean saveImageToSdCard(Bitmap bm, String localPath,
											String fileName) {
		if (PatchDispatcher.getPatch(1868, 14) != null) {
			return (boolean) PatchDispatcher.getPatch(1868, 14).dispatch(14, new Object[]{
					bm, localPath, fileName}, null);
		}

		boolean result = true;
		FileOutputStream file = null;
		BufferedOutputStream bos = null;
		try {
			File path = new File(localPath);
			if (!path.exists()) {
				// mkdir creates only the last folder, so the parent of localPath must already
				// exist. Its result is ignored, and a failure shows up when the file is opened.
				boolean dirExist = path.mkdir();
			}

			// The path is joined with no separator, so localPath needs a trailing slash. Example:
			// "/a/b/" and "c.png" give "/a/b/c.png".
			file = new FileOutputStream(new File(localPath + fileName));
			bos = new BufferedOutputStream(file);
			// PNG is lossless, so the quality value 80 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			// Any exception, including one caused by a null Bitmap, becomes a false result instead
			// of being thrown.
			result = false;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * 读取字符串
	 */
	public static String readAllText(InputStream stream) throws IOException {
		if (PatchDispatcher.getPatch(1868, 15) != null) {
			return (String) PatchDispatcher.getPatch(1868, 15).dispatch(15, new Object[]{stream}, null);
		}

		String result;
		try {
			byte[] data = readStream(stream);
			// Decodes with the platform default charset. A read error is printed and turned into
			// an empty string rather than thrown.
			result = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * 读取全部字节
	 */
	public static byte[] readAllBuf(InputStream stream) throws IOException {
		if (PatchDispatcher.getPatch(1868, 16) != null) {
			return (byte[]) PatchDispatcher.getPatch(1868, 16).dispatch(16, new Object[]{stream}, null);
		}

		// Returns null instead of throwing when reading fails.
		byte[] result = null;
		try {
			result = readStream(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 从SDCard中读字串
	 */
	public static String readSDCardFile(String localFilePath)
			throws IOException {
		if (PatchDispatcher.getPatch(1868, 17) != null) {
			return (String) PatchDispatcher.getPatch(1868, 17).dispatch(17, new Object[]{localFilePath}, null);
		}

		String result;
		File file = new File(localFilePath);
		FileInputStream fins = new FileInputStream(file);
		result = readAllText(fins);
		fins.close();
		return result;
	}

	/***
	 * 读取文件
	 */
	public static byte[] readSDCardFileForByte(String localFilePath)
			throws Exception {
		if (PatchDispatcher.getPatch(1868, 18) != null) {
			return (byte[]) PatchDispatcher.getPatch(1868, 18).dispatch(18, new Object[]{localFilePath}, null);
		}

		// Unlike readSDCardFile, read errors propagate from here, and the finally close runs after
		// readStream has already closed the stream.
		byte[] result;
		File file = new File(localFilePath);
		FileInputStream fins = new FileInputStream(file);
		try {
			result = readStream(fins);
		} finally {
			fins.close();
		}
		return result;
	}

	/**
	 * Downloads directUrl to DataConstans.FILE_PATH + fileName, overwriting any existing file, and
	 * returns true once every byte is written. Any IOException, including a malformed URL or an
	 * HTTP error status reported by getInputStream, returns false.
	 */
	public static boolean UpdateSDCardFile(String fileName, String directUrl) {
		if (PatchDispatcher.getPatch(1868, 19) != null) {
			return (boolean) PatchDispatcher.getPatch(1868, 19).dispatch(19, new Object[]{
					fileName, directUrl}, null);
		}

		OutputStream out = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		String filePath = DataConstans.FILE_PATH + fileName;
		try {
			File file = new File(filePath);
			// get url
			URL url = new URL(directUrl);
			// set connection
			conn = (HttpURLConnection) url.openConnection();
			// 发起请求,建立连接
			in = conn.getInputStream();
			// The request is made before the file is created, so a failed request creates no new
			// file.
			if (!file.exists()) {
				file.createNewFile();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len = 0;
			// Stops when read returns 0 or -1.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			// Releases the connection after both streams have been closed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
