/*
 * Creates an instance of a class by reflection on the first get call and caches it. Arguments to
 * get come as (Class, value) pairs. Once an instance exists, later arguments are ignored. If
 * creation fails, it logs and returns null, and because the instance stays null the next get tries
 * again.
 */
package com.jaltalor.updater.apk.util;

import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * 用于创建类实例。
 * Lazy instance of type T.
 *
 * @param <T> instance type.
 */
public class LazyInstance<T> {

    private Class<? extends T> targetClass;
    private T instance;

    private LazyInstance(Class<? extends T> clazz) {
        targetClass = clazz;
    }

    public T get(Object... args) {
        if (instance == null) {
            instance = createInstance(targetClass, args);
        }
        return instance;
    }

    public static <T> LazyInstance<T> forClass(Class clazz) {
        return new LazyInstance<>(clazz);
    }

    private static <T> T createInstance(Class<?> clazz, Object... args) {
        try {
            // Pairs the arguments: get(Context.class, ctx) looks up a constructor taking Context
            // and passes ctx. An odd trailing argument is dropped by the integer division.
            // getConstructor finds only public constructors with exactly these parameter types.
            Class[] argTypeArray = new Class[args.length / 2];
            Object[] argArray = new Object[args.length / 2];
            for (int i = 0; i < args.length / 2; i++) {
                argTypeArray[i] = (Class) args[i * 2];
                argArray[i] = args[i * 2 + 1];
            }
            Constructor constructor = clazz.getConstructor(argTypeArray);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(argArray);
        } catch (Exception e) {
            Log.d("ApkUpdateTAG", "createFromClass() " + clazz + ",   " + e.getMessage());
            return null;
        }
    }
}
