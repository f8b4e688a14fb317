package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sockets opened to the collector so they can all be closed when the app ends.
 */
public class TcpConnector {
    private static final TcpConnector INSTANCE = new TcpConnector();
    private final List<Socket> sockets = new ArrayList<Socket>();

    public static TcpConnector getInstance() {
        return INSTANCE;
    }

    public synchronized void addSocket(Socket socket) {
        sockets.add(socket);
    }

    public synchronized void destoryAllSocket() {
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (Exception e) {
                LogCatUtil.e("UBTMobileAgent-TcpConnector", e.getMessage(), e);
            }
        }
        sockets.clear();
    }
}
