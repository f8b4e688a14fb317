// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: what happens to a connection.
package org.jivesoftware.smack;

public interface ConnectionListener {

    void connected(XMPPConnection connection);

    void authenticated(XMPPConnection connection, boolean resumed);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();

    void reconnectingIn(int seconds);

    void reconnectionFailed(Exception e);
}
