package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class EncryptUtil {

    public static void compressAndCodec(byte[] secret, File srcFile, File desFile) throws Exception {
	if(PatchDispatcher.getPatch(2745, 1) != null){
		PatchDispatcher.getPatch(2745, 1).dispatch(1, new Object[]{secret,srcFile,desFile},null);
		return;
	}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			// Compress first, then XOR; the readers undo this in the opposite order. Streams are
			// closed quietly in finally, so close errors are dropped while read, write and key
			// errors propagate.
			byte[] data = decode(secret, ZipUtils.compress(IOUtils.toByteArray(in)));
			out = new FileOutputStream(desFile);
			IOUtils.write(data, out);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

    public static void unCompressAndCodec(byte[] secret, File srcFile, File desFile) throws Exception {
	if(PatchDispatcher.getPatch(2745, 2) != null){
		PatchDispatcher.getPatch(2745, 2).dispatch(2, new Object[]{secret,srcFile,desFile},null);
		return;
	}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			// Mirror of the writer: strip the XOR layer first, then decompress.
			byte[] data = ZipUtils.decompress(decode(secret,IOUtils.toByteArray(in)));
			out = new FileOutputStream(desFile);
			IOUtils.write(data, out);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}

    }

	public static String unCompressAndCodec(byte[] secret, File srcFile) throws Exception{
		if(PatchDispatcher.getPatch(2745, 3) != null){
			return (String) PatchDispatcher.getPatch(2745, 3).dispatch(3, new Object[]{secret,srcFile},null);
		}

		InputStream in = null;
		try {
			in = new FileInputStream(srcFile);
			byte[] data = ZipUtils.decompress(decode(secret, IOUtils.toByteArray(in)));
			return new String(data);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

    public static byte[] decode(byte[] secret, byte[] resource) {
	if(PatchDispatcher.getPatch(2745, 4) != null){
		return (byte[]) PatchDispatcher.getPatch(2745, 4).dispatch(4, new Object[]{secret,resource},null);
	}

	// The secret is used in blocks of secret.length bytes, and change2 advances the key before
	// each block, so even the first block uses the rotated key. Example: secret {a,b,c} and 5
	// bytes gives bytes 0-2 XOR {b,c,a} and bytes 3-4 XOR c,a. An empty resource returns an empty
	// array.
	byte[] res = new byte[resource.length];
	int offset = secret.length;
	byte[] key = secret;
	for (int i = 0; i < res.length; i += offset) {
	    key = change2(key);
	    for (int j = 0; j < offset; j++) {
		// Guards the final partial block when the resource length is not a multiple of the secret
		// length.
		if(i + j < res.length){
		    res[i + j] = (byte) (resource[i + j] ^ key[j]);
		}
	    }
	}
	return res;
    }

    public static byte[] change1(byte[] secret) {
	if(PatchDispatcher.getPatch(2745, 5) != null){
		return (byte[]) PatchDispatcher.getPatch(2745, 5).dispatch(5, new Object[]{secret},null);
	}

	// Shifts each byte left and folds in the next byte's top bit by XOR; >> 7 on a signed byte
	// yields 0 or -1, so a set top bit inverts the whole previous byte. Example: {0x01, 0x80}
	// gives {0xFD, 0x00}.
	byte[] key = new byte[secret.length];
	byte last = 0;
	for (int i = 0; i < secret.length; i++) {
	    key[i] = (byte) (secret[i] << 1);
	    if(i == 0){
		last = (byte) (secret[i] >> 7);
	    } else {
		key[i - 1] = (byte) (key[i - 1] ^ (secret[i] >> 7));
	    }
	}
	key[secret.length - 1] = (byte) (key[secret.length - 1] ^ last);
	return key;
    }

    public static byte[] change2(byte[] secret) {
	if(PatchDispatcher.getPatch(2745, 6) != null){
		return (byte[]) PatchDispatcher.getPatch(2745, 6).dispatch(6, new Object[]{secret},null);
	}

	// Every shifted value is overwritten: key[i] becomes secret[i + 1] and the last slot gets
	// secret[0], a one-byte left rotation, e.g. {a,b,c} to {b,c,a}. An empty secret fails on the
	// final assignment.
	byte[] key = new byte[secret.length];
	byte last = 0;
	for (int i = 0; i < secret.length; i++) {
	    key[i] = (byte) (secret[i] << 1);
	    if(i == 0){
		last = secret[i];
	    } else {
		key[i - 1] = secret[i];
	    }
	}
	key[secret.length - 1] = last;
	return key;
    }

}
