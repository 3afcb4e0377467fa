/*
 * Reflection helpers that build objects through public constructors and test whether a class can
 * be loaded, logging each attempt and turning construction failures into null.
 */
package com.jaltalor.platform.player.audio.helper;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public class ReflectUtil{

    public static <T> T createInstance(Class<?> clazz, Class[] paramsType, Object[] params){
        Log.v("JaltalorPlatformTAG", "ClassUtil createFromClass() " + clazz + "   params " + Arrays.toString(params));
        try{
            // getConstructor finds public constructors only; because of the unchecked cast, a
            // mismatched T fails at the caller with a ClassCastException.
            Constructor<?> constructor = clazz.getConstructor(paramsType);
            constructor.setAccessible(true);
            return (T)constructor.newInstance(params);
        }catch(Exception e){
            Log.e("JaltalorPlatformTAG", "ClassUtil createFromClass() params " + clazz + e.getClass().getName(), e);
        }
        return null;
    }

    public static <T> T createInstanceNoArgs(Class<?> clazz){
        Log.v("JaltalorPlatformTAG", "ClassUtil createFromClass() " + clazz);
        try{
            Constructor<?> constructor = clazz.getConstructor();
            constructor.setAccessible(true);
            return (T)constructor.newInstance();
        }catch(Exception e){
            Log.e("JaltalorPlatformTAG", "ClassUtil createFromClass() " + clazz + e.getClass().getName(), e);
        }
        return null;
    }

    public static boolean classExists(String className)
    {
        try{
            // Class.forName also initializes the class; only ClassNotFoundException counts as
            // absence, and other loading errors propagate.
            Class.forName(className);
        }catch(ClassNotFoundException e){
            Log.v("JaltalorPlatformTAG", "exist() ClassNotFoundException " + className);
            return false;
        }
        return true;
    }
}
