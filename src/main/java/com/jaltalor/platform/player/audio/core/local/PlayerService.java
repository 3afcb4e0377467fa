/*
 * Runs an Android Service that owns an audio playback engine, exposes it to client processes
 * through an AIDL binder, and sends the engine's events back to one registered remote listener.
 * initComponents builds each collaborator only while its field is still null: the listener chain,
 * playlist manager, config, engine, media button helper, notification, broadcast receiver and
 * activity lifecycle hook. onCreate, onBind and onStartCommand all call it. The binder and the
 * listener classes are static and reach the live service only through the static instance, doing
 * nothing or returning a default once onDestroy clears it. Engine events pass through
 * playerListener (logging, then play-time recording, then remote forwarding), which also drives
 * the notification and wake lock and saves playlist position and progress to PlayerConfig.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.IAidlPlayerListener;
import com.jaltalor.platform.player.audio.IAidlPlayerService;
import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.helper.ForegroundChecker;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.helper.MediaButtonHelper;
import com.jaltalor.platform.player.audio.helper.PlayerConfig;
import com.jaltalor.platform.player.audio.helper.PlaylistManager;
import com.jaltalor.platform.player.audio.helper.ReflectUtil;
import com.jaltalor.platform.player.audio.helper.WakeLockFactory;
import com.jaltalor.platform.player.audio.core.ActivityLifecycleAdapter;
import com.jaltalor.platform.player.audio.core.PlayerControls;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.callback.RecordableListener;
import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.core.notification.DefaultNotificationConfig;
import com.jaltalor.platform.player.audio.core.notification.NotificationController;
import com.jaltalor.platform.player.audio.core.notification.NotificationFactory;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;

import java.util.List;

/**
 * 音频播放Service
 */

public class PlayerService extends Service {

    /**
     * Instantiated by reflection with a single Context constructor the first time the listener
     * chain is built. It must be assigned before that, because playerListener is never rebuilt. A
     * null result falls back to the empty recorder.
     */
    public static Class<? extends RecordableListener> recorderClass;                //播放记录持有者
    /**
     * Instantiated by reflection with its no-argument constructor when the engine is first built,
     * then handed to PlayerEngineImpl. A null result falls back to IdentityStringFilter.
     */
    public static Class<? extends StringFilter> engineClass;

    /**
     * Set in initComponents and cleared in onDestroy. Every binder method and listener callback
     * looks the service up here, so after destroy they all skip their work.
     */
    private static PlayerService instance = null;
    private PlayerControls player;
    private MediaButtonHelper mediaButtonHelper;
    private PlaylistManager playlistManager;                                        //保存播放列表相关数据
    private PlayerConfig settings;
    private PlayerListener playerListener;
    /**
     * ServiceStub keeps no reference to the service. The same binder object is returned on every
     * bind.
     */
    private ServiceStub binder;

    private BroadcastReceiver mediaButtonReceiver;
    private ActivityLifecycleAdapter lifecycleCallbacks;
    private NotificationController notificationController;                          //系统通知栏封装
    /**
     * Created in onCreate, acquired when the remote listener reports playback started, released on
     * pause, stop, completion and error, and dropped in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;                                         //电源锁


    /**
     * Repeats initComponents so instance points at this service again. Every other part is skipped
     * when it already exists.
     */
    @Override
    public IBinder onBind(Intent intent) {
        initComponents();                                                           //初始化各service组件
        Logger2.logDebug("PlayerService", "local PlayerService onBind()");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.logDebug("PlayerService", "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wakeLock = WakeLockFactory.newWakeLock(getApplicationContext());
        initComponents();
        Logger2.logDebug("PlayerService", "local PlayerService onCreate()");
    }

    /**
     * Does nothing if onCreate has not created the lock, and prints any exception from acquire
     * instead of passing it on.
     */
    private void acquireWakeLock() {
        if (wakeLock != null) {
            try {
                Logger2.logDebug("PlayerService", "wakeLockAcquire");
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Several event paths call this, often when playback is already paused. The isHeld check lets
     * those repeated calls return without releasing a lock that is not held.
     */
    private void releaseWakeLock() {
        synchronized (PlayerService.class) {
            if (wakeLock != null && wakeLock.isHeld()) {
                try {
                    Logger2.logDebug("PlayerService", "wakeLockRelease");
                    wakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static PlayerService getInstance() {
        return instance;
    }

    /**
     * Returns null while no service instance exists. The binder's status getters rely on that to
     * return their defaults.
     */
    public static PlaylistManager getPlaylistManager() {
        return instance == null ? null : instance.playlistManager;
    }

    /**
     * Order matters here. The listener must exist before the engine so the engine can register it.
     * The playlist manager and settings must exist before the engine so the saved state can be
     * restored. The engine must exist before the media button helper, which wraps it.
     */
    private void initComponents() {
        instance = this;
        if (binder == null) {
            binder = new ServiceStub();
        }
        if (playerListener == null) {                                               //监听播放事件
            //播放纪录持有
            RecordableListener recordableListener = ReflectUtil.createInstance(recorderClass,
                    new Class[]{Context.class}, new Object[]{this});
            // Taken when recorderClass is unset or reflection yields no object. Recording then
            // runs against an empty recorder.
            if (recordableListener == null) {
                recordableListener = new RecordableListener.EmptyRecordableListener();
            }

            // LoggingPlayerListener extends RecordingListener, so both choices record play time.
            // Logger2.enabled is read only here, so changing it later does not swap the listener.
            if (Logger2.enabled)
                playerListener = new LoggingPlayerListener(recordableListener);     //输出日志
            else
                playerListener = new RecordingListener(recordableListener);         //记录播放时长
        }
        if (playlistManager == null) {
            playlistManager = new PlaylistManager(this);
        }
        if (settings == null) {
            settings = PlayerConfig.getInstance(this);
        }
        if (player == null) {
            StringFilter engine = ReflectUtil.createInstanceNoArgs(engineClass);
            if (engine == null) {
                engine = new StringFilter.IdentityStringFilter();
            }
            // The engine starts with the playback mode persisted by setPlaybackMode, so the mode
            // survives a service restart.
            player = new PlayerEngineImpl(this,
                    settings.getPlaybackMode(), engine);
            player.addListener(playerListener);
            // Restores the last session without starting playback, because skipTo gets playNow
            // false. The saved track id is set before seeking. The saved progress is multiplied by
            // 1000: a stored 95 becomes seekTo(95000), matching the msec seek of the binder.
            if (playlistManager.getPlaylist() != null) {                    //恢复上次的播放列表、位置、进度和倍速

                player.setPlaylist(playlistManager.getPlaylist());
                int index = settings.getPlayListPosition();
                player.skipTo(index, false);
                player.setPendingSeekTrackId(settings.getPlayProgressId());
                player.seekTo(settings.getPlayProgress() * 1000);
                player.setSpeed(settings.getPlaySpeed());
            }
        }
        // The cast holds because this class assigns player only a PlayerEngineImpl.
        if (mediaButtonHelper == null) {
            mediaButtonHelper = new MediaButtonHelper(getApplicationContext(), player);
            ((PlayerEngineImpl) player).setMediaButtonHelper(mediaButtonHelper);
        }
        // Runs only when PlayerConfig.isDefaultEnabled() is true. Otherwise notificationController
        // stays null, and onPlayStarted and onPlayPaused then skip both notification updates and
        // wake lock handling.
        if (notificationController == null && PlayerConfig.isDefaultEnabled()) {           //显示通知栏
            notificationController = NotificationFactory.create();
            if (notificationController == null) {
                notificationController = new DefaultNotificationConfig();
            }
            notificationController.register(this);
        }
        // Registered once per service lifetime for a single action and unregistered in onDestroy.
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new MediaButtonIntentReceiver();
            registerReceiver(mediaButtonReceiver, new IntentFilter("com.miroria.player"));
        }
        // When any activity stops and the app as a whole is in the background, the current play
        // record is saved without closing it. Both listener classes pass the instanceof check.
        Application application = getApplication();
        if (application != null && lifecycleCallbacks == null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityLifecycleAdapter() {
                @Override
                public void onActivityStopped(Activity activity) {
                    if (ForegroundChecker.isAppInBackground(getApplicationContext())) {
                        if (playerListener instanceof RecordingListener) {
                            ((RecordingListener) playerListener).updateRecord(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null intent skips initialization and takes the default return value. Any real command
     * returns START_STICKY, so the system may restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.logDebug("PlayerService", "onStartCommand() action = " + (intent == null ? "null" : intent.getAction()));
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        initComponents();
        handleAction(intent.getAction());
        return Service.START_STICKY;
    }

    /**
     * Null and unrecognized actions are ignored.
     */
    private void handleAction(String action) {
        if (action == null) {
            return;
        }

        switch (action) {
            case "com.jaltalor.player.play":
                player.prepare();
                break;
            // The stop action also drops the foreground notification and releases the wake lock,
            // which pause does not do.
            case "com.jaltalor.player.stop":
                player.stop();
                if (PlayerService.getInstance() != null) {
                    PlayerService.getInstance().stopPlayback();
                }
                break;
            case "com.jaltalor.player.pause":
                player.pause();
                break;
            case "com.jaltalor.player.pre":
                player.previous();
                break;
            case "com.jaltalor.player.next":
                player.next();
                break;
            case "com.jaltalor.player.toggle":
                player.togglePlayback();
                break;
        }

    }

    /**
     * Clearing instance early means any callback that checks getInstance() after this point skips
     * its service work, including notification and settings updates. The engine is stopped before
     * the notification controller is unregistered.
     */
    @Override
    public void onDestroy() {
        Logger2.logDebug("PlayerService", "local PlayerService onDestroy()");

        releaseWakeLock();
        wakeLock = null;
        instance = null;
        stopForeground(true);
        if (mediaButtonHelper != null) {
            mediaButtonHelper.release();
        }

        if (player != null) {
            player.stop();
            player = null;
        }

        if (notificationController != null) {                               //移除播放通知
            notificationController.unregister();
            notificationController = null;
        }

        if (mediaButtonReceiver != null) {
            unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }

        super.onDestroy();
    }

    /**
     * Stops playback and removes the notification but keeps the engine and other components, so
     * clients can keep using the same engine.
     */
    public void releasePlayer() {
        Logger2.logDebug("PlayerService", "releasePlayer()", player, notificationController);
        if (player != null) {
            player.stop();
        }
        if (notificationController != null) {
            notificationController.cancelNotification(this);
        }
        stopForeground(true);
    }

    /**
     * Called on every track change, so the foreground notification is rebuilt for the new playable
     * under the same notification id, 100568.
     */
    private void startForegroundNotification(Playable playable) {
        if (notificationController != null) {                               //处理通知栏
            if (PlayerService.getInstance() != null) {
                startForeground(100568, notificationController.buildNotification(this, playable));
            }
        }
    }

    /**
     * Reached only from onTrackStart, and only when the remote listener reports playing.
     */
    private void onPlayStarted() {
        if (notificationController != null) {                               //处理通知栏
            if (PlayerService.getInstance() != null) {
                acquireWakeLock();
                notificationController.onPlayStateChanged(true);
            }
        }
    }

    private void onPlayPaused() {
        if (notificationController != null) {
            if (PlayerService.getInstance() != null) {
                releaseWakeLock();
                notificationController.onPlayStateChanged(false);
            }
        }
    }

    /**
     * Shared by the stop action and the binder's stop. It updates the notification to paused and
     * releases the wake lock before leaving the foreground.
     */
    private void stopPlayback() {
        onPlayPaused();
        stopForeground(true);
    }

    /**
     * The cast holds because both listener classes built in initComponents extend
     * AidlListenerBridge. A null listener turns off remote forwarding.
     */
    private void setAidlListener(IAidlPlayerListener listener) {               //传递回调事件
        Logger2.logVerbose("PlayerService setAidlPlayerListener()", listener, playerListener);
        if (playerListener != null) {
            ((AidlListenerBridge) playerListener).setAidlListener(listener);
        }
    }

    /**
     * Each method looks up the current service per call and falls back to a default when it is
     * gone: 0, false, null, 1.0F for speed or -1 for play status.
     */
    static class ServiceStub extends IAidlPlayerService.Stub {

        @Override
        public int getAudioSessionId() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getAudioSessionId() : 0;
        }

        /**
         * The engine gets the list first, then the playlist manager stores it along with the page,
         * tag and error code that later feed getCurrentPage, getCurrentUrl and getPlayStatus.
         */
        @Override
        public void playPlaylist(List<Playable> playablePagedList, PlaylistPage page, String playQueueTag, byte errorCode) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setPlaylist(playablePagedList);
                PlayerService.getInstance().playlistManager.replacePlaylist(playablePagedList, page, playQueueTag, errorCode);
            }
        }

        @Override
        public void setPlaylist(List<Playable> playablePagedList) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setPlaylist(playablePagedList);
                PlayerService.getInstance().playlistManager.setPlaylist(playablePagedList);
            }
        }

        /**
         * The engine and the playlist manager both get the same append flag, so their two copies
         * of the list stay in step.
         */
        @Override
        public void addPlaylist(boolean append, List<Playable> addedPlayables) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.addPlaylist(append, addedPlayables);
                PlayerService.getInstance().playlistManager.addToPlaylist(append, addedPlayables);
            }
        }

        /**
         * Read from the engine, not from the playlist manager.
         */
        @Override
        public List<Playable> getPlaylist() {
            if (PlayerService.getInstance() != null) {
                return PlayerService.getInstance().player.getPlaylist();
            } else {
                return null;
            }
        }

        /**
         * Starting playback is done by asking the engine to prepare.
         */
        @Override
        public void play() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.prepare();
            }
        }

        @Override
        public boolean isPlaying() {
            if (PlayerService.getInstance() != null) {
                return PlayerService.getInstance().player.isPlaying();
            } else {
                return false;
            }
        }

        @Override
        public boolean isPrepared() {
            if (PlayerService.getInstance() != null) {
                return PlayerService.getInstance().player.isPrepared();
            } else {
                return false;
            }
        }

        @Override
        public void pause() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.pause();
            }
        }

        @Override
        public void next() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.next();
            }
        }

        @Override
        public void previous() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.previous();
            }
        }

        @Override
        public boolean togglePlayback() {
            if (PlayerService.getInstance() != null) {
                return PlayerService.getInstance().player.togglePlayback();
            } else {
                return false;
            }
        }

        @Override
        public void stop() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.stop();
                PlayerService.getInstance().stopPlayback();
            }
        }

        @Override
        public void release() {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().releasePlayer();
            }
        }

        @Override
        public void seekTo(int msec) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.seekTo(msec);
            }
        }

        /**
         * Forwards playNow, so a client can move the current index without starting playback.
         */
        @Override
        public void playAt(int index, boolean playNow) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.skipTo(index, playNow);
            }
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setVolume(leftVolume, rightVolume);
            }
        }

        @Override
        public void setSpeed(float speed) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setSpeed(speed);
            }
        }

        @Override
        public float getSpeed() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getSpeed() : 1.0F;
        }

        @Override
        public void registerListener(IAidlPlayerListener listener) {
            Logger2.logVerbose("PlayerServiceStubImpl setListener()", listener, PlayerService.getInstance());
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().setAidlListener(listener);
            }
        }

        /**
         * Saved to settings as well, so the next engine construction in initComponents starts with
         * this mode.
         */
        @Override
        public void setPlaybackMode(PlaybackMode mode) {                               //设置播放顺序类型
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setPlaybackMode(mode);
                PlayerService.getInstance().settings.setPlaybackMode(mode);
            }
        }

        @Override
        public PlaybackMode getPlaybackMode() {                                         //获取播放顺序类型
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getPlaybackMode() : null;
        }

        @Override
        public Playable getCurrentPlayable() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getCurrentPlayable() : null;
        }

        @Override
        public int getPlaylistSize() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getPlaylistSize() : 0;
        }

        @Override
        public int getCurrentIndex() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getCurrentIndex() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getCurrentPosition() : 0;
        }

        @Override
        public int getDuration() {
            return PlayerService.getInstance() != null ?
                    PlayerService.getInstance().player.getDuration() : 0;
        }

        /**
         * Returns the playlist manager's type value, or -1 while the service is gone.
         */
        @Override
        public byte getPlayStatus() {
            return getPlaylistManager() != null ? getPlaylistManager().getType() : -1;
        }

        @Override
        public String getCurrentUrl() {
            return getPlaylistManager() != null ? getPlaylistManager().getAlbumTag() : null;
        }

        @Override
        public PlaylistPage getCurrentPage() {
            return getPlaylistManager() != null ? getPlaylistManager().getPlaylistPage() : null;
        }

        /**
         * Passes the interceptor straight to the engine, replacing whatever the engine held
         * before.
         */
        @Override
        public void registerStateListener(PlayerInterceptor interceptor) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().player.setPlayerInterceptor(interceptor);
            }
        }
    }

    /**
     * Calls the remote listener for each engine event and then updates service-side state. A
     * RemoteException drops the remote listener, so later events skip remote calls until
     * registerListener supplies a new one.
     */
    static class AidlListenerBridge implements PlayerListener {                               //将播放事件转发给远程listener
        protected IAidlPlayerListener aidlListener;

        public void setAidlListener(IAidlPlayerListener aidlListener) {
            this.aidlListener = aidlListener;
        }

        public void handleRemoteException(RemoteException e) {
            Logger2.logDebug("PlayListener", "handleRemoteException()", e);
            this.aidlListener = null;
        }

        /**
         * Returns the remote's isPlaying answer and starts the notification and wake lock only
         * when it is true. With no listener, or after a failed call, it returns true without
         * touching the notification.
         */
        @Override
        public boolean onTrackStart() {
            if (aidlListener != null) {
                try {
                    boolean isPlaying = aidlListener.isPlaying();
                    if (isPlaying) {
                        if (PlayerService.getInstance() != null) {
                            PlayerService.getInstance().onPlayStarted();
                        }
                    }
                    return isPlaying;
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            return true;
        }

        /**
         * Saves the new index, resets saved progress to 0 and stores the track id. initComponents
         * reads these back to restore the session after a restart.
         */
        @Override
        public void onTrackChanged(Playable playable, boolean fromUser) {
            if (aidlListener != null) {
                try {
                    aidlListener.onPlayableChanged(playable, fromUser);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().startForegroundNotification(playable);
                PlayerService.getInstance().settings.setPlayListPosition(PlayerService.getInstance().player.getCurrentIndex());
                PlayerService.getInstance().settings.setPlayProgress(0);
                PlayerService.getInstance().settings.setPlayProgressId(playable.getId());
            }
        }

        /**
         * Stores onDuration as the saved progress. The logging subclass labels that value as
         * seconds, which matches restore multiplying it by 1000.
         */
        @Override
        public void onTrackProgress(int onPosition, int onDuration) {
            if (aidlListener != null) {                                //播放进度改变
                try {
                    aidlListener.onProgressUpdate(onPosition, onDuration);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().settings.setPlayProgress(onDuration);
            }
        }

        @Override
        public void onTrackBuffering(int position) {
            if (aidlListener != null) {
                try {
                    aidlListener.onBufferUpdate(position);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }

        @Override
        public void onTrackStop() {
            if (aidlListener != null) {
                try {
                    aidlListener.onPrevious();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().onPlayPaused();
            }
        }

        /**
         * accepted starts as true and is replaced by the remote's isBuffering answer only when
         * that call succeeds. Saved progress is reset, so a restart does not resume at the end of
         * the finished track.
         */
        @Override
        public boolean onTrackCompletion() {
            boolean accepted = true;
            if (aidlListener != null) {
                try {
                    accepted = aidlListener.isBuffering();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().onPlayPaused();
                PlayerService.getInstance().settings.setPlayProgress(0);
            }
            return accepted;
        }

        @Override
        public void onTrackPause() {
            if (aidlListener != null) {                   //暂停状态
                try {
                    aidlListener.onNext();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().onPlayPaused();
            }
        }

        /**
         * Treated like a stop: the notification shows paused, the wake lock is released and saved
         * progress goes back to 0.
         */
        @Override
        public void onTrackStreamError(int what, int extra) {
            if (aidlListener != null) {
                try {
                    aidlListener.onPositionChanged(what, extra);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().onPlayPaused();
                PlayerService.getInstance().settings.setPlayProgress(0);
            }
        }

        /**
         * Forwarded to the remote listener only. No service state changes.
         */
        @Override
        public void onListCompletion() {
            if (aidlListener != null) {
                try {
                    aidlListener.onStop();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }
    }

    /**
     * 记录播放音频时长
     */
    static class RecordingListener extends AidlListenerBridge {
        /**
         * Receives onRecordStart for each new track and onRecordSave with accumulated seconds.
         */
        private RecordableListener recorder;
        /**
         * Last onDuration seen from progress events, reported with each save.
         */
        private int lastProgress = 0;
        private int playedSeconds = 0;                  //播放的实际时间
        /**
         * True from onTrackChanged until the record is closed. It limits final saves to one per
         * track.
         */
        private boolean recording = false;
        /**
         * Wall-clock milliseconds at the last start, pause or save. A value of 0 means no interval
         * is being timed, as right after a track change.
         */
        private long lastTimestamp = 0;

        public RecordingListener(RecordableListener recorder) {
            this.recorder = recorder;
        }

        /**
         * Adds the whole seconds since lastTimestamp when under 300. If lastTimestamp was set 200
         * s ago, 200 is added. At 400 s the gap is only logged. The timestamp then restarts from
         * now in either case.
         */
        @Override
        public boolean onTrackStart() {
            if (recording && lastTimestamp > 0) {
                int spaceTime = (int) ((System.currentTimeMillis() - lastTimestamp) / 1000);
                if (spaceTime < 5 * 60) {                       //间隔短于5分钟算作播放时间
                    playedSeconds += spaceTime;
                } else {
                    Logger2.logDebug("playRecordableTag", "onTrackStart() spaceTime = " + spaceTime);
                }
            }
            lastTimestamp = System.currentTimeMillis();
            return super.onTrackStart();
        }

        /**
         * The previous record is closed before the counters reset. Resetting first would lose the
         * earlier track's unsaved seconds. The remote and notification update runs last, through
         * super.
         */
        @Override
        public void onTrackChanged(Playable playable, boolean fromUser) {
            endRecord();
            recording = true;
            playedSeconds = 0;
            lastProgress = 0;
            lastTimestamp = 0;
            recorder.onRecordStart(playable, fromUser);                      //新增记录
            super.onTrackChanged(playable, fromUser);
        }

        @Override
        public boolean onTrackCompletion() {
            endRecord();
            return super.onTrackCompletion();
        }

        /**
         * Adds the elapsed seconds without the 300-second limit used in onTrackStart. Because
         * lastTimestamp is moved to now first, the interim save that follows adds about zero.
         */
        @Override
        public void onTrackPause() {
            if (recording && lastTimestamp > 0) {
                int spaceTime = (int) ((System.currentTimeMillis() - lastTimestamp) / 1000);
                playedSeconds += spaceTime;
            }
            lastTimestamp = System.currentTimeMillis();
            updateRecord(false);
            super.onTrackPause();
        }

        @Override
        public void onTrackStop() {
            endRecord();
            super.onTrackStop();
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            endRecord();
            super.onTrackStreamError(what, extra);
        }

        @Override
        public void onTrackProgress(int onPosition, int onDuration) {
            // Keeps the same value the base class persists as progress, so saves report it.
            lastProgress = onDuration;
            super.onTrackProgress(onPosition, onDuration);
        }

        public void endRecord() {
            updateRecord(true);
        }

        /**
         * With false it always saves an interim record, without checking recording. With true it
         * saves a final record only while one is open, then closes it, so repeated ends call
         * onRecordSave once.
         */
        public void updateRecord(boolean resetRecord) {
            if (!resetRecord) {
                saveRecord(false);
            } else if (recording) {                     //结束当前一次播放记录
                saveRecord(true);
                recording = false;
            }
        }

        /**
         * Adds whole seconds since lastTimestamp and moves the timestamp to now, so the same span
         * is never counted twice. Integer division truncates: 2,900 ms adds 2. A total above
         * 604,800 seconds, one week, is reset to 0 before reporting.
         */
        private void saveRecord(boolean endPlay) {
            if (lastTimestamp > 0) {
                long now = System.currentTimeMillis();
                playedSeconds += (now - lastTimestamp) / 1000;                //秒
                lastTimestamp = now;
            }
            if (playedSeconds > 7 * 24 * 3600) {        //单曲播放大于一周则无效
                playedSeconds = 0;
            }
            recorder.onRecordSave(playedSeconds, lastProgress, endPlay);
        }
    }

    /**
     * Each override logs and then delegates, so recording and remote forwarding behave exactly as
     * in RecordingListener.
     */
    static class LoggingPlayerListener extends RecordingListener {               //针对调试输出日志

        public LoggingPlayerListener(RecordableListener recorder) {
            super(recorder);
        }

        @Override
        public boolean onTrackStart() {
            Logger2.logDebug("LoggerPlayerListener", "onTrackStart()", this.aidlListener);
            return super.onTrackStart();
        }

        @Override
        public void onTrackChanged(Playable playable, boolean b) {
            Logger2.logDebug("LoggerPlayerListener", "onTrackChanged() title = " + playable.getTitle());
            super.onTrackChanged(playable, b);
        }

        @Override
        public void onTrackPause() {
            Logger2.logDebug("LoggerPlayerListener", "onTrackPause()");
            super.onTrackPause();
        }

        @Override
        public void onTrackStop() {
            Logger2.logDebug("LoggerPlayerListener", "onTrackStop()");
            super.onTrackStop();
        }

        @Override
        public boolean onTrackCompletion() {
            Logger2.logDebug("LoggerPlayerListener", "onTrackCompletion()");
            return super.onTrackCompletion();
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            Logger2.logDebug("LoggerPlayerListener", "onTrackStreamError() what = " + what + "   extra = " + extra);
            super.onTrackStreamError(what, extra);
        }

        @Override
        public void onTrackProgress(int onPosition, int onDuration) {
            // Logs onPosition under the label bufferPercent and onDuration under the label
            // seconds, at verbose level because progress events are frequent.
            Logger2.logVerbose("LoggerPlayerListener", "onTrackProgress() bufferPercent = " + onPosition + "   seconds = " + onDuration);
            super.onTrackProgress(onPosition, onDuration);
        }

        @Override
        public void onTrackBuffering(int position) {
            Logger2.logVerbose("LoggerPlayerListener", "onTrackBuffering() percent = " + position);
            super.onTrackBuffering(position);
        }
    }

}
