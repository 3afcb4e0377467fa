/*
 * Creates notification controllers by reflection from a configured class. create returns a fresh
 * instance per call, or null when no class is set or construction fails.
 */
package com.jaltalor.platform.player.audio.core.notification;

import androidx.annotation.Nullable;

public class NotificationFactory {

  private static Class<? extends NotificationController> notificationClass;

  @Nullable
  public static NotificationController create() {
    if (null != notificationClass) {
      return instantiate(notificationClass);
    }
    return null;
  }

  /**
   * Needs an accessible no-arg constructor; any exception is printed and yields null.
   */
  private static <T> T instantiate(Class<? extends T> cls) {
    T instance = null;
    try {
      instance = cls.newInstance();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return instance;
  }
}
