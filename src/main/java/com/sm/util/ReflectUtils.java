/*
 * Reads a named field through reflection. It searches the object's class and then each superclass
 * in turn, and forces access so that private fields can be read.
 */
package com.sm.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static Object getFieldValue(Object object,String fieldName) throws IllegalAccessException, NoSuchFieldException {
        // A null object throws NullPointerException here, at getClass.
        Field field = findField(object.getClass(), fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        if(clazz != null){
            try {
                return clazz.getDeclaredField(name);
            }catch (NoSuchFieldException e){
                // The search recurses up the hierarchy. Past Object the class is null, so a name
                // found nowhere ends in NoSuchFieldException rather than a null result.
                return findField(clazz.getSuperclass(),name);
            }
        } else {
            throw new NoSuchFieldException("Error field !");
        }
    }
}
