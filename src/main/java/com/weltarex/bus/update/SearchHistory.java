/*
 * Keeps a list of recent route searches, each stored as start-end and joined with commas into one
 * SharedPreferences string under historyKey. getHistory parses that string and is the starting
 * point of both addHistory and removeHistory, which edit the list and write it back whole. Adding
 * moves an existing equal item to the end and keeps at most six items by dropping the oldest. Each
 * method defers to a PatchDispatcher patch under class id 889 when one exists.
 */
package com.weltarex.bus.update;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchHistory {
    private static SearchHistory instance;
    private final String historyKey = "ship_20171114_key";
    /**
     * Returned by getHistory whenever nothing is stored, so it also counts toward the six-item
     * limit.
     */
    private final String defaultHistoryItem = "北海-涠洲岛";

    public SearchHistory() {
    }

    public static SearchHistory getInstance() {
        if (PatchDispatcher.getPatch(889, 1) != null) {
            return (SearchHistory) PatchDispatcher.getPatch(889, 1).dispatch(1, new Object[0], null);
        } else {
            if (instance == null)
                synchronized (SearchHistory.class) {
                    if (instance == null) {
                        instance = new SearchHistory();
                    }
                }
            return instance;
        }
    }

    public boolean clearHistory() {
        if (PatchDispatcher.getPatch(889, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(889, 2).dispatch(2, new Object[0], this);
        } else {
            // Storing an empty string makes the next getHistory return only the default item.
            SharedPreferencesHelper.commitData(historyKey, "");
            return true;
        }
    }

    public boolean removeHistory(String item) {
        if (PatchDispatcher.getPatch(889, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(889, 3).dispatch(3, new Object[]{item}, this);
        } else {
            // Removes only the first matching item. Returns true for any non-empty item, whether or
            // not it was found.
            if (!StringUtil.strIsEmpty(item)) {
                ArrayList history = getHistory();
                if (history != null) {
                    Iterator iterator = history.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        if (((String) iterator.next()).equals(item)) {
                            iterator.remove();
                            break;
                        }
                    } while (true);
                    // The list is written back whether or not an item was removed.
                    SharedPreferencesHelper.commitData(historyKey, TextUtils.join(",", history));
                }
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean addHistory(String startName, String endName) {
        if (PatchDispatcher.getPatch(889, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(889, 4).dispatch(4, new Object[]{startName, endName}, this);
        } else {
            if (!StringUtil.strIsEmpty(startName) && !StringUtil.strIsEmpty(endName)) {
                String historyItem = buildHistoryItem(startName, endName);
                ArrayList history = getHistory();
                Iterator iterator = history.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    if (((String) iterator.next()).equals(historyItem)) {
                        iterator.remove();
                        break;
                    }
                } while (true);
                // Example: with six items a to f, adding a new g drops a and gives b to g; adding
                // the existing c first removes it, leaving five, so nothing is dropped and c moves
                // to the end.
                if (history.size() >= 6) {
                    history.remove(0);
                }
                // When nothing was stored, getHistory supplied the default item, so the first add
                // stores that default followed by the new item.
                history.add(historyItem);
                StringBuilder joined = new StringBuilder();

                String item;
                for (Iterator itemIterator = history.iterator(); itemIterator.hasNext(); joined.append(item).append(",")) {
                    item = (String) itemIterator.next();
                }

                // Removes the comma left after the last item by the loop.
                if (joined.length() > 0) {
                    joined.deleteCharAt(joined.length() - 1);
                }
                SharedPreferencesHelper.commitData(historyKey, joined.toString());
                return true;
            } else {
                return false;
            }
        }
    }

    public ArrayList<String> getHistory() {
        if (PatchDispatcher.getPatch(889, 5) != null) {
            return (ArrayList) PatchDispatcher.getPatch(889, 5).dispatch(5, new Object[0], this);
        }
        ArrayList history = new ArrayList();
        String stored = SharedPreferencesHelper.getString(historyKey, "");
        if (StringUtil.strIsNotEmpty(stored)) {
            // Names must not contain a comma, since each comma splits the stored string into
            // separate items on read.
            String items[] = stored.split(",");
            int count = items.length;
            for (int j = 0; j < count; j++) {
                String item = items[j];
                history.add(item);
            }
        }
        if (history.size() == 0) {
            history.add(defaultHistoryItem);
        }
        return history;
    }

    private String buildHistoryItem(String startName, String endName) {
        if (PatchDispatcher.getPatch(889, 6) != null) {
            return (String) PatchDispatcher.getPatch(889, 6).dispatch(6, new Object[]{startName, endName}, this);
        } else {
            // Example: start A and end B give A-B; this is the form compared against stored items
            // when looking for duplicates.
            return (new StringBuilder()).append(startName).append("-").append(endName).toString();
        }
    }
}
