/*
 * Contract for hosting SDK pages in an activity: it hands out the root fragment, tracks the
 * fragments stacked on it and answers back presses.
 */
package com.jaltalor.platform.sdk;

import android.support.v4.app.Fragment;

import com.jaltalor.platform.common.utils.NotProguard;

@NotProguard
public interface JaltalorActivityHelper {

    void startFragment(Fragment targetFragment);

    void addFragmentToStack(Fragment targetFragment);

    Fragment getFragment(boolean isBack);

    boolean onBackPressed();

    void showLastFragment();

    void destroyAll();

}
