/*
 * Converts a network track into a Playable, taking id, title, timing, size, announcer, play count
 * and album info from the track. The image comes from the constructor's album url when given, else
 * from the track's own cover. The play url prefers play info, then the m4a url, then the plain 64
 * url. PayTrackToPlayableConverter calls convert and then adjusts the result.
 */
package com.jaltalor.platform.utils.converter;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.Converter;

public class TrackToPlayableConverter implements Converter<Track, Playable> {

    private String albumImgUrl;//专辑图片地址

    public TrackToPlayableConverter(String albumImgUrl) {
        this.albumImgUrl = albumImgUrl;
    }

    @Override
    public Playable convert(Track track) {
        Playable playable = new Playable();
        playable.setId(String.valueOf(track.getDataId()));
        playable.setTitle(track.getTrackTitle());
        playable.setDuration(track.getDuration());
        playable.setSize((int) track.getDownloadSize());
        // The announcer must be non-null, and so must the album read below.
        playable.setArtist(track.getAnnouncer().getNickname());
        playable.setUrl(getAdjustPlayUrl(track));
        playable.setPlayCount(track.getPlayCount());
        playable.setImgUrl(getAlbumImgUrl(albumImgUrl, track));
        playable.setAlbumId(String.valueOf(track.getAlbum().getAlbumId()));
        playable.setAlbumTitle(track.getAlbum().getAlbumTitle());
        playable.setAlbumImgUrl(track.getAlbum().getCoverUrlLarge());
        // Read back by PlayableToTrackConverter under the same key.
        playable.putExtraBoolean("VIDEO", track.isVideo());
        return playable;
    }

    protected String getAlbumImgUrl(String albumImgUrl, Track track) {
        // Only null falls back to the track's cover, and an empty string is kept as given.
        return albumImgUrl == null ? track.getValidCover() : albumImgUrl;
    }

    public static String getAdjustPlayUrl(Track track) {
        if (track.getPlayInfo() != null) {
            // When play info exists, its aac url is returned even if empty, and the other urls are
            // never consulted.
            return track.getPlayInfo().playUrl64Aac;
        }
        return TextUtils.isEmpty(track.getPlayUrl64M4a()) ? track.getPlayUrl64() : track.getPlayUrl64M4a();
    }
}
