/*
 * Rebuilds a Track with a SubordinatedAlbum attached from a Playable, mapping its fields back. The
 * track is marked authorized only when the type code is 4096, the code PayTrackToPlayableConverter
 * gives to paid tracks.
 */
package com.jaltalor.platform.utils.converter;

import com.jaltalor.platform.http.bean.xmlyres.album.SubordinatedAlbum;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Converter;

public class PlayableToTrackConverter implements Converter<Playable, Track> {
    @Override
    public Track convert(Playable playable) {
        Track track = new Track();
        // The Playable id is a string, and 0L is passed to getSafeLong as the fallback value.
        track.setDataId(CommonUtils.getSafeLong(playable.getId(), 0L));
        // Every other type code, including the VIP and free-track codes, yields false.
        track.setAuthorized(playable.getType() == 4096);
        track.setDuration(playable.getDuration());
        track.setTrackTitle(playable.getTitle());
        track.setDownloadSize(playable.getSize());
        track.setPlayUrl64(playable.getUrl());
        track.setPlayCount(playable.getPlayCount());
        track.setCoverUrlLarge(playable.getImgUrl());
        // Reads back the flag that TrackToPlayableConverter stores under the same "VIDEO" key.
        track.setVideo(playable.getExtraBoolean("VIDEO"));

        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumId(CommonUtils.getSafeLong(playable.getAlbumId(), 0L));
        album.setAlbumTitle(playable.getAlbumTitle());
        // A single album image url fills all three cover sizes.
        album.setCoverUrlLarge(playable.getAlbumImgUrl());
        album.setCoverUrlMiddle(playable.getAlbumImgUrl());
        album.setCoverUrlSmall(playable.getAlbumImgUrl());
        track.setAlbum(album);
        return track;
    }
}
