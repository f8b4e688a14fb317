/*
 * Part of the stand-in server (see StandInServer): the ship part's calls, computed from
 * stubs/standin/data/ship.json and what users created while it runs.
 */
package standin.server;

public final class ShipModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
