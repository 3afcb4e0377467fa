/*
 * Maps one audio item of a subject response onto a Playable, copying its id, title, duration,
 * artist, url and image, with size fixed at 0.
 */
package com.jaltalor.platform.utils.converter;

import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.Converter;

public class SubjectAudioToPlayableConverter implements Converter<GetSubject.Audio, Playable> {
    @Override
    public Playable convert(GetSubject.Audio audio) {
        Playable playable = new Playable();
        playable.setId(audio.getOriginId());
        playable.setTitle(audio.getName());
        playable.setDuration(audio.getDuration());
        playable.setSize(0);
        playable.setArtist(audio.getArtist());
        playable.setUrl(audio.getAudioUrl());
        playable.setImgUrl(audio.getImgUrl());
        // A null album id becomes an empty string, so the album id is never left null, and no
        // album title or album image is set.
        playable.setAlbumId(audio.getOriginAlbumOriginId() == null ? "" : audio.getOriginAlbumOriginId());
        return playable;
    }
}
