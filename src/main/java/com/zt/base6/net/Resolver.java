/*
 * Turns a host name into the address to connect to, or throws UnknownHostException.
 */
package com.zt.base6.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 域名解析：把主机名解析为要连接的 IP 地址
 */
public interface Resolver {

    InetAddress resolve(String host) throws UnknownHostException;
}
