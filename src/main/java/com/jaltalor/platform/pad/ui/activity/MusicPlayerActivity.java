/*
 * Shows a player page for an album. The page comes either from explicit intent extras or, when
 * those are missing, from whatever the local player is currently playing. When no page can be
 * chosen, the activity finishes, and every finish first starts the main activity. A new intent
 * replaces the stored one, clears the helper's stack and builds the page again. Further pages can
 * be layered on top through pushFragment, and back presses are resolved by the shared
 * FragmentStackHelper.
 */
package com.jaltalor.platform.pad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltalor.platform.common.utils.ActivityUtils;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.dialog.VolumeDialog;
import com.jaltalor.platform.pad.ui.fragment.JaltalorAlbumPlayFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMySelfPlayFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorPayAlbumPlayFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorTelevisePlayFragment;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.FragmentHelper;
import com.jaltalor.platform.sdk.FragmentHelperProvider;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.utils.ActivityHelper;
import com.jaltalor.platform.utils.ChannelUtil;
import com.jaltalor.platform.utils.Logger;

public class MusicPlayerActivity extends SwipeBackActivity implements FragmentHelperProvider {

    private FragmentHelper fragmentHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_jump_proxy);
        Logger.d("MusicPlayerActivity", "onCreate: ");
        ActivityUtils.setupActivity(this);
        // Swipe-back is enabled only when ChannelUtil allows it for this build channel.
        setSwipeEnabled(ChannelUtil.canSwipePage());
        fragmentHelper = new FragmentStackHelper(this);

        showCurrentFragment();

    }

    /**
     * Shared by onCreate and onNewIntent. It always reads getIntent(), so a new intent must be
     * stored before this runs.
     */
    private void showCurrentFragment() {
        Fragment fragment = createFragmentFromIntent();
        Logger.d("MusicPlayerActivity", fragment);
        if (null == fragment) {
            finish();
            return;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isJumpProxyActivity", true);
        fragment.setArguments(bundle);
        // replace swaps out whatever the container holds. Back stack entries from earlier
        // pushFragment calls are not popped here. If any remain, stack size 1 no longer equals
        // count + 1, so the next back press finishes the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_jump_proxy_root, fragment).commit();
        // Always registered as the root, so pushFragment can layer pages above it.
        fragmentHelper.addFragmentToStack2(fragment);

    }

    public void pushFragment(Fragment fragment) {
        // Does nothing when the helper's stack is empty, such as after release. Otherwise it
        // animates the page in and hides the current top.
        fragmentHelper.startFragment2(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, createFragmentFromIntent would read the old extras again.
        setIntent(intent);
        //当有新的intent时，清除掉堆栈中的fragment
        fragmentHelper.release();
        showCurrentFragment();
    }


    private Fragment createFragmentFromIntent() {
        String albumId = getIntent().getStringExtra("albumId");
        String title = getIntent().getStringExtra("title");
        // An albumId with codes 2, 23, 10088 or 10089 wins. Any other code falls through to the
        // player state below.
        if (albumId != null) {
            int morejumpType = getIntent().getIntExtra("morejumpType", 0);
            if (morejumpType == 2) {//播放专辑
                return (JaltalorAlbumPlayFragment.newInstance(albumId, title));
            } else if (morejumpType == 23) {//播放付费专辑
                return (JaltalorPayAlbumPlayFragment.newInstance(albumId, title));
            } else if (morejumpType == 10088) {//电台
                return (JaltalorTelevisePlayFragment.newInstance(albumId, title));
            } else if (morejumpType == 10089) {//个人
                return (JaltalorMySelfPlayFragment.newInstance(albumId, title));
            }
        }

        // Status codes 1, 6, 11 and 8 map to the same four pages as codes 2, 23, 10088 and 10089,
        // but with an empty title.
        byte playStatus = LocalPlayerManager.peekInstance().getPlayStatus();
        Playable currentPlayable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // With nothing loaded there is no album to show, so returning null makes
        // showCurrentFragment finish.
        if (currentPlayable == null) {
            Log.d("MusicPlayerActivity", "parseJumpFragment: currentPlayable is null");
            return null;
        }
        String currentAlbumId = currentPlayable.getAlbumId();
        Logger.d("MusicPlayerActivity", "parseJumpFragment: " + playStatus);
        // Example: status 6 with current album "X" gives a pay album page for "X". Any unlisted
        // status yields null and the activity closes.
        switch (playStatus) {
            case 1:
                return JaltalorAlbumPlayFragment.newInstance(currentAlbumId, "");
            case 6:
                return JaltalorPayAlbumPlayFragment.newInstance(currentAlbumId, "");
            case 11:
                return JaltalorTelevisePlayFragment.newInstance(currentAlbumId, "");
            case 8:
                return JaltalorMySelfPlayFragment.newInstance(currentAlbumId, "");
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.d("MusicPlayerActivity", "onBackPressed: ");
        if (!fragmentHelper.onBackPressed2()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Runs for every finish, including the helper's finishes on back and the null-page path,
        // so the main activity is always started first.
        ActivityHelper.startMainActivity(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("MusicPlayerActivity", "onDestroy: ");
        // Clears the helper's fragment references after the activity is torn down.
        fragmentHelper.release();
    }

    /**
     * 显示操作弹窗
     */
    public void showDialog(boolean isPayState) {
        VolumeDialog volumeDialog = new VolumeDialog(this);
        volumeDialog.setBottomAligned(isPayState);
        volumeDialog.show();
    }

    @Override
    public FragmentHelper getFragmentHelper() {
        return fragmentHelper;
    }
}
