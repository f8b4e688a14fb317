// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: a connection over TCP. It opens the socket to the configured host and port and writes the stanzas sent as XML; with no push server here no stanzas are read back, so the stanza listeners get none.
package org.jivesoftware.smack.tcp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class XMPPTCPConnection implements XMPPConnection {

    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    private final XMPPTCPConnectionConfiguration config;
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final List<StanzaListener> stanzaListeners = new CopyOnWriteArrayList<StanzaListener>();
    private Socket socket;
    private volatile boolean authenticated;

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        this.config = config;
    }

    /**
     * This setter and the next do nothing in this stub, unlike Smack, where they set the stream
     * management defaults for new connections.
     */
    public static void setUseStreamManagementDefault(boolean use) {
    }

    public static void setUseStreamManagementResumptionDefault(boolean use) {
    }

    public String getXMPPServiceDomain() {
        return config.getXmppDomain();
    }

    /**
     * The filter is ignored in this stub, unlike Smack, which hands a listener only the stanzas
     * its filter accepts.
     */
    public void addAsyncStanzaListener(StanzaListener listener, StanzaFilter filter) {
        stanzaListeners.add(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated && isConnected();
    }

    public synchronized void connect() throws SmackException, IOException, XMPPException, InterruptedException {
        if (isConnected()) {
            throw new SmackException.AlreadyConnectedException();
        }
        Socket newSocket = new Socket();
        newSocket.connect(new InetSocketAddress(config.getHost(), config.getPort()), CONNECT_TIMEOUT_MILLIS);
        socket = newSocket;
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(this);
        }
    }

    /**
     * Here login sends no password and marks the connection authenticated without waiting for a
     * server answer, unlike Smack, which authenticates through SASL and fails when the server
     * refuses.
     */
    public synchronized void login() throws SmackException, IOException, XMPPException, InterruptedException {
        if (!isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        if (authenticated) {
            throw new SmackException.AlreadyLoggedInException();
        }
        write("<auth user=\"" + config.getUsername() + "\" resource=\"" + config.getResource() + "\"/>");
        authenticated = true;
        for (ConnectionListener listener : connectionListeners) {
            listener.authenticated(this, false);
        }
    }

    public void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
        if (!isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        try {
            write(stanza.toXML().toString());
        } catch (IOException e) {
            closeOnError(e);
            throw new SmackException.NotConnectedException();
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            authenticated = false;
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosed();
            }
        }
    }

    /**
     * Tells the listeners that a reconnection attempt failed.
     */
    public void notifyReconnectionFailed(Exception e) {
        for (ConnectionListener listener : connectionListeners) {
            listener.reconnectionFailed(e);
        }
    }

    private synchronized void write(String xml) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(xml.getBytes("UTF-8"));
        out.flush();
    }

    private void closeOnError(Exception e) {
        synchronized (this) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            authenticated = false;
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosedOnError(e);
        }
        if (XMPPTCPConnectionConfiguration.isNeedReConnect) {
            ReconnectionManager.getInstanceFor(this).reconnect();
        }
    }
}
