/*
 * Adds an embedded video player to the album play screen for lists of Track items. After the base
 * class sets up, onAfterInit wires row clicks and the video view's callbacks. A tapped video row
 * and auto-advance both move the audio manager's index with playTrackAt(…, false) plus a pause,
 * then hand the track to the video view through playTrack. Each use of the video view checks it
 * for null first. Lifecycle hooks pause the video on resume and release it when the view is
 * destroyed.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBinding;
import com.jaltalor.platform.pad.ui.view.VideoPlayerView;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.utils.Logger;

public abstract class JaltalorVideoPlayerFragment extends JaltalorBaseAlbumPlayFragment<Track> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 父类初始化完成后，绑定视频播放器的监听
     */
    @Override
    protected void onAfterInit() {
        // super runs first so the adapter and binding exist; if either is missing no listeners are
        // attached.
        super.onAfterInit();
        if (adapter == null || ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer == null) {
            return;
        }
        adapter.setOnItemInnerClickListener((view, position) -> onItemClick(view, position));
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.setVideoPlayListener(new VideoPlayerView.VideoPlayListener() {
            @Override
            public boolean hasNextVideo() {
                // Advances only when online, the adapter exists, the current index is not the last
                // row and the next row is a video. With 5 rows, index 4 gives false and index 2
                // plays row 3.
                if (!checkNetworkConnected()) {
                    return false;
                }
                if (adapter == null) {
                    return false;
                }
                LocalPlayerManager playManager = LocalPlayerManager.peekInstance();
                int oldIndex = playManager.getCurrentIndex();
                if (oldIndex == adapter.getItemCount() - 1) {
                    return false;
                }
                int newIndex = oldIndex + 1;
                Track track = adapter.getItem(newIndex);
                if (!track.isVideo()) {
                    return false;
                }
                // titleId is switched to the new track before the list scrolls to it.
                titleId = track.getDataId();
                scrollToPosition(newIndex);
                // Moving the index without starting it, then pausing, keeps the audio player
                // silent while the video view plays; the refresh redraws the row states.
                playManager.playTrackAt(newIndex, false);
                playManager.pause();
                adapter.notifyDataSetChanged();
                playTrack(track);
                return true;
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                // Redraws rows so their playing state follows the video.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.setVideoClickListener(new VideoPlayerView.VideoClickListener() {
            @Override
            public void onBackClick() {
                Navigator.create(getActivity()).goBack();
            }

            @Override
            public void onCollectClick(View v) {
                // Requests the opposite of the subscribe icon's current selected state.
                albumSubscribe.setSubscribe(albumId, !((JaltalorPadAlbumPalyFragmentBinding) binding).subscribeIcon.isSelected());
            }

            // Forwards to the existing list and volume buttons so both entry points share one
            // behavior.
            @Override
            public void onModelClick(View v) {
                ((JaltalorPadAlbumPalyFragmentBinding) binding).listButton.performClick();
            }

            @Override
            public void onVolumeClick(View v) {
                ((JaltalorPadAlbumPalyFragmentBinding) binding).volumeIcon.performClick();
            }
        });
    }

    /**
     * Taps on non-video rows are ignored here.
     */
    private void onItemClick(View itemView, int position) {
        if (!checkNetworkConnected()) {
            return;
        }
        Track track = adapter.getItem(position);
        if (!track.isVideo()) {
            return;
        }
        // Pausing before the index moves stops audio from the previous track continuing under the
        // video.
        playerManager.pause();
        playerManager.playTrackAt(position, false);
        playTrack(track);
        Logger.d("TAG", "initView() called position = " + position);
    }

    @Override
    protected void onSubscribeChanged(boolean isSubscribe) {
        // Mirrors the subscribe state onto the video view's collect control.
        super.onSubscribeChanged(isSubscribe);
        if (((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer != null) {
            ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.setCollect(isSubscribe);
        }
    }

    @Override
    public void onResume() {
        // The video is always paused on resume, so it never restarts by itself.
        super.onResume();
        if (((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer == null) {
            return;
        }
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.pauseVideo();
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs before the video player is released.
        super.onDestroyView();
        if (((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer != null) {
            ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.release();
        }
    }

    protected void playTrack(Track track) {
        if (((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer == null) {
            return;
        }
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.playTrack(album, track);
    }

    /**
     * Pauses first so audio does not continue while the view is invisible.
     */
    protected void hideVideoPlayer() {
        if (((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer == null) {
            return;
        }
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.pauseVideo();
        ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.setVisibility(View.INVISIBLE);
    }

    protected boolean isVideoPlayerVisible() {
        return ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer != null
                && ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.getVisibility() == View.VISIBLE;
    }

    /**
     * True only while the video view reports that it is playing, not merely when it is visible.
     */
    protected boolean isVideoReady() {
        return ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer != null
                && ((JaltalorPadAlbumPalyFragmentBinding) binding).videoPlayer.isVideoPlaying();
    }
}
