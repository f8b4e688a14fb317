/*
 * Generic form of the type-code-and-value pair, implementing ValueSource with the value kept as T;
 * both fields are set only by the constructor, and each getter returns a PatchDispatcher patch
 * result under class id 3361 when present.
 */
package com.zt.flight.adapter.viewmodel;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TypedValue2<T> implements ValueSource<T> {
    private int type;
    private T value;

    public TypedValue2(int type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(3361, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(3361, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return type;
    }

    @Override
    public T getValue() {
        if (PatchDispatcher.getPatch(3361, 2) != null) {
            return (T) PatchDispatcher.getPatch(3361, 2).dispatch(2, new Object[0], this);
        }
        return value;
    }
}
