// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: runs work on a new thread.
package org.jivesoftware.smack.util;

public class Async {

    /**
     * Starts the runnable on a new daemon thread of the name and returns that thread.
     */
    public static Thread go(Runnable runnable, String threadName) {
        Thread thread = new Thread(runnable, threadName);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
