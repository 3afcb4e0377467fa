/*
 * Bundles a playlist's payload, its paging state and a type byte. It also builds a lookup tag from
 * the type and the caller's tag, so equal tags from different types get different keys.
 */
package com.jaltalor.platform.player.audio.entity;

import java.io.Serializable;

/**
 * 这里用于保存播放器的播放列表加载器的数据以及标记。
 */
public class PlayerExtra implements Serializable {
    public static final String TAG_SPLIT = "___";
    public static final byte TYPE_NULL = -1;
    public static final byte TYPE_DEFAULT = 0;
    public static final byte TYPE_ALBUM = 1;
    public static final byte TYPE_SEARCH = 2;
    public static final byte TYPE_DOWNLOADED = 3;
    public static final byte TYPE_PAY_TRIAL = 4;
    public static final byte TYPE_SUBJECT_AUDIO = 5;
    public static final byte TYPE_PAY_ALBUM = 6;
    public static final byte TYPE_KNOWLEDGE_CARD = 7;
    public static final byte TYPE_CUSTOM_AUDIO = 8;
    public static final byte TYPE_USER_SDK = 9;
    public static final byte TYPE_TRACK_LISTEN_LIST = 10;
    public static final byte TYPE_LIVE = 11;

    public final Serializable data;
    public final PlaylistPage playlistPage;
    public final byte type;
    /**
     * Stored already prefixed: type 1 with tag "abc" becomes "1___abc", and a null tag becomes
     * "1___null" by string concatenation.
     */
    private final String tag;

    public PlayerExtra(Serializable data, String tag, byte type) {
        // Starts from a new PlaylistPage whose counts and page indexes are all zero.
        this(data, new PlaylistPage(), tag, type);
    }

    public PlayerExtra(Serializable data, PlaylistPage playlistPage, String tag, byte type) {
        //非null时才有数据
        this.data = data;
        this.playlistPage = playlistPage;
        this.type = type;
        this.tag = type + TAG_SPLIT + tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Builds the same key as the constructor, so a stored extra can be matched without creating
     * one.
     */
    public static String getTag(String tag, byte type) {
        return type + TAG_SPLIT + tag;
    }
}
