// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: an error answered by the server.
package org.jivesoftware.smack;

public class XMPPException extends Exception {
}
