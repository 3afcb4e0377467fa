/*
 * Builds and refreshes the player's media notification from a Playable, on top of the broadcast
 * handling in NotificationController. buildNotification creates the channel and builds compact
 * views, plus expanded views on Android N and later, whose buttons fire the controller's broadcast
 * actions. It then stores the Notification and both view sets in fields. onPlayStateChanged later
 * edits the play/pause icon in those same stored views and re-posts the stored Notification, so it
 * does nothing until buildNotification has run. Cover art loads asynchronously: the default cover
 * shows first, and the loaded image replaces it and re-posts, but only while the controller is
 * registered.
 */
package com.jaltalor.platform.player.audio.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.jaltalor.platform.player.audio.R;
import com.jaltalor.platform.player.audio.helper.ImageLoaderHelper;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.entity.Playable;

public abstract class NotificationConfig extends NotificationController {

  /**
   * Created with the no-arg constructor, so it posts to the looper of the thread that constructed
   * this object. loadCover uses it when called off the main thread.
   */
  private final Handler handler = new Handler();
  /**
   * Last Notification built, reused by onPlayStateChanged and by cover callbacks; null until
   * buildNotification finishes.
   */
  private Notification notification;
  /**
   * Views attached to notification. Changing them and re-posting updates the shown notification
   * without a rebuild.
   */
  private RemoteViews mCompactViews;
  /**
   * Expanded views; null below Android N, and onPlayStateChanged then skips them.
   */
  private RemoteViews mBigViews;

  /**
   * Subclasses supply the compact layout. It must contain the view ids set in buildCompactView.
   */
  @LayoutRes
  protected abstract int getSmallLayout();

  /**
   * Expanded layout, overridable. It must contain the *_big button ids and the text and cover ids
   * used in buildBigView.
   */
  @LayoutRes
  protected int getBigLayout() {
    return R.layout.jaltalor_player_notification_big;
  }

  // 构建Notification
  @Override
  public Notification buildNotification(Context context, Playable playable) {
    Logger2.logDebug("NotificationConfig", "build()", context, playable);
    // Stored so the asynchronous cover callback and onPlayStateChanged have a context to re-post
    // with.
    this.context = context;
    // Must run before building on Android O and later, because the builder below names the same
    // channel id.
    createChannel(context);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new Notification.Builder(context, "JaltalorPlayerID");
    } else {
      //noinspection deprecation
      builder = new Notification.Builder(context);
    }
    // No defaults, no vibration, no sound and alert only once, so re-posting on each state change
    // stays silent.
    builder.setSmallIcon(R.drawable.jaltalor_player_notification_logo)
        .setContentTitle(playable.getTitle())
        .setContentText(playable.getArtist())
        .setDefaults(0)
        .setVibrate(null)
        .setSound(null)
        .setOnlyAlertOnce(true)
        .setWhen(System.currentTimeMillis());
    // Built with isPlaying true, so a new notification shows the stop icon until
    // onPlayStateChanged says otherwise.
    mCompactViews = buildCompactView(context, playable, true);
    builder.setContent(mCompactViews);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      mBigViews = buildBigView(context, playable, true);
      builder.setCustomBigContentView(mBigViews);
      builder.setVisibility(Notification.VISIBILITY_PUBLIC);
    }
    // Tapping the notification opens the app's launch activity. A failed lookup is printed and
    // leaves intent null.
    Intent intent = null;
    try {
      intent =
          context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (null != intent) {
      intent.setPackage(null);
    }
    builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    // Assigned only here, at the end. On a first build, a cover callback that fires before this
    // line sees null and skips its update.
    notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build()
        : builder.getNotification();
    return notification;
  }

  /**
   * Flips the play/pause icon in both stored view sets and re-posts. Before any build it only logs
   * and returns.
   */
  @Override
  public void onPlayStateChanged(boolean isPlaying) {
    Logger2.logDebug("NotificationConfig", "change()", isPlaying, notification);
    if (null == notification) {
      Logger2.logWarning("NotificationConfig", "onPlayStateChange() mNotification is Null");
      return;
    }
    if (null != mCompactViews) {
      mCompactViews.setImageViewResource(R.id.btn_play_pause,
          isPlaying ? R.drawable.jaltalor_notification_player_stop
              : R.drawable.jaltalor_notification_player_play);
    }
    if (null != mBigViews) {
      mBigViews.setImageViewResource(R.id.btn_play_pause_big,
          isPlaying ? R.drawable.jaltalor_notification_player_stop
              : R.drawable.jaltalor_notification_player_play);
    }
    showNotification(context, notification);
  }

  /**
   * The channel is silenced (no lights, vibration or sound) and is created only on Android O and
   * later. Each build calls this again with the same channel id.
   */
  private void createChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel;
      channel = new NotificationChannel("JaltalorPlayerID",
          "示例播放器", NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription("听书听课听故事，上示例");
      channel.enableLights(false);
      channel.setVibrationPattern(null);
      channel.enableVibration(false);
      channel.setSound(null, null);
      NotificationManager manager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (manager != null) {
        manager.createNotificationChannel(channel);
      }
    }
  }

  /**
   * Returns a fresh view set; the local name shadows the field, and buildNotification assigns the
   * result to it. Only the toggle and next buttons get click broadcasts here.
   */
  protected RemoteViews buildCompactView(Context context, Playable playable, boolean isPlaying) {
    RemoteViews mCompactViews =
        new RemoteViews(context.getPackageName(), getSmallLayout());
    mCompactViews.setTextViewText(R.id.tv_music_name, playable.getTitle());
    mCompactViews.setTextViewText(R.id.tv_artist, playable.getArtist());
    mCompactViews.setImageViewResource(R.id.btn_play_pause,
        isPlaying ? R.drawable.jaltalor_notification_player_stop
            : R.drawable.jaltalor_notification_player_play);
    // The default cover is set first, so it stays visible if the URL is empty or the image never
    // arrives.
    mCompactViews.setImageViewResource(R.id.iv_music_cover,
        R.drawable.jaltalor_notification_default_cover_mini);
    loadCover(context, playable.getImgUrl(), mCompactViews);
    mCompactViews.setOnClickPendingIntent(R.id.btn_play_pause,
        createPendingIntent(context, mActions.actionToggle));
    mCompactViews.setOnClickPendingIntent(R.id.btn_next_music,
        createPendingIntent(context, mActions.actionNext));
    return mCompactViews;
  }

  /**
   * Like buildCompactView, plus previous and stop buttons; the stop button sends actionStop.
   */
  protected RemoteViews buildBigView(Context context, Playable playable, boolean isPlaying) {
    RemoteViews mBigViews =
        new RemoteViews(context.getPackageName(), getBigLayout());
    mBigViews.setTextViewText(R.id.tv_music_name, playable.getTitle());
    mBigViews.setTextViewText(R.id.tv_artist, playable.getArtist());
    mBigViews.setImageViewResource(R.id.btn_play_pause_big,
        isPlaying ? R.drawable.jaltalor_notification_player_stop
            : R.drawable.jaltalor_notification_player_play);
    mBigViews.setImageViewResource(R.id.iv_music_cover,
        R.drawable.jaltalor_notification_default_cover_mini);
    loadCover(context, playable.getImgUrl(), mBigViews);
    mBigViews.setOnClickPendingIntent(R.id.btn_pre_music_big,
        createPendingIntent(context, mActions.actionPre));
    mBigViews.setOnClickPendingIntent(R.id.btn_play_pause_big,
        createPendingIntent(context, mActions.actionToggle));
    mBigViews.setOnClickPendingIntent(R.id.btn_next_music_big,
        createPendingIntent(context, mActions.actionNext));
    mBigViews.setOnClickPendingIntent(R.id.btn_destroy_big,
        createPendingIntent(context, mActions.actionStop));
    return mBigViews;
  }

  /**
   * ImageLoaderHelper is invoked on the main thread: directly when already there, otherwise posted
   * through handler.
   */
  protected void loadCover(final Context context, final String url, final RemoteViews views) {
    // 没有封面地址时保留默认封面
    if (TextUtils.isEmpty(url)) return;
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        ImageLoaderHelper.loadImage(context, url, new ImageLoaderHelper.ImageReadyCallback() {

          @Override
          public void onImageReady(Drawable drawable) {
            // active is true before register and after unregister, so a cover that arrives then is
            // ignored and nothing is re-posted.
            if (null == notification || active) {
              Logger2.logDebug("NotificationConfig", "loadImage onReady()", notification, active);
              return;
            }
            setCover(views, drawableToBitmap(drawable));
            showNotification(NotificationConfig.this.context, notification);
          }
        });
      }
    };
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }

  /**
   * Override hook for placing a loaded bitmap into a view set.
   */
  protected void setCover(RemoteViews views, Bitmap bitmap) {
    views.setImageViewBitmap(R.id.iv_music_cover, bitmap);
  }

  /**
   * A BitmapDrawable yields its own bitmap; any other drawable is drawn into a new bitmap of its
   * intrinsic size.
   */
  private Bitmap drawableToBitmap(Drawable drawable) {
    Logger2.logDebug("NotificationConfig", "onResourceReady()", drawable,
        drawable instanceof BitmapDrawable);
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else {
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();
      // Opaque drawables use RGB_565 at 2 bytes per pixel, others ARGB_8888 at 4. For example, a
      // 100×100 opaque cover takes 20,000 bytes instead of 40,000.
      Bitmap bitmap = Bitmap.createBitmap(width, height,
          drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
              : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      // Bounds must be set before draw; otherwise the drawable renders into its current bounds,
      // which may be empty.
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
      return bitmap;
    }
  }
}
