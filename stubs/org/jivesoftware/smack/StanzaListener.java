// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: receives stanzas from the server.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Stanza;

public interface StanzaListener {

    void processPacket(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException;
}
