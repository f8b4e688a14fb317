/*
 * Part of the stand-in server (see StandInServer): the base part's calls, computed from
 * stubs/standin/data/base.json and what users created while it runs.
 */
package standin.server;

public final class BaseModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
