/*
 * An ArrayList that also maps each added value to the position it was appended at, so a value's
 * index is found by hash lookup instead of a scan. add and clear keep the map and the counter in
 * step with the list. Removal is refused, which keeps each stored position equal to the element's
 * real index. Each method first hands the call to a PatchDispatcher entry for its id when one is
 * registered.
 */
package com.zt.base.chart;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndexedArrayList<T> extends ArrayList<T>{
    /**
     * Holds the latest position per value: after adding "a", "b", "a" it maps a to 2 and b to 1,
     * while the list holds three items.
     */
    private final Map<T, Integer> valueToIndex = new HashMap<T, Integer>();
    private int index;

    public IndexedArrayList() {
        this.index = 0;
    }

    @Override
    public boolean add(T value) {
     if (PatchDispatcher.getPatch(1486, 1) != null){
         return (Boolean) PatchDispatcher.getPatch(1486, 1).dispatch(1, new Object[]{value}, this);
     }
        this.valueToIndex.put(value, index++);
        return super.add(value);
    }

    @Override
    public void clear() {
        if (PatchDispatcher.getPatch(1486, 2) != null){
            PatchDispatcher.getPatch(1486, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.clear();

        this.index = 0;
        this.valueToIndex.clear();
    }

    public int getIndexOfValue(T value) {
        if (PatchDispatcher.getPatch(1486, 3) != null){
            return ((Integer) PatchDispatcher.getPatch(1486, 3).dispatch(3, new Object[]{value}, this)).intValue();
        }
        // Unboxing the map result throws NullPointerException for a value not added since the last
        // clear.
        return this.valueToIndex.get(value);
    }

    /**
     * Not supported. IndexedLinkedHashMap is put/clear only
     */
    @Override
    public boolean remove(Object key) {
        if (PatchDispatcher.getPatch(1486, 4) == null){
            throw new UnsupportedOperationException("IndexedLinkedHashMap is put/clear only");
        }
        return (Boolean) PatchDispatcher.getPatch(1486, 4).dispatch(4, new Object[]{key}, this);
    }

    /**
     * Not supported. IndexedLinkedHashMap is put/clear only
     * @param location the index of the object to remove.
     */
    @Override
    public T remove(int location) {
        if (PatchDispatcher.getPatch(1486, 5) == null){
            throw new UnsupportedOperationException("IndexedLinkedHashMap is put/clear only");
        }
        return (T) PatchDispatcher.getPatch(1486, 5).dispatch(5, new Object[]{new Integer(location)}, this);
    }

}
