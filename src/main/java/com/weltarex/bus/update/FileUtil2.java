/*
 * Stream and file helpers: write a string to a stream, read a whole stream into a string, and save
 * text to a file at the external storage root. Each method defers to a PatchDispatcher patch under
 * class id 888 when one exists.
 */
package com.weltarex.bus.update;

import android.os.Environment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.SYLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil2 {
	
	public static void writeString(OutputStream os, String content) throws Exception {
		if (PatchDispatcher.getPatch(888, 1) != null) {
			PatchDispatcher.getPatch(888, 1).dispatch(1, new Object[]{os, content}, null);
			return;
		}
		// Encodes with the platform default charset and closes the stream, so it cannot be written
		// again afterwards.
		os.write(content.getBytes());
		os.close();
	}
	
	/**
	 * 读字符串．
	 */
	public static String readString(InputStream in) throws Exception {
		
		if (PatchDispatcher.getPatch(888, 2) != null) {
			return (String) PatchDispatcher.getPatch(888, 2).dispatch(2, new Object[]{in}, null);
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int len = 0;
		byte[] buf = new byte[1024];
		// Reads 1024-byte chunks until read returns -1, then closes the input and decodes with the
		// platform default charset.
		while((len = in.read(buf)) != -1) {
			bo.write(buf, 0, len);
		}
		byte[] contentBytes = bo.toByteArray();
		bo.close();
		in.close();
		return new String(contentBytes);
	}
	
	/**
	 * 将内容写入外部存储根目录下的文件（构建版本不写）
	 */
	public static void saveToExternalStorage(String content, String filename) {
		if (PatchDispatcher.getPatch(888, 3) != null) {
			PatchDispatcher.getPatch(888, 3).dispatch(3, new Object[]{content, filename}, null);
			return;
		}
		try {
			if(SYLog.isBuilder()) return;
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), filename);
			// An existing file is deleted and recreated by FileOutputStream, so the content
			// replaces it; any exception is logged, not thrown.
			if(f.exists()) {
				f.delete();
			}else {
				f.createNewFile();
			}
			FileOutputStream os = new FileOutputStream(f);
			try {
				writeString(os, content);
			} finally {
				os.close();
			}
		}catch(Exception e) {
			SYLog.error(e);
		}
	}
}
