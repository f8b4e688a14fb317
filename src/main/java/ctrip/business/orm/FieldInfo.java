package ctrip.business.orm;

import java.lang.reflect.Field;

/**
 * A model field stored in a table column of the same name.
 */
public class FieldInfo {

    public Field field;
    public String columnName;
    public Class<?> fieldType;

    public FieldInfo(Field field) {
        this.field = field;
        this.columnName = field.getName();
        this.fieldType = field.getType();
    }
}
