/*
 * Static entry point of the SDK. init wires up logging, the application context, optional
 * credentials and the static player hooks on LocalPlayerManager and PlayerService. Every other
 * method forwards to a shared collaborator: page launches go to PageEntrance.Holder.INSTANCE,
 * login checks to LoginChecker, and subscriptions to the request classes. The three subscribe
 * methods read their album from LocalPlayerManager's current playable, so they only work once
 * something has been loaded for playback.
 */
package com.jaltalor.platform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.helper.PlayerConfig;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.PageEntrance;
import com.jaltalor.platform.sdk.SdkFlag;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.sdk.user.AlbumSubscriber;
import com.jaltalor.platform.sdk.user.SubscribedAlbumLoader;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.ui.common.setup.UiInitializer;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConfigLoader;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.viewmodel.player.PlayRecordableImpl;
import com.jaltalor.platform.viewmodel.player.HttpUrlConverter;
import com.jaltalor.platform.viewmodel.setup.ViewModelInitializer;
import com.jaltalor.platform.viewmodel.user.LoginChecker;
import com.jaltalor.platform.viewmodel.user.LoginRedirect;
import com.jaltalor.platform.viewmodel.user.LoginStateCallback;

/**
 * @description SDK入口
 */

@NotProguard
public final class JaltalorPlatform implements SubscribedAlbum {
    /**
     * Storage and camera permission names, exposed as a public constant.
     */
    public final static String[] NEED_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
            Manifest.permission.CAMERA,//相机权限
    };

    /**
     * Only sets Logger's debug flag. init reads Logger.MODE_DEBUG to decide whether to log the
     * process name and display metrics, so this must be called before init for those lines to
     * appear.
     */
    public static void setModeDebug(boolean debugMode) {
        Logger.setModeDebug(debugMode);
    }

    public static boolean init(Application application) {

        // Passes null for all three credentials, so the ConfigLoader step in the four-argument
        // overload is skipped.
        return init(application, null, null, null);
    }

    /**
     * Always returns true.
     */
    public static boolean init(Application application, String clientId, String secret, String userId) {
        Logger.i("JaltalorPlatform", "init() application =", application, "   pid =", Process.myPid(), Logger.MODE_DEBUG);
        if (Logger.MODE_DEBUG) {
            Logger.v("JaltalorPlatform", "init()   processName =", CommonUtils.getProcessName(application, Process.myPid()));
            Logger.d("JaltalorPlatform", "init() ", application.getResources().getDisplayMetrics());
        }
        AppInstance.setApplication(application);
        // Credentials are loaded when at least one of the three is non-null, and the missing ones
        // are passed on as null.
        if (clientId != null || secret != null || userId != null) {
            ConfigLoader.getInstance(application).load(clientId, secret, userId);
        }

        // init runs once per process, but view-model setup runs only in the main process, whose
        // name equals the package name. Other processes skip it.
        String processName = CommonUtils.getProcessName(application, Process.myPid());
        if (application.getPackageName().equals(processName)) {
            ViewModelInitializer.init(application);
        }

        // These static assignments run in every process, unlike the view-model step, so a separate
        // player process still gets the factory and the record and sync classes.
        PlayerConfig.setPlayerFactoryClass(PlayerConfig.DefaultPlayerFactory.class);
        PlayerService.recorderClass = PlayRecordableImpl.class;
        PlayerService.engineClass = HttpUrlConverter.class;

        UiInitializer.init(application);
        return true;
    }

    public static void setMusicPlayerActivityClass(Class<? extends Activity> musicPlayerActivityClass) {
        PageEntrance.PageEntranceHolder.instance.setMusicPlayerActivityClass(musicPlayerActivityClass);
    }

    public static void startHomeActivity(Activity activity) {
        PageEntrance.PageEntranceHolder.instance.startHomeActivity(activity);
    }

    public static boolean startMusicPlayerActivity(Context activity) {
        return PageEntrance.PageEntranceHolder.instance.startMusicPlayerActivity(activity);
    }

    public static void startAlbumActivity(Activity activity, AlbumCore albumCore) {
        PageEntrance.PageEntranceHolder.instance.startAlbumActivity(activity, albumCore);
    }

    public static void startNlu(Activity activity, String text, NluCallback callback) {
        PageEntrance.PageEntranceHolder.instance.startNlu(activity, text, callback);
    }

    /**
     * Both runnables are wrapped in a LoginStateCallback and passed to LoginChecker with a null
     * second argument. The choice of which one runs is made there.
     */
    public static void queryLoginState(Runnable isLoggedIn, Runnable isNotLoggedIn) {
        LoginChecker.check(new LoginStateCallback(isLoggedIn, isNotLoggedIn), null);
    }

    /**
     * 已登录则执行jumpRunnable，未登录则交由LoginRedirect处理
     *
     * @param activity  Activity
     * @param jumpRunnable 需要登录才能执行的跳转代码
     */
    public static void checkLogin(Activity activity, Runnable jumpRunnable) {
        // The not-logged-in branch is a LoginRedirect built from the given activity.
        queryLoginState(jumpRunnable, new LoginRedirect(activity));
    }

    public static void release() {
        LocalPlayerManager.peekInstance().release();

    }

    public static String getVersionName() {
        return "2.2.1";
    }

    public static int getVersionCode() {
        return 33;
    }

    public static SdkFlag querySubscribedAlbumList(SubscribedAlbumCallback callback) {
        // The request is returned right after query starts, so the caller holds it as an
        // SdkFlag handle.
        return new SubscribedAlbumLoader().loadSubscribedAlbums(callback);
    }

    public static SdkFlag hasSubscribeAlbum(SubscribeCallback callback) {
        // The playable must be non-null and have a non-empty album id other than "-1". Otherwise
        // onFailure runs synchronously and null is returned, so callers must null-check the
        // result. For example, a playable whose album id is "-1" never reaches SubscribeRequest.
        Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        if (playable != null && !TextUtils.isEmpty(playable.getAlbumId()) && !playable.getAlbumId().equals("-1")) {
            // The type is always plain ALBUM, whatever kind of content is playing.
            AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
            AlbumSubscriber request = new AlbumSubscriber();
            request.hasSubscribed(albumCore, callback);
            return request;
        }
        callback.onFailure(new JaltalorException("当前无专辑"));
        return null;
    }

    public static SdkFlag subscribeAlbum(SubscribeCallback callback) {
        // Same album guard as hasSubscribeAlbum, with a different failure message.
        Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        if (playable != null && !TextUtils.isEmpty(playable.getAlbumId()) && !playable.getAlbumId().equals("-1")) {
            AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
            AlbumSubscriber request = new AlbumSubscriber();
            request.subscribe(albumCore, callback);
            return request;
        }
        callback.onFailure(new JaltalorException("该专辑无法订阅"));
        return null;
    }

    public static SdkFlag unsubscribeAlbum(SubscribeCallback callback) {
        // Same guard again; on failure the callback fires before null is returned.
        Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        if (playable != null && !TextUtils.isEmpty(playable.getAlbumId()) && !playable.getAlbumId().equals("-1")) {
            AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
            AlbumSubscriber request = new AlbumSubscriber();
            request.unsubscribe(albumCore, callback);
            return request;
        }
        callback.onFailure(new JaltalorException("当前无专辑"));
        return null;
    }
}
