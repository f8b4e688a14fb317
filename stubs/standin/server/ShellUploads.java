/*
 * Part of the stand-in server (see StandInServer, ShellModule): the image server's upload calls.
 */
package standin.server;

final class ShellUploads {
    static Object handle(StandInServer.Request request) {
        return null;
    }
}
