/*
 * Part of the stand-in server (see StandInServer): the train part's calls, computed from
 * stubs/standin/data/train.json and what users created while it runs.
 */
package standin.server;

public final class TrainModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
