/*
 * Maps a field's declared class and serialization annotation to the shared parser singleton that
 * reads or writes it. The constructor fills a class-keyed registry, which is the first lookup.
 * getDeserializer(FieldAnnotationModel, Class) lets PriceType and the annotation type choose the
 * parser, and falls back to the class lookup for fixed-length, variable-length and nullable-class
 * fields. The class lookup tries the registry, then direct CtripBusinessBean subclasses, enums and
 * enum arrays, and throws SerializeException when none fit.
 */
package ctrip.business.handle.serializer;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.utils.IdentityHashMap;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ParserConfig {
    /**
     * Keyed by Type identity, so only the exact Class objects registered below match. For example,
     * java.util.List is not registered and reaches the throw in getDeserializer(Class).
     */
    private final IdentityHashMap<Type, AbstractParser> derializers = new IdentityHashMap();
    /**
     * Shared instance. Each ParserConfig built with new gets its own registry, so entries added to
     * one are not seen by another.
     */
    private static ParserConfig global = new ParserConfig();

    public static ParserConfig getGlobalInstance() {
        return global;
    }

    public ParserConfig() {
        this.derializers.put(ArrayList.class, ArrayListParser.instance);

        this.derializers.put(String.class, StringParser.instance);
        this.derializers.put(byte[].class, ByteArrParser.instance);

        // Primitive and boxed forms are registered separately because an identity lookup treats
        // int.class and Integer.class as different keys.
        this.derializers.put(Integer.TYPE, IntParser.instance);
        this.derializers.put(Integer.class, IntParser.instance);

        this.derializers.put(Boolean.TYPE, BooleanParser.instance);
        this.derializers.put(Boolean.class, BooleanParser.instance);
    }

    /**
     * Returns the live map, not a copy, so entries put through it change lookups for every later
     * caller of this config.
     */
    public IdentityHashMap<Type, AbstractParser> getDerializers() {
        return this.derializers;
    }

    /**
     * PriceType fields always get PriceParser, whatever the annotation says. Fixed-length,
     * variable-length and nullable-class fields are resolved by their class, and every other
     * annotation type picks its parser directly.
     */
    public AbstractParser getDeserializer(FieldAnnotationModel fieldAnnotation, Class<?> clazz) {
        if (clazz == PriceType.class) {
            return PriceParser.instance;
        }

        if (fieldAnnotation.type == SerializeType.FixedLength
                || fieldAnnotation.type == SerializeType.VariableLength
                || fieldAnnotation.type == SerializeType.NullableClass) {
            return getDeserializer(clazz);
        }
        AbstractParser type = null;
        switch (fieldAnnotation.type) {
            case Code2:
            case Code3:
            case Code4:
            case Code8:
            case Dynamic:
            case Dynamic10:
                type = StringParser.instance;
                break;
            case Boolean:
                type = BooleanParser.instance;
                break;
            case Class:
            case NullableClass:
                type = JavaBeanParser.instance;
                break;
            case ByteArray:
                type = ByteArrParser.instance;
                break;
            case EnumB:
                type = EnumArrParser.instance;
                break;
            case Date:
            case Time:
            case DateTime:
                type = TimeParser.instance;
                break;
            case Int4:
            case Int10:
                type = IntParser.instance;
                break;
            case Int20:
                type = LongParser.instance;
                break;
            case List:
                type = ArrayListParser.instance;
                break;
            case Enum:
                type = EnumParser.instance;
                break;
            // Default fields go by the server type name: "Int32" gives IntParser, "Boolean" gives
            // BooleanParser, and any other name, including null, gives StringParser because the
            // literal is the receiver of equals.
            case Default:
                String clsType = fieldAnnotation.serverType;
                if ("Int32".equals(clsType)) {
                    type = IntParser.instance;
                } else if ("Boolean".equals(clsType)) {
                    type = BooleanParser.instance;
                } else {
                    type = StringParser.instance;
                }
                break;
            case Decimal:
            case Decimal1:
            case Decimal6:
            case Decimal2:
                type = DecimalParser.instance;
                break;
            case Price:
                type = PriceParser.instance;
                break;
            default:
                throw new SerializeException("nonsupport Deserializer for type:" + fieldAnnotation.type);
        }
        return type;
    }

    /**
     * Only a direct subclass of CtripBusinessBean is treated as a bean, so a class two levels
     * below it falls through to the throw unless it is registered. Arrays are checked through
     * their component type, so an array of enums maps to EnumArrParser.
     */
    public AbstractParser getDeserializer(Class<?> clazz) {
        AbstractParser parser = this.derializers.get(clazz);
        if (parser != null) {
            return parser;
        } else {
            if (clazz.getSuperclass() == CtripBusinessBean.class) {
                parser = JavaBeanParser.instance;
            } else if (clazz.isEnum()) {
                parser = EnumParser.instance;
            } else if (clazz.isArray() && clazz.getComponentType().isEnum()) {
                parser = EnumArrParser.instance;
            } else {
                throw new SerializeException("nonsupport Deserializer for class:" + clazz);
            }
        }
        return parser;
    }

    /**
     * getDeclaredField sees only fields declared on beanClass itself, not inherited ones. A
     * missing field or any other exception is rethrown wrapped in SerializeException, so the
     * method never returns null.
     */
    public static Field getField(Class<?> beanClass, String fieldName) {
        Field field = null;
        try {
            field = beanClass.getDeclaredField(fieldName);
        } catch (Exception e) {
            throw new SerializeException("getField Exception:", e);
        }

        return field;
    }
}
