/*
 * Looks up the login Activity class by its fully qualified name through this class's loader. It
 * returns null when the class cannot be found, so callers must check for null.
 */
package com.jaltalor.platform.utils;

import android.app.Activity;

public class IRounter {
    /**
     * 获取登录Activity类
     */
    @SuppressWarnings("unchecked")
    public static Class<Activity> getLoginActivity() {
        Class<Activity> activityClass = null;
        try {
            //获取当前类的Class加载器
            ClassLoader loader = IRounter.class.getClassLoader();
            //加载Activity
            activityClass = (Class<Activity>) loader.loadClass("com.jaltalor.platform.login.LoginActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return activityClass;
    }
}
