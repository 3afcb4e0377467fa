/*
 * Turns a stored track row into a Playable, using the album row passed at construction for album
 * id, title and cover image. Every result is tagged with type 8192.
 */
package com.jaltalor.platform.utils.converter;

import com.jaltalor.platform.database.schema.table.AlbumTable;
import com.jaltalor.platform.database.schema.table.TrackTable;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.Converter;

public class TrackTableToPlayableConverter implements Converter<TrackTable, Playable> {
    private final AlbumTable albumTable;
    private final String albumImgUrl;

    public TrackTableToPlayableConverter(AlbumTable albumTable) {
        // The cover url is read once here, so a later change to the album row's image url is not
        // reflected, while album id and title are read on each call.
        albumImgUrl = albumTable.getAlbumImgUrl();
        this.albumTable = albumTable;
    }

    @Override
    public Playable convert(TrackTable track) {
        Playable playable = new Playable();
        playable.setId(track.getId());
        playable.setTitle(track.getTitle());
        playable.setDuration(track.getDuration());
        playable.setSize(track.getSize());
        playable.setArtist(track.getArtist());
        playable.setUrl(track.getUrl());
        // Each track shows the album cover rather than an image of its own.
        playable.setImgUrl(albumImgUrl);
        // No play count or album image url is set on this path.
        playable.setType(8192);

        playable.setAlbumId(albumTable.getAlbumId());
        playable.setAlbumTitle(albumTable.getAlbumTitle());
        return playable;
    }
}
