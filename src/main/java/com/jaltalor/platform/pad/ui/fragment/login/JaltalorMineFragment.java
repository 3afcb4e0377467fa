/*
 * Shows the "mine" tab as either the login page or the user page, two children of fl_content that
 * are created once and then only shown or hidden. Each resume picks the child from
 * UserManager.isLoggedIn. Between resumes, bus messages on channel 1 switch it: code 1, which the
 * phone login child posts after a successful login, shows the user page, and code 4 shows the
 * login page.
 */
package com.jaltalor.platform.pad.ui.fragment.login;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentMineBinding;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

/**
 * 描述: “我的”界面.
 */
public class JaltalorMineFragment extends BaseFragment<JaltalorFragmentMineBinding> {

    private JaltalorLoginFragment loginFragment;
    private JaltalorUserFragment userFragment;

    @Override
    public void onResume() {
        super.onResume();
        // The login state is checked again on every resume, so a login or logout that happens
        // while this page is away still shows the right child.
        if (UserManager.isLoggedIn()) {
            showUserFragment();
        } else {
            showLoginFragment();
        }
    }

    /**
     * Keeps the children of the current child fragment manager: when the pager drops this page and adds it again,
     * the login and user children come back restored as new instances.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof JaltalorLoginFragment) {
            loginFragment = (JaltalorLoginFragment) childFragment;
        } else if (childFragment instanceof JaltalorUserFragment) {
            userFragment = (JaltalorUserFragment) childFragment;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("JaltalorMineFragment", "onPause() called");
    }

    /**
     * Adds the login child only on first use and then reuses it, so a second call just shows it
     * and hides the user child.
     */
    private void showLoginFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null == loginFragment) {
            loginFragment = new JaltalorLoginFragment();
            fragmentTransaction.add(R.id.fl_content, loginFragment);
        }
        fragmentTransaction.show(loginFragment);
        // The RESUMED cap lets the shown child reach resumed; the hidden sibling's cap is not
        // changed here.
        fragmentTransaction.setMaxLifecycle(loginFragment, Lifecycle.State.RESUMED);

        if (null != userFragment) {
            fragmentTransaction.hide(userFragment);
        }
        // Allowing state loss lets the switch run from a bus callback after state is saved; such a
        // switch may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showUserFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null == userFragment) {
            userFragment = new JaltalorUserFragment();
            fragmentTransaction.add(R.id.fl_content, userFragment);
        }

        fragmentTransaction.show(userFragment);
        fragmentTransaction.setMaxLifecycle(userFragment, Lifecycle.State.RESUMED);

        if (null != loginFragment) {
            fragmentTransaction.hide(loginFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The subscription is handed to addSubscription so the base fragment holds it along with
        // its other subscriptions.
        addSubscription(EventBus.getInstance().subscribe(1, BusMessage.class)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes every item on channel 1 is a BusMessage, matching the
                        // class given to subscribe.
                        handleMessage((BusMessage) o);
                    }

                    public void handleMessage(BusMessage message) {
                        // Only codes 1 and 4 are acted on; any other code on this channel is
                        // ignored.
                        switch (message.getCode()) {
                            case 1:
                                showUserFragment();
                                break;

                            case 4:
                                showLoginFragment();
                                break;
                        }
                    }
                }));
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_mine;
    }

}
