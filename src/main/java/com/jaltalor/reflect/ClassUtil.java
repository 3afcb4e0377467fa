/*
 * Reflection helpers that build objects through a public constructor, found by class name or Class
 * object plus parameter types, and that test whether a class name can be loaded. Each failure is
 * logged under MediaSdkTAG and turned into null or false instead of being thrown.
 */
package com.jaltalor.reflect;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public class ClassUtil {

    public static <T> T createInstanceByName(String className) {
        // Empty type and value arrays select the public no-argument constructor.
        return createInstanceByName(className, new Class[]{}, new Object[]{});
    }

    /**
     * params and values must match in count and type. getConstructor finds public constructors
     * only, so setAccessible cannot reach a non-public one. The cast to T is unchecked, so a wrong
     * target type throws ClassCastException at the caller's assignment, outside this try.
     */
    public static <T> T createInstanceByName(String className, Class[] params, Object[] values) {
        Log.v("MediaSdkTAG", "ClassUtil createFromClass() " + className + "   params " + Arrays.toString(values));
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(params);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(values);
        } catch (Exception e) {
            Log.e("MediaSdkTAG", "ClassUtil createFromClass() params " + className + e.getClass().getName(), e);
        }
        return null;
    }

    public static <T> T createInstance(Class<?> clazz, Class[] params, Object[] values) {
        Log.v("MediaSdkTAG", "ClassUtil createFromClass() " + clazz + "   params " + Arrays.toString(values));
        try {
            Constructor<?> constructor = clazz.getConstructor(params);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(values);
        } catch (Exception e) {
            Log.e("MediaSdkTAG", "ClassUtil createFromClass() params " + clazz + e.getClass().getName(), e);
        }
        return null;
    }

    public static <T> T createInstance(Class<?> clazz) {
        Log.v("MediaSdkTAG", "ClassUtil createFromClass() " + clazz);
        try {
            Constructor<?> constructor = clazz.getConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            Log.e("MediaSdkTAG", "ClassUtil createFromClass() " + clazz + e.getClass().getName(), e);
        }
        return null;
    }

    public static boolean classExists(String className) {
        try {
            // Class.forName never returns null and initializes the class, running its static
            // initializers; only ClassNotFoundException is caught, so errors such as
            // ExceptionInInitializerError still propagate.
            return Class.forName(className) != null;
        } catch (ClassNotFoundException e) {
            Log.v("MediaSdkTAG", "exist() ClassNotFoundException " + className);
        }
        return false;
    }
}
