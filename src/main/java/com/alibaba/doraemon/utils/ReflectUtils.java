package com.alibaba.doraemon.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a field of an object by name, looking in its class and the superclasses.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(target.getClass(), name).get(target);
    }

    public static void setField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
