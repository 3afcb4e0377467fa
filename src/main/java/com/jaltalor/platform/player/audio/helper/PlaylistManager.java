/*
 * Keeps the current playlist, its page data, album tag and type in memory, and mirrors them to a
 * private SharedPreferences file as JSON and plain values. Each getter loads its field from
 * preferences only while the field is still unset, and the constructor calls all of them so a new
 * instance starts with the saved state. Each mutator writes all four values back through
 * saveToPrefs, which uses apply.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表缓存管理器
 */

public class PlaylistManager{
    /** 播放列表 */
    private ArrayList<Playable> playlist;
    /** 播放列表分页数据 */
    private PlaylistPage playlistPage;
    /** 专辑标识 */
    private String albumTag;
    /** 播放列表类型，-1 表示尚未从缓存读取 */
    private byte type = -1;
    private SharedPreferences prefs;

    public PlaylistManager(Context context){
        prefs = context.getSharedPreferences("JaltalorMusicPlayerHistory.conf", Context.MODE_PRIVATE);
        // 重建对象提前缓存数据
        getPlaylist();
        getPlaylistPage();
        getAlbumTag();
        getType();
        // Checking Logger2.enabled first avoids serializing the page to JSON when logging is off.
        if(Logger2.enabled) Logger2.logVerbose("PlayCache", "init()", playlist == null ? "null" : playlist.size(), type, albumTag, PlayableLogFormatter.toJson(playlistPage));
    }

    public void replacePlaylist(List<Playable> playlist, PlaylistPage playlistPage, String albumTag, byte type){
        this.playlist = toArrayList(playlist);
        this.playlistPage = playlistPage;
        this.albumTag = albumTag;
        this.type = type;
        saveToPrefs();
    }

    public void setPlaylist(List<Playable> playlist){
        this.playlist = toArrayList(playlist);
        saveToPrefs();
    }

    /**
     * Adds into the held list, which may be the same ArrayList a caller passed to setPlaylist or
     * replacePlaylist, so that caller sees the change too; when no playlist is held, this throws
     * NullPointerException.
     */
    public void addToPlaylist(boolean atHead, List<Playable> playlist){
        if(atHead)
            this.playlist.addAll(0, playlist);
        else
            this.playlist.addAll(playlist);
        saveToPrefs();
    }

    public ArrayList<Playable> getPlaylist(){
        if(playlist == null){
            String playlistJson = prefs.getString("playlist", null);
            // An absent or empty entry leaves the field null, so the next call reads preferences
            // again.
            if(TextUtils.isEmpty(playlistJson)) return playlist;
            playlist = toArrayList(PlayableLogFormatter.fromJsonArray(playlistJson, Playable.class));
        }
        return playlist;
    }

    public PlaylistPage getPlaylistPage(){
        if(playlistPage == null){
            String playlistPageJson = prefs.getString("playlistPage", null);
            if(TextUtils.isEmpty(playlistPageJson)) return playlistPage;
            playlistPage = PlayableLogFormatter.fromJson(playlistPageJson, PlaylistPage.class);
        }
        return playlistPage;
    }

    public String getAlbumTag(){
        if(albumTag == null)
            albumTag = prefs.getString("albumTag", null);
        return albumTag;
    }

    public byte getType(){
        // -1 serves as both the not-yet-read marker and the default, so a type that was never
        // saved is read again on every call; the stored int is narrowed back to byte.
        if(type == -1)
            type = (byte)prefs.getInt("type", -1);
        return type;
    }

    /** 不是ArrayList时新建一个返回 */
    private ArrayList<Playable> toArrayList(List<Playable> playables){
        if(playables == null) return null;
        if(playables instanceof ArrayList) return (ArrayList<Playable>)playables;
        return new ArrayList<>(playables);
    }

    private void saveToPrefs(){
        if(Logger2.enabled) Logger2.logVerbose("PlayCache", "saveToCache()", playlist == null ? "null" : playlist.size(), type, albumTag, PlayableLogFormatter.toJson(playlistPage));
        prefs.edit()
                .putString("playlist", PlayableLogFormatter.toJson(playlist))
                .putString("playlistPage", PlayableLogFormatter.toJson(playlistPage))
                .putString("albumTag", albumTag)
                .putInt("type", type)
                .apply();
    }
}
