// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: a message, with the push server's types, business code and local id.
package org.jivesoftware.smack.packet;

public class Message extends Stanza {

    public enum Type {
        normal, serverpush, serverpush_ack, serverpush_client, serverpush_client_ack
    }

    private Type type = Type.normal;
    private String body;
    private String bizType;
    private String localId;
    /** When the message was first sent, in milliseconds; 0 before. */
    public long messageSendTime;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalIdId(String localId) {
        this.localId = localId;
    }

    @Override
    public CharSequence toXML() {
        return "<message id=\"" + escape(getStanzaId()) + "\" to=\"" + escape(getTo()) + "\" type=\"" + type
                + "\" bizType=\"" + escape(bizType) + "\" localId=\"" + escape(localId) + "\"><body>"
                + escape(body) + "</body></message>";
    }

    @Override
    public String toString() {
        return toXML().toString();
    }
}
