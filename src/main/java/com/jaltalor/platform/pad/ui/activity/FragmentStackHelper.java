/*
 * Keeps a Stack of fragments that mirrors what the activity's FragmentManager holds in its
 * container. The root page sits at the bottom and each pushed page sits above it, so the expected
 * rule is stack size == back stack entry count + 1. The owning activity registers the root through
 * addFragmentToStack2, pushes pages with startFragment2 and routes back presses to onBackPressed2.
 * release empties the stack when the activity is done.
 */
package com.jaltalor.platform.pad.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.sdk.FragmentHelper;
import com.jaltalor.platform.utils.BackPressFragment;
import com.jaltalor.platform.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class FragmentStackHelper implements FragmentHelper {

    /**
     * Held weakly so the helper does not keep the activity alive. Each method checks get() before
     * using it.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    private Stack<Fragment> fragmentStack = new Stack<>();
    private Map<String, Object> stateMap;

    public FragmentStackHelper(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        stateMap = new HashMap<>();
    }

    @Override
    public boolean onBackPressed2() {
        // Returning false tells the caller to run its default back handling.
        if (null == activityRef.get())
            return false;
        int backStackEntryCount = activityRef.get().getSupportFragmentManager().getBackStackEntryCount();
        Logger.v("JaltalorActivityHelper onBackPressed() backStackEntryCount = ", backStackEntryCount, fragmentStack.size());
        //内部栈表的fragement与fragmentManager的fragment不一致，说明需要直接关闭页面
        if (fragmentStack.size() != backStackEntryCount + 1) {
            activityRef.get().finish();
            return true;
        }
        //如果是空，退出整个页面
        if (fragmentStack.isEmpty()) {
            activityRef.get().finish();
            return true;
        }
        //如果当前fragment实现了backPress 代理给当前fragment处理
        if (fragmentStack.peek() instanceof BackPressFragment) {
            if (((BackPressFragment) fragmentStack.peek()).onBackPressed())
                return true;
        }
        //非第一层，就直接退出一层
        if (backStackEntryCount > 0) {
            activityRef.get().getSupportFragmentManager().popBackStack();
            fragmentStack.pop();
            return true;
        }
        //否则关闭退出整个页面
        activityRef.get().finish();
        return true;
    }

    @Override
    public void release() {
        // Clears only the internal list. Fragments stay in the FragmentManager.
        fragmentStack.clear();
    }

    @Override
    @Deprecated
    public Fragment createFragment(boolean goBackToTop) {
        // Always returns null.
        return null;
    }

    @Override
    public void startFragment2(Fragment fragment) {
        // An empty stack means no root was registered, so there is no page to hide beneath and the
        // push is refused.
        if (fragmentStack.isEmpty())
            return;
        if (null != activityRef.get()) {
            int enter = R.anim.jaltalor_slide_in_from_right;
            int exit = R.anim.jaltalor_slide_out_to_right;
            FragmentTransaction transaction = activityRef.get().getSupportFragmentManager().beginTransaction();
            // The new page slides in from the right on push and out to the right on pop. A 0
            // pop-enter means the page revealed underneath gets no animation.
            transaction.setCustomAnimations(enter, R.anim.jaltalor_open_fragment_cache, 0, exit)
                    .add(R.id.layout_jump_proxy_root, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack("jaltalorMusic");
            // The previous top is hidden rather than removed, so it keeps its view and state until
            // the back stack pop shows it again.
            transaction.hide(fragmentStack.peek());
            transaction.commitAllowingStateLoss();
            // The stack is updated at once, while the transaction itself runs later.
            fragmentStack.add(fragment);
        }
    }

    @Override
    public void showLastFragment2() {
        // Needs at least a root plus one pushed page. The page beneath the top is at size - 2, for
        // example index 1 when the size is 3.
        if (fragmentStack.size() > 1) {
            if (null != activityRef.get()) {
                Fragment lastFragment = fragmentStack.get(fragmentStack.size() - 2);
                Logger.v("SwipeTAG", "showLastFragment() isHidden = " + lastFragment.isHidden());
                if (lastFragment.isHidden()) {
                    activityRef.get().getSupportFragmentManager().beginTransaction().show(lastFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void addFragmentToStack2(Fragment fragment) {
        // No transaction runs here. The caller must already have put the fragment into the
        // container.
        fragmentStack.add(fragment);
    }
}
