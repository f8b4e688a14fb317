/*
 * Computes MD5 digests and renders them as lowercase hex. md5 hashes a string's UTF-8 bytes and
 * getFileMD5Str streams a file through the digest in 1024-byte chunks, and both format the 16
 * digest bytes through toHexString. Each method defers to a hot-fix patch when one is registered.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

/**
 * md5工具
 */
public class Md5Util {
	
	/**
	 * Indexed by a nibble value from 0 to 15.
	 */
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };  
    public static String toHexString(byte[] b) {  
    	// 存在热修复补丁时交由补丁执行
    	if (PatchDispatcher.getPatch(2770, 1) != null) {
			return (String) PatchDispatcher.getPatch(2770, 1).dispatch(1, new Object[]{b}, null);
		}
        // Two hex characters per byte, so a 16-byte MD5 digest yields 32 characters.
        StringBuilder sb = new StringBuilder(b.length * 2);  
        for (int i = 0; i < b.length; i++) {  
            // The mask drops sign extension from byte to int; e.g. byte 0xAB gives 0xA0 >>> 4 =
            // 10, 'a', and the low nibble 0x0B gives 'b'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);  
            sb.append(HEX_DIGITS[b[i] & 0x0f]);  
        }  
        return sb.toString();  
    }  

	public static String md5(String str) {
		if (PatchDispatcher.getPatch(2770, 2) != null) {
			return (String) PatchDispatcher.getPatch(2770, 2).dispatch(2, new Object[]{str}, null);
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");

			try {
				digest.update(str.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// If the UTF-8 encoding throws, the digest of no input is still returned.
			byte messageDigest[] = digest.digest();
			
			return toHexString(messageDigest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Empty string is returned only when the MD5 algorithm is unavailable.
		return "";
	}
	
	 /**
     * 获取文件的md5值
     *
     * @throws Exception
     */
    public static String getFileMD5Str(File fileName) throws Exception {
		if (PatchDispatcher.getPatch(2770, 3) != null) {
			return (String) PatchDispatcher.getPatch(2770, 3).dispatch(3, new Object[]{fileName}, null);
		}
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        InputStream ins = null;
        try {
            ins = new FileInputStream(fileName);
            byte[] buffer = new byte[1024];
            int len = -1;
            // Stops when read returns -1 at end of stream.
            while ((len = ins.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
        } finally {
            // Runs even when opening or reading throws; those exceptions still propagate to the
            // caller.
            IOUtils.closeQuietly(ins);
        }

		return toHexString(md5.digest());
    }

}
