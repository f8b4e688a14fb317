/*
 * Part of the stand-in server (see StandInServer): the flight part's calls, computed from
 * stubs/standin/data/flight.json and what users created while it runs.
 */
package standin.server;

public final class FlightModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
