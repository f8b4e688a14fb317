/*
 * Part of the stand-in server (see StandInServer): the hotel part's calls, computed from
 * stubs/standin/data/hotel.json and what users created while it runs.
 */
package standin.server;

public final class HotelModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
