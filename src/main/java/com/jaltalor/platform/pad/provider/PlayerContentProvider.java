/*
 * Lets other apps read a snapshot of the current playback as a single-row cursor. The URI,
 * projection, selection and sort order are all ignored. Every query builds a fresh row from the
 * current Playable and the player's index, progress, duration and playing flag. Insert, update,
 * delete and getType do nothing.
 */
package com.jaltalor.platform.pad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.CommonUtils;

public class PlayerContentProvider extends ContentProvider {


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // With nothing loaded the provider returns null rather than an empty cursor, so callers
        // must check for null.
        Playable playModel = LocalPlayerManager.peekInstance().getCurrentPlayable();
        if (playModel == null) {
            return null;
        }
        // The order of these names must match the order of values in the row array below, because
        // MatrixCursor pairs them by position.
        String[] columns = new String[]{"albumName",
                "albumImageUrl",
                "albumId",
                "trackName",
                "trackId",
                "position",
                "progress",
                "duration",
                "artist",
                "playState"
        };
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        String albumName = playModel.getAlbumTitle();
        String trackName = playModel.getTitle();
        String albumImageUrl = playModel.getAlbumImgUrl();
        // Ids are converted with getSafeLong using 0 as the fallback, so clients see 0 when an id
        // cannot be read as a long.
        long albumId = CommonUtils.getSafeLong(playModel.getAlbumId(), 0L);
        long trackId = CommonUtils.getSafeLong(playModel.getId(), 0L);
        // playState is 1 while playing and 0 in every other state.
        int playState = LocalPlayerManager.isPlayingNow() ? 1 : 0;
        // This is one-based, like the position in the broadcasts, so the first track in the queue
        // reports 1.
        int position = LocalPlayerManager.peekInstance().getCurrentIndex() + 1;
        int progress = LocalPlayerManager.peekInstance().getCurrentPosition();
        int duration = LocalPlayerManager.peekInstance().getDuration();
        String artist = playModel.getArtist();
        matrixCursor.addRow(new Object[]{albumName, albumImageUrl, albumId, trackName, trackId, position, progress, duration, artist, playState});
        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        //we do not have anything to delete so we can just return 0
        return 0;
    }

}
