/*
 * Pairs an int type code with an untyped payload, both fixed at construction since neither field
 * has a setter; each getter defers to a PatchDispatcher patch under class id 3364 when one is
 * present, otherwise returns the stored field.
 */
package com.zt.flight.adapter.viewmodel;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.callback.TypedPrimitiveHolder;

public class TypedCell implements TypedPrimitiveHolder {
    private int type;
    private Object payload;

    public TypedCell(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(3364, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(3364, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return type;
    }

    @Override
    public Object getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3364, 2) != null) {
            return (Object) PatchDispatcher.getPatch(3364, 2).dispatch(2, new Object[0], this);
        }
        return payload;
    }
}
