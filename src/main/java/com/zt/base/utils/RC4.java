/*
 * Implements the RC4 stream cipher in two styles. An instance keeps a 256-entry permutation and
 * two indexes built from the key, and every rc4 call advances that state. A message split over
 * several calls therefore continues one keystream, and reversing it needs a fresh instance with
 * the same key fed the same bytes in the same order. The static helpers instead build a new
 * permutation per call through initKey and RC4Base; encry_RC4_string produces lowercase hex and
 * decry_RC4 reads it back. Because RC4 XORs data with a keystream, encrypting and decrypting are
 * the same operation. Every method except the constructors first forwards to a PatchDispatcher
 * replacement when one is registered for its id.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class RC4 {
    /**
     * Permutation of 0..255 stored as signed bytes, so every read masks with 0xff to get a usable
     * index.
     */
    private byte[] state = new byte[256];
    private int x;
    private int y;

    /**
     * Key scheduling shuffles the identity permutation once per position, adding the next key byte
     * cyclically; for a 3-byte key the bytes are used in the order 0,1,2,0,1,2 across the 256
     * swaps. A null or empty key throws NullPointerException before any state is built.
     */
    public RC4(byte[] key) throws NullPointerException {
        if (key == null || key.length == 0) {
            throw new NullPointerException();
        }
        for (int i = 0; i < 256; i++) {
            this.state[i] = (byte) i;
        }
        this.y = 0;
        this.x = 0;
        int j = 0;
        int index1 = 0;
        for (int i2 = 0; i2 < 256; i2++) {
            j = ((j + (key[index1] & 0xff)) + (this.state[i2] & 0xff)) & 255;
            byte temp = this.state[i2];
            this.state[i2] = this.state[j];
            this.state[j] = temp;
            index1 = (index1 + 1) % key.length;
        }
    }

    /**
     * The string is turned into bytes with the platform default charset, so both sides must share
     * it; a null string throws from getBytes.
     */
    public RC4(String key) throws NullPointerException {
        this(key.getBytes());
    }

    public byte[] rc4(String data) {
        if (PatchDispatcher.getPatch(2779, 1) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 1).dispatch(1, new Object[]{data}, this);
        } else if (data == null) {
            return null;
        } else {
            return rc4(data.getBytes());
        }
    }

    /**
     * Encrypts buf in place and returns that same array.
     */
    public byte[] rc4Self(byte[] buf) {
        if (PatchDispatcher.getPatch(2779, 2) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 2).dispatch(2, new Object[]{buf}, this);
        }
        return rc4(buf, buf);
    }

    public byte[] rc4(byte[] buf) {
        if (PatchDispatcher.getPatch(2779, 3) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 3).dispatch(3, new Object[]{buf}, this);
        }
        return rc4(buf, null);
    }

    /**
     * Each byte advances x and y, swaps the two state entries and XORs the entry at their sum with
     * the input byte. output may be the input array itself. When given, it must be at least
     * input.length long; when null, a new array of that length is allocated. A null input returns
     * null without touching the state.
     */
    public byte[] rc4(byte[] input, byte[] output) {
        if (PatchDispatcher.getPatch(2779, 4) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 4).dispatch(4, new Object[]{input, output}, this);
        } else if (input == null) {
            return null;
        } else {
            if (output == null) {
                output = new byte[input.length];
            }
            for (int i = 0; i < input.length; i++) {
                this.x = (this.x + 1) & 255;
                this.y = ((this.state[this.x] & 0xff) + this.y) & 255;
                byte temp = this.state[this.x];
                this.state[this.x] = this.state[this.y];
                this.state[this.y] = temp;
                output[i] = (byte) (this.state[((this.state[this.y] & 0xff) + (this.state[this.x] & 0xff)) & 255] ^ input[i]);
            }
            return output;
        }
    }

    /**
     * Character-based variant with its own key schedule. Each key character is cut to its low byte
     * and repeated to fill 256 slots. Each input char is XORed with a keystream value from 0 to
     * 255, so only its low eight bits change. An empty key makes the modulo throw
     * ArithmeticException.
     */
    public static String HloveyRC4(String aInput, String aKey) {
        if (PatchDispatcher.getPatch(2779, 5) != null) {
            return (String) PatchDispatcher.getPatch(2779, 5).dispatch(5, new Object[]{aInput, aKey}, null);
        }
        int[] s = new int[256];
        byte[] key = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        short j = 0;
        for (short i2 = 0; i2 < 256; i2 = (short) (i2 + 1)) {
            key[i2] = (byte) aKey.charAt(i2 % aKey.length());
        }
        for (int i3 = 0; i3 < 255; i3++) {
            int j2 = ((j + s[i3]) + key[i3]) % 256;
            int temp = s[i3];
            s[i3] = s[j2];
            s[j2] = temp;
            j = (short) j2;
        }
        char[] input = aInput.toCharArray();
        char[] output = new char[input.length];
        short x = 0;
        short y = 0;
        for (short i4 = 0; i4 < input.length; i4 = (short) (i4 + 1)) {
            char ret = input[i4];
            x = (short) ((x + 1) % 256);
            y = (short) ((y + s[x]) % 256);
            int temp2 = s[x];
            s[x] = s[y];
            s[y] = temp2;
            output[i4] = (char) (ret ^ ((char) s[(s[x] + (s[y] % 256)) % 256]));
        }
        return new String(output);
    }

    /**
     * Decrypts raw cipher bytes and decodes the result with the platform default charset.
     */
    public static String decry_RC4(byte[] abyte0, String argKey) {
        if (PatchDispatcher.getPatch(2779, 6) != null) {
            return (String) PatchDispatcher.getPatch(2779, 6).dispatch(6, new Object[]{abyte0, argKey}, null);
        }
        if (abyte0 == null || argKey == null) {
            return null;
        }
        return new String(RC4Base(abyte0, argKey));
    }

    public static String decry_RC4(String aInput, String aKey) {
        if (PatchDispatcher.getPatch(2779, 7) != null) {
            return (String) PatchDispatcher.getPatch(2779, 7).dispatch(7, new Object[]{aInput, aKey}, null);
        } else if (aInput == null || aKey == null) {
            return null;
        } else {
            // Inverse of encry_RC4_string: the hex text is turned back into bytes, run through a
            // fresh keystream from the same key, and decoded to text.
            return new String(RC4Base(HexString2Bytes(aInput), aKey));
        }
    }

    public static byte[] encry_RC4_byte(String aInput, String aKey) {
        if (PatchDispatcher.getPatch(2779, 8) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 8).dispatch(8, new Object[]{aInput, aKey}, null);
        } else if (aInput == null || aKey == null) {
            return null;
        } else {
            // The input's default-charset bytes go through a fresh keystream, so equal input and
            // key always give equal output.
            return RC4Base(aInput.getBytes(), aKey);
        }
    }

    public static String encry_RC4_string(String aInput, String aKey) {
        if (PatchDispatcher.getPatch(2779, 9) != null) {
            return (String) PatchDispatcher.getPatch(2779, 9).dispatch(9, new Object[]{aInput, aKey}, null);
        } else if (aInput == null || aKey == null) {
            return null;
        } else {
            // asString widens each byte to a char and toHexString masks it back to 0..255, giving
            // two hex digits per byte; for example, bytes {0x0a, -1} become "0aff".
            return toHexString(asString(encry_RC4_byte(aInput, aKey)));
        }
    }

    private static String asString(byte[] buf) {
        if (PatchDispatcher.getPatch(2779, 10) != null) {
            return (String) PatchDispatcher.getPatch(2779, 10).dispatch(10, new Object[]{buf}, null);
        }
        StringBuffer strbuf = new StringBuffer(buf.length);
        for (int i = 0; i < buf.length; i++) {
            strbuf.append((char) buf[i]);
        }
        return strbuf.toString();
    }

    private static byte[] initKey(String aKey) {
        if (PatchDispatcher.getPatch(2779, 11) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 11).dispatch(11, new Object[]{aKey}, null);
        }
        // Builds a fresh permutation with the same schedule as the constructor; an empty key
        // returns null.
        byte[] pwd = aKey.getBytes();
        byte[] result = new byte[256];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) i;
        }
        if (pwd == null || pwd.length == 0) {
            return null;
        }
        int i2 = 0;
        int j = 0;
        for (int i3 = 0; i3 < result.length; i3++) {
            i2 = ((i2 + (pwd[j] & 0xff)) + (result[i3] & 0xff)) & 255;
            byte temp = result[i3];
            result[i3] = result[i2];
            result[i2] = temp;
            j = (j + 1) % pwd.length;
        }
        return result;
    }

    private static String toHexString(String s) {
        if (PatchDispatcher.getPatch(2779, 12) != null) {
            return (String) PatchDispatcher.getPatch(2779, 12).dispatch(12, new Object[]{s}, null);
        }
        // Uses lowercase digits from Integer.toHexString, left-padded to two, so the output is
        // always twice as long as the input.
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            String tmp = Integer.toHexString(s.charAt(i) & 255);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            str = str + tmp;
        }
        return str;
    }

    private static byte[] HexString2Bytes(String src) {
        if (PatchDispatcher.getPatch(2779, 13) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 13).dispatch(13, new Object[]{src}, null);
        }
        // Two characters make one byte, and an odd trailing character is ignored, so "0af" gives
        // the single byte 0x0a.
        int size = src.length();
        byte[] ret = new byte[(size / 2)];
        byte[] tmp = src.getBytes();
        for (int i = 0; i < size / 2; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[(i * 2) + 1]);
        }
        return ret;
    }

    private static byte uniteBytes(byte src0, byte src1) {
        if (PatchDispatcher.getPatch(2779, 14) != null) {
            return ((Byte) PatchDispatcher.getPatch(2779, 14).dispatch(14, new Object[]{new Byte(src0), new Byte(src1)}, null)).byteValue();
        }
        // Each ASCII hex digit is decoded alone through Byte.decode, and the first becomes the
        // high nibble: '3' and 'f' give (3 << 4) ^ 15 = 0x3f. A non-hex character throws
        // NumberFormatException.
        return (byte) ((Byte.decode("0x" + new String(new byte[]{src0})).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{src1})).byteValue());
    }

    private static byte[] RC4Base(byte[] input, String mKkey) {
        if (PatchDispatcher.getPatch(2779, 15) != null) {
            return (byte[]) PatchDispatcher.getPatch(2779, 15).dispatch(15, new Object[]{input, mKkey}, null);
        }
        int i = 0;
        int x = 0;
        int y = 0;
        // initKey returns a new array on each call, so this keystream starts from the key's
        // schedule and shares no state with other calls.
        byte[] key = initKey(mKkey);
        byte[] result = new byte[input.length];
        while (i < input.length) {
            x = (x + 1) & 255;
            y = ((key[x] & 0xff) + y) & 255;
            byte temp = key[x];
            key[x] = key[y];
            key[y] = temp;
            result[i] = (byte) (key[((key[x] & 0xff) + (key[y] & 0xff)) & 255] ^ input[i]);
            i++;
        }
        return result;
    }
}
