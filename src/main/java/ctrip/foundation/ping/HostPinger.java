package ctrip.foundation.ping;

import java.net.InetAddress;

/**
 * Measures how long a host takes to answer and reports it to the listener.
 */
public class HostPinger {

    private static final int TIMEOUT_MILLIS = 5000;

    public interface HostPingFinishedListener {
        /**
         * timeInterval is the answer time in milliseconds, -1 when the host did not answer.
         */
        void onHostPingFinished(String hostName, float timeInterval);
    }

    private final HostPingFinishedListener listener;

    public HostPinger(HostPingFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Pings the host on the calling thread, then calls the listener.
     */
    public void pingHost(String hostName) {
        float interval = -1;
        try {
            long start = System.nanoTime();
            if (InetAddress.getByName(hostName).isReachable(TIMEOUT_MILLIS)) {
                interval = (System.nanoTime() - start) / 1000000f;
            }
        } catch (Exception e) {
            interval = -1;
        }
        if (listener != null) {
            listener.onHostPingFinished(hostName, interval);
        }
    }
}
