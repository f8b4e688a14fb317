/*
 * An immutable pair of a row type and the object bound to that row. The value is untyped, so
 * callers cast it according to the type.
 */
package global.zt.flight.adapter.viewmodel;

/**
 * 列表中的一行：行类型与该行绑定的数据
 */
public class ListItem {
    private final int type;
    private final Object value;

    public ListItem(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
