package ctrip.android.serverpush;

/**
 * A message of the push server: the business it belongs to and its content.
 */
public class ServerPushMessage {

    public String bizCode;
    public String messageData;
}
