/*
 * Static entry points for host apps: setup, opening pages, and subscription actions on the album
 * that is currently playing. init stores the Application through AppInstance, preloads the channel
 * list in the main process, then installs playback hooks. The page methods delegate to the
 * PageEntrance holder instance. The three current-album methods share one guard on the playing
 * item, then build an AlbumCore with the same type code and pass it with the callback to a new
 * AlbumSubscriber, returning its SdkFlag.
 */
package com.jaltalor.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.PageEntrance;
import com.jaltalor.platform.sdk.SdkFlag;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.user.AlbumSubscriber;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.sdk.user.SubscribedAlbumLoader;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.jaltalor.platform.viewmodel.player.PayPlaybackHelper;

@NotProguard
public final class MediaSdk implements SubscribedAlbum {

    /**
     * Permission names listed for the host app; nothing in this class requests or checks them.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    public static boolean init2(Application application) {
        // Runs init with all three credential arguments null.
        return init(application, null, null, null);
    }

    public static boolean init(Application application, String appId, String appKey, String appSecret) {
        Logger.d("MediaSdk", "init() application =", application, "   pid =", android.os.Process.myPid(), Logger.MODE_DEVELOPER);
        if (Logger.MODE_DEVELOPER) {
            Logger.v("MediaSdk", "init()   processName =", CommonUtils.getProcessName(application, android.os.Process.myPid()));
            Logger.e("MediaSdk", "init() ", application.getResources().getDisplayMetrics());
        }
        // When AppInstance rejects the application, init returns false before the preload and the
        // hook installation, so neither runs.
        if (!AppInstance.setApplication(application)) {
            return false;
        }
        // Other processes of the app skip the preload but still reach the hook installation below.
        if (CommonUtils.isMainProcess(application)) {//在主进程中预加载数据
            ChannelListPresenter.preloadChannelList(application);
        }
        PayPlaybackHelper.installPlayerHooks();
        return true;
    }

    /**
     * 音乐播放器
     */
    public static boolean startMusicPlayer(Context context) {
        return PageEntrance.PageEntranceHolder.instance.startMusicPlayerActivity(context);
    }

    /**
     * 一键订阅
     */
    public static SdkFlag subscribeCurrentAlbum(final SubscribeCallback callback) {
        final Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // No playable, an empty album id or the id "-1" all fail here: callback.onFailure runs
        // synchronously and null is returned instead of an SdkFlag, so callers must handle a null
        // result.
        if (playable == null || TextUtils.isEmpty(playable.getAlbumId()) || playable.getAlbumId().equals("-1")) {
            callback.onFailure(new JaltalorException("该专辑无法订阅"));
            return null;
        }
        AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
        return new AlbumSubscriber().subscribe(albumCore, callback);
    }

    /**
     * 取消订阅
     */
    public static SdkFlag unsubscribeCurrentAlbum(final SubscribeCallback callback) {
        final Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // Same guard as subscribeCurrentAlbum with a different failure message; failure again
        // returns null after calling onFailure.
        if (playable == null || TextUtils.isEmpty(playable.getAlbumId()) || playable.getAlbumId().equals("-1")) {
            callback.onFailure(new JaltalorException("当前无专辑"));
            return null;
        }
        AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
        return new AlbumSubscriber().unsubscribe(albumCore, callback);
    }

    /**
     * 判断当前想的专辑是否已订阅
     */
    public static SdkFlag checkCurrentAlbumSubscription(final SubscribeCallback callback) {
        final Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // Same guard as unsubscribeCurrentAlbum, with the same message and a null return on
        // failure.
        if (playable == null || TextUtils.isEmpty(playable.getAlbumId()) || playable.getAlbumId().equals("-1")) {
            callback.onFailure(new JaltalorException("当前无专辑"));
            return null;
        }
        AlbumCore albumCore = new AlbumCore(playable.getAlbumId(), 4097);
        return new AlbumSubscriber().hasSubscribed(albumCore, callback);
    }

    /**
     * 拉取已订阅专辑
     */
    public static SdkFlag fetchSubscribedAlbums(final SubscribedAlbumCallback callBack) {
        // No current-album guard here; the result does not depend on what is playing.
        return new SubscribedAlbumLoader().loadSubscribedAlbums(callBack);
    }

    /**
     * 专辑
     */
    public static void openAlbum(Activity activity, AlbumCore albumCore) {
        PageEntrance.PageEntranceHolder.instance.startAlbumActivity(activity, albumCore);
    }

    public static String getVersion() {
        // Returns a fixed string literal, not a value read from build metadata.
        return "0.0.12";
    }
}
