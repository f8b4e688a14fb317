/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode and PKCS5 padding, using a key derived
 * from a passphrase by PBKDF2WithHmacSHA1. The constructor does all setup once: it decodes the hex
 * salt and IV, derives the key, and initializes one cipher for each direction. encrypt and decrypt
 * then reuse those ciphers and exchange text as Base64. Each checked crypto or encoding exception
 * is rethrown as IllegalStateException.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p/>
 * Description: AES加密类
 */

public class AESEncrypt {
    private String iv;
    private SecretKeyFactory factory;
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private KeySpec spec;
    private SecretKey key;
    private String salt;
    private final int iterationCount;
    private final int keySize;
    private String passphrase;
    // cipher transformation - cipher algorithm - block cipher mode - padding
    public static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static byte[] byte_iv = {
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0};

    public AESEncrypt(int keySize, int iterationCount, String salt, String iv, String passphrase) {
        this.keySize = keySize;
        this.iterationCount = iterationCount;
        this.salt = salt;
        this.iv = iv;
        this.passphrase = passphrase;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            encryptCipher = Cipher.getInstance(ALGORITHM);
            decryptCipher = Cipher.getInstance(ALGORITHM);
            // keySize is the derived key length in bits, as PBEKeySpec takes it, so 128 yields a
            // 16-byte AES key; salt must be given as hex text.
            spec = new PBEKeySpec(passphrase.toCharArray(), hexStringToBytes(salt), iterationCount, keySize);
            // The derived bytes are wrapped as an AES key; both ciphers can only be initialized
            // after this line, because they need the key.
            key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            // Both ciphers use the same key and IV. After each doFinal a cipher returns to this
            // initialized state, so every message is processed with this IV.
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(hexStringToBytes(iv)));
            decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(hexStringToBytes(iv)));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            throw this.fail(e);
        }
    }

    public String encrypt(String plaintext) {
        try {
            // NO_WRAP keeps the Base64 output on a single line without trailing newline.
            byte[] encrypt = this.encryptCipher.doFinal(plaintext.getBytes("UTF-8"));
            return base64(encrypt);
        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            throw this.fail(e);
        }
    }

    public String decrypt(String ciphertext) {
        try {
            // Expects Base64 as produced by encrypt; padding errors from corrupted input or a
            // different key surface as BadPaddingException and are rethrown as
            // IllegalStateException.
            byte[] bytes = base64(ciphertext);
            byte[] decrypted = this.decryptCipher.doFinal(bytes);
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            throw this.fail(e);
        }
    }

    public static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits match the lookup table, and with an odd length the
        // last character is ignored; for example "1aff" gives the bytes 0x1A and 0xFF.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private IllegalStateException fail(Exception e) {
        return new IllegalStateException(e);
    }

    private static byte charToByte(char c) {
        // Characters outside 0-9 and A-F give -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
