package ctrip.business.handle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ctrip.business.handle.annotation.SerializeField;

/**
 * A field to read or write: its reflected field and annotation, or, for a whole bean or a list
 * element, only the class. Fields sort by their annotation index.
 */
public class FieldModel implements Comparable<FieldModel> {

    private final String name;
    private final Method getter;
    private final Method setter;
    private final Field field;
    private final FieldAnnotationModel fieldAnnotation;
    private final Class<?> fieldClass;

    /**
     * A bean or list element of the class, with no annotation.
     */
    public FieldModel(Class<?> clazz) {
        this.name = clazz.getSimpleName();
        this.getter = null;
        this.setter = null;
        this.field = null;
        this.fieldAnnotation = null;
        this.fieldClass = clazz;
    }

    public FieldModel(String name, Method getter, Method setter, Field field, SerializeField annotation) {
        this.name = name;
        this.getter = getter;
        this.setter = setter;
        this.field = field;
        this.fieldAnnotation = annotation == null ? null : new FieldAnnotationModel(annotation);
        this.fieldClass = field.getType();
    }

    public String getName() {
        return name;
    }

    public FieldAnnotationModel getFieldAnnotation() {
        return fieldAnnotation;
    }

    public Class<?> getFieldClass() {
        return fieldClass;
    }

    /**
     * The element class of a generic field such as ArrayList&lt;T&gt;; Object when it has none.
     */
    public Class<?> getFieldParmClass() {
        if (field != null) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }

    public void setAccessible(boolean flag) {
        field.setAccessible(flag);
    }

    public Object get(Object bean) throws Exception {
        return getter != null ? getter.invoke(bean) : field.get(bean);
    }

    public void set(Object bean, Object value) throws Exception {
        if (setter != null) {
            setter.invoke(bean, value);
        } else {
            field.set(bean, value);
        }
    }

    @Override
    public int compareTo(FieldModel other) {
        int a = fieldAnnotation == null ? 0 : fieldAnnotation.index;
        int b = other.fieldAnnotation == null ? 0 : other.fieldAnnotation.index;
        return a < b ? -1 : (a == b ? name.compareTo(other.name) : 1);
    }

    @Override
    public String toString() {
        return name;
    }
}
