package com.zt.base.adapter.viewmodel;

/**
 * A list row: its view type and the data it shows.
 */
public class ViewModel {
    private final int type;
    private final Object primitiveObj;

    public ViewModel(int type, Object primitiveObj) {
        this.type = type;
        this.primitiveObj = primitiveObj;
    }

    public int getType() {
        return type;
    }

    public Object getPrimitiveObj() {
        return primitiveObj;
    }
}
