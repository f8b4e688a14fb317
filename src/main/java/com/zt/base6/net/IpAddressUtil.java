package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * Utility methods related to checking and parsing individual IP address strings.
 */
public final class IpAddressUtil {
    private static final int IPV4_BYTES = 4;
    private static final int IPV6_GROUPS = 8;

    /**
     * Returns all {@code addresses} for {@code host}.
     *
     * @throws IllegalArgumentException if {@code host} cannot be resolved.
     */
    public static InetAddress[] resolveAllAddresses(String host) {
        if (PatchDispatcher.getPatch(2982, 1) != null) {
            return (InetAddress[]) PatchDispatcher.getPatch(2982, 1).dispatch(1, new Object[]{host}, null);
        }
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(String.format("'%s' is extremely broken.", host), e);
        }

    }

    /**
     * 返回可在1秒内连接到指定端口的host地址，连接失败返回null
     */
    public static InetAddress findReachableAddress(String host, int port) {
        if (PatchDispatcher.getPatch(2982, 2) != null) {
            return (InetAddress) PatchDispatcher.getPatch(2982, 2).dispatch(2, new Object[]{host, new Integer(port)}, null);
        }
        InetAddress address = null;
        Socket socket = null;
        try {
            address = InetAddress.getByName(host);
            socket = new Socket();
            InetSocketAddress remoteAddr = new InetSocketAddress(address, port);
            socket.connect(remoteAddr, 1000);
            if (socket.isConnected()) {
                return address;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (null != socket && !socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true if {@code input} is an IPv4 or IPv6 string literal.
     */
    public static boolean isIpLiteral(String input) {
        if (PatchDispatcher.getPatch(2982, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2982, 3).dispatch(3, new Object[]{input}, null);
        }
        return toIpBytes(input) != null;
    }

    /**
     * Returns an {@code InetAddress} representing the IPv4 or IPv6 string
     * literal {@code input}.
     *
     * @throws IllegalArgumentException if {@code input} is not an IP string literal.
     */
    public static InetAddress parseIpLiteral(String input) {
        if (PatchDispatcher.getPatch(2982, 4) != null) {
            return (InetAddress) PatchDispatcher.getPatch(2982, 4).dispatch(4, new Object[]{input}, null);
        }
        byte[] bytes = toIpBytes(input);
        if (bytes == null) {
            throw new IllegalArgumentException(String.format("'%s' is not an IP string literal.", input));
        }
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // I don't think this can happen; we only parse IP strings here.
            throw new IllegalArgumentException(String.format("'%s' is extremely broken.", input), e);
        }
    }

    /**
     * Returns the byte values for {@code input} if it is an IPv4 or IPv6 string
     * literal, or null otherwise.
     */
    private static byte[] toIpBytes(String input) {
        if (PatchDispatcher.getPatch(2982, 5) != null) {
            return (byte[]) PatchDispatcher.getPatch(2982, 5).dispatch(5, new Object[]{input}, null);
        }
        boolean hasColon = false;
        boolean hasDot = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '.') {
                hasDot = true;
            } else if (c == ':') {
                if (hasDot) {
                    return null; // Colons must not appear after dots.
                }
                hasColon = true;
            } else if (Character.digit(c, 16) == -1) {
                return null; // Everything else must be a decimal or hex digit.
            }
        }
        // Now decide which address family to parse.
        if (hasColon) {
            if (hasDot) {
                input = convertEmbeddedIpv4(input);
                if (input == null) {
                    return null;
                }
            }
            return parseIpv6(input);
        } else if (hasDot) {
            return parseIpv4(input);
        }
        return null;
    }

    private static byte[] parseIpv4(String ipString) {
        if (PatchDispatcher.getPatch(2982, 6) != null) {
            return (byte[]) PatchDispatcher.getPatch(2982, 6).dispatch(6, new Object[]{ipString}, null);
        }
        String[] address = ipString.split("\\.", IPV4_BYTES + 1);
        if (address.length != IPV4_BYTES) {
            return null;
        }
        byte[] bytes = new byte[IPV4_BYTES];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = parseIpv4Octet(address[i]);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return bytes;
    }

    private static byte[] parseIpv6(String ipString) {
        if (PatchDispatcher.getPatch(2982, 7) != null) {
            return (byte[]) PatchDispatcher.getPatch(2982, 7).dispatch(7, new Object[]{ipString}, null);
        }
        // An address can have [2..8] colons.
        String[] address = ipString.split(":", IPV6_GROUPS + 2);
        if (address.length < 3 || address.length > IPV6_GROUPS + 1) {
            return null;
        }
        int skipIndex = -1;
        for (int i = 1; i < address.length - 1; i++) {
            if (address[i].length() == 0) {
                if (skipIndex >= 0) {
                    return null; // Can't have more than one ::
                }
                skipIndex = i;
            }
        }
        int partsHi;  // Number of parts to copy from above/before the "::"
        int partsLo;  // Number of parts to copy from below/after the "::"
        if (skipIndex >= 0) {
            // If we found a "::", then check if it also covers the end of the address.
            partsHi = skipIndex;
            partsLo = address.length - skipIndex - 1;
            if (address[0].length() == 0 && --partsHi != 0) {
                return null; // ^: requires ^::
            }
            if (address[address.length - 1].length() == 0 && --partsLo != 0) {
                return null; // :$ requires ::$
            }
        } else { // Otherwise, allocate the entire address to partsHi.
            partsHi = address.length;
            partsLo = 0;
        }
        // If we found a ::, then we must have skipped at least one part.
        // Otherwise, we must have exactly the right number of parts.
        int partsSkipped = IPV6_GROUPS - (partsHi + partsLo);
        if (!(skipIndex >= 0 ? partsSkipped >= 1 : partsSkipped == 0)) {
            return null;
        }
        // Now parse the hextets into a byte array.
        ByteBuffer rawBytes = ByteBuffer.allocate(2 * IPV6_GROUPS);
        try {
            for (int i = 0; i < partsHi; i++) {
                rawBytes.putShort(parseIpv6Group(address[i]));
            }
            for (int i = 0; i < partsSkipped; i++) {
                rawBytes.putShort((short) 0);
            }
            for (int i = partsLo; i > 0; i--) {
                rawBytes.putShort(parseIpv6Group(address[address.length - i]));
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return rawBytes.array();
    }

    private static String convertEmbeddedIpv4(String address) {
        if (PatchDispatcher.getPatch(2982, 8) != null) {
            return (String) PatchDispatcher.getPatch(2982, 8).dispatch(8, new Object[]{address}, null);
        }
        int lastColon = address.lastIndexOf(':');
        String initialPart = address.substring(0, lastColon + 1);
        String lastPart = address.substring(lastColon + 1);
        byte[] octets = parseIpv4(lastPart);
        if (octets == null) {
            return null;
        }
        String hex1 = Integer.toHexString((octets[0] & 0xFF) << 8 | (octets[1] & 0xFF));
        String hex2 = Integer.toHexString((octets[2] & 0xFF) << 8 | (octets[3] & 0xFF));
        return initialPart + hex1 + ":" + hex2;
    }

    private static byte parseIpv4Octet(String ipPart) {
        if (PatchDispatcher.getPatch(2982, 9) != null) {
            return (Byte) PatchDispatcher.getPatch(2982, 9).dispatch(9, new Object[]{ipPart}, null);
        }
        // Note: we already verified that this string contains only hex digits.
        int octet = Integer.parseInt(ipPart);
        // Disallow leading zeroes.
        if (octet > 255 || (ipPart.startsWith("0") && ipPart.length() > 1)) {
            throw new NumberFormatException();
        }
        return (byte) octet;
    }

    private static short parseIpv6Group(String ipGroup) {
        if (PatchDispatcher.getPatch(2982, 10) != null) {
            return (Short) PatchDispatcher.getPatch(2982, 10).dispatch(10, new Object[]{ipGroup}, null);
        }
        // Note: we already verified that this string contains only hex digits.
        int groupValue = Integer.parseInt(ipGroup, 16);
        if (groupValue > 0xffff) {
            throw new NumberFormatException();
        }
        return (short) groupValue;
    }
}
