/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS7 padding, at two levels: byte-array
 * methods that take a raw key and IV, and string methods that derive both from the lowercase MD5
 * text of a passphrase and carry ciphertext as Base64. The string methods call the byte-array
 * ones, and each method first asks PatchDispatcher for an object under its id pair; when one
 * exists, its dispatch result is returned and the body below is skipped.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3Util {
    /**
     * CBC加密
     * @param key 密钥
     * @param keyiv 向量
     * @param data 待加密数据
     * @return 加密后的内容
     */
    public static byte[] des3EncodeCBC(byte[] key, byte[] keyiv, byte[] data) throws Exception
    {
        if (PatchDispatcher.getPatch(2737, 1) != null) {
            return (byte[]) PatchDispatcher.getPatch(2737, 1).dispatch(1, new Object[]{key, keyiv, data}, null);
        }
        SecretKey deskey = null;
        // DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException when fewer
        // are supplied; the string methods always pass exactly 24.
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS7Padding");
        // CBC with a 64-bit block cipher needs an 8-byte IV; any other length makes cipher.init
        // throw.
        IvParameterSpec ips = new IvParameterSpec(keyiv);
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // doFinal pads to the next multiple of 8 bytes, always adding at least one byte, so 5
        // input bytes give 8 and 8 input bytes give 16.
        byte[] bOut = cipher.doFinal(data);
        return bOut;
    }

    /**
     * CBC解密
     * @param key 密钥
     * @param keyiv 向量
     * @param data 待解密数据
     * @return 解密后的内容
     */
    public static byte[] des3DecodeCBC(byte[] key, byte[] keyiv, byte[] data) throws Exception
    {
        if (PatchDispatcher.getPatch(2737, 2) != null) {
            return (byte[]) PatchDispatcher.getPatch(2737, 2).dispatch(2, new Object[]{key, keyiv, data}, null);
        }
        SecretKey deskey = null;
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS7Padding");
        IvParameterSpec ips = new IvParameterSpec(keyiv);
        // Transformation, key and IV must all match those used for encryption; otherwise doFinal
        // usually throws BadPaddingException, and input whose length is not a multiple of 8 throws
        // IllegalBlockSizeException.
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        byte[] bOut = cipher.doFinal(data);
        return bOut;
    }


    /**
     * 3des 加密
     */
    public static String getDes3Encode(String key, String str) {
        if (PatchDispatcher.getPatch(2737, 3) != null) {
            return (String) PatchDispatcher.getPatch(2737, 3).dispatch(3, new Object[]{key, str}, null);
        }
        // When StringUtil.strIsNotEmpty rejects str, nothing is encrypted and str is returned as
        // it came in.
        if (StringUtil.strIsNotEmpty(str)) {
            try {
                // The digest text is split by position: characters 0 to 23 become the 24-byte key
                // and characters 24 to 31 the 8-byte IV; text shorter than 32 characters makes
                // substring throw, which ends in null.
                String md5 = Md5Util.md5(key).toLowerCase();
                byte[] keybyte = (md5.substring(0, 24)).getBytes();// 密钥24位
                byte[] keyiv = (md5.substring(24, 32)).getBytes();// IvParameterSpec 向量8位
                // getBytes here and new String in getDes3Decode both use the platform default
                // charset, so a round trip holds only where that charset is the same.
                byte[] data = str.getBytes();
                byte[] bOut = des3EncodeCBC(keybyte,keyiv,data);
                return Base64.encode(bOut);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in key derivation, encryption or Base64 encoding is printed and
                // returned as null, unlike empty input, which comes back unchanged.
                return null;
            }
        }
        return str;
    }


    /**
     * 3des 解密
     */
    public static String getDes3Decode(String key, String base64) {
        if (PatchDispatcher.getPatch(2737, 4) != null) {
            return (String) PatchDispatcher.getPatch(2737, 4).dispatch(4, new Object[]{key, base64}, null);
        }
        if (com.zt.base.utils.StringUtil.strIsNotEmpty(base64)) {
            try {
                String md5 = Md5Util.md5(key).toLowerCase();
                byte[] keybyte = (md5.substring(0, 24)).getBytes();
                byte[] keyiv = (md5.substring(24, 32)).getBytes();
                byte[] data = Base64.decode(base64);
                byte[] bOut = des3DecodeCBC(keybyte,keyiv,data);
                return new String(bOut);
            } catch (Exception e) {
                // A failed decryption is only printed, then falls through to the return below, so
                // the caller gets the Base64 text back rather than null.
                e.printStackTrace();
            }
        }
        return base64;
    }


}
