/*
 * Saves a string setting under a key in two places, as a JVM system property and as a file named
 * after the key inside a .SystemConfig folder on external storage. It reads the setting back from
 * the property first and turns to the stored copy when e.a rejects that value. The property is
 * only set when e.a(value) is false, and errors while setting it or writing the file are
 * swallowed.
 */
package com.alipay.deviceid.module.x;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 配置存储，优先设置系统属性。第二方案是设置到sdcard中的特定文件上去
 */
public final class t {

	
	/****
	 * 保存配置项
	 */
	public static void a(String key, String value) {
		try{
			if(!e.a(value)){
				System.setProperty(key, value);
			}
		}catch(Throwable t){
		}
		// 用文件存储一份
		if (u_2.a()) {
			String _path = ".SystemConfig"+File.separator+key;
			try {
				if (u_2.a()) {
					File _file = new File(
							Environment.getExternalStorageDirectory(), _path);
					if (!_file.exists()) {
						_file.getParentFile().mkdirs();
					}
					String _filepath = _file.getAbsolutePath();
					File file = new File(_filepath);
					FileWriter writer = null;
					try {
						// Opening with append set to false replaces any earlier value for this key
						// instead of adding to it.
						writer = new FileWriter(file, false);
						writer.write(value);
					} catch (Exception ex) {
					} finally {
						if (writer != null)
							try {
								writer.close();
							} catch (IOException ex) {
							}
					}
				}

			} catch (Exception ex) {
			}
		}
	}
	
	/***
	 * 获取配置项
	 */
	public static String a(String key) {
		String ret="";
		try{
			 ret = System.getProperty(key);
		}catch(Throwable t){
		}
		if(e.a(ret)){
			// 从备份中取
			ret = u_2.a(".SystemConfig"+File.separator+key);
		}
		return ret;
	}
	
}
