/*
 * Captures the state of a download call as a value: its key, type, URL, tag, file path and remote
 * size, plus three parallel arrays with each download task's range start, range end and bytes
 * downloaded so far. One constructor reads these from a live call and the other rebuilds them from
 * stored values. equals and hashCode compare the fields by value, so two snapshots with the same
 * contents match.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Precondition;

import java.util.Arrays;
import java.util.Map;

final class CallSnapshot {
    private final String mKey;
    private final String mType;
    private final String mUrl;
    private final String mTag;
    private final String mFilePath;
    /**
     * The three range arrays are parallel: index i in each describes the same download task.
     */
    private final long[] mRangeStarts;
    private final long[] mRangeEnds;
    private final long[] mRangeLocals;
    private final long mRemoteSize;

    /**
     * Array order follows the iteration order of the call's task map, so snapshots of equal calls
     * match in equals only if their maps iterate in the same order. An empty map gives three
     * zero-length arrays.
     */
    CallSnapshot(DefaultDownloadCall downloadCall, String filePath) {
        this.mUrl = downloadCall.getRequest().getUrl();
        this.mKey = downloadCall.getKey();
        this.mType = downloadCall.getType();
        this.mFilePath = filePath;
        this.mTag = downloadCall.getTag();
        this.mRemoteSize = downloadCall.getRemoteSize();
        Map<String, DownloadTask> downloadTaskMap = downloadCall.getDownloadTasks();
        int size = downloadTaskMap.size();
        mRangeStarts = new long[size];
        mRangeEnds = new long[size];
        mRangeLocals = new long[size];

        int i = 0;
        for (Map.Entry<String, DownloadTask> entry : downloadTaskMap.entrySet()) {
            DownloadTask downloadTask = entry.getValue();
            mRangeStarts[i] = downloadTask.getStart();
            mRangeEnds[i] = downloadTask.getEnd();
            mRangeLocals[i] = downloadTask.getDownloadSize();
            i++;
        }
    }

    /**
     * Every argument except tag is checked for null, so tag may be null here. The arrays are
     * stored as passed, without copying, and their lengths are not compared.
     */
    CallSnapshot(String key,
                 String type,
                 String url,
                 long[] rangeStarts,
                 long[] rangeEnds,
                 long[] rangeLocals,
                 String filePath,
                 long remoteSize,
                 String tag) {
        Precondition.checkNotNull(key);
        Precondition.checkNotNull(type);
        Precondition.checkNotNull(url);
        Precondition.checkNotNull(rangeStarts);
        Precondition.checkNotNull(rangeEnds);
        Precondition.checkNotNull(rangeLocals);
        Precondition.checkNotNull(filePath);
        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        this.mTag = tag;
        this.mRangeStarts = rangeStarts;
        this.mRangeEnds = rangeEnds;
        this.mRangeLocals = rangeLocals;
        this.mFilePath = filePath;
        this.mRemoteSize = remoteSize;
    }

    String getKey() {
        return mKey;
    }

    String getType() {
        return mType;
    }

    String getUrl() {
        return mUrl;
    }

    String getTag() {
        return mTag;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this snapshot and its hash
     * code.
     */
    long[] getRangeStarts() {
        return mRangeStarts;
    }

    long[] getRangeEnds() {
        return mRangeEnds;
    }

    long[] getRangeLocals() {
        return mRangeLocals;
    }

    String getFilePath() {
        return mFilePath;
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    @Override
    public String toString() {
        return "CallSnapshot{" +
                "mKey='" + mKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRangeStarts=" + Arrays.toString(mRangeStarts) +
                ", mRangeEnds=" + Arrays.toString(mRangeEnds) +
                ", mRangeLocals=" + Arrays.toString(mRangeLocals) +
                ", mRemoteSize=" + mRemoteSize +
                '}';
    }

    /**
     * Compares every field except mTag, so two snapshots that differ only in tag are equal. The
     * arrays are compared element by element with Arrays.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CallSnapshot that = (CallSnapshot) o;

        if (mRemoteSize != that.mRemoteSize) {
            return false;
        }
        if (mKey != null ? !mKey.equals(that.mKey) : that.mKey != null) {
            return false;
        }
        if (mType != null ? !mType.equals(that.mType) : that.mType != null) {
            return false;
        }
        if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null) {
            return false;
        }
        if (!Arrays.equals(mRangeStarts, that.mRangeStarts)) {
            return false;
        }
        if (!Arrays.equals(mRangeEnds, that.mRangeEnds)) {
            return false;
        }
        if (!Arrays.equals(mRangeLocals, that.mRangeLocals)) {
            return false;
        }
        return mFilePath != null ? mFilePath.equals(that.mFilePath) : that.mFilePath == null;
    }

    /**
     * Uses the same fields as equals and also leaves out mTag, so equal snapshots always hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mRangeStarts);
        result = 31 * result + Arrays.hashCode(mRangeEnds);
        result = 31 * result + Arrays.hashCode(mRangeLocals);
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves. For example, remote size
        // 4294967301 (high word 1, low word 5) gives 5 XOR 1 = 4.
        result = 31 * result + (int) (mRemoteSize ^ (mRemoteSize >>> 32));
        return result;
    }
}
