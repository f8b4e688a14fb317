/*
 * Keeps one Smack XMPP TCP connection for the push channel and carries messages both ways over it.
 * The constructor builds the connection from PushServerConfig, with the client id as both user
 * name and password, and attaches a stanza listener, a connection listener and a ping-failure
 * callback. connect() connects and logs in only as far as needed, and falls back to Smack's
 * ReconnectionManager when that fails. Incoming serverpush messages go to the MessageReceive
 * callback and are acknowledged, while client acks and outgoing messages from send() go through
 * the shared PushServerSender. reconnect(), verify() and failed pings all end in
 * reconnectInternal, which disconnects and then connects again.
 */
package ctrip.android.serverpush;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.debugger.android.Logger;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class PushServerConnection {
    /**
     * Stays null if configConnection throws, which is why connect, disconnect and verify check for
     * null before using it.
     */
    private XMPPTCPConnection xmpptcpConnection;
    private ReconnectionManager reconnectionManager;
    private PushServerConfig pushServerConfig;
    private MessageReceive messageReceive;
    /**
     * Used only by verify, so that queued verify tasks run their checks one at a time.
     */
    private Object locker = new Object();
    /**
     * Set and cleared inside the queued verify task, and read by verify() to skip queuing another
     * check while one is running.
     */
    private boolean isVerfiyRunning = false;
    /**
     * The connection is configured here but not opened; call setMessageReceive before connecting,
     * because incoming serverpush messages are neither delivered nor acknowledged while it is
     * null.
     */
    public PushServerConnection(PushServerConfig pushServerConfig) {
        this.pushServerConfig = pushServerConfig;
        configConnection();
    }

    public void setMessageReceive(MessageReceive messageReceive) {
        this.messageReceive = messageReceive;
    }

    /**
     * Synchronized, so concurrent callers such as reconnectInternal on different threads take
     * turns. On an already authenticated connection it does nothing, and with a null connection it
     * also does nothing.
     */
    public synchronized  void connect() {
        try {
            if (xmpptcpConnection != null) {
                if (!(xmpptcpConnection.isConnected())) {
                    try {
                        xmpptcpConnection.connect();
                    }catch (SmackException.AlreadyConnectedException e){

                    }
                }
                if(!xmpptcpConnection.isAuthenticated()) {
                    xmpptcpConnection.login();
                    logcat("serverpush","server push is connected");
                }
            }
        }catch (IOException | XMPPException | InterruptedException | SmackException e){
            Map<String,String> dic = new HashMap<>();
            dic.put("reason",e.toString());
            log("o_pushserver_connect_fail",dic);
            // Smack and network failures hand recovery to the reconnection manager bound to this
            // connection, after the reason has been logged.
            ReconnectionManager.getInstanceFor(xmpptcpConnection).reconnect();
            logcat("serverpush","server push is not connected" + e.toString());
        }catch (Exception e) {
            Map<String,String> dic = new HashMap<>();
            dic.put("error",e.toString());
            log("o_push_server_configerror",dic);
            e.printStackTrace();
        }
    }

    private void configConnection() {
        try {
            // These static defaults apply to XMPPTCPConnection instances created afterwards, so
            // they must be set before the connection below is built.
            XMPPTCPConnection.setUseStreamManagementDefault(false);
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
            XMPPTCPConnectionConfiguration.isNeedReConnect = true;
            Logger.getLogger();
            Logger.setFilePath(pushServerConfig.context.getFilesDir().getAbsolutePath() + "/ServerPushLog");
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(pushServerConfig.clientId, pushServerConfig.clientId)
                    .setXmppDomain(pushServerConfig.getDomain()).setHost(pushServerConfig.getHost())
                    .setResource(pushServerConfig.getResource()).setPort(8080)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setDebuggerEnabled(pushServerConfig.isDebugable).build();
            // Everything after this line runs only if the configuration build succeeded; a failure
            // leaves the connection, listeners and reconnection manager unset.
            xmpptcpConnection = new XMPPTCPConnection(configuration);
            // packetFilter accepts every Message stanza, and Smack calls async listeners off its
            // reader thread.
            xmpptcpConnection.addAsyncStanzaListener(stanzaListener,packetFilter);
            xmpptcpConnection.addConnectionListener(connectionListener);
            // Kept so enableReconnect and disableReconnect can toggle automatic reconnection
            // later.
            reconnectionManager = ReconnectionManager.getInstanceFor(xmpptcpConnection);
            PingManager pingManager = PingManager.getInstanceFor(xmpptcpConnection);
            // A failed ping forces a full disconnect and connect on the thread that reports the
            // failure.
            pingManager.registerPingFailedListener(new PingFailedListener() {
                @Override
                public void pingFailed() {
                    reconnectInternal();
                }
            });

        } catch (Exception e) {
            Map<String,String> dic = new HashMap<>();
            dic.put("error",e.toString());
            log("o_push_server_configerror",dic);
            e.printStackTrace();
        }
    }

    /**
     * The stanza id generated for the new Message is copied into its local id, and
     * PushServerSender keys its pending queue by stanza id so the server's ack can be matched
     * later. This needs configConnection to have succeeded.
     */
    void send(ServerPushMessage serverPushMessage) {
        Message message = new Message();
        message.setBizType(serverPushMessage.bizCode);
        message.setType(Message.Type.serverpush_client);
        message.setLocalIdId(message.getStanzaId());
        message.setBody(serverPushMessage.messageData);
        message.setTo(xmpptcpConnection.getXMPPServiceDomain());
        PushServerSender.getInstance(xmpptcpConnection).sendMessage(message);
    }

    /**
     * Does nothing unless the connection is connected or authenticated, so repeated calls have no
     * effect.
     */
    public  void disconnect() {
        if (xmpptcpConnection != null && (xmpptcpConnection.isConnected() || xmpptcpConnection.isAuthenticated())) {
            xmpptcpConnection.disconnect();
        }
    }

    /**
     * Runs the disconnect and connect on ConnectionExcuteService instead of on the caller's
     * thread.
     */
    public void reconnect() {
        ConnectionExcuteService.instance.runOn(new Runnable() {
            @Override
            public void run() {
                reconnectInternal();
            }
        });
    }

    /**
     * Has no effect when configuration failed and no manager was created.
     */
    public void enableReconnect() {
        if (reconnectionManager != null) {
            reconnectionManager.enableAutomaticReconnection();
        }
    }

    public void disableReconnect() {
        if (reconnectionManager != null) {
            reconnectionManager.disableAutomaticReconnection();
        }
    }

    /**
     * disconnect is not synchronized, but the connect that follows is serialized with every other
     * connect call.
     */
    private void reconnectInternal() {
        disconnect();
        connect();
    }

    /**
     * When the connection is down, recovery is left to the ReconnectionManager. When it is up, the
     * server is pinged, and a false result, an interruption or NotConnectedException forces
     * disconnect and connect; other exceptions are ignored.
     */
    public void verify() {
        if (xmpptcpConnection != null && !isVerfiyRunning) {
            ConnectionExcuteService.instance.runOn(new Runnable() {
                @Override
                public void run() {
                    isVerfiyRunning = true;
                    synchronized (locker) {
                        if (!xmpptcpConnection.isConnected()) {
                            ReconnectionManager.getInstanceFor(xmpptcpConnection).reconnect();
                        }else {
                            try{
                                PingManager pingManager = PingManager.getInstanceFor(xmpptcpConnection);
                                // Passing false keeps the PingFailedListener from being called for
                                // this ping, so a failure does not also start the reconnect
                                // registered in configConnection.
                                if (!pingManager.pingMyServer(false)) {
                                    reconnectInternal();
                                }
                            } catch (InterruptedException e) {
                                reconnectInternal();
                            } catch (SmackException.NotConnectedException e) {
                                reconnectInternal();
                            } catch (Exception e) {
                            }
                        }
                    }
                    isVerfiyRunning = false;
                }
            });

        }
    }

    /**
     * Lets every Message stanza through; the type dispatch happens in stanzaListener.
     */
    private final StanzaFilter packetFilter = new FlexibleStanzaTypeFilter<Message>() {

        @Override
        protected boolean acceptSpecific(Message packet) {
            return true;
        }
    };

    /**
     * The cast holds because packetFilter passes only Message stanzas.
     */
    private final StanzaListener stanzaListener = new StanzaListener() {
        @Override
        public void processPacket(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
            if (stanza != null) {
                Message message = (Message) stanza;
                // The ack is sent only after notify returns, so if the callback throws, the server
                // gets no ack for that message.
                if (message.getType() == Message.Type.serverpush) {
                    if (messageReceive != null) {
                        ServerPushMessage serverPushMessage = new ServerPushMessage();
                        serverPushMessage.bizCode = message.getBizType();
                        serverPushMessage.messageData = message.getBody();
                        messageReceive.notify(serverPushMessage);
                        sendMessageNotifyAck(message);
                    }
                }else if (message.getType() == Message.Type.serverpush_client_ack) {
                    PushServerSender.getInstance(xmpptcpConnection).sendMessageSuccess(message);
                }
            }
        }
    };

    /**
     * Only logs lifecycle events; reconnection itself is driven elsewhere.
     */
    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connected(XMPPConnection connection) {

        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Map<String,String> dic = new HashMap<>();
            log("o_pushserver_connected",dic);
            Log.i("serverpush","pushserver_connected");
        }

        @Override
        public void connectionClosed() {
            Map<String,String> dic = new HashMap<>();
            log("o_pushserver_closed",dic);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Map<String,String> dic = new HashMap<>();
            dic.put("reason",e.toString());
            log("o_pushserver_disconnected",dic);
            Log.i("serverpush","pushserver_disconnected");
        }

        @Override
        public void reconnectionSuccessful() {

        }

        @Override
        public void reconnectingIn(int seconds) {

        }

        @Override
        public void reconnectionFailed(Exception e) {

        }
    };


    /**
     * Echoes the received stanza id, local id and biz type back to the sender. A send failure is
     * printed and not retried.
     */
    private void sendMessageNotifyAck(Message packet) {
        try {
            Message sendPacket = new Message();
            sendPacket.setType(Message.Type.serverpush_ack);
            sendPacket.setTo(packet.getFrom());
            sendPacket.setStanzaId(packet.getStanzaId());
            sendPacket.setLocalIdId(packet.getLocalId());
            sendPacket.setBizType(packet.getBizType());
            xmpptcpConnection.sendStanza(sendPacket);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no logger is registered with PushServerClient.
     */
    private void log(String action,Map dic) {
        if (PushServerClient.getInstance().getServerPushLogger() != null) {
            PushServerClient.getInstance().getServerPushLogger().logTrace(action,dic);
        }
    }

    private void logcat(String tag, String action) {
        if (PushServerClient.getInstance().getServerPushLogger() != null) {
            PushServerClient.getInstance().getServerPushLogger().logCat(tag,action);
        }
    }

    /**
     * Called on the thread that runs the async stanza listener, not on the main thread.
     */
    public interface MessageReceive {
        void notify(ServerPushMessage message);
    }
}
