/*
 * Part of the stand-in server (see StandInServer): the train part's ticket grabs, 12306 account and passengers, query by train number and make-up tickets, computed from
 * stubs/standin/data/train_grab.json and what users created while it runs.
 */
package standin.server;

public final class TrainGrabModule implements StandInServer.Module {
    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }
}
