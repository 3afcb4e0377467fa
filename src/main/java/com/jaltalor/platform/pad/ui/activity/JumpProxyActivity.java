/*
 * Reads a page type code plus optional value and title from the launching intent, turns the code
 * into a page fragment and shows it in the activity's single container. An unknown code closes the
 * activity at once. A FragmentStackHelper keeps the list of fragments shown here. Back presses go
 * to that helper first, and the default back handling runs only when it reports the press as
 * unhandled. Fragments reach the helper through getFragmentHelper.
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
import com.jaltalor.platform.pad.ui.fragment.JaltalorAlbumsLikeFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorListFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMixListenerFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMultipleSubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMySelfPlayFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorPayAlbumPlayFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorPaySubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorSubjectFragment;
import com.jaltalor.platform.pad.ui.fragment.JaltalorTelevisePlayFragment;
import com.jaltalor.platform.pad.ui.fragment.category.JaltalorCategoryTagDetailFragment;
import com.jaltalor.platform.pad.ui.fragment.login.JaltalorMineFragment;
import com.jaltalor.platform.sdk.FragmentHelper;
import com.jaltalor.platform.sdk.FragmentHelperProvider;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.utils.Logger;

public class JumpProxyActivity extends SwipeBackActivity implements FragmentHelperProvider {

    /**
     * Created in onCreate before any fragment is shown and cleared in onDestroy, so it is null
     * before onCreate.
     */
    private FragmentHelper fragmentHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_jump_proxy);
        ActivityUtils.setupActivity(this);
        // Must exist before the fragment is registered below and before any back press can reach
        // onBackPressed.
        fragmentHelper = new FragmentStackHelper(this);
        //跳转类型
        int morejumpType = getIntent().getIntExtra("morejumpType", 0);
        String jumpValue = getIntent().getStringExtra("jumpValue");
        String title = getIntent().getStringExtra("title");
        // Null for any code not listed in the switch, including the default 0 used when the extra
        // is absent.
        Fragment fragment = parseJumpFragment(morejumpType, jumpValue, title);
        if (null == fragment) {
            finish();
            return;
        }
        // Keeps any arguments already set by newInstance and only adds the flag, so the page's own
        // values are not lost.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isJumpProxyActivity", true);
        fragment.setArguments(bundle);
        // The replace is not added to the back stack, so getBackStackEntryCount stays 0 while only
        // this root page is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_jump_proxy_root, fragment).commit();
        // The type 10000 page is never pushed, so the helper's stack stays empty. startFragment2
        // then refuses pushes, and onBackPressed2 sees 0 != 0 + 1 and finishes the activity.
        if (morejumpType != 10000) {
            fragmentHelper.addFragmentToStack2(fragment);
        }
    }

    /**
     * jumpValue and title are passed through unchecked and are null when their extras are missing.
     * For example, code 2 with value "A" gives an album page for "A".
     */
    private Fragment parseJumpFragment(int morejumpType, String jumpValue, String title) {
        Logger.v("parseJumpFragment() type =", morejumpType);
        switch (morejumpType) {
            case 10000://FM模块
                return new JaltalorMusicFragment();
            case 2://专辑
                return JaltalorAlbumPlayFragment.newInstance(jumpValue, title);
            case 23://付费专辑
                return JaltalorPayAlbumPlayFragment.newInstance(jumpValue, title);
            case 12://专题
                return JaltalorSubjectFragment.newInstance(jumpValue, title, false);
            case 14://多级专题
                return JaltalorMultipleSubjectFragment.newInstance(jumpValue);
            case 10086://喜欢的专辑
                return JaltalorAlbumsLikeFragment.newInstance(title);
            case 4://付费专题
                return JaltalorPaySubjectFragment.newInstance(jumpValue, title);
            case 10090:
            case 10091:
            case 10092:
                // These three codes share one list page, which receives the code itself in place
                // of jumpValue.
                return JaltalorListFragment.newInstance(morejumpType, title);
            case 27:
                return JaltalorMixListenerFragment.newInstance(jumpValue, title);
            case 10089:
                return JaltalorMySelfPlayFragment.newInstance(jumpValue, title);
            case 10088:
                return JaltalorTelevisePlayFragment.newInstance(jumpValue, title);
            case 10087:
                return JaltalorCategoryTagDetailFragment.newInstance(jumpValue);
            case 10004://个人
                return new JaltalorMineFragment();
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs. The intent is not stored with setIntent and no page is rebuilt, so the page
        // from onCreate stays on screen.
        Log.d("JumpProxyActivity", "onNewIntent: ");
    }

    @Override
    public void onBackPressed() {
        Log.d("JumpProxyActivity", "onBackPressed: ");
        // The helper returns false only when its activity reference is gone. Otherwise it has
        // already delegated, popped or finished.
        if (!fragmentHelper.onBackPressed2()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("JumpProxyActivity", "onDestroy: ");
        // Drops the helper's references to the fragments once the activity is gone.
        fragmentHelper.release();
    }

    /**
     * 显示操作弹窗
     */
    public void showDialog(boolean isPayState) {
        // Builds a new dialog on every call. isPayState only decides whether it is aligned to the
        // bottom.
        VolumeDialog volumeDialog = new VolumeDialog(this);
        volumeDialog.setBottomAligned(isPayState);
        volumeDialog.show();
    }

    @Override
    public FragmentHelper getFragmentHelper() {
        return fragmentHelper;
    }
}
