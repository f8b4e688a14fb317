/*
 * SSL socket factory that connects to the address a Resolver returns for a hostname, connects
 * directly when the host is already an IP literal, and otherwise lets the SSLContext's own factory
 * resolve and connect. The hostname overloads first ask shouldResolve, which runs a lookup itself,
 * then resolve again before connecting. Each socket the factory creates goes through
 * configureSocket to limit it to TLS protocols, and a successful connection stores its remote
 * address, when known, in a per-thread slot that getResolvedAddress reads back on the same thread.
 */
package com.zt.base6.net;

import com.zt.base.utils.SYLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 类描述：自定义SocketFactory 用于DNS查询，IP直连
 */
public class ResolvingSocketFactory extends SSLSocketFactory {

    /**
     * Built from the given SSLContext; it makes the underlying SSL sockets and handles every host
     * the resolver path does not.
     */
    private SSLSocketFactory delegate = null;
    /**
     * May be null, in which case shouldResolve is false and hostnames go through the IP-literal or
     * delegate path.
     */
    private Resolver resolver = null;
    private SSLContext sslContext;

    /**
     * 使用此线程本地变量来保存当前请求解析得到的ip
     */
    private static ThreadLocal<InetAddress> resolvedAddress = new ThreadLocal<>();

    /**
     * The delegate is taken from ctx at once, so ctx must be non-null, while resolver may be null.
     */
    public ResolvingSocketFactory(SSLContext ctx, Resolver resolver) {
        this.sslContext = ctx;
        this.delegate = sslContext.getSocketFactory();
        this.resolver = resolver;

    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // When a patch is registered under id 2981 and this method's number, the call and its
        // arguments are handed to it and its result returned; each method below begins the same
        // way with its own number.
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 1) != null){
            return (Socket) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 1).dispatch(1, new Object[]{s, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this);
        }
        SSLSocket sslSocket = null;
        Socket socket = null;

        // Resolver path: the resolved address is connected to by IP, bypassing the delegate's own
        // hostname lookup.
        if (shouldResolve(host)) {
            try {
                InetAddress address = resolver.resolve(host);
                if (address != null) {
                    InetSocketAddress remoteAddr = new InetSocketAddress(address, port);
                    // Three cases for the given socket: none, so a fresh configured SSL socket is
                    // made; a plain socket, which is replaced by a fresh SSL socket and then
                    // closed; or an SSL socket, which is reused as is without configureSocket.
                    if (s == null) {
                        sslSocket = (SSLSocket) delegate.createSocket();
                        socket = sslSocket;
                        configureSocket(sslSocket);

                    } else if (!(s instanceof SSLSocket)) {
                        sslSocket = (SSLSocket) delegate.createSocket();
                        socket = sslSocket;
                        configureSocket(sslSocket);

                        if (!s.isClosed()) {
                            s.close();
                        }

                    } else {
                        sslSocket = (SSLSocket) s;
                        socket = s;
                    }

                    // Connects when not yet connected, or when connected to a remote endpoint
                    // other than the resolved address with this port.
                    if (!sslSocket.isConnected()) {
                        sslSocket.connect(remoteAddr);
                    } else if (!sslSocket.getRemoteSocketAddress().equals(remoteAddr)) {
                        sslSocket.connect(remoteAddr);
                    }

                    // With autoClose set, keep-alive is turned off on the returned socket.
                    if (autoClose) {
                        sslSocket.setKeepAlive(false);
                    }

                    resolvedAddress.set(address);
                    return socket;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The working socket is closed, and the error is rethrown only when the caller's
                // socket is now closed as well, as when s was reused or a plain s was closed
                // above; with s null the code falls through and tries the paths below.
                if (socket != null) {
                    socket.close();
                    if (s != null && s.isClosed()) {
                        throw e;
                    }
                }
            }
        }

        // IP-literal path: the host string is parsed to an address, with the same three cases for
        // s; unlike the resolver path, a socket that is already connected is kept whatever it is
        // connected to.
        if (IpAddressUtil.isIpLiteral(host)) {
            if (s == null) {
                sslSocket = (SSLSocket) delegate.createSocket();
                socket = sslSocket;
                configureSocket(sslSocket);

            } else if (!(s instanceof SSLSocket)) {
                sslSocket = (SSLSocket) delegate.createSocket();
                socket = sslSocket;
                configureSocket(sslSocket);

                if (!s.isClosed()) {
                    s.close();
                }

            } else {
                sslSocket = (SSLSocket) s;
                socket = s;
            }

            InetAddress address = IpAddressUtil.parseIpLiteral(host);
            InetSocketAddress remoteAddr = new InetSocketAddress(address, port);

            if (!sslSocket.isConnected()) {
                sslSocket.connect(remoteAddr);
            }

            if (autoClose) {
                sslSocket.setKeepAlive(false);
            }

            resolvedAddress.set(address);
        } else {
            // Neither path applied: the delegate layers over s and resolves host itself, and an
            // address is recorded only when the socket reports an InetSocketAddress.
            socket = delegate.createSocket(s, host, port, autoClose);
            configureSocket((SSLSocket) socket);

            SocketAddress remoteAddress = socket.getRemoteSocketAddress();
            if (remoteAddress != null && remoteAddress instanceof InetSocketAddress) {
                InetAddress address = ((InetSocketAddress) remoteAddress).getAddress();
                resolvedAddress.set(address);
            }
        }

        return socket;
    }

    private boolean shouldResolve(String host) {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 2) != null){
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 2).dispatch(2, new Object[]{host}, this);
        }
        // True only when a resolver exists, host is not an IP literal and the lookup returns a
        // non-null address; a lookup failure is printed and counts as false.
        if (resolver != null) {
            if (!IpAddressUtil.isIpLiteral(host)) {
                try {
                    InetAddress address = resolver.resolve(host);
                    if (address != null) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 3) != null){
            return (String[]) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 3).dispatch(3, new Object[0], this);
        }
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 4) != null){
            return (String[]) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 4).dispatch(4, new Object[0], this);
        }
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 5) != null){
            return (Socket) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 5).dispatch(5, new Object[]{host, new Integer(port)}, this);
        }
        Socket socket = null;

        // Same order as the layered overload: resolver address, then IP literal, then the
        // delegate's own lookup; a failed resolver connect closes the socket and falls through
        // instead of throwing.
        if (shouldResolve(host)) {
            try {
                InetAddress address = resolver.resolve(host);
                if (address != null) {
                    socket = delegate.createSocket();
                    configureSocket((SSLSocket) socket);

                    socket.connect(new InetSocketAddress(address, port));
                    resolvedAddress.set(address);
                    return socket;
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
        }

        if (IpAddressUtil.isIpLiteral(host)) {
            socket = delegate.createSocket();
            configureSocket((SSLSocket) socket);

            InetAddress address = IpAddressUtil.parseIpLiteral(host);
            socket.connect(new InetSocketAddress(address, port));
            resolvedAddress.set(address);
        } else {
            socket = delegate.createSocket(host, port);
            configureSocket((SSLSocket) socket);

            SocketAddress remoteAddress = socket.getRemoteSocketAddress();
            if (remoteAddress != null && remoteAddress instanceof InetSocketAddress) {
                InetAddress address = ((InetSocketAddress) remoteAddress).getAddress();
                resolvedAddress.set(address);
            }
        }

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 6) != null){
            return (Socket) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 6).dispatch(6, new Object[]{host, new Integer(port)}, this);
        }
        // No lookup of any kind; the address recorded is the one passed in.
        Socket socket = delegate.createSocket();
        configureSocket((SSLSocket) socket);

        socket.connect(new InetSocketAddress(host, port));
        resolvedAddress.set(host);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 7) != null){
            return (Socket) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 7).dispatch(7, new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this);
        }
        Socket socket = null;

        if (shouldResolve(host)) {
            try {
                InetAddress address = resolver.resolve(host);
                if (address != null) {
                    // Resolved and literal addresses both go through the address-based overload
                    // below, which configures, binds, connects and records the address.
                    return createSocket(address, port, localHost, localPort);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (IpAddressUtil.isIpLiteral(host)) {
            InetAddress address = IpAddressUtil.parseIpLiteral(host);
            socket = createSocket(address, port, localHost, localPort);
        } else {
            socket = delegate.createSocket(host, port, localHost, localPort);
            configureSocket((SSLSocket) socket);

            SocketAddress remoteAddress = socket.getRemoteSocketAddress();
            if (remoteAddress != null && remoteAddress instanceof InetSocketAddress) {
                InetAddress address = ((InetSocketAddress) remoteAddress).getAddress();
                resolvedAddress.set(address);
            }
        }

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 8) != null){
            return (Socket) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 8).dispatch(8, new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this);
        }
        Socket socket = delegate.createSocket();
        configureSocket((SSLSocket) socket);

        // Binding comes before connect so the connection leaves from the requested local endpoint.
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(address, port));
        resolvedAddress.set(address);
        // getHostName may run a reverse lookup when the address was built without a name.
        SYLog.info("remoteAddress====="+address.getHostAddress()+"/"+address.getHostName()+"/"+port);
        return socket;
    }

    private void configureSocket(SSLSocket sslSocket) {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 9) != null){
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 9).dispatch(9, new Object[]{sslSocket}, this);
            return;
        }
        if (sslSocket != null) {

            // Enables only the supported protocols whose names start with TLS, so supported
            // {SSLv3, TLSv1, TLSv1.2} becomes enabled {TLSv1, TLSv1.2}; when none match, the
            // socket's enabled protocols are left unchanged.
            String[] protocols = sslSocket.getSupportedProtocols();
            if (protocols != null && protocols.length > 0) {
                List<String> tlsProtocols = new ArrayList<>();
                for (String protocol : protocols) {
                    if (protocol != null && protocol.startsWith("TLS")) {
                        tlsProtocols.add(protocol);
                    }
                }
                if (!tlsProtocols.isEmpty()) {
                    sslSocket.setEnabledProtocols(tlsProtocols.toArray(new String[0]));
                }
            }
        }
    }


    public static InetAddress getResolvedAddress() {
        if(com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 10) != null){
            return (InetAddress) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(2981, 10).dispatch(10, new Object[0], null);
        }
        // Returns the address last recorded on the calling thread by any instance, or null if none
        // was; nothing in this class clears it, so it holds until another socket connects on that
        // thread.
        return resolvedAddress.get();
    }
}
