/*
 * Declares how download snapshots are looked up by key, listed by type, saved and removed.
 * EMPTY_PROVIDER returns null for lookups, an empty list for listings, and ignores saves and
 * removals.
 */
package ctrip.business.filedownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the progress of downloads so they can resume.
 */
interface DownloadRecordProvider {

    /** Keeps nothing. */
    DownloadRecordProvider EMPTY_PROVIDER = new DownloadRecordProvider() {
        @Override
        public CallSnapshot getCallByKey(String key) {
            return null;
        }

        @Override
        public List<CallSnapshot> getCallByType(String type) {
            // A new list on each call, so a caller may add to it without affecting later calls.
            return new ArrayList<CallSnapshot>();
        }

        @Override
        public void saveCall(CallSnapshot snapshot) {
        }

        @Override
        public void removeCall(String key) {
        }
    };

    CallSnapshot getCallByKey(String key);

    List<CallSnapshot> getCallByType(String type);

    void saveCall(CallSnapshot snapshot);

    void removeCall(String key);
}
