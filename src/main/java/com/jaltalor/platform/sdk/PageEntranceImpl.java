/*
 * Turns SDK calls into activity launches. Most routes go through jumpProxyActivity, which packs an
 * int page type, a value and a title into an Intent for the proxy activity. The player route
 * builds the same extras for the player activity from the local player's current item and status.
 * The NLU and album-detail routes hand off to other helpers. @Keep stops shrinking from renaming
 * or removing the class, which the lookup by name in PageEntrance needs.
 */
package com.jaltalor.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.jaltalor.platform.pad.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.xiaoyaos.MediaPlayHelper;
import com.jaltalor.platform.xiaoyaos.NluEntrance;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;

@Keep
public class PageEntranceImpl implements PageEntrance {

    public void startNlu(Context context, String jumpXY, NluCallback nluCallback) {
        NluEntrance.NluEntranceHolder.INSTANCE.start(context, jumpXY, nluCallback);
    }

    /**
     * 设置音乐播放页
     */
    public void setMusicPlayerActivityClass(Class<? extends Activity> musicPlayerActivityClass) {
        // Static field, so each call replaces the earlier choice for the whole process.
        Navigator.activityClass = musicPlayerActivityClass;
    }

    public void startHomeActivity(Activity context) {
        // Home is page type 10000, with an empty value and title.
        jumpProxyActivity(context, 10000,"","");
    }

    @Override
    public void startAlbumActivity(Activity context, AlbumCore album) {
        // Example: jump type 4098 opens page type 23 with the jump value. 8193, 12289 and 16385
        // start nothing. Any other type, such as 0, opens page type 2.
        switch (album.getJumpType()){
            case 4098:
                jumpProxyActivity(context, 23,album.getJumpValue(),"");
                break;
            case 8193:
            case 12289:
            case 16385:
                break;
            default:
                jumpProxyActivity(context,2,album.getJumpValue(),"");
                break;
        }
    }

    @Override
    public void jumpAlumPage(Activity context, String paramId) {
        // The album id goes to MediaPlayHelper. Only failure has an effect here, a toast; success
        // does nothing.
        MediaPlayHelper.playAlbum(paramId, context, null, new XiaoyaOsService.ActionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                ToastUtil.showToast("页面跳转异常");
            }
        });
    }


    @Override
    public boolean startMusicPlayerActivity(Context context) {
        // 如果没有播放记录,跳转到播放页面不播放
        return jumpMusicActivity(context);
    }

    @Override
    public void startLoginActivity(Context context){
        // Login is page type 10004.
        jumpProxyActivity(context,10004,"","");
    }
    /**
     * 统一页面跳转
     * @param context
     * @param type 页面类型
     * @param value  跳转id
     * @param title  标题
     */
    public void jumpProxyActivity(Context context, int type, String value, String title) {
        Intent intent = new Intent(context, JumpProxyActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added. Without it, Android rejects startActivity from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra keys morejumpType, jumpValue and title match those set in jumpMusicActivity.
        intent.putExtra("morejumpType", type);
        intent.putExtra("jumpValue", value);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void jumpPage(Context context, int type, String value, String title) {
        Logger.d("JaltalorPlatformTAG","jumpPage() called with: context = [" + context + "], type = [" + type + "], value = [" + value + "], title = [" + title + "]");
    }
    /**
     * 跳转播放音乐页面
     *
     * @param context
     */
    private boolean jumpMusicActivity(Context context) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final Playable pb = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // With no current item the player opens without extras.
        if (pb == null) {
            context.startActivity(intent);
            return true;
        }
        final int playType = LocalPlayerManager.peekInstance().getPlayStatus();
        int morePlayType = 2;
        // Example: status 6 gives type 23, status 11 gives 10088, and any other status keeps 2.
        // The current item's album id becomes jumpValue.
        if (playType == 6) {
            morePlayType = 23;
        } else if (playType == 11) {
            morePlayType = 10088;
        }

        intent.putExtra("morejumpType", morePlayType);
        intent.putExtra("jumpValue", pb.getAlbumId());
        intent.putExtra("title", "");
        context.startActivity(intent);
        // Both paths return true, so startMusicPlayerActivity returns false on no path.
        return true;
    }
}
