// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: told when the server stops answering.
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {

    void pingFailed();
}
