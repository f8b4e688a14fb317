// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: a filter that accepts stanzas of one kind the subclass checks further.
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Stanza;

public abstract class FlexibleStanzaTypeFilter<S extends Stanza> implements StanzaFilter {

    @Override
    @SuppressWarnings("unchecked")
    public final boolean accept(Stanza stanza) {
        try {
            return acceptSpecific((S) stanza);
        } catch (ClassCastException e) {
            return false;
        }
    }

    protected abstract boolean acceptSpecific(S stanza);
}
