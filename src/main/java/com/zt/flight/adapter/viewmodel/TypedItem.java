/*
 * Pairs an int type code with an untyped payload, set only in the constructor, and serves as the
 * child item type of FlightParentViewModel; each getter returns a PatchDispatcher patch result
 * under class id 3362 when present, otherwise the stored field.
 */
package com.zt.flight.adapter.viewmodel;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.callback.TypedPrimitiveHolder;

public class TypedItem implements TypedPrimitiveHolder {
    private int type;
    private Object payload;

    public TypedItem(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public int getType() {
        if (PatchDispatcher.getPatch(3362, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(3362, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return type;
    }

    @Override
    public Object getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3362, 2) != null) {
            return (Object) PatchDispatcher.getPatch(3362, 2).dispatch(2, new Object[0], this);
        }
        return payload;
    }
}
