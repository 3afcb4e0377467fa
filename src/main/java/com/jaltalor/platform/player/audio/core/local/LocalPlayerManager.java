/*
 * Gives the app one process-wide entry point to a bound PlayerService. Commands and queries go
 * over the IAidlPlayerService binder when it is connected. Commands issued while it is null are
 * handed to the PendingCommandQueue in localPlayer, and queries fall back to fixed default values.
 * Binding starts in init() and is retried lazily whenever a call finds no service, spaced out by
 * lastBindTime. Once connected, the service gets two stubs: AidlPlayerListener, whose callbacks
 * become Message codes replayed on the EventHandler thread to every PlayerListener, and
 * LocalInterceptor, which lets an optional PlayableListener approve or reject each playable before
 * it plays.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.IAidlPlayerListener;
import com.jaltalor.platform.player.audio.IAidlPlayerService;
import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.PlayerInterceptorCallback;
import com.jaltalor.platform.player.audio.core.PlayManager;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.callback.PlayableListener;
import com.jaltalor.platform.player.audio.core.callback.PlayerEventListener;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.helper.ExtraDataStore;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.helper.PlayerServiceChecker;
import com.jaltalor.platform.player.audio.helper.ReflectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: the static fields hold configuration and the instance, and everything else is
 * per-instance state created in init().
 */
public final class LocalPlayerManager implements PlayManager {

    /**
     * Read only once, by init(). Set it before the first getInstance call, or the default listener
     * is never created.
     */
    public static Class<? extends PlayerListener> defaultListenerClass;
    private static LocalPlayerManager instance;
    /**
     * Used only by peekInstance() to create the singleton on demand.
     */
    private static Context appContext;
    /**
     * Read lazily by getInterceptor(). Once an instance has been created and cached, changing this
     * class has no further effect.
     */
    private static Class<? extends PlayableListener> interceptorClass;
    private Context context;
    /**
     * Called back on the EventHandler thread. addListener keeps entries unique by equals().
     */
    private List<PlayerListener> listeners = new ArrayList<>();
    private EventHandler eventHandler;
    private IAidlPlayerService playerService;
    private AidlPlayerListener listenerStub;
    private PlayerInterceptor interceptor;
    /**
     * Wall-clock time of the last bind attempt. It is zero until the first attempt, so the first
     * bind is never held back.
     */
    private long lastBindTime;
    /**
     * Receives commands while playerService is null, and is flushed from onServiceConnected.
     */
    private PendingCommandQueue localPlayer;
    /**
     * Last extra.data passed to play() while connected; it is mirrored to dataStore.
     */
    private Serializable currentData;
    private ExtraDataStore dataStore;
    private ServiceConnection serviceConnection;
    private PlayableListener interceptorInstance;

    /**
     * Holding the application context keeps the singleton from pinning an Activity. init() runs
     * here, so binding starts as soon as the instance exists.
     */
    private LocalPlayerManager(Context context) {
        this.context = context.getApplicationContext();
        Logger2.logDebug("FxPlayerManager", "FxPlayerManager init()...");
        init();
    }

    /**
     * Creates the singleton on the first call, and later calls ignore the context argument. The
     * no-argument Handler made in init() takes the looper of this first calling thread, which must
     * have a Looper and will receive all listener callbacks.
     */
    public static LocalPlayerManager getInstance(Context context) {
        if (instance == null) instance = new LocalPlayerManager(context);
        return instance;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Returns the existing instance, or else creates one from the context given to setAppContext,
     * or else returns null.
     */
    public static LocalPlayerManager peekInstance() {
        if (instance != null) return instance;
        if (appContext == null) return null;
        return getInstance(appContext);
    }

    /**
     * The handler, both stubs and the queue are created before binding starts, because
     * onServiceConnected uses listenerStub, interceptor and localPlayer.
     */
    public void init() {
        eventHandler = new EventHandler();
        listenerStub = new AidlPlayerListener();
        interceptor = new LocalInterceptor();
        localPlayer = new PendingCommandQueue(this);
        bindPlayService();
        // The default listener is added only when reflective creation yields an instance.
        PlayerListener defaultListener = ReflectUtil.createInstanceNoArgs(defaultListenerClass);
        if (defaultListener != null) {
            listeners.add(defaultListener);
        }
    }

    /**
     * Does nothing while a service proxy is held. Otherwise it drops the previous connection and
     * binds again. Example: an attempt at t=0 makes a call at t=3000 return early, while a call at
     * t=5000 binds again.
     */
    private void bindPlayService() {
        if (playerService != null) {
            Logger2.logDebug("FxPlayerManager", "init() createStartService() aidlPlayerService != null");
            return;
        }
        // Rebinding is attempted at most once every five seconds.
        if (System.currentTimeMillis() - lastBindTime < 5000) {
            Logger2.logDebug("FxPlayerManager", "init() createStartService() time < 5000");
            return;
        }
        // The time is stamped before the resolvability check, so an intent that does not resolve
        // also waits five seconds before the next try.
        lastBindTime = System.currentTimeMillis();
        // Unbinding first keeps at most one ServiceConnection bound; it also stops the running
        // service.
        unbindPlayService();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                playerService = IAidlPlayerService.Stub.asInterface(service);
                Logger2.logDebug("FxPlayerManager", "bindPlayService() onServiceConnected() ", localPlayer);
                try {
                    playerService.registerListener(listenerStub);
                    playerService.registerStateListener(interceptor);
                } catch (RemoteException e) {
                    handleServiceError(e);
                }
                // flush runs even if registering a stub failed, so queued commands still reach the
                // service.
                localPlayer.flush();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the proxy is cleared. The next command or query sees null and calls
                // bindPlayService.
                playerService = null;
                Logger2.logDebug("FxPlayerManager", "bindPlayService() onServiceDisconnected()...");
            }
        };
        Intent intent = new Intent(context, PlayerService.class);
        // If the intent does not resolve, nothing is bound and playerService stays null, so
        // commands keep going to localPlayer.
        if (PlayerServiceChecker.isResolvable(context, intent)) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger2.logDebug("FxPlayerManager", "init() startService()...");
        }
    }

    /**
     * Null is ignored, and a listener that is already equal to one in the list is not added again.
     */
    public void addListener(PlayerListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            boolean result = listeners.add(listener);
            if (Logger2.enabled) Logger2.logVerbose("FxPlayerManager", "addListener() add = " + result + "   " + listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        if (listener == null) return;
        boolean result = listeners.remove(listener);
        if (Logger2.enabled) Logger2.logVerbose("FxPlayerManager", "removeListener() remove = " + result + "   " + listener);
    }

    /**
     * Keeps the latest data in memory and persists it. A null value is stored as an empty string,
     * so the store always receives a non-null value.
     */
    private void setCurrentData(Serializable data) {
        currentData = data;
        if (dataStore == null) dataStore = new ExtraDataStore(context);
        dataStore.save(data != null ? data : "");
        Logger2.logDebug("FxPlayerManager", "setCurrentData()", data);
    }

    /**
     * The pattern shared by all commands: a remote call when bound, otherwise the command goes to
     * the queue. When bound, extra.data is saved before the remote call, so it stays saved even if
     * the call fails. Remote errors are handled by handleServiceError.
     */
    public void play(List<Playable> list, PlayerExtra extra) {
        if (isServiceConnected()) {
            try {
                setCurrentData(extra.data);
                playerService.playPlaylist(list, extra.playlistPage, extra.getTag(), extra.type);
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueSetPlaylist(list, extra);
    }

    /**
     * atFront is passed on unchanged to the service or the queue.
     */
    public void addPlaylist(boolean atFront, List<Playable> list) {
        if (isServiceConnected()) {
            try {
                playerService.addPlaylist(atFront, list);
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueAddPlaylist(atFront, list);
    }

    public void playNext() {
        if (isServiceConnected()) {
            try {
                playerService.next();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueNext();
    }

    public void playPrevious() {
        if (isServiceConnected()) {
            try {
                playerService.previous();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueuePrevious();
    }

    public void resume() {
        if (isServiceConnected()) {
            try {
                playerService.play();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueuePlay();
    }

    public void pause() {
        if (isServiceConnected()) {
            try {
                playerService.pause();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueuePause();
    }

    public void stop() {
        if (isServiceConnected()) {
            try {
                playerService.stop();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueStop();
    }

    /**
     * Queries are never queued. When unbound or on failure they return false, and the check itself
     * starts a bind attempt.
     */
    public boolean isPlaying() {
        if (isServiceConnected()) {
            try {
                return playerService.isPlaying();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return false;
    }

    /**
     * Returns the service's answer only when bound. A queued toggle and a failed call both return
     * false, so false does not mean playback stopped.
     */
    public boolean togglePlayback() {
        if (isServiceConnected()) {
            try {
                return playerService.togglePlayback();
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueToggle();
        return false;
    }

    public void seekTo(int msec) {
        if (isServiceConnected()) {
            try {
                playerService.seekTo(msec);
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueSeekTo(msec);
    }

    /**
     * Returns 0 both when unbound and on failure, which callers cannot tell apart from a real zero
     * duration.
     */
    public int getDuration() {
        if (isServiceConnected()) {
            try {
                return playerService.getDuration();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return 0;
    }

    /**
     * Returns 0 when unbound; compare currentPosition(), which returns -1 only when there is no
     * instance.
     */
    public int getCurrentPosition() {
        if (isServiceConnected()) {
            try {
                return playerService.getCurrentPosition();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return 0;
    }

    /**
     * Returns null, not an empty list, when unbound or on failure.
     */
    public List<Playable> getPlaylist() {
        if (isServiceConnected()) {
            try {
                return playerService.getPlaylist();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return null;
    }

    /**
     * The index is forwarded unchecked, to either the service or the queue.
     */
    public void playTrackAt(int index, boolean startPlayback) {
        if (isServiceConnected()) {
            try {
                playerService.playAt(index, startPlayback);
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueSkipTo(index, startPlayback);
    }

    /**
     * Always starts playback after moving to the index.
     */
    public void playTrack(int newIndex) {
        playTrackAt(newIndex, true);
    }

    public boolean isPrepared() {
        if (isServiceConnected()) {
            try {
                return playerService.isPrepared();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return false;
    }

    public void setPlaybackMode(PlaybackMode playbackMode) {
        if (isServiceConnected()) {
            try {
                playerService.setPlaybackMode(playbackMode);
            } catch (Exception e) {
                handleServiceError(e);
            }
        } else localPlayer.enqueueSetPlaybackMode(playbackMode);
    }

    /**
     * Returns null when unbound or on failure.
     */
    public PlaybackMode getPlaybackMode() {
        if (isServiceConnected()) {
            try {
                return playerService.getPlaybackMode();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return null;
    }

    public Playable getCurrentPlayable() {
        if (isServiceConnected()) {
            try {
                return playerService.getCurrentPlayable();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return null;
    }

    /**
     * Returns 0 when unbound, which is the same value as the first track's index.
     */
    public int getCurrentIndex() {
        if (isServiceConnected()) {
            try {
                return playerService.getCurrentIndex();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return 0;
    }

    public int getAudioSessionId() {
        if (isServiceConnected()) {
            try {
                return playerService.getAudioSessionId();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return 0;
    }

    /**
     * The extra.data of the last playlist set in this process, or null.
     */
    public Serializable getPlayListExtraData() {
        return currentData;
    }

    /**
     * Unbinds (which also stops the service) and drops the singleton; the next getInstance
     * starts over.
     */
    public void release() {
        unbindPlayService();
        serviceConnection = null;
        if (instance == this) instance = null;
    }

    public int getPlaylistSize() {
        if (isServiceConnected()) {
            try {
                return playerService.getPlaylistSize();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return 0;
    }

    /**
     * -1 marks "no answer", meaning unbound or a failed call.
     */
    public byte getPlayStatus() {
        if (isServiceConnected()) {
            try {
                return playerService.getPlayStatus();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return (byte) -1;
    }

    /**
     * Returns the service's getCurrentUrl result, or null when unbound.
     */
    public String queryCurrentUrl() {
        if (isServiceConnected()) {
            try {
                return playerService.getCurrentUrl();
            } catch (Exception e) {
                handleServiceError(e);
            }
        }
        return null;
    }

    /**
     * The static helpers never create the instance; they return defaults until getInstance has
     * run.
     */
    public static String currentUrl() {
        if (instance != null) return instance.queryCurrentUrl();
        return null;
    }

    /**
     * Example: with no instance the result is -1, but an instance without a bound service returns
     * 0.
     */
    public static int currentPosition() {
        if (instance != null) return instance.getCurrentPosition();
        return -1;
    }

    /**
     * Returns null when there is no instance, no bound service or no current playable.
     */
    public static String currentId() {
        if (instance != null) {
            Playable playable = instance.getCurrentPlayable();
            return playable != null ? playable.getId() : null;
        }
        return null;
    }

    public static boolean isPlayingNow() {
        if (instance != null) return instance.isPlaying();
        return false;
    }

    public static boolean isPreparedNow() {
        if (instance != null) return instance.isPrepared();
        return false;
    }

    /**
     * If unbindService throws, the failure is only logged, and playerService is left as it was.
     */
    private void unbindPlayService() {
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
                context.stopService(new Intent(context, PlayerService.class));
                playerService = null;
                Logger2.logDebug("FxPlayerManager", "unBindService()...");
            } catch (Exception e) {
                Logger2.logThrowable("FxPlayerManager", "unBindService()", e);
            }
        }
    }

    /**
     * Only a DeadObjectException drops the proxy and rebinds, and the rebind is still subject to
     * the five-second spacing. Any other exception is just logged.
     */
    private void handleServiceError(Exception e) {
        Logger2.logThrowable("FxPlayer", "handlePlayerService()", e);
        if (e instanceof DeadObjectException) {
            playerService = null;
            bindPlayService();
        }
    }

    /**
     * Returns the state before any bind attempt. A call that triggers binding therefore still gets
     * false and uses its fallback, because bindService completes asynchronously.
     */
    private boolean isServiceConnected() {
        boolean connected = playerService != null;
        if (!connected) bindPlayService();
        return connected;
    }

    /**
     * The interceptor is created at most once. If creation yields null, it is tried again on the
     * next intercept.
     */
    private PlayableListener getInterceptor() {
        if (interceptorInstance == null) {
            if (interceptorClass != null) interceptorInstance = ReflectUtil.createInstanceNoArgs(interceptorClass);
        }
        return interceptorInstance;
    }

    public static void setInterceptorClass(Class<? extends PlayableListener> clazz) {
        interceptorClass = clazz;
    }

    // Delivers the service callbacks to the registered listeners on the handler's thread.
    private class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 stream error (arg1, arg2), 2 start, 3 track changed (obj, with arg1 nonzero
            // for a first change), 4 progress, 5 buffering, 6 stop, 7 completion, 8 pause, 9 list
            // completion. Other codes are ignored, and these codes must match what
            // AidlPlayerListener sends.
            switch (msg.what) {
                case 1:
                    notifyTrackStreamError(msg.arg1, msg.arg2);
                    break;
                case 2:
                    notifyTrackStart();
                    break;
                case 3:
                    notifyTrackChanged((Playable) msg.obj, msg.arg1 != 0);
                    break;
                case 4:
                    notifyTrackProgress(msg.arg1, msg.arg2);
                    break;
                case 5:
                    notifyTrackBuffering(msg.arg1);
                    break;
                case 6:
                    notifyTrackStop();
                    break;
                case 7:
                    notifyTrackComplete();
                    break;
                case 8:
                    notifyTrackPaused();
                    break;
                case 9:
                    notifyTrackCompletionChanged();
                    break;
            }
        }
    }

    /**
     * Runs on binder threads. Each callback only packs its arguments into a Message for the
     * EventHandler. The mapping follows the codes, not the method names: isPlaying goes to start,
     * onPrevious to stop, isBuffering to completion, onNext to pause, onPositionChanged to stream
     * error and onStop to list completion.
     */
    class AidlPlayerListener extends IAidlPlayerListener.PlayerListenerStub {
        private boolean active = false;

        @Override
        public boolean isPlaying() {
            // The service always receives true; the value does not reflect any local state.
            eventHandler.obtainMessage(2).sendToTarget();
            return true;
        }

        @Override
        public void onPlayableChanged(Playable playable, boolean firstChange) {
            Message message = eventHandler.obtainMessage(3);
            message.obj = playable;
            // The boolean travels as 1 or 0 and is decoded by arg1 != 0 in handleMessage.
            message.arg1 = firstChange ? 1 : 0;
            message.sendToTarget();
        }

        @Override
        public void onProgressUpdate(int progress, int duration) {
            Message message = eventHandler.obtainMessage(4);
            message.arg1 = progress;
            message.arg2 = duration;
            message.sendToTarget();
        }

        @Override
        public void onBufferUpdate(int percent) {
            Message message = eventHandler.obtainMessage(5);
            message.arg1 = percent;
            message.sendToTarget();
        }

        @Override
        public void onPrevious() {
            eventHandler.obtainMessage(6).sendToTarget();
        }

        @Override
        public boolean isBuffering() {
            eventHandler.obtainMessage(7).sendToTarget();
            return true;
        }

        @Override
        public void onNext() {
            eventHandler.obtainMessage(8).sendToTarget();
        }

        @Override
        public void onPositionChanged(int error, int code) {
            Message message = eventHandler.obtainMessage(1);
            message.arg1 = error;
            message.arg2 = code;
            message.sendToTarget();
        }

        @Override
        public void onStop() {
            eventHandler.obtainMessage(9).sendToTarget();
        }
    }

    /**
     * Registered with the service as its state listener, so the service asks it about each
     * playable before playing.
     */
    private class LocalInterceptor extends PlayerInterceptor.PlayerInterceptorStub {
        @Override
        public void intercept(Playable playable, PlayerInterceptorCallback callback) throws RemoteException {
            // With no configured interceptor the playable is approved at once. With one, approval
            // waits until it calls back through the adapter.
            if (getInterceptor() != null) getInterceptor().onPlayableChanged(playable, new InterceptorCallbackAdapter(callback));
            else callback.onPlayableReady(playable);
        }

        /**
         * Turns local listener calls into the remote callback: onPlayableChanged approves the
         * playable, and onPositionChanged(error) rejects it with that code. A RemoteException is
         * logged and dropped.
         */
        private class InterceptorCallbackAdapter implements PlayerEventListener {
            PlayerInterceptorCallback callback;

            public InterceptorCallbackAdapter(PlayerInterceptorCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onPlayableChanged(Playable playable) {
                try {
                    callback.onPlayableReady(playable);
                } catch (RemoteException e) {
                    Logger2.logThrowable("FxPlayerManager", "InnerInterceptor", e);
                }
            }

            @Override
            public void onPositionChanged(int error) {
                try {
                    callback.onResult(error);
                } catch (RemoteException e) {
                    Logger2.logThrowable("FxPlayerManager", "InnerInterceptor", e);
                }
            }
        }
    }

    /**
     * Dispatch iterates the list directly. A listener must not add or remove listeners inside a
     * callback, or the ArrayList iterator throws ConcurrentModificationException.
     */
    private void notifyTrackStart() {
        if (Logger2.enabled) Logger2.logDebug("LoggerPlayerListener", "handleTrackStart() " + listeners);
        for (PlayerListener listener : listeners) listener.onTrackStart();
    }

    private void notifyTrackChanged(Playable playable, boolean firstChange) {
        for (PlayerListener listener : listeners) listener.onTrackChanged(playable, firstChange);
    }

    private void notifyTrackProgress(int curr, int max) {
        for (PlayerListener listener : listeners) listener.onTrackProgress(curr, max);
    }

    private void notifyTrackBuffering(int percent) {
        for (PlayerListener listener : listeners) listener.onTrackBuffering(percent);
    }

    private void notifyTrackStop() {
        for (PlayerListener listener : listeners) listener.onTrackStop();
    }

    private void notifyTrackComplete() {
        for (PlayerListener listener : listeners) listener.onTrackCompletion();
    }

    private void notifyTrackPaused() {
        for (PlayerListener listener : listeners) listener.onTrackPause();
    }

    private void notifyTrackStreamError(int error, int errorCode) {
        for (PlayerListener listener : listeners) listener.onTrackStreamError(error, errorCode);
    }

    private void notifyTrackCompletionChanged() {
        for (PlayerListener listener : listeners) listener.onListCompletion();
    }

    /**
     * Replays the current track and whether it plays to the listeners, for a page that opens on
     * the playlist already playing. Does nothing when there is no current playable.
     */
    public void syncPlayState() {
        Playable playable = getCurrentPlayable();
        if (playable == null) return;
        eventHandler.obtainMessage(3, 0, 0, playable).sendToTarget();
        eventHandler.obtainMessage(isPlaying() ? 2 : 8).sendToTarget();
    }

    /**
     * The ids of the playlist, comma-separated, or "" when there is none.
     */
    public String getPlayableIds() {
        List<Playable> list = getPlaylist();
        StringBuilder ids = new StringBuilder();
        if (list == null) return "";
        for (Playable playable : list) {
            if (ids.length() > 0) ids.append(',');
            ids.append(playable.getId());
        }
        return ids.toString();
    }
}
