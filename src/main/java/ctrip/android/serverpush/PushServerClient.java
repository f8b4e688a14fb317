/*
 * Process-wide singleton through which callers configure, start and talk to server push. init must
 * receive a non-null config before startServerPush, which launches PushServerService with a start
 * action. Listeners are kept per bizCode in a concurrent map, so a later registration for the same
 * code replaces the earlier one. Package-private accessors let the service side install the live
 * connection and read the logger.
 */
package ctrip.android.serverpush;

import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 推送客户端单例对象，对外所有操作的入口对象
 */

public class PushServerClient {

    private ConcurrentHashMap<String, ServerPushMessageListener> callbackMap = new ConcurrentHashMap<>();
    private PushServerConnection pushServerConnection;
    private ServerPushLogger serverPushLogger;
    private PushServerConfig pushServerConfig;

    private PushServerClient() {
    }

    private static volatile PushServerClient pushServerClient;

    public PushServerConfig getPushServerConfig() {
        return pushServerConfig;
    }

    /**
     * Double-checked locking on a volatile field creates at most one instance, even under
     * concurrent first calls.
     */
    public static PushServerClient getInstance() {

        if (pushServerClient == null) {
            synchronized (PushServerClient.class) {
                if (pushServerClient == null) {
                    pushServerClient = new PushServerClient();
                }
            }
        }
        return pushServerClient;
    }


    /**
     * 初始化配置
     */
    public synchronized void init(PushServerConfig pushServerConfig) {
        if (pushServerConfig == null) {
            throw new IllegalArgumentException("Push server configuration can not be initialized with null");
        }
        this.pushServerConfig = pushServerConfig;
    }

    public void startServerPush() {

        // Throws before pushServerConfig.context is used if init was never called.
        checkConfiguration();

        Intent serviceStartIntent = new Intent(pushServerConfig.context, PushServerService.class);
        serviceStartIntent.setAction("SERVER_PUSH_START_ACTION");
        pushServerConfig.context.startService(serviceStartIntent);
    }

    private void checkConfiguration() {
        if (pushServerConfig == null) throw new IllegalArgumentException("Push server configuration must be initialized");
    }

    /**
     * 注册消息接受监听
     *
     * @param bizCode  业务线编号
     */
    public void registerPushServerListener(String bizCode, ServerPushMessageListener listener) {
        //处理listener和业务线编号的对应关系
        callbackMap.put(bizCode, listener);

    }

    /**
     * 发送消息
     */
    public void sendMessage(ServerPushMessage msg) {

        // A null message throws, while a non-null message is dropped without notice when no
        // connection has been set.
        if (msg == null) {
            throw new NullPointerException("message is not null");
        }
        if (pushServerConnection != null) {
            pushServerConnection.send(msg);
        }
    }

    /**
     * 移除消息监听
     */
    public void removePushServerListener(String bizCode) {
        callbackMap.remove(bizCode);
    }

    /**
     * 根据bizcode获取监听
     */
    public ServerPushMessageListener getPushServerListener(String bizCode) {
        // Returns null when no listener is registered for the code.
        return callbackMap.get(bizCode);
    }

    /**
     * 设置pushServerConnection
     */
    void setPushServerConnection(PushServerConnection pushServerConnection) {
        this.pushServerConnection = pushServerConnection;
    }

    /**
     * 获取长链接
     */
    PushServerConnection getPushServerConnection() {
        return pushServerConnection;
    }

    public void setServerPushLogger(ServerPushLogger serverPushLogger) {
        this.serverPushLogger = serverPushLogger;
    }

    /**
     * 获取日志
     */
    ServerPushLogger getServerPushLogger() {
        return serverPushLogger;
    }
}
