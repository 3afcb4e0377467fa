/*
 * Pad implementation that keeps a Stack mirroring the child fragments of one PlayerFragment. The
 * calls depend on order: getFragment creates the PlayerFragment, addFragmentToStack seeds the
 * stack with its root, and only then can startFragment and onBackPressed act. The other methods
 * dereference the held PlayerFragment, so getFragment must run first.
 */
package com.jaltalor.platform.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.pad.page.main.PlayerFragment;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.utils.BackPressHandler;
import com.jaltalor.platform.utils.Logger;

import java.util.Stack;

@NotProguard
public final class JaltalorActivityHelperPad implements JaltalorActivityHelper {
    private PlayerFragment mJaltalorMusicFragment;
    /**
     * The bottom entry is the root fragment, which is not in the child back stack. In a consistent
     * state this stack therefore has one more entry than getBackStackEntryCount.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    public JaltalorActivityHelperPad(FragmentActivity activity) {
        // Called only for its side effect; the returned manager is not kept.
        LocalPlayerManager.getInstance(activity);
    }

    @Override
    public void startFragment(Fragment targetFragment) {
        // Does nothing until getFragment has run and the root is on the stack.
        if (!fragmentStack.isEmpty() && mJaltalorMusicFragment != null) {
            mJaltalorMusicFragment.switchFragment(fragmentStack.peek(), targetFragment);
            fragmentStack.add(targetFragment);
            Logger.d("ActHelpTag", "startFragment()", fragmentStack.size(),targetFragment);
        }
    }

    @Override
    public void addFragmentToStack(Fragment targetFragment) {
        // Only the player fragment's current root is accepted, compared by identity. Anything else
        // is logged and dropped.
        if (targetFragment!=mJaltalorMusicFragment.getRootFragment()){
            Logger.e("ActHelpTag", "addFragmentToStack() ", targetFragment,mJaltalorMusicFragment.getRootFragment());
            return;
        }
        Logger.d("ActHelpTag", "addFragmentToStack() ", fragmentStack.size(), targetFragment);
        fragmentStack.add(targetFragment);
    }

    @Override
    public Fragment getFragment(boolean isBack) {
        // Each call replaces the held PlayerFragment that the other methods use.
        mJaltalorMusicFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack",isBack);
        mJaltalorMusicFragment.setArguments(bundle);
        return mJaltalorMusicFragment;
    }

    @Override
    public boolean onBackPressed() {
        int backStackEntryCount = mJaltalorMusicFragment.getChildFragmentManager().getBackStackEntryCount();
        Logger.d("ActHelpTag onBackPressed() backStackEntryCount = ", backStackEntryCount,fragmentStack.size());
        // If the two stacks disagree, the press is not consumed and the host's default handling
        // applies. For example, the root plus two pushed pages gives a stack size of 3 against a
        // back stack of 2, which passes this check.
        if (fragmentStack.size()!=backStackEntryCount+1){
            return false;
        }
        if (fragmentStack.isEmpty()) {
            return false;
        } else if (fragmentStack.peek() instanceof BackPressHandler && ((BackPressHandler) fragmentStack.peek()).onBackPressed()) {
            return true;
        } else if (backStackEntryCount > 0) {
            mJaltalorMusicFragment.getChildFragmentManager().popBackStack();
            // The pop mirrors popBackStack so that the two sizes stay in step.
            fragmentStack.pop();
            return true;
        }
        return false;
    }

    @Override
    public void showLastFragment() {
        if (fragmentStack.size()<=1){
            return;
        }
        // Index size-2 is the fragment just below the top, the one revealed when the top leaves.
        // commitAllowingStateLoss lets this commit run even after the activity has saved its
        // state.
        Fragment fragment = fragmentStack.get(fragmentStack.size()-2);
        Logger.v("ActHelpTag", "showLastFragment()", fragment.isHidden());
        if (fragment.isHidden()) {
            mJaltalorMusicFragment.getChildFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void destroyAll() {
    }
}
