/*
 * Part of the stand-in server (see StandInServer): the app shell's calls (transfers, web pages, uploads), computed from
 * stubs/standin/data/shell.json and what users created while it runs.
 */
package standin.server;

public final class ShellModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
