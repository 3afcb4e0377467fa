/*
 * Navigation API offered to callers outside the SDK: album, login, album-detail, player and home
 * pages, plus voice text understanding. The implementation is created reflectively by class name,
 * so callers depend only on this interface.
 */
package com.jaltalor.platform.sdk;

import android.app.Activity;
import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.reflect.ClassUtil;

/**
 * 小雅sdk提供给外部 跳转方法声名
 */
public interface PageEntrance {

    /**
     * 通过跳转ID跳转到对应的页面
     *
     * @param context
     * @param albumCore 小雅的专辑跳转需要传的数据
     */
    void startAlbumActivity(Activity context, AlbumCore albumCore);

    /**
     * 跳转小雅的登录页面
     * @param context
     */
    void startLoginActivity(Context context);

    /**
     * 跳转到专辑详情页面
     *
     * @param context
     * @param paramId 专辑Id
     */
    void jumpAlumPage(Activity context, String paramId);

    /**
     * 启动自带的播放页
     */
    boolean startMusicPlayerActivity(Context context);

    /**
     * 指定自带播放页的Activity
     */
    void setMusicPlayerActivityClass(Class<? extends Activity> musicPlayerActivityClass);

    /**
     * 跳转首页
     */
    void startHomeActivity(Activity context);

    /**
     * 语音文本理解并执行
     */
    void startNlu(Context context, String jumpXY, NluCallback nluCallback);

    static class PageEntranceHolder {
        /**
         * The instance is created when the holder class is first initialised. The class name is a
         * plain string, so renaming or moving the implementation is not caught at compile time.
         */
        public static PageEntrance instance = ClassUtil.createInstanceByName("com.jaltalor.platform.sdk.PageEntranceImpl");
    }

}
