/*
 * Produces a short random identifier. It packs a random UUID's 128 bits into 16 bytes, most
 * significant byte first, Base64-encodes them, and drops the last two characters of the encoding.
 */
package com.zt.train.util;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.Base64;

import java.util.UUID;

public class UuidUtil
{

    public static String getShorterUUid()
    {
        if (PatchDispatcher.getPatch(6574, 1) != null)
            return (String) PatchDispatcher.getPatch(6574, 1).dispatch(1, new Object[0], null);

        char[] encode = Base64.encodeByte(asBytes());
        // If the encoder pads as standard Base64 does, 16 bytes become 24 characters ending in two
        // pad characters, so the result is 22 characters.
        return new String(encode, 0, encode.length - 2);
    }

    private static byte[] asBytes()
    {
        if (PatchDispatcher.getPatch(6574, 2) != null) return (byte[]) PatchDispatcher.getPatch(6574, 2).dispatch(2, new Object[0], null);
        UUID uuid = UUID.randomUUID();
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        byte[] buffer = new byte[16];

        for (int i = 0; i < 8; i++)
        {
            // When i is 0 the shift is 56, which takes the top byte of msb; when i is 7 the shift
            // is 0, which takes the lowest byte.
            buffer[i] = (byte) (msb >>> 8 * (7 - i));
        }
        // negative shift distances wrap modulo 64, so this yields the bytes of lsb from high to low
        for (int i = 8; i < 16; i++)
        {
            buffer[i] = (byte) (lsb >>> 8 * (7 - i));
        }
        return buffer;
    }
}
