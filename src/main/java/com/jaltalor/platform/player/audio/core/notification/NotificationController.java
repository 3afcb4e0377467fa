/*
 * Broadcast receiver behind the notification's buttons. register builds package-specific action
 * names, registers itself for all six and clears active. unregister sets active, unregisters while
 * ignoring failures, and cancels the notification. onReceive turns each suffixed action into the
 * matching plain command sent through PlayerClient and passes anything else to onCustomAction.
 * Subclasses supply building and play-state updates; showNotification and cancelNotification share
 * one notification id, so each post replaces the last.
 */
package com.jaltalor.platform.player.audio.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltalor.platform.player.audio.client.PlayerClient;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.entity.Playable;

public abstract class NotificationController extends BroadcastReceiver {

  /**
   * Null until register, so onReceive and the view builders depend on register having run first.
   */
  protected Actions mActions;
  /**
   * True while not registered; NotificationConfig skips cover updates while it is set.
   */
  protected boolean active = true;
  protected Context context;

  /**
   * 注册广播监听
   */
  public void register(Context context) {
    this.context = context;
    mActions = new Actions(context);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(mActions.actionPlay);
    intentFilter.addAction(mActions.actionPause);
    intentFilter.addAction(mActions.actionToggle);
    intentFilter.addAction(mActions.actionNext);
    intentFilter.addAction(mActions.actionPre);
    intentFilter.addAction(mActions.actionStop);
    this.context.registerReceiver(this, intentFilter);
    // From here on, cover callbacks in NotificationConfig may re-post the notification.
    active = false;
  }

  public void unregister() {
    active = true;
    // Any failure to unregister, for example when the receiver was never registered, is swallowed
    // so the notification is still cancelled.
    try {
      context.unregisterReceiver(this);
    } catch (Exception ignored) {

    }
    cancelNotification(context);
  }

  /**
   * Uses the same fixed id as cancelNotification, so each call replaces the notification posted
   * before.
   */
  protected void showNotification(Context context, Notification notification) {
    ((NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE)))
        .notify(100568, notification);
  }

  public void cancelNotification(Context context) {
    NotificationManager notificationManager =
        (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
    notificationManager.cancel(100568);
  }

  protected PendingIntent createPendingIntent(Context context, String action) {
    // All broadcasts share request code 1000. The PendingIntents still stay distinct because their
    // actions differ, and FLAG_UPDATE_CURRENT reuses an existing one for the same action.
    Intent intent = new Intent(action);
    return PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Maps each suffixed action to its plain command, e.g. actionToggle to
   * "com.jaltalor.player.toggle", which is sent to PlayerClient.
   */
  @Override
  public void onReceive(Context context, Intent pendingIntent) {
    String action = pendingIntent.getAction();
    Logger2.logDebug("NotificationConfig", "onReceive()", action);
    if (mActions.actionPlay.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.play");
    } else if (mActions.actionPause.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.pause");
    } else if (mActions.actionToggle.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.toggle");
    } else if (mActions.actionNext.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.next");
    } else if (mActions.actionPre.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.pre");
    } else if (mActions.actionStop.equals(action)) {
      PlayerClient.getInstance(context).sendAction("com.jaltalor.player.stop");
    } else {
      onCustomAction(action);
    }
  }

  /**
   * Empty by default; receives any action that is not one of the six built-in ones.
   */
  protected void onCustomAction(String action) {
  }

  public abstract Notification buildNotification(Context context, Playable playable);

  public abstract void onPlayStateChanged(boolean isPlaying);

  /**
   * 定义广播事件
   */
  public class Actions {

    public final String actionPlay;
    public final String actionStop;
    public final String actionPause;
    public final String actionNext;
    public final String actionPre;
    public final String actionToggle;

    /**
     * Appends the hashCode of the package name so each app gets its own action names. With a hash
     * of 42, actionPlay is "com.jaltalor.player.play42". A null context gives the suffix 0.
     */
    public Actions(Context context) {
      int hashCode = (null == context ? 0 : context.getPackageName().hashCode());
      actionPlay = "com.jaltalor.player.play" + hashCode;
      actionStop = "com.jaltalor.player.stop" + hashCode;
      actionPause = "com.jaltalor.player.pause" + hashCode;
      actionNext = "com.jaltalor.player.next" + hashCode;
      actionPre = "com.jaltalor.player.pre" + hashCode;
      actionToggle = "com.jaltalor.player.toggle" + hashCode;
    }
  }
}
