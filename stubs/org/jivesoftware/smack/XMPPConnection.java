// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: a connection to the push server.
package org.jivesoftware.smack;

public interface XMPPConnection {

    boolean isConnected();

    boolean isAuthenticated();
}
