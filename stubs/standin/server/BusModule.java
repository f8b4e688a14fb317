/*
 * Part of the stand-in server (see StandInServer): the bus part's calls, computed from
 * stubs/standin/data/bus.json and what users created while it runs.
 */
package standin.server;

public final class BusModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
