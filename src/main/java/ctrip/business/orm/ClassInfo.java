package ctrip.business.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * How a model class maps to a table: the table has the class's simple name and one column per
 * instance field (static and transient ones left out); the field "id" is the key.
 */
public class ClassInfo {

    public static final String ID_FIELD = "id";

    public Class<?> mModelType;
    public String mTableName;
    public List<FieldInfo> fieldInfoList = new ArrayList<FieldInfo>();

    public ClassInfo(Class<?> modelType) {
        this.mModelType = modelType;
        this.mTableName = modelType.getSimpleName();
        for (Field field : ReflectionUtils.getFields(modelType)) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                fieldInfoList.add(new FieldInfo(field));
            }
        }
    }

    /**
     * The key field, null when the class has none.
     */
    public FieldInfo getIdField() {
        for (FieldInfo fieldInfo : fieldInfoList) {
            if (ID_FIELD.equals(fieldInfo.columnName)) {
                return fieldInfo;
            }
        }
        return null;
    }
}
