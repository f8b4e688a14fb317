/*
 * Reads, writes and calls members by name through reflection, including ones that normal access
 * rules block. Each method resolves clsName with Class.forName and walks up the superclass chain
 * until a declared member with the given name is found, then makes it accessible and uses it on
 * receiver. Checked reflection failures are printed and turned into a null result or a silent
 * no-op, so a null return cannot tell a missing member from a null value. Each method first
 * forwards to a PatchDispatcher replacement when one is registered for its id.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHandler {

    /**
     * paramTypes must match the declared parameter types exactly, because getDeclaredMethod does
     * no widening. When clsName names an interface, the search starts from receiver's own class
     * instead. A miss at one level prints the NoSuchMethodException and moves on to the
     * superclass.
     */
    public static Object invokeDeclaredMethod(String clsName, String methodName, Object receiver, Class<?>[] paramTypes, Object[] args) {
        if (PatchDispatcher.getPatch(2783, 1) != null) {
            return PatchDispatcher.getPatch(2783, 1).dispatch(1, new Object[]{clsName, methodName, receiver, paramTypes, args}, null);
        }
        try {
            Class<?> cls = Class.forName(clsName);
            if (cls == null || cls.isInterface()) {
                cls = receiver.getClass();
            }
            Method method = null;
            while (cls != null) {
                try {
                    method = cls.getDeclaredMethod(methodName, paramTypes);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                }
                // Only a method whose accessible flag is still false is made accessible and
                // invoked. receiver may be null for a static method. An exception thrown by the
                // target arrives as InvocationTargetException and yields null.
                if (method != null && !method.isAccessible()) {
                    method.setAccessible(true);
                    return method.invoke(receiver, args);
                }
                cls = cls.getSuperclass();
            }
            return null;
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
            return null;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return null;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    public static Object getDeclaredFieldValue(String clsName, String fieldName, Object receiver) {
        if (PatchDispatcher.getPatch(2783, 2) != null) {
            return PatchDispatcher.getPatch(2783, 2).dispatch(2, new Object[]{clsName, fieldName, receiver}, null);
        }
        try {
            // The lookup starts at clsName, so a field declared there hides one of the same name
            // in a superclass.
            Class<?> cls = Class.forName(clsName);
            Field field = null;
            while (cls != null) {
                try {
                    field = cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    // receiver is ignored for a static field. For an instance field it must be an
                    // instance of the declaring class; otherwise Field.get throws
                    // IllegalArgumentException, which is not caught here.
                    return field.get(receiver);
                }
                cls = cls.getSuperclass();
            }
            return null;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return null;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    public static void setFieldValue(String clsName, String fieldName, Object receiver, Object value) {
        if (PatchDispatcher.getPatch(2783, 3) != null) {
            PatchDispatcher.getPatch(2783, 3).dispatch(3, new Object[]{clsName, fieldName, receiver, value}, null);
            return;
        }
        try {
            Class<?> cls = Class.forName(clsName);
            Field field = null;
            while (cls != null) {
                try {
                    field = cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    // Stops at the first class in the chain that declares the field. When none
                    // does, or the class is missing, nothing is set and no error reaches the
                    // caller.
                    field.set(receiver, value);
                    return;
                }
                cls = cls.getSuperclass();
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
    }
}
