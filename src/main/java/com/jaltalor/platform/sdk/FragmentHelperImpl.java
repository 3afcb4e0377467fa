/*
 * Keeps a stack of child fragments shown inside one root music fragment and keeps it in step with
 * that root's child fragment manager. createFragment must run first, because every other method
 * reaches the root through musicFragment. The first entry reaches the stack through
 * addFragmentToStack2, which accepts only the root's current fragment. startFragment2 then
 * switches from the stack top to a new fragment and pushes it, and onBackPressed2 pops the stack
 * together with the child back stack.
 */
package com.jaltalor.platform.sdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.pad.ui.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.utils.BackPressFragment;
import com.jaltalor.platform.utils.Logger;

import java.util.Stack;

/**
 * 控制内部Fragment栈
 */
@NotProguard
public final class FragmentHelperImpl implements FragmentHelper {
    /**
     * Holds one more entry than the child back stack: the bottom page, which has no back-stack
     * entry of its own.
     */
    private Stack<Fragment> fragmentStack;// 音乐Fragment内的子fragment

    public FragmentHelperImpl(FragmentActivity activity) {
        fragmentStack = new Stack<>();
        LocalPlayerManager.getInstance(activity);
    }

    private JaltalorMusicFragment musicFragment;

    public Fragment createFragment(boolean isLandscape) {
        musicFragment = new JaltalorMusicFragment();
        Bundle bundle = new Bundle();
        // The orientation flag travels to the fragment under the "isBack" argument key.
        bundle.putBoolean("isBack", isLandscape);
        musicFragment.setArguments(bundle);
        return musicFragment;
    }

    public boolean onBackPressed2() {
        final int backStackEntryCount = musicFragment.getChildFragmentManager().getBackStackEntryCount();
        Logger.e("ActHelpTag onBackPressed() backStackEntryCount = ", backStackEntryCount, fragmentStack.size());
        // Acts only while the sizes match. Example: 3 stacked fragments and 2 back-stack entries
        // match, so the top gets the press. With 3 and 3 they do not match, and false leaves the
        // press to the caller.
        if (fragmentStack.size() == backStackEntryCount + 1) {
            if (fragmentStack.isEmpty()) {
                return false;
            }
            // The top fragment gets the first chance to consume the press, before anything is
            // popped.
            if (fragmentStack.peek() instanceof BackPressFragment
                    && ((BackPressFragment) fragmentStack.peek()).onBackPressed()) {
                return true;
            }
            // With a count of 0 only the bottom page is stacked, so nothing is popped and false is
            // returned.
            if (backStackEntryCount > 0) {
                musicFragment.getChildFragmentManager().popBackStack();
                fragmentStack.pop();
                return true;
            }
        }
        return false;
    }

    public void startFragment2(Fragment fragment) {
        // Needs a root from createFragment and a bottom entry from addFragmentToStack2; otherwise
        // the call is ignored.
        if (fragmentStack.isEmpty() || musicFragment == null) {
            return;
        }
        // The current top is handed over as the fragment being left before the new one is pushed,
        // so afterwards the stack top is the fragment just switched to.
        musicFragment.switchFragment(fragmentStack.peek(), fragment);
        fragmentStack.add(fragment);
        Logger.e("ActHelpTag", "startFragment()", fragmentStack.size(), fragment);
    }

    //显示栈中倒数第二个界面.
    public void showLastFragment2() {
        // Needs at least two entries. Index size minus 2 is the entry just below the top, so a
        // size of 3 gives index 1.
        if (fragmentStack.size() <= 1) {
            return;
        }
        final Fragment fragment = fragmentStack.get(fragmentStack.size() - 2);
        Logger.v("ActHelpTag", "showLastFragment()", fragment.isHidden());
        if (fragment.isHidden()) {
            // commitAllowingStateLoss lets the show go through even after the activity has saved
            // its state; the change is then not kept if that state is restored.
            musicFragment.getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    //添加当前界面到栈，这样子界面也可以处理onBackPressed.
    public void addFragmentToStack2(Fragment fragment) {
        // Identity check against the root's current child, so only the fragment on screen can be
        // stacked.
        if (fragment != musicFragment.getCurrentFragment()) {
            Logger.w("ActHelpTag", "addFragmentToStack() ", fragment, musicFragment.getCurrentFragment());
            return;
        }
        Logger.e("ActHelpTag", "addFragmentToStack() ", fragmentStack.size(), fragment);
        fragmentStack.add(fragment);
    }

    public void release() {//未实现

    }
}
