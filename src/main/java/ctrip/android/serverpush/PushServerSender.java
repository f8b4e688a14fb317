/*
 * Tracks outgoing push messages until the server acknowledges them, and rebuilds the connection
 * when acks do not arrive. sendMessage stores each message by stanza id and arms main-thread
 * timers: ACK_MSG_TIMEOUT after 15 s on every send, and SEND_MSG_TIMEOUT after 30 s unless one is
 * already pending. An ack passed to sendMessageSuccess removes the message and cancels both
 * timers. When a timer fires, the reconnection runnable starts on a background thread; it
 * disconnects, connects and logs in, then either resends the queue after 500 ms through trySend or
 * reports every queued message as failed. sendMessageCount limits resending to RETRY_COUNT rounds
 * and is reset on success or failure.
 */
package ctrip.android.serverpush;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.Async;

public class PushServerSender {

    /**
     * Keyed by stanza id; an incoming ack must carry the same stanza id to clear its entry.
     */
    private ConcurrentHashMap<String,Message> messageQuene;
    /**
     * Number of resend rounds allowed before trySend reports the queued messages as failed.
     */
    private static final int RETRY_COUNT = 1;
    private static final int SEND_MSG_TIMEOUT = 1009;
    private static final int ACK_MSG_TIMEOUT = 1008;
    private static final int MAX_TRY_COUNT = 10;
    /**
     * In seconds: the ack timeout and the first-round reconnect window are 15 s, and the send
     * timeout is twice that, 30 s.
     */
    private static final int VERFIY_TIME = 15;
    /**
     * False while a reconnection run is in progress; reconnectInternal reads it to avoid starting
     * a second run.
     */
    private boolean isDone = true;
    private XMPPTCPConnection _xmppTCPConnection;
    /**
     * Resend rounds since the last success or failure; it also decides whether the next reconnect
     * retries many times or once.
     */
    private int sendMessageCount = 0;
    private  Thread reconnectionThread;
    private final Runnable reconnectionRunnable;
    /**
     * Bound to the main looper, so timeouts are handled on the main thread. Because the send
     * timeout nulls the interrupted thread, reconnectInternal starts a new run even though isDone
     * is still false.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ACK_MSG_TIMEOUT:
                    reconnectInternal();
                    break;
                case SEND_MSG_TIMEOUT:
                    if (reconnectionThread != null) {
                        reconnectionThread.interrupt();
                        reconnectionThread = null;
                    }
                    reconnectInternal();
                    break;
            }
        }
    };
    private PushServerSender(XMPPTCPConnection xmppTcpConnection) {
        messageQuene = new ConcurrentHashMap<String, Message>();
        _xmppTCPConnection = xmppTcpConnection;
        // Although it is created as a Thread, it is kept only as a Runnable and run by Async.go on
        // a new thread for each reconnection.
        reconnectionRunnable  = new Thread() {

            /**
             * Delay in milliseconds between reconnection attempts.
             */
            private int timeDelay() {
                return 1500; // 1,5 s
            }

            public void run() {
                // A reconnect is already under way, so a pending send timeout would only interrupt
                // it.
                handler.removeMessages(SEND_MSG_TIMEOUT);
                // Retries up to MAX_TRY_COUNT times within VERFIY_TIME seconds
                // on the first round, otherwise tries once
                isDone = false;

                byte retryCount = 0;
                XMPPTCPConnection connection = _xmppTCPConnection;
                // The connection is always torn down before retrying, even when it still looks
                // healthy.
                if (connection.isConnected() || connection.isAuthenticated()){
                    connection.disconnect();
                }
                long startTime = System.currentTimeMillis();
                if (sendMessageCount < RETRY_COUNT) {
                    // For example, in the first round there are at most 10 attempts with 1.5 s
                    // sleeps between them, and the loop also stops once 15 s have passed since
                    // startTime. The else branch covers later rounds with a single attempt.
                    while (retryCount++ < MAX_TRY_COUNT && System.currentTimeMillis() - startTime <= VERFIY_TIME * 1000) {
                        if (reTryConnect(connection)) {
                            break;
                        }
                        try {
                            Thread.sleep(timeDelay());
                        } catch (InterruptedException e1) {
                            // An interrupt, such as one from SEND_MSG_TIMEOUT, ends the run here
                            // without reporting failures or resetting isDone.
                            return;
                        }
                    }
                }else {
                    reTryConnect(connection);
                }
                // The outcome is judged by the connection state, not by reTryConnect's return
                // value.
                if(connection.isAuthenticated() == false) {
                    sendFail();
                    isDone = true;
                    ReconnectionManager.getInstanceFor(_xmppTCPConnection).reconnect();
                }else {
                    // The pending ack timeout is dropped because trySend re-arms the timers
                    // through putInQuene when it resends.
                    handler.removeMessages(ACK_MSG_TIMEOUT);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            trySend();
                        }
                    },500);
                }
                isDone = true;
            }

            // Returns true only when connect and login both finish without an exception. An
            // AlreadyLoggedInException leaves it false, but the loop goes on and the
            // isAuthenticated check decides.
            private boolean reTryConnect(XMPPTCPConnection connection) {
                boolean result = false;
                try {
                    if (!connection.isConnected()) {
                        try {
                            connection.connect();
                        } catch (SmackException.AlreadyConnectedException e) {
                        }
                    }
                    if (!connection.isAuthenticated()) {
                        connection.login();
                    }
                    result = true;
                } catch (SmackException.AlreadyLoggedInException e) {
                } catch (SmackException | IOException | XMPPException | InterruptedException e) {
                    Log.i("serverpush", "not connect" + e.toString());
                }
                catch (Exception e) {
                    result = false;
                }
                return result;
            }
        };
    }

    private volatile static PushServerSender pushServerSender;


    /**
     * Double-checked lazy singleton that locks on PushServerClient.class. Only the connection from
     * the first call is kept; later arguments are ignored.
     */
    public static PushServerSender getInstance(XMPPTCPConnection _xmppTCPConnection) {

        if (pushServerSender == null) {
            synchronized (PushServerClient.class) {
                if (pushServerSender == null) {
                    pushServerSender = new PushServerSender(_xmppTCPConnection);
                }
            }
        }
        return pushServerSender;
    }

    /**
     * Starts a new run when none is active; if isDone is stuck at false but the thread is null or
     * dead, it starts one anyway.
     */
    private synchronized void reconnectInternal() {

        // Make sure we make no reconnections task until we finish the active
        // process
        if (isDone) {
            isDone = false;
            reconnectionThread = Async.go(reconnectionRunnable, "reconnect-push-thread");
        }else {
            if (reconnectionThread == null || !reconnectionThread.isAlive()) {
                reconnectionThread = Async.go(reconnectionRunnable, "reconnect-push-thread");
            }
        }

    }

    /**
     * For example, after the first reconnect the count goes from 0 to 1 and the queue is resent.
     * If those sends time out too, the next reconnect tries once and this call then fails the
     * whole queue.
     */
    private synchronized void trySend() {
        if (sendMessageCount >= RETRY_COUNT) {
            sendFail();
        }else {
            if (messageQuene.size() > 0){
                sendMessageCount += 1;
                for(Map.Entry<String, Message> messageItem : messageQuene.entrySet()) {
                    Message message = messageItem.getValue();
                    sendMessage(message);
                }
            }
        }
    }


    /**
     * The message is queued and the timers are armed before it is sent, so an early ack finds its
     * entry, and a message that fails to send stays queued for the resend after reconnecting.
     */
    public void sendMessage(Message message) {
        try {
            putInQuene(message);
            _xmppTCPConnection.sendStanza(message);
            Map<String,String> dic = new HashMap<>();
            dic.put("msgId",message.getLocalId());
            dic.put("type",message.getType() != null ? message.getType().toString() : "");
            dic.put("body", message.toString() + message.getBody());
            log("o_pushserver_send_message",dic);
        } catch (SmackException.NotConnectedException e) {
            reconnectInternal();
        } catch (InterruptedException e) {
            reconnectInternal();
        }
    }

    /**
     * Cancels both timers even when other messages are still pending. The interval is seconds from
     * the first send to the ack, and 0 when the stanza id is not queued.
     */
    void sendMessageSuccess(Message message) {
        String stanzaId = message.getStanzaId();
        Message localMessage = messageQuene.remove(stanzaId);
        handler.removeMessages(ACK_MSG_TIMEOUT);
        handler.removeMessages(SEND_MSG_TIMEOUT);
        Map<String,String> dic = new HashMap<>();
        dic.put("msgId",stanzaId);
        dic.put("sendType","tcp");
        dic.put("isRetry",sendMessageCount > 0 ? "1" : "0");
        sendMessageCount = 0;
        long spaceTime = 0;
        if (localMessage != null) {
            dic.put("type",localMessage.getType() != null ? localMessage.getType().toString() : "");
            dic.put("body",localMessage.toString() + localMessage.getBody());
            spaceTime =System.currentTimeMillis() - localMessage.messageSendTime;
        }
        logMonitor("o_pushserver_success",spaceTime / 1000.0,dic);
        Log.e("serverpush","发送消息成功" + message.toString());
    }

    /**
     * Logs each queued message with the seconds since its first send, then empties the queue.
     */
    private synchronized void sendFail() {
        handler.removeMessages(SEND_MSG_TIMEOUT);
        if (messageQuene.size() > 0) {
            for(Map.Entry<String, Message> messageItem : messageQuene.entrySet()) {
                Message message = messageItem.getValue();
                Map<String,String> dic = new HashMap<>();
                dic.put("type","sendfail");
                dic.put("msgId",message.getStanzaId());
                dic.put("isRetry",sendMessageCount > 0 ? "1" : "0");
                dic.put("msgType",message.getType() != null ? message.getType().toString() : "");
                dic.put("body", message.toString() + message.getBody());
                logMonitor("o_pushserver_fail",(System.currentTimeMillis() - message.messageSendTime) / 1000.0,dic);
                Log.e("serverpush","发送消息失败" + message.toString());
            }
            messageQuene.clear();
        }
        sendMessageCount = 0;

    }

    private void putInQuene(Message message) {
        // The send time is set only once, so resends keep the original time for the interval logs.
        if (message.messageSendTime == 0) {
            message.messageSendTime = System.currentTimeMillis();
        }
        messageQuene.put(message.getStanzaId(),message);
        // For example, a send at 0 s arms an ack timeout at 15 s and a send timeout at 30 s; a
        // second send at 10 s adds an ack timeout at 25 s but leaves the send timeout at 30 s.
        handler.sendEmptyMessageDelayed(ACK_MSG_TIMEOUT,VERFIY_TIME * 1000);
        if (!handler.hasMessages(SEND_MSG_TIMEOUT)) {
            handler.sendEmptyMessageDelayed(SEND_MSG_TIMEOUT,VERFIY_TIME * 2 * 1000);
        }
        Log.e("serverpush","开始调用发送消息" + message.toString());
    }

    /**
     * Does nothing when no logger is registered with PushServerClient.
     */
    private void log(String action,Map dic) {
        if (PushServerClient.getInstance().getServerPushLogger() != null) {
            PushServerClient.getInstance().getServerPushLogger().logTrace(action,dic);
        }
    }

    /**
     * Passes the interval through in seconds as computed by the callers.
     */
    private void logMonitor(String name, Double interval, Map<String,String> dic) {
        if (PushServerClient.getInstance().getServerPushLogger() != null) {
            PushServerClient.getInstance().getServerPushLogger().logMonitor(name,interval,dic);
        }
    }

}
