/*
 * Holds player settings at two levels: per-install values such as playback mode, list position,
 * progress, speed and audio effect, stored in a private SharedPreferences file behind a singleton;
 * and process-wide static switches plus the player factory. getPlayerFactory builds the factory by
 * reflection from playerFactoryClass and caches it until setPlayerFactoryClass names a different
 * class. DefaultPlayerFactory returns a PlayerEngine only when the ExoPlayer classes are present
 * and either exoPreferred is set or the URL path ends in .m3u8; in every other case it returns
 * null.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.core.engine.PlayerEngine;
import com.jaltalor.platform.player.audio.core.local.LocalPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;

/**
 * 播放器主要的播放设置，包括进度、模式、倍速、播放器等。
 */
public class PlayerConfig {

    private static boolean defaultEnabled = true;
    /** 是否支持倍速开关 */
    private static boolean speedSupported;

    private static Class<? extends PlayerFactory> playerFactoryClass = DefaultPlayerFactory.class;
    private static PlayerFactory playerFactory;

    private static boolean exoPreferred;
    /** 是否启用音效 */
    private static boolean audioEffectEnabled;

    private static PlayerConfig instance;

    private SharedPreferences prefs;

    private  PlayerConfig(Context context){
        prefs = context.getSharedPreferences("JaltalorMusicPlayerSetting.conf", Context.MODE_PRIVATE);
    }

    /**
     * Built from the application context, and only on the first call; contexts passed to later
     * calls are ignored.
     */
    public static PlayerConfig getInstance(Context context){
        if(instance == null)
            instance = new PlayerConfig(context.getApplicationContext());
        return instance;
    }

    public void setPlaybackMode(PlaybackMode mode){
        // Stored as the enum ordinal, so reordering the PlaybackMode constants changes what saved
        // values mean; the default 0 maps to the first constant.
        prefs.edit().putInt("setting_playback_mode", mode.ordinal()).apply();
    }

    public PlaybackMode getPlaybackMode(){
        return PlaybackMode.values()[prefs.getInt("setting_playback_mode", 0)];
    }

    public void setPlayListPosition(int listPosition){
        prefs.edit().putInt("setting_play_list_position", listPosition).apply();
    }

    public int getPlayListPosition(){
        return prefs.getInt("setting_play_list_position", 0);
    }

    public void setPlayProgress(int position){
        prefs.edit().putInt("setting_play_progress", position).apply();
    }

    public int getPlayProgress(){
        return prefs.getInt("setting_play_progress", 0);
    }

    public void setPlayProgressId(String id){
        prefs.edit().putString("setting_play_progress_id", id).apply();
    }

    public String getPlayProgressId(){
        return prefs.getString("setting_play_progress_id", null);
    }

    public static boolean isDefaultEnabled(){
        return defaultEnabled;
    }

    public static boolean isSpeedSupported(){
        return speedSupported;
    }

    public void setPlaySpeed(float speed){
        // Ignored when speed is unsupported, and getPlaySpeed then reports 1.0 whatever value is
        // stored.
        if(speedSupported)
            prefs.edit().putFloat("setting_play_speed", speed).apply();
    }

    public float getPlaySpeed(){
        if(speedSupported)
            return prefs.getFloat("setting_play_speed", 1.0f);
        return 1.0f;
    }

    public static boolean isAudioEffectEnabled(){
        return audioEffectEnabled;
    }

    /** 音效 id，交给 MediaPlayer.attachAuxEffect */
    public int getAudioEffect(){
        return prefs.getInt("setting_audio_effect", 0);
    }

    public static PlayerFactory getPlayerFactory(){
        // A failed reflective build leaves the field null, so each call tries again and may return
        // null.
        if(playerFactory == null) playerFactory = ReflectUtil.createInstanceNoArgs(playerFactoryClass);
        return playerFactory;
    }

    /**
     * 指定播放器工厂类。若不指定使用默认实现类{@link PlayerConfig.DefaultPlayerFactory}创建播放器。
     */
    public static void setPlayerFactoryClass(Class<? extends PlayerFactory> playerFactoryClass){
        // The cached factory is dropped only when the class changes, so the next getPlayerFactory
        // builds one from the new class, while passing the same class again keeps the existing
        // instance.
        if(PlayerConfig.playerFactoryClass != playerFactoryClass) playerFactory = null;
        PlayerConfig.playerFactoryClass = playerFactoryClass;
    }

    /** 播放器工厂类。 */
    public interface PlayerFactory{

        /**
         * 创建播放引擎，无合适引擎时返回null。
         */
        LocalPlayer createPlayer(Context context, Playable playable, StringFilter filter);
    }

    public static class DefaultPlayerFactory implements PlayerFactory{

        @Override
        public LocalPlayer createPlayer(Context context, Playable playable, StringFilter filter){
            if(exoPreferred){
                if(ReflectUtil.classExists("com.google.android.exoplayer2.Player"))
                    return new PlayerEngine(context, filter);
                return null;
            }
            // Without exoPreferred, only the URL's path decides; getPath leaves out any query, so
            // a path ending in .m3u8 matches even when parameters follow it, while an empty URL or
            // a URI with no path gets null.
            String url = playable.getUrl();
            if(TextUtils.isEmpty(url)) return null;
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if(path == null) return null;
            if(path.endsWith(".m3u8")){
                if(ReflectUtil.classExists("com.google.android.exoplayer2.Player"))
                    return new PlayerEngine(context, filter);
                return null;
            }
            return null;
        }
    }
}
