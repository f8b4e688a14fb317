/*
 * Runs one ranged HTTP fetch for a call and talks to the call only through the shared message
 * queue. It sends pooled data messages carrying file offsets, then a FINISH message, or an
 * ErrorMessage when the request fails. The call reports back through appendStorageWriteSize and
 * setComplete, and cancel stops reading at the next chunk. Offsets count from mStart: mLocal bytes
 * were on disk before this run, and mReceived counts the bytes fetched during it.
 */
package ctrip.business.filedownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/**
 * Fetches one byte range of a call's file and queues the chunks for the call to write; then a
 * finish message, or an error message when it gives up. Bytes already on disk (local) are not
 * fetched again.
 */
final class DownloadTask extends BaseHttpTask implements Runnable {

    private final String mId;
    private final BlockingQueue<Message> mMessageQueue;
    private final long mLocal;
    private long mStart;
    /**
     * The end is inclusive, as in an HTTP Range header; it stays -1 until setRange is called.
     */
    private long mEnd = -1;
    private long mReceived;
    /**
     * Volatile, so getDownloadSize called from another thread sees the latest count.
     */
    private volatile long mStorageWriteSize;
    private volatile boolean mCancel;
    private volatile boolean mComplete;

    DownloadTask(DefaultDownloadCall downloadCall, long local, String id, BlockingQueue<Message> messageQueue) {
        super(downloadCall);
        this.mLocal = local;
        this.mId = id;
        this.mMessageQueue = messageQueue;
    }

    void setRange(long start, long end) {
        this.mStart = start;
        this.mEnd = end;
    }

    String getId() {
        return mId;
    }

    long getStart() {
        return mStart;
    }

    long getEnd() {
        return mEnd;
    }

    /**
     * Bytes of the range that are in the file.
     */
    long getDownloadSize() {
        return mLocal + mStorageWriteSize;
    }

    void appendStorageWriteSize(int size) {
        mStorageWriteSize += size;
    }

    void setComplete() {
        mComplete = true;
    }

    boolean isComplete() {
        return mComplete;
    }

    void cancel() {
        mCancel = true;
    }

    @Override
    String name() {
        return "DownloadTask-" + mId;
    }

    @Override
    public void run() {
        try {
            // The range holds mEnd - mStart + 1 bytes, so the request is skipped once local plus
            // received bytes exceed mEnd - mStart. For example, range 0-99 with 100 local bytes
            // sends nothing and goes straight to FINISH.
            if (mLocal + mReceived <= mEnd - mStart) {
                execute();
            }
            // A cancelled task ends without sending a FINISH message.
            if (!mCancel) {
                mMessageQueue.put(new Message(Message.TYPE_FINISH, mId));
            }
        } catch (HttpException e) {
            // offer, unlike put, drops the error instead of blocking when the queue is full.
            mMessageQueue.offer(new ErrorMessage(mId, e));
        } catch (InterruptedException e) {
            mCancel = true;
        }
    }

    /**
     * Asks for the part of the range not yet received.
     */
    @Override
    HttpRequest generateRequest() {
        // Resumes after what is on disk and what this run has received. For example, start 1000,
        // local 200 and received 50 ask for bytes=1250-end.
        return new HttpRequest.Builder(mDownloadCall.getRequest())
                .addHeader("Range", "bytes=" + (mStart + mLocal + mReceived) + "-" + mEnd).build();
    }

    @Override
    void decodeResponse(HttpResponse response) throws HttpException {
        int code = response.getCode();
        // Only 200 and 206 go on to read the body; any other status closes the body and fails with
        // code 10.
        if (code != 200 && code != 206) {
            response.getResponseBody().close();
            throw new HttpException(10, "http status " + code);
        }
        InputStream in = response.getResponseBody().getInputStream();
        try {
            int read;
            do {
                if (mCancel) {
                    return;
                }
                // Each read fills a buffer taken from MessagePool; a read of zero bytes or the end
                // of the stream hands the buffer straight back, because nothing will be queued.
                DownloadDataMessage message = MessagePool.getFileWriteRequest();
                read = in.read(message.getBytes(), 0, message.getBytes().length);
                if (read > 0) {
                    // The offset is taken before mReceived grows, so consecutive chunks land back
                    // to back in the file.
                    message.set(mId, mStart + mLocal + mReceived, read);
                    mReceived += read;
                    mMessageQueue.put(message);
                } else {
                    MessagePool.returnFileWriteRequest(message);
                }
            } while (read != -1);
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (InterruptedException e) {
            mCancel = true;
        } finally {
            response.getResponseBody().close();
        }
        // Receiving fewer bytes than the range holds, with no cancel, is an early end (code 9).
        // For example, range 0-99 with 60 local and 30 received bytes gives 90 < 100.
        if (!mCancel && mLocal + mReceived < mEnd - mStart + 1) {
            throw new HttpException(9, "range ended early");
        }
    }

    @Override
    public String toString() {
        return "DownloadTask{id=" + mId + ", range=" + mStart + "-" + mEnd + ", local=" + mLocal + "}";
    }
}
