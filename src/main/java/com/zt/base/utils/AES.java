/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding: UTF-8 text in, Base64 text
 * out, and back. Each call builds a fresh Cipher from key and IV strings cut or zero-padded to 16
 * bytes, so AES-128 is always used. The one-argument forms use Config.aesKey and a fixed IV.
 */
package com.zt.base.utils;

import com.zt.base.config.Config;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 base64；不带 key 时用 Config.aesKey
 */
public class AES {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DEFAULT_VECTOR = "0102030405060708";

    public static String encrypt(String data) throws Exception {
        return encrypt(data, Config.aesKey, DEFAULT_VECTOR);
    }

    public static String decrypt(String data) throws Exception {
        return decrypt(data, Config.aesKey, DEFAULT_VECTOR);
    }

    public static String encrypt(String data, String key, String vector) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, vector);
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF8));
        // NO_WRAP keeps the output on one line; decrypt uses DEFAULT, which also accepts wrapped
        // input.
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key, String vector) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, vector);
        byte[] decrypted = cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
        return new String(decrypted, UTF8);
    }

    private static Cipher cipher(int mode, String key, String vector) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(to16Bytes(key), "AES"), new IvParameterSpec(to16Bytes(vector)));
        return cipher;
    }

    /**
     * 取前 16 字节，不足以 0 补齐
     */
    private static byte[] to16Bytes(String text) {
        // Always 16 bytes: a 20-byte key keeps its first 16, a 10-byte key gets 6 zero bytes after
        // it, and null is treated as empty.
        byte[] result = new byte[16];
        byte[] bytes = text == null ? new byte[0] : text.getBytes(UTF8);
        System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, 16));
        return result;
    }
}
