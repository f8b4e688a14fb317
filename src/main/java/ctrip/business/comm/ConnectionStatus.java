package ctrip.business.comm;

/**
 * State of a keep-alive connection in the pool: free, in use, or to be closed.
 */
public enum ConnectionStatus {
    idle,
    running,
    remove
}
