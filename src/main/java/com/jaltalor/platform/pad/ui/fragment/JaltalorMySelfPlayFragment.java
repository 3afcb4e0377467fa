/*
 * Plays an own album on the shared album-play screen of JaltalorBaseAlbumPlayFragment, with
 * several controls hidden. initPlayer recovers the album key from the player's current URL, taking
 * the text after the "___" separator. The view model then fetches more tracks when playback
 * reaches the second-to-last item, or when next is pressed on a one-item playlist. onReload
 * creates that view model, and the click and track handlers depend on it. Returned tracks are
 * filtered against the current playlist by id and appended without replacing it, so the list keeps
 * growing during playback.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltalor.platform.http.bean.dynamicpage.KeyAlbumBean;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBinding;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.converter.TrackToPlayableConverter;
import com.jaltalor.platform.viewmodel.JaltalorMySelfViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自有专辑
 */

public class JaltalorMySelfPlayFragment extends JaltalorBaseAlbumPlayFragment<Track> {

    /**
     * Set only by initPlayer. It stays null if the status check or the separator test fails, and
     * onTrackChanged then skips fetching.
     */
    private String albumKey;
    private JaltalorMySelfViewModel viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribe, download, list, mode and timer keep their space in the layout (INVISIBLE),
        // while the detail container is removed from it (GONE).
        binding.subscribeLayout.setVisibility(View.INVISIBLE);
        binding.btnDownload.setVisibility(View.INVISIBLE);
        binding.listButton.setVisibility(View.INVISIBLE);
        binding.modelButton.setVisibility(View.INVISIBLE);
        binding.btnTimer.setVisibility(View.INVISIBLE);
        binding.detailContainer.setVisibility(View.GONE);

        // In portrait the album list is toggled once, after the view is built.
        if (ScreenUtils.isPortrait()) {
            toggleAlbumList();
        }
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // The player state is synced and the key extracted only when the status is 8.
        if (playerManager.getPlayStatus() == 8) {
            playerManager.syncPlayState();
            String channelId = playerManager.queryCurrentUrl();
            // the part after "___" is the album key
            if (!TextUtils.isEmpty(channelId) && channelId.contains("___")) {
                // For example, "x___abc" splits into ["x", "abc"] and albumKey becomes "abc".
                // "x___" yields a single element, because split drops trailing empty strings, so
                // the method returns without a key.
                String[] s = channelId.split("___");
                if (s.length < 2)
                    return;
                albumKey = s[1];
            }
        }
    }

    @Override
    protected void loadInitialData() {
        // The play control starts in its playing look when the player is already playing as the
        // screen opens.
        if (playerManager.isPlaying()) {
            binding.playControl.showPlaying();
        }

        binding.playControl.setOnClickListener(this);
        setPlayerVisibility(View.GONE);
        setOnClickViews(binding.preButton, binding.nextButton);
    }

    @Override
    protected void onReload() {
        getLoadingController().showContent();
        updateTrackInfo(playerManager.getCurrentPlayable());

        // Each reload returns the same fragment-scoped view model. The hasObservers check, which
        // guards only the observe call, stops repeated reloads from adding a second observer.
        viewModel = ViewModelProviders.of(this).get(JaltalorMySelfViewModel.class);
        if (!viewModel.getAlbumResult().hasObservers())
        viewModel.getAlbumResult().observe(this, new Observer<KeyAlbumBean>() {
            @Override
            public void onChanged(@Nullable KeyAlbumBean albumResult) {
                onAlbumResult(albumResult);
            }

            public void onAlbumResult(@Nullable KeyAlbumBean albumResult) {
                Log.d("JaltalorMySelfPlayFragment", "onChanged: "+albumResult.getState());
                // State 10035 appends the returned tracks with a null album id. State 10037 shows
                // the message in the error view. Other states are ignored.
                switch (albumResult.getState()) {
                    case 10035:
                        appendTracks(null, albumResult.getTracks());
                        break;
                    case 10037:
                        getLoadingController().showErrorMessage(albumResult.getMsg());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int viewId = v.getId();
        // On a one-item playlist, next records that item's duration and id as the paging anchor (0
        // is the fallback passed to getSafeLong) and requests more tracks for the album key.
        if (viewId == R.id.jaltalor_pad_iv_album_play_next) {
            if (playerManager.getPlaylistSize() == 1) {
                Playable playable = playerManager.getCurrentPlayable();
                viewModel.setLastDuration(playable.getDuration());
                viewModel.setLastDataId(CommonUtils.getSafeLong(playable.getId(), 0));
                viewModel.loadKeyAlbum(albumKey);

            }
        }
    }

    private List<Playable> convertTracks(String albumId, List<Track> tracks) {
        return ConverterManager.parseToList(new TrackToPlayableConverter(albumId), tracks);
    }

    /**
     * Keeps only tracks whose dataId, as a string, matches no playable id already queued, then
     * converts and appends them. For example, queued ids 1 and 2 with incoming 2 and 3 add only 3.
     * Duplicates inside trackList itself are not filtered.
     */
    private void appendTracks(String albumId, List<Track> trackList) {
        List<Playable> playables = playerManager.getPlaylist();
        List<Track> tracks = new ArrayList<>();
        for (Track track : trackList) {
            boolean isFound = false;
            for (Playable playable : playables) {
                if (String.valueOf(track.getDataId()).equals(playable.getId())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                tracks.add(track);
            }
        }
        List<Playable> newPlayables = convertTracks(albumId, tracks);
        playerManager.addPlaylist(false, newPlayables);
    }

    @Override
    public void onTrackChanged(Playable playable, boolean playState) {
        updateTrackInfo(playable);
        // At the second-to-last index, for example index 3 of 5, the last item's id and duration
        // go to the view model and the next batch is requested before the list runs out.
        if (playerManager.getCurrentIndex() == (playerManager.getPlaylistSize() - 2)) {
            if (TextUtils.isEmpty(albumKey)) {
                return;
            }
            Playable lastPlayable = playerManager.getPlaylist().get(playerManager.getPlaylistSize() - 1);
            viewModel.setLastDataId(CommonUtils.getSafeLong(lastPlayable.getId(), 0));
            viewModel.setLastDuration(lastPlayable.getDuration());
            viewModel.loadKeyAlbum(albumKey);
        }
    }

    @Override
    protected void updateTrackInfo(Playable trackInfo) {
        super.updateTrackInfo(trackInfo);
        if (trackInfo != null) {
            // Shows the album title after a fixed label prefix; a null playable leaves the text as
            // it was.
            binding.nameText.setText("专辑:" + trackInfo.getAlbumTitle());
        }
    }

    /**
     * Stores channelId and title under those keys in the arguments bundle.
     */
    public static JaltalorMySelfPlayFragment newInstance(String channelId, String title) {
        JaltalorMySelfPlayFragment fragment = new JaltalorMySelfPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
