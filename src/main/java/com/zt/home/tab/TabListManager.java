/*
 * Keeps an ordered set of named slots for home-list items and pushes the visible ones into a
 * HomeAdapter attached to the given RecyclerView. Slots live in a LinkedHashMap keyed by class
 * name plus item key, where a null value marks a slot that is reserved or hidden but keeps its
 * place. After a change, keys is rebuilt from the map and getVisibleItems collects the non-null
 * items in slot order. dispatchDiff then compares those items with the adapter's data through
 * DiffUtil, swaps them in and sends only the resulting changes. Every method checks
 * PatchDispatcher first.
 */
package com.zt.home.tab;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TabListManager {

    /**
     * Putting an existing key again keeps its original position, since LinkedHashMap keeps
     * insertion order. A slot reserved early therefore holds its place when its item arrives
     * later.
     */
    private final LinkedHashMap<String, Item> items = new LinkedHashMap<>();
    private HomeAdapter adapter;
    /**
     * Ordered copy of the map's keys, rebuilt after reserveKeys, addItems and addItem. removeItem
     * leaves it as is, because it only nulls keys that already exist.
     */
    private final List<String> keys = new ArrayList<>();

    /**
     * Creates the adapter from the RecyclerView's context and attaches it; the RecyclerView itself
     * is not kept.
     */
    public TabListManager(RecyclerView recyclerView) {

        adapter = new HomeAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the bare class name, while addItem stores class name plus getKey(). This matches
     * only an item whose key is empty, as with BaseItem's default. The slot keeps its place, and
     * an unknown name changes nothing and sends no diff.
     */
    public void removeItem(@NonNull Class<?> clazz) {
        if (PatchDispatcher.getPatch(4067, 1) != null) {
            PatchDispatcher.getPatch(4067, 1).dispatch(1, new Object[]{clazz}, this);
        } else {
            if (items.containsKey(clazz.getName())) {
                items.put(clazz.getName(), null);
                dispatchDiff();
            }
        }

    }

    /**
     * Takes the full slot key. An unknown key is ignored, so no diff runs.
     */
    public void removeItem(@NonNull String key) {
        if (PatchDispatcher.getPatch(4067, 2) != null) {
            PatchDispatcher.getPatch(4067, 2).dispatch(2, new Object[]{key}, this);
        } else {
            if (items.containsKey(key)) {
                items.put(key, null);
                dispatchDiff();
            }
        }

    }

    /**
     * Fixes slot order before the items exist: reserveKeys(["A","B"]) followed by adding B and
     * then A still shows A before B. Any item already under a listed key is blanked, and no diff
     * is sent, so the change shows on the next add or remove.
     */
    public void reserveKeys(@NonNull List<String> list) {
        if (PatchDispatcher.getPatch(4067, 3) != null) {
            PatchDispatcher.getPatch(4067, 3).dispatch(3, new Object[]{list}, this);
        } else {
            for (String key : list) {
                items.put(key, null);
            }
            keys.clear();
            keys.addAll(items.keySet());
        }

    }

    /**
     * Null entries are skipped, and placeholders reserve their slot with null instead of showing.
     * The whole batch produces a single diff.
     */
    public void addItems(@NonNull List<? extends Item> homeBaseModules) {
        if (PatchDispatcher.getPatch(4067, 4) != null) {
            PatchDispatcher.getPatch(4067, 4).dispatch(4, new Object[]{homeBaseModules}, this);
        } else {
            for (Item module : homeBaseModules) {
                if (module != null) {
                    if (module.isPlaceholder()) {
                        items.put(module.getClass().getName() + module.getKey(), null);
                    } else {
                        items.put(module.getClass().getName() + module.getKey(), module);
                    }

                }
            }
            keys.clear();
            keys.addAll(items.keySet());
            dispatchDiff();
        }

    }

    /**
     * Unlike addItems, this stores the item even when it is a placeholder, because isPlaceholder
     * is not consulted.
     */
    public void addItem(@NonNull Item homeBaseModule) {
        if (PatchDispatcher.getPatch(4067, 5) != null) {
            PatchDispatcher.getPatch(4067, 5).dispatch(5, new Object[]{homeBaseModule}, this);
        } else {
            items.put(homeBaseModule.getClass().getName() + homeBaseModule.getKey(), homeBaseModule);
            keys.clear();
            keys.addAll(items.keySet());
            dispatchDiff();
        }

    }

    /**
     * Redraws one adapter position directly, bypassing the slot map and DiffUtil. index counts
     * visible rows only, so null slots are not counted.
     */
    public void refreshItem(int index) {
        if (PatchDispatcher.getPatch(4067, 6) != null) {
            PatchDispatcher.getPatch(4067, 6).dispatch(6, new Object[]{index}, this);
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    private void dispatchDiff() {
        if (PatchDispatcher.getPatch(4067, 7) != null) {
            PatchDispatcher.getPatch(4067, 7).dispatch(7, new Object[0], this);
        } else {
            final List<Item> newList = getVisibleItems();
            // The adapter's current data is the old side of the diff; getOldListSize treats a null
            // list as empty.
            final List<Item> oldList = adapter.getDatas();
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    if (PatchDispatcher.getPatch(4068, 1) != null) {
                        return (int) PatchDispatcher.getPatch(4068, 1).dispatch(1, new Object[0], this);
                    } else {
                        return oldList != null ? oldList.size() : 0;
                    }
                }

                @Override
                public int getNewListSize() {
                    if (PatchDispatcher.getPatch(4068, 2) != null) {
                        return (int) PatchDispatcher.getPatch(4068, 2).dispatch(2, new Object[0], this);
                    } else {
                        return newList.size();
                    }
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    if (PatchDispatcher.getPatch(4068, 3) != null) {
                        return (boolean) PatchDispatcher.getPatch(4068, 3).dispatch(3, new Object[]{oldItemPosition, newItemPosition}, this);
                    } else {
                        Item oldItem = oldList.get(oldItemPosition);
                        Item newItem = newList.get(newItemPosition);
                        // Items match by class and key, the same form used for slot keys.
                        return (oldItem.getClass().getName() + oldItem.getKey())
                                .equals(newItem.getClass().getName() + newItem.getKey());
                    }

                }

                /**
                 * 只有areItemsTheSame返回是true的时候回调用，否则直接返回false
                 */
                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    if (PatchDispatcher.getPatch(4068, 4) != null) {
                        return (boolean) PatchDispatcher.getPatch(4068, 4).dispatch(4, new Object[]{oldItemPosition, newItemPosition}, this);
                    } else {
                        Item oldItem = oldList.get(oldItemPosition);
                        Item newItem = newList.get(newItemPosition);
                        // Only reached for pairs that matched by class and key.
                        return oldItem.isContentSame(newItem);
                    }

                }
            });
            // The new data must be in place before dispatchUpdatesTo, so the adapter already
            // reports the new size when the insert, remove and change notifications arrive.
            adapter.replaceDatas(newList);

            result.dispatchUpdatesTo(adapter);
        }

    }

    /**
     * Walks keys in slot order and skips null slots: keys [A, B, C] with B null yields [itemA,
     * itemC].
     */
    private List<Item> getVisibleItems() {
        if (PatchDispatcher.getPatch(4067, 8) != null) {
            return (List<Item>) PatchDispatcher.getPatch(4067, 8).dispatch(8, new Object[0], this);
        } else {
            List<Item> newList = new ArrayList<>();
            for (String key : keys) {
                Item item = items.get(key);
                if (item != null) {
                    newList.add(item);
                }
            }
            return newList;
        }

    }
}
