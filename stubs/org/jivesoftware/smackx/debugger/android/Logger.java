// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: the connection log and the file it goes to (nothing is logged here).
package org.jivesoftware.smackx.debugger.android;

public class Logger {

    private static final Logger instance = new Logger();
    private static String filePath;

    public static Logger getLogger() {
        return instance;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }
}
