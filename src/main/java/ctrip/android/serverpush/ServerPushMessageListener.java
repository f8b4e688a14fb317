package ctrip.android.serverpush;

/**
 * Receives the push messages of the business it is registered for.
 */
public interface ServerPushMessageListener {

    void onReceiveMessage(ServerPushMessage message);
}
