package ctrip.business.filedownloader;

/**
 * A chunk of received bytes and the file offset it goes to; the buffer is reused through
 * MessagePool.
 */
final class DownloadDataMessage extends Message {

    static final int BUFFER_SIZE = 8192;

    private final byte[] bytes = new byte[BUFFER_SIZE];
    private long start;
    private int length;

    DownloadDataMessage() {
        super(TYPE_DATA, null);
    }

    void set(String taskId, long start, int length) {
        this.taskId = taskId;
        this.start = start;
        this.length = length;
    }

    byte[] getBytes() {
        return bytes;
    }

    long getStart() {
        return start;
    }

    int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "DownloadDataMessage{task=" + taskId + ", start=" + start + ", length=" + length + "}";
    }
}
