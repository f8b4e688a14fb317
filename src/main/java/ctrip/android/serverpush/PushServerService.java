/*
 * Starts the push connection when the service is started with SERVER_PUSH_START_ACTION. It builds
 * a PushServerConnection from PushServerClient's config, routes each received message to the
 * listener registered for its biz code, and then connects and registers a keep-alive strategy on
 * ConnectionExcuteService. Binding is not supported, and START_NOT_STICKY means the system does
 * not restart the service on its own after killing it.
 */
package ctrip.android.serverpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class PushServerService  extends Service {
    private PushServerConnection pushServerConnection;
    public static final String SERVER_PUSH_START_ACTION =  "SERVER_PUSH_START_ACTION";
    @Override
    public void onCreate() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each matching start builds a new connection and replaces both this field and the
        // client's reference; any other intent is ignored.
        if(intent != null && SERVER_PUSH_START_ACTION.equals(intent.getAction())){
            pushServerConnection = new PushServerConnection(PushServerClient.getInstance().getPushServerConfig());
            pushServerConnection.setMessageReceive(new PushServerConnection.MessageReceive() {
                @Override
                public void notify(ServerPushMessage message) {
                    notifyMessageReceive(message);
                }
            });
            PushServerClient.getInstance().setPushServerConnection(pushServerConnection);
            // A final local so the runnable keeps this connection even if a later start replaces
            // the field.
            final PushServerConnection connection = pushServerConnection;
            ConnectionExcuteService.instance.runOn(new Runnable() {
                @Override
                public void run() {
                    connection.connect();
                    // Registered after connect returns, whether or not the connection succeeded.
                    PushServerAliveStrategy pushServerAliveStrategy = new PushServerAliveStrategy();
                    pushServerAliveStrategy.register(getApplicationContext(),connection);
                }
            });

        }
        return  Service.START_NOT_STICKY;
    }


    /**
     * Messages with no listener for their biz code are still logged when a logger is registered.
     */
    private void notifyMessageReceive(ServerPushMessage message){
        ServerPushMessageListener pushMessageListener = PushServerClient.getInstance().getPushServerListener(message.bizCode);
        if (pushMessageListener != null){
            pushMessageListener.onReceiveMessage(message);
        }
        if (PushServerClient.getInstance().getServerPushLogger() != null) {
            PushServerClient.getInstance().getServerPushLogger().logCat("serverpush", message.messageData);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("bizcode", message.bizCode);
            paramMap.put("message", message.messageData);
            PushServerClient.getInstance().getServerPushLogger().logMonitor("o_serverpush_receive_message", 0.0, paramMap);
        }
    }
}
