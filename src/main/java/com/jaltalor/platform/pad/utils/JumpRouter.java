/*
 * Turns jump type codes into navigation. Some codes start the music player activity with a bundle,
 * and others push a fragment through the Navigator given at construction. dispatchJump takes codes
 * from content entries. dispatchJumpByType maps a player status byte onto one of four bundle
 * codes, which lets jumpToPlaying reopen the player for the current item. Unknown codes in either
 * switch do nothing.
 */
package com.jaltalor.platform.pad.utils;

import android.os.Bundle;
import android.util.Log;

import com.jaltalor.platform.pad.ui.fragment.JaltalorAlbumsLikeFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorListFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMixListenerFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMultipleSubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorPaySubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorSubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorVipFragment;
import com.jaltalor.platform.pad.ui.fragment.category.JaltalorCategoryTagDetailFragment;
import com.jaltalor.platform.pad.ui.fragment.search.SearchFragment;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;

public class JumpRouter {

    private Navigator navigator;

    public JumpRouter(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Codes 2, 23, 10088 and 10089 share openJumpBundle and keep their own code in the bundle.
     * Codes 10090 to 10092 share openList and pass the code on as the list type. Codes 10005 and
     * 10086 ignore jumpValue, and codes 14 and 10087 drop the title.
     */
    public void dispatchJump(int morejumpType, String jumpValue, String title) {
        Log.i("InnerJump", "morejumpType: " + morejumpType);
        Log.i("InnerJump", "jumpValue: " + jumpValue);
        Log.i("InnerJump", "title: " + title);
        switch (morejumpType) {
            case 2:
                openJumpBundle(morejumpType, jumpValue, title);
                break;

            case 4:
                openPaySubject(jumpValue, title);
                break;

            case 12:
                openSubject(jumpValue, title);
                break;

            case 14:
                openMultipleSubject(jumpValue);
                break;

            case 23:
                openJumpBundle(morejumpType, jumpValue, title);
                break;

            case 10086:
                openAlbumsLike(title);
                break;

            case 10087:
                openCategoryTag(jumpValue);
                break;

            case 10088:
            case 10089:
                openJumpBundle(morejumpType, jumpValue, title);
                break;

            case 10005:
                openVip();
                break;

            case 10090:
            case 10091:
            case 10092:
                openList(morejumpType, title);
                break;

            case 27:
                openMixListener(jumpValue, title);
                break;

            default:
                break;
        }
    }


    /**
     * Uses the player's current play status as the type byte and the current playable's album id,
     * with an empty title. Nothing happens when nothing is playing, or when the status is not one
     * of the four mapped values.
     */
    public void jumpToPlaying() {
        Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        if (playable == null) {
            return;
        }
        dispatchJumpByType(LocalPlayerManager.peekInstance().getPlayStatus(), playable.getAlbumId(), "");
    }


    /**
     * Status 1 maps to bundle code 2, 6 to 23, 8 to 10089 and 11 to 10088. Any other value falls
     * through with no jump.
     */
    public void dispatchJumpByType(byte type, String id, String title) {
        switch (type) {
            case 1:
                openJumpBundle(2, id, title);
                break;
            case 6:
                openJumpBundle(23, id, title);
                break;

            case 8:
                openJumpBundle(10089, id, title);
                break;

            case 11:
                openJumpBundle(10088, id, title);
                break;
        }
    }

    public void openSearch() {
        navigator.showFragment(SearchFragment.newInstance(""));
    }

    /**
     * The id goes under "albumId" for every code. The bundle is delivered as intent extras to
     * Navigator.activityClass.
     */
    private void openJumpBundle(int morejumpType, String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("morejumpType", morejumpType);
        bundle.putString("albumId", id);
        bundle.putString("title", title);
        navigator.startMusicPlayer(bundle);
    }

    private void openSubject(String id, String title) {
        navigator.showFragment(JaltalorSubjectFragment.newInstance(id, title, false));
    }

    private void openMultipleSubject(String id) {
        navigator.showFragment(JaltalorMultipleSubjectFragment.newInstance(id));
    }

    private void openVip() {
        navigator.showFragment(new JaltalorVipFragment());
    }

    private void openList(int type, String title) {
        navigator.showFragment(JaltalorListFragment.newInstance(type, title));
    }

    private void openAlbumsLike(String title) {
        navigator.showFragment(JaltalorAlbumsLikeFragment.newInstance(title));
    }

    private void openCategoryTag(String id) {
        navigator.showFragment(JaltalorCategoryTagDetailFragment.newInstance(id));
    }

    private void openPaySubject(String id, String title) {
        navigator.showFragment(JaltalorPaySubjectFragment.newInstance(id, title));
    }

    private void openMixListener(String id, String title) {
        navigator.showFragment(JaltalorMixListenerFragment.newInstance(id, title));
    }
}
