/*
 * Pairs a value of any type with an int tag used to pick a row layout; the no-argument constructor
 * leaves the value null and the tag 0.
 */
package global.zt.flight.adapter;

/**
 * 带类型标记的列表项
 *
 */
public class TypedItem<T> {
    private T value;
    int type;

    public TypedItem() {
    }

    public TypedItem(T value, int type) {
        this.value = value;
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
