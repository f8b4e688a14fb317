// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: a unit sent or received on a connection.
package org.jivesoftware.smack.packet;

import java.util.UUID;

public abstract class Stanza {

    private String stanzaId = UUID.randomUUID().toString();
    private String to;
    private String from;

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    /**
     * The stanza as XML text.
     */
    public abstract CharSequence toXML();

    protected static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
