/*
 * Sends spoken text to an NLU service and routes the recognized intent to handler classes.
 * startNlu closes any pending request and builds request parameters from the host's
 * XiaoyaOsService. When a result arrives, the first NLU entry is dispatched. The NluCallback gets
 * the first chance to claim the intent; otherwise each registered handler is tried until one
 * handles it. The service, player control and requester are created reflectively from static class
 * fields and cached afterwards, so a class setter takes effect only until its object exists.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;
import android.util.Log;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.nlu.NluRouter;
import com.jaltalor.platform.xiaoyaos.nlu.PlainTextHandler;
import com.jaltalor.platform.xiaoyaos.nlu.SubscribeHandler;
import com.jaltalor.platform.xiaoyaos.nlu.action.FastForwardAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.NextAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PauseAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PlayAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PlayModeAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PlaySkipAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PreviousAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.RewindAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.SeekToAction;
import com.jaltalor.platform.xiaoyaos.nlu.volume.SetVolumeAction;
import com.jaltalor.platform.xiaoyaos.nlu.volume.VolumeDownAction;
import com.jaltalor.platform.xiaoyaos.nlu.volume.VolumeMaxAction;
import com.jaltalor.platform.xiaoyaos.nlu.volume.VolumeMuteAction;
import com.jaltalor.platform.xiaoyaos.nlu.volume.VolumeUpAction;
import com.jaltalor.platform.xiaoyaos.nlu.home.HomeAction;
import com.jaltalor.platform.xiaoyaos.nlu.home.StubAction;
import com.jaltalor.platform.xiaoyaos.nlu.play.AlbumPlayAction;
import com.jaltalor.platform.xiaoyaos.nlu.play.RadioPlayAction;
import com.jaltalor.platform.xiaoyaos.request.NluRequester;
import com.jaltalor.platform.xiaoyaos.request.RemoteNluRequester;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;
import com.jaltalor.reflect.ClassUtil;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NluDispatcher {

    /** @see DispatcherHolder */
    public NluDispatcher() {
        registerIntents();
    }

    /**
     * INSTANCE is built the first time it is accessed, through this holder's class initialization.
     */
    public static class DispatcherHolder {
        public static final NluDispatcher INSTANCE = new NluDispatcher();
    }

    private PlayerControl playerControl;
    private XiaoyaOsService xiaoyaOs;
    private NluRequester.RequestConfig nluParams;
    /**
     * Maps each intent name to the ordered handler classes to try. It is filled by registerIntents
     * when the dispatcher is constructed.
     */
    private Map<String, Class<?>[]> intentHandlers = new HashMap<>();
    /**
     * Handle of the NLU request in flight, kept so cancel can close it. It is null when no request
     * is pending.
     */
    private Closeable request;

    public void startNlu(final Context context, final String text, final NluCallback callback) {
        // Any earlier request is closed first, so each call replaces the previous pending one.
        cancel();
        request = getEntrance().requestNlu(getNluParams(), text, new NluRequester.ResultCallback() {
            @Override
            public void onSuccess(NluEntity entity) {
                // A null context is detected only here, after the request returns. It is reported
                // as an error instead of being dispatched.
                if (null == context) {
                    callback.onError("Activity is Null.");
                    return;
                }
                dispatchEntity(context, entity, callback, text);
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    public void cancel() {
        // Errors from close are ignored, and the handle is cleared either way, so calling cancel
        // again does nothing.
        if (null != request) {
            try {
                request.close();
            } catch (IOException ignored) {
            }
            request = null;
        }
    }

    private static Class<? extends XiaoyaOsService> xiaoyaOsClass;
    private static Class<? extends PlayerControl> playerControlClass;
    private static Class<? extends NluRequester> entranceClass;

    public static void setXiaoyaOsClass(Class<? extends XiaoyaOsService> xiaoyaOsClass) {
        NluDispatcher.xiaoyaOsClass = xiaoyaOsClass;
    }

    public static void setPlayerControlClass(Class<? extends PlayerControl> playerControlClass) {
        NluDispatcher.playerControlClass = playerControlClass;
    }

    /**
     * Created from xiaoyaOsClass on the first call. With no class set, it logs a warning and
     * returns null.
     */
    public XiaoyaOsService getXiaoyaOs() {
        if (xiaoyaOs == null && null != xiaoyaOsClass) {
            xiaoyaOs = ClassUtil.createInstance(xiaoyaOsClass);
        }
        if (null == xiaoyaOs) {
            Log.w("NluDispatcher", "startNlu() xiaoyaOSHolder is Null.");
        }
        return xiaoyaOs;
    }

    /**
     * Falls back to EmptyPlayerControl when no class is set or creation yields null, so this
     * method does not return null.
     */
    public PlayerControl getPlayerControl() {
        if (playerControl == null && null != playerControlClass) {
            playerControl = ClassUtil.createInstance(playerControlClass);
        }
        if (playerControl == null) {
            playerControl = new EmptyPlayerControl();
        }
        return playerControl;
    }

    /**
     * Falls back to RemoteNluRequester in the same way. It first runs while the dispatcher is
     * being constructed, through the entrance field initializer.
     */
    public NluRequester getEntrance() {
        if (null == entrance && null != entranceClass) {
            entrance = ClassUtil.createInstance(entranceClass);
        }
        if (null == entrance) {
            entrance = new RemoteNluRequester();
        }
        return entrance;
    }

    private NluRequester.RequestConfig getNluParams() {
        // Built on the first request and reused afterwards, so the token, uid, app id and device
        // id are read from the service only once per dispatcher.
        if (null == nluParams) {
            nluParams = new NluRequester.RequestConfig(getXiaoyaOs().getToken(),
                    getXiaoyaOs().getUid(),
                    getXiaoyaOs().getAppId(),
                    getXiaoyaOs().getDeviceId());
        }
        return nluParams;
    }

    private void dispatchEntity(Context context, NluEntity entity, NluCallback callback, String text) {
        // Only the first NLU entry is dispatched. A null or empty list ends with onError and no
        // onCompleted.
        List<NluEntity.Nlu> nluList = entity.getResult().getNlu();
        if (GeneralUtil.isEmpty(nluList)) {
            callback.onError("Nlu is Empty!");
            return;
        }
        NluEntity.Response response = entity.getResult().getResponse();
        dispatchIntent(context, nluList.get(0), response, callback, text);
    }

    private void dispatchIntent(Context context, NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback, String text) {
        Class[] handlerClasses = (Class[]) intentHandlers.get(nlu.getIntent());
        // When onIntent returns true, nothing else runs here, including onCompleted. An intent
        // with no registered handlers reports onNoResult with the response's speech text, then
        // onCompleted.
        if (callback.onIntent(nlu.getIntent(), nlu.getDomain())) {
            return;
        } else {
            if (handlerClasses == null || handlerClasses.length == 0) {
                callback.onNoResult(nlu.getIntent(), getSpeechText(response));
                callback.onCompleted();
                return;
            }
        }
        boolean handled = false;

        NluHandler.HandlerContext handlerContext = new NluHandler.HandlerContext(closeableCollector, context, text);
        // Handlers are created fresh for each dispatch and tried in registration order. The first
        // handler whose handle returns true stops the loop, and classes that cannot be
        // instantiated are skipped. For example, "resume" tries PlaySkipAction first and reaches
        // PlayAction only if PlaySkipAction declines.
        for (int i = 0; i < handlerClasses.length; i++) {
            NluHandler handler = GeneralUtil.createFromClass(handlerClasses[i]);
            if (null != handler) {
                handler.setContext(handlerContext);
                if (handler.handle(nlu, response, callback)) {
                    handled = true;
                    break;
                }
            }
        }
        // When every handler declines, the result is the same as having no handlers: onNoResult,
        // then onCompleted.
        if (!handled) {
            callback.onNoResult(nlu.getIntent(), getSpeechText(response));
            callback.onCompleted();
        }
    }

    /**
     * Returns the output speech text, or null when the response or its speech is missing.
     */
    private String getSpeechText(NluEntity.Response response) {
        if (null == response) {
            return null;
        }
        if (null == response.getOutputSpeech()) {
            return null;
        }
        return response.getOutputSpeech().getText();
    }

    private void registerIntents() {
        // Each call registers one group. This one maps all six play-style intents to the same four
        // handlers, tried in the order listed.
        registerIntent("play", "play_random", "change",
                "play_children_song", "play_children_song_without_slot",
                "dislike_playing", AlbumPlayAction.class, PlaySkipAction.class, NluRouter.class, PlainTextHandler.class
        );
        registerIntent("select", PlaySkipAction.class);
        registerIntent("resume", PlaySkipAction.class, PlayAction.class);
        registerIntent("stop", "pause", PauseAction.class);
        registerIntent("play_radio", "play_radio_random", RadioPlayAction.class);// 收音机播放。
        registerIntent("previous", PreviousAction.class);
        registerIntent("next", NextAction.class);
        registerIntent("fast_forward", FastForwardAction.class);
        registerIntent("fast_backward", RewindAction.class);
        registerIntent("fast_to", SeekToAction.class);
        registerIntent("single_other", PlainTextHandler.class);
        registerIntent("subscribe", "collect", "delete_subscription", "delete_collection",
                SubscribeHandler.class);
        registerIntent("set_play_mode", "set_play_order",
                PlayModeAction.class);
        registerIntent("up_volume", VolumeUpAction.class);
        registerIntent("down_volume", VolumeDownAction.class);
        registerIntent("mute", VolumeMuteAction.class);
        registerIntent("unmute", VolumeMaxAction.class);
        registerIntent("set_volume", SetVolumeAction.class);

        registerIntent("return", StubAction.class);
        registerIntent("return_home", HomeAction.class);
    }

    /**
     * Arguments mix intent strings and handler classes in any order; values of other types are
     * ignored. The LinkedHashSet keeps classes in order and drops duplicates. One shared array is
     * stored for every intent in the call, so "stop" and "pause" both map to [PauseAction].
     * Registering an intent again replaces its earlier handlers.
     */
    private void registerIntent(Object... intentAndClasses) {
        Set<String> intents = new HashSet<>();
        Set<Class<?>> handlerClasses = new LinkedHashSet<>();
        for (Object o : intentAndClasses) {
            if (o instanceof String) {
                intents.add((String) o);
            } else if (o instanceof Class) {
                handlerClasses.add((Class<?>) o);
            }
        }
        Class[] handlerClassArray = new Class[handlerClasses.size()];
        handlerClasses.toArray(handlerClassArray);
        for (String intent : intents) {
            intentHandlers.put(intent, handlerClassArray);
        }
    }

    private CloseableRegistry closeableCollector = new CloseableRegistry() {
        @Override
        public void register(Closeable closeable) {
        }
    };

    // Resolved eagerly when the dispatcher is constructed.
    private NluRequester entrance = getEntrance();
}
