/*
 * Keeps one pair of a traffic model and a seat in a static map shared across the process.
 * putMergeBook replaces the pair, isMergeBook reports whether both entries are set, getMergeBook
 * returns them wrapped in BookSrc only when both have the expected types, and clearMergeBook drops
 * them. Each method first asks PatchDispatcher for a patch and delegates to it when one is
 * returned.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.tranfer.TrafficModel;

import java.util.HashMap;
import java.util.Map;

public class TransferUtil {
    public static final String KEY_MERGE_BOOK_SEAT = "Transfer_Auto_Book_Seat";
    public static final String KEY_MERGE_BOOK_TRAFFIC = "Transfer_Auto_Book_Traffic";
    public static final String TAG = "Transfer-Util";
    /**
     * Static, so the pair outlives any screen and stays until cleared or replaced within the
     * process.
     */
    private static final Map<String, Object> sTransferCache = new HashMap<>();

    public static boolean isMergeBook() {
        if (PatchDispatcher.getPatch(2809, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2809, 1).dispatch(1, new Object[0], null);
        }
        // True only when both keys hold non-null values; putting a null seat leaves this false.
        return (sTransferCache.get(KEY_MERGE_BOOK_SEAT) == null || sTransferCache.get(KEY_MERGE_BOOK_TRAFFIC) == null) ? false : true;
    }

    public static void clearMergeBook() {
        if (PatchDispatcher.getPatch(2809, 2) != null) {
            PatchDispatcher.getPatch(2809, 2).dispatch(2, new Object[0], null);
            return;
        }
        sTransferCache.remove(KEY_MERGE_BOOK_SEAT);
        sTransferCache.remove(KEY_MERGE_BOOK_TRAFFIC);
    }

    public static void putMergeBook(TrafficModel trafficModel, Seat seat) {
        if (PatchDispatcher.getPatch(2809, 3) != null) {
            PatchDispatcher.getPatch(2809, 3).dispatch(3, new Object[]{trafficModel, seat}, null);
            return;
        }
        // Both entries are removed and then written together, so the pair is always replaced as a
        // whole.
        clearMergeBook();
        sTransferCache.put(KEY_MERGE_BOOK_TRAFFIC, trafficModel);
        sTransferCache.put(KEY_MERGE_BOOK_SEAT, seat);
    }

    public static BookSrc getMergeBook() {
        if (PatchDispatcher.getPatch(2809, 4) != null) {
            return (BookSrc) PatchDispatcher.getPatch(2809, 4).dispatch(4, new Object[0], null);
        }
        Object trafficObj = sTransferCache.get(KEY_MERGE_BOOK_TRAFFIC);
        Object seatObj = sTransferCache.get(KEY_MERGE_BOOK_SEAT);
        try {
            // instanceof also rejects null, so a missing entry gives null rather than a partial
            // BookSrc.
            if ((trafficObj instanceof TrafficModel) && (seatObj instanceof Seat)) {
                return new BookSrc((TrafficModel) trafficObj, (Seat) seatObj);
            }
            return null;
        } catch (Exception e) {
            SYLog.error(TAG, e);
            return null;
        }
    }

    public static class BookSrc {
        public final Seat seat;
        public final TrafficModel trafficModel;

        /**
         * Private, so only getMergeBook creates instances, after its type checks.
         */
        private BookSrc(TrafficModel trafficModel, Seat seat) {
            this.trafficModel = trafficModel;
            this.seat = seat;
        }
    }
}
