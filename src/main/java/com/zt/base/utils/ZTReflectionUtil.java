/*
 * Reads and writes a named field through reflection, turning off access checks, for fields
 * declared directly on the given class.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.reflect.Field;

/**
 * @功能描述 有时候项目中我们需要动态修改属性，一般基础类以及通用类中使用
 */
public class ZTReflectionUtil {

    public static boolean setFieldValue(Class<?> cls, Object object, String fieldName, Object fieldValue) {
        if (PatchDispatcher.getPatch(2817, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2817, 1).dispatch(1, new Object[]{cls, object, fieldName, fieldValue}, null);
        }
        boolean flag = true;
        try {
            // getDeclaredField finds only fields declared on cls itself, not inherited ones;
            // object may be null when the field is static.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, fieldValue);
        } catch (Exception e) {
            // Any failure, such as a missing field or a value of the wrong type, is printed and
            // reported as false.
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    public static Object getObjectOfField(Class<?> cls, Object object, String filedName) {
        if (PatchDispatcher.getPatch(2817, 2) != null) {
            return PatchDispatcher.getPatch(2817, 2).dispatch(2, new Object[]{cls, object, filedName}, null);
        }
        Object targetObject = null;
        try {
            Field field = cls.getDeclaredField(filedName);
            field.setAccessible(true);
            // A missing or inaccessible field gives null; other exceptions, such as
            // IllegalArgumentException for an object of the wrong class, are not caught.
            targetObject = field.get(object);
        } catch (NoSuchFieldException noSuchField) {
            noSuchField.printStackTrace();
        } catch (IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace();
        }
        return targetObject;

    }
}
