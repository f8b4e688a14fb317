// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: chooses the stanzas a listener gets.
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Stanza;

public interface StanzaFilter {

    boolean accept(Stanza stanza);
}
