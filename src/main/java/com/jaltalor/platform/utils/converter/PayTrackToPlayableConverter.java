/*
 * Turns a paid-album track into a Playable by reusing the base conversion and then giving it a
 * numeric type code. The code is chosen by the track's purchase state, then the album's VIP flag,
 * then membership in the free-track id set, checked in that order.
 */
package com.jaltalor.platform.utils.converter;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.entity.Playable;

import java.util.Set;

public class PayTrackToPlayableConverter extends TrackToPlayableConverter {

    Set<Long> freeTrackSet;
    boolean vipAlbum;

    public PayTrackToPlayableConverter(String albumImgUrl, Set<Long> freeTrackSet, boolean vipAlbum) {
        super(albumImgUrl);
        this.freeTrackSet = freeTrackSet;
        this.vipAlbum = vipAlbum;
    }

    @Override
    public Playable convert(Track track) {
        Playable playable = super.convert(track);
        // The url is overwritten with the track id, so the play url chosen by the base class is
        // not kept.
        playable.setUrl(playable.getId());
        if (track.isAuthorized()) {//此单集是否付过费,FALSE为需要付费,TRUE为已付费购买。
            playable.setType(4096);
        } else if(vipAlbum){
            playable.setType(4100);
        }else if (freeTrackSet.contains(track.getDataId())) {
            playable.setType(4098);
        } else {
            playable.setType(4097);
        }
        return playable;
    }
}
